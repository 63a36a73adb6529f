// Stand-in for the ad service's SDK, which is not served: a plain blank box of the ad's size.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/** A blank box of the ad size; loadAd tells the listener that a (blank) ad arrived. */
public class AdView extends LinearLayout implements Ad {
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.getWidth() * density);
        setLayoutParams(new LayoutParams(width, (int) (adSize.getHeight() * density)));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onReceiveAd(this);
        }
    }

    public void destroy() {
    }
}
