// Stand-in for the ad service's SDK, which is not served: only the members the app's screens call.
package com.google.ads;

/** Anything that shows an ad; handed to the AdListener callbacks. */
public interface Ad {
}
