// Stand-in for the ad service's AdListener (com.google.android.gms.ads): no ads are fetched here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
