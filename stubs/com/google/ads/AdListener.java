// Stand-in for the ad service's SDK, which is not served: only the members the app's screens call.
package com.google.ads;

/** The callbacks of an ad's life cycle. */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
