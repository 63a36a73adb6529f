// Stand-in for the ad service's SDK, which is not served: only the members the app's screens call.
package com.google.ads;

/** A request for an ad; it carries nothing here. */
public class AdRequest {
    /** Why an ad did not arrive. */
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
