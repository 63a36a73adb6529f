/*
 * Shows the running processes in a list where a tap adds a package to the whitelist or removes it,
 * and lets the user re-sort that list. Each resume starts a WhiteListExe task. The task shows a
 * spinner, loads the processes through StringUtil into sortArrayData, sorts them with the
 * whitelist comparator and binds a new adapter. The sort dialog reloads the same field, re-sorts
 * it and rebuilds the adapter the same way. Whitelist membership is stored per package in a
 * preferences file named after that package. A banner ad is added at creation and destroyed with
 * the activity.
 */
package com.manager.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.manager.act.util.StringUtil;
import com.manager.act.vo.StaticVoSetting;
import com.manager.act.vo.SysListVO;
import com.manager.act.vo.WhiteListCustomAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class WhiteList extends Activity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener, AdListener{

	
	/**
	 * Header button whose only job is opening the sort dialog through onClick.
	 */
	private Button btnSettingWhiteListSubTitle;
	
	private ListView listView;
	/**
	 * Replaced rather than updated on every load and every sort choice; onItemClick reads items
	 * through whichever adapter is current.
	 */
	private WhiteListCustomAdapter whiteListCustomAdapter;

	
	
	
	
	/**
	 * Holds the dialog last built in onCreateDialog, which is returned to the framework for
	 * ALERT_DIALOG_WHITELIST.
	 */
	private Dialog dlg;
	private static final int ALERT_DIALOG_WHITELIST = 3;
    /**
     * Labels in dialog order: index 0 picks the whitelist comparator, 1 the name comparator, and
     * any other index the status comparator in onCreateDialog.
     */
    private  String[]taskItems = { "Sort By WhiteList ","Sort By Name ",  "Sort By Status "} ;
    
    /**
     * Replaced on every dialogStart call; each task copies it at once, so a later call does not
     * change which spinner that task closes.
     */
    private ProgressDialog mDialog;
    
    /**
     * Shared by the load task and the sort dialog: each replaces it with a fresh process list
     * before sorting, and the adapter is built over this same list.
     */
    private ArrayList<SysListVO> sortArrayData;    
	
	
	/**
	 * 배너광고(Admob)
	 */
	private AdView adView;
	/**
	 * Container the banner is added to; onReceiveAd also gives it an entry animation.
	 */
	private LinearLayout layoutAds;
	
 
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
      
		super.onCreate(savedInstanceState);
        setContentView(R.layout.white_list);
        
        try{
        
      
        
        	listView = (ListView)findViewById(R.id.listViewWhiteList);
        	
        	btnSettingWhiteListSubTitle = (Button)findViewById(R.id.btnSettingWhiteListSubTitle);
        	btnSettingWhiteListSubTitle.setOnClickListener(this);
        	
        	// Starts empty so the field is not null before the first load; the list shows nothing
        	// until onPostExecute binds an adapter.
        	sortArrayData = new ArrayList<SysListVO>();
        	
        	
        	// A failure inside displayAdView is caught there, so the rest of the screen still
        	// works without the banner.
        	displayAdView();
       
        
        }catch(final Exception e){
        	e.printStackTrace();
        }
        
                     
    }
    
    
    
    /**
     * Progress Dialog
     */
    private void dialogStart(){
		try{
			mDialog = new ProgressDialog(this);
    		// The spinner is not cancelable, so the back key cannot close it while loading; only
    		// dialogEnd, called by the task that showed it, dismisses it.
    		mDialog.setCancelable(false);
    		
    		mDialog.setMessage("Please wait a moment....");
    		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		mDialog.show();
		}catch(final Exception e){
			e.printStackTrace();
		}
	}
    
    
    /**
     * Dismisses only the dialog passed in, not whatever mDialog holds at that moment.
     */
    private void dialogEnd(final ProgressDialog dialog){
    	dialog.dismiss();
    }
       

    /**
	 * 어플리케이션이 모든 동작을 멈추고 종료 되었을때 호출
	 */

	@Override
	protected void onDestroy() {
        
    	// The ad view is released before super.onDestroy; it is null only when displayAdView
    	// failed before creating it.
    	if(adView != null) adView.destroy();
    	super.onDestroy();       
              
        
	}

	  
	@Override
	protected void onStart(){
		super.onStart();

	}

    @Override
    protected void onPause() {
       super.onPause();
       
    }

    @Override
    protected void onRestart() {
       super.onRestart();	
    }
    
    @Override
    protected void onResume() {
       super.onResume();

         try{               
                // Runs on every resume, including the first one after onCreate. Coming back from
                // another screen therefore reloads the processes and resets the order to the
                // whitelist comparator, whatever the sort dialog last picked. A failure to start
                // the task is dropped without a trace.
                new WhiteListExe().execute();
        	  
        }catch(final Exception e){}                
      
    }
	 
	 @Override
	 public void onBackPressed() {		 
		 super.onBackPressed();	 
		 // Called right after the finish that super.onBackPressed triggers, so this pair replaces
		 // the default exit transition.
		 overridePendingTransition(R.anim.zoom_disappear, R.anim.zoom_rev_appear);

	 }
	 
	
	/**
	 * 정렬 버튼 클릭 시 정렬 다이얼로그 표시
	 */
	
	
	public void onClick (final View v) {
		
		try{
		
		   switch(v.getId()) {
		   
		   case R.id.btnSettingWhiteListSubTitle:
			   
			   
			   // Under showDialog, onCreateDialog builds the dialog on the first call for this id
			   // and it is reused afterwards, so its radio selection persists between openings.
			   showDialog(ALERT_DIALOG_WHITELIST);
			   
			   
			   break;
		  
		   }//switch
		   
		} catch(final Exception e) {
			e.printStackTrace();
		}//end try
	}//onClick
		

	public void onItemClick(final AdapterView<?> parent, final View clickedView, final int position, final long id) {
		try{
			
		 
		// A package is whitelisted only when its stored value is exactly "WhiteList". An empty or
		// other value counts as not listed, so the tap saves it. For example, a first tap stores
		// "WhiteList" and a second tap removes the key.
		if ("WhiteList".equals(getPreferences(whiteListCustomAdapter.getItem(position).getValue()))) {         
            deletePreferences(whiteListCustomAdapter.getItem(position).getValue());
		}else {
			savePreferences(whiteListCustomAdapter.getItem(position).getValue());
		}   


		  // The stored change is made first; setChecked and the refresh then redraw the row from
		  // the adapter.
		  whiteListCustomAdapter.setChecked(position);
		  whiteListCustomAdapter.notifyDataSetChanged();
		}catch(final Exception e){
			e.printStackTrace();
		}
		
	} 
	
	
			
	
	/*
	 * whitelist 설정값 가져오기 
	 */
	private String getPreferences(final String writePkgName){

		// Each package has its own preferences file with one key of the same name.
		final SharedPreferences prefs = getSharedPreferences(writePkgName,MODE_PRIVATE);
		// Returns "" when the key was never saved or has been removed, which onItemClick treats as
		// not whitelisted.
		return prefs.getString(writePkgName,"");

	}
	
	/*
	 * whitelist 설정값 저장
	 */
	private void savePreferences(final String writePkgName){

		final SharedPreferences prefs = getSharedPreferences(writePkgName,MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString(writePkgName, "WhiteList");
		// commit writes synchronously on the UI thread, and its boolean result is not checked.
		editor.commit();

	}
	
	
    /*
     * whitelist 설정값 삭제  
     */
	private void deletePreferences(final String writePkgName){

		final SharedPreferences prefs = getSharedPreferences(writePkgName,MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		// Removes only the key; the package's preferences file itself remains.
		editor.remove(writePkgName);
		editor.commit();

	}
		
	
	
	
/**
 * 	Animation Start
*/
	private void listViewAnimation(){		 
		 try{
		 
		 // Passing true makes the fade and the slide share the set's interpolator.
		 final AnimationSet set = new AnimationSet(true);

			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(50);
			set.addAnimation(animation);

			// Y runs from -1.0 of the row's own height to 0, so each row slides down from one
			// row-height above into place while it fades in.
			animation = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(200);
			set.addAnimation(animation);

			// The set has no duration of its own, so its length is its longest child, 200 ms. The
			// 0.5 delay therefore starts each row 100 ms after the one above it; the fourth row
			// begins at 300 ms.
			final LayoutAnimationController controller =
			    new LayoutAnimationController(set, 0.5f);
			listView.setLayoutAnimation(controller);
			
		 }catch(final Exception e) {
			 e.printStackTrace();
		 }//end try
	}  

/**
 * Animation End
 */
	
	
	@Override
    protected Dialog onCreateDialog(final int  id) {
		// Under showDialog this runs once per dialog id; later clicks reuse the same dialog and
		// its listener.
		super.onCreateDialog(id);		
	
		
		  	  // Create and return a dialog.
		 	try{
		         dlg = new AlertDialog.Builder(this)
		            .setIcon(R.drawable.icon_sort)
		            .setTitle("Sort")
		            
		            .setSingleChoiceItems(taskItems, 0,
		              
		                    new DialogInterface.OnClickListener() {
		                   

		                      public void onClick(final DialogInterface dialog, final int item) {
		                    	
		                    	    
		                    	 
		                    	  // Every choice reloads the processes before sorting, so the list
		                    	  // also reflects processes started or stopped since the last
		                    	  // load.
		                    	  if(item==0){                                     
		                            sortArrayData = StringUtil.runningProcess(getApplicationContext());
	    	                    	Collections.sort(sortArrayData, StringUtil.myComparatorWhiteListAsc);
		                    		
		                    	  } else if (item ==1) {
		                    		sortArrayData = StringUtil.runningProcess(getApplicationContext());	                    		
	    	                    	Collections.sort(sortArrayData, StringUtil.myComparatorNameDesc);

		                    	  } else {
		                    		sortArrayData = StringUtil.runningProcess(getApplicationContext());	                    		
		                    	    Collections.sort(sortArrayData, StringUtil.myComparatorStatusDesc);

		                    	  }		                    	  
		                    	      // A new adapter replaces the old one; setting the same
		                    	      // listener again has no extra effect after the first time.
		                    	      whiteListCustomAdapter = new WhiteListCustomAdapter(getApplicationContext(),R.layout.white_list_rows, sortArrayData);
		 	   	        		  listView.setOnItemClickListener(WhiteList.this);
		 	   	        		  listView.setDividerHeight(1);
				     			  listView.setAdapter(whiteListCustomAdapter);
				     			  listViewAnimation();
		                            // The dialog closes as soon as a choice is made; there is no
		                            // confirm button.
		                            dialog.dismiss();
		                      }
		                   })
		          .create();
		  } catch(final Exception e) {
			  e.printStackTrace();
		  }
		  
		  return dlg;
		  

    }
	
	
		
	/**
	 * As an inner class it reaches the activity's fields and methods. An AsyncTask instance runs
	 * only once, so onResume creates a new one each time.
	 */
	class WhiteListExe extends AsyncTask<Void, Void, ArrayList<SysListVO>>{
		
		private ArrayList<SysListVO> listVo;
		// Each task closes its own spinner, since a resume during a load starts another task
		// whose spinner replaces mDialog.
		private ProgressDialog taskDialog;
		
		
		
		public WhiteListExe(){
			listVo = new ArrayList<SysListVO>();
		}	
		
	    @Override
	    public void onPreExecute(){
	    	 dialogStart();
	    	 // Copied right after dialogStart so this task keeps a handle to the spinner it
	    	 // opened.
	    	 taskDialog = mDialog;
	    }

	    @Override
	     protected ArrayList<SysListVO> doInBackground(final Void... params) {

	    	   // The loaded list goes into sortArrayData, which onPostExecute reads on the UI
	    	   // thread; the returned listVo is the empty list created in the constructor.
	    	   sortArrayData = StringUtil.runningProcess(getApplicationContext());	    	  
	    	 return listVo;
	     }
	    
	    @Override
	    public void onPostExecute(final ArrayList<SysListVO> resultVoList){
	    	
	    	try{
	    		
	    		// The spinner closes before sorting and binding, so it goes away even if those
	    		// steps throw.
	    		dialogEnd(taskDialog);
	     	    	    	     			 
                // The first order uses the whitelist comparator, matching item 0, which the sort
                // dialog checks by default.
                Collections.sort(sortArrayData, StringUtil.myComparatorWhiteListAsc);

			    whiteListCustomAdapter = new WhiteListCustomAdapter(getApplicationContext(),R.layout.white_list_rows, sortArrayData);
			    listView.setOnItemClickListener(WhiteList.this);
			    listView.setDividerHeight(1);			     			  
			    listView.setAdapter(whiteListCustomAdapter);			     			 
			    listViewAnimation(); 

	    	  
	    	  
	    	
	    	   }catch(final Exception e){

	    		  e.printStackTrace();

	    	   }
	    	
	    }//onPost
	}//class
	
	
	/**
	 * 광고 생성 
	 */
	private void displayAdView(){
		try{
         

            layoutAds = (LinearLayout)findViewById(R.id.adLayout);

            // SMART_BANNER sizes the ad to the screen width; the publisher id comes from
            // StaticVoSetting.
            adView = new AdView(this, AdSize.SMART_BANNER, StaticVoSetting.publisherId);
            adView.setAdListener(this);
            // Added to the layout before loadAd, so the ad has a place once it is received.
            layoutAds.addView(adView);
            adView.loadAd(new AdRequest());


		}catch(final Exception e){
			e.printStackTrace();
		}
	
	}//end of method
	

	/**
	 * 광고화면 닫힘  
	 */
	public void onDismissScreen(final Ad arg0) {
		
		
	}

	/**
	 * 광고수신에러 
	 */
	public void onFailedToReceiveAd(final Ad arg0, final AdRequest.ErrorCode arg1) {
		
	}

	/**
	 * 광고이탈 
	 */
	public void onLeaveApplication(final Ad arg0) {
		

	}

	/**
	 * 광고화면 표시 
	 */
	public void onPresentScreen(final Ad arg0) {
		

	}

	/**
	 * 광고수신 
	 */
	public void onReceiveAd(final Ad arg0) {
		
		
		// Values 1 to 4 pick the center, right, left and bottom zoom animations in that order; any
		// other value falls through to the top one.
		final int ranInt =StringUtil.randomNumber();
		
		  if(ranInt==1){
			 layoutAds.setAnimation(StringUtil.animatZoomCenterToCenter(getApplicationContext())); 
		  } else if (ranInt==2) {
			 layoutAds.setAnimation(StringUtil.animatZoomRightToCenter(getApplicationContext()));
		  }else if (ranInt ==3) {
			 layoutAds.setAnimation(StringUtil.animatZoomLeftToCenter(getApplicationContext()));
		 }else if (ranInt==4) {
			 layoutAds.setAnimation(StringUtil.animatZoomBottomToCenter(getApplicationContext()));
		 }else{
			 layoutAds.setAnimation(StringUtil.animatZoomTopToCenter(getApplicationContext()));
		 }//end if
		
	}
	

}//class
