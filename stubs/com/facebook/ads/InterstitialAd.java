// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads): the ad service is not
// rebuilt here. loadAd reports a loaded ad at once; show only logs, under the tag "InterstitialAd",
// that an ad for the placement was shown; destroy drops the listener.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public void show() {
        Log.i("InterstitialAd", "shown: " + placementId);
    }

    public void destroy() {
        listener = null;
    }
}
