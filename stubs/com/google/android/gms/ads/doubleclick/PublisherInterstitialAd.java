// Stand-in for Google's ad SDK, which is not served. There is no ad server here, so every load
// fails with "no fill", reported later on the main thread as the real SDK does.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private static final int NO_FILL = 3;
    private AdListener listener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here because no ad ever loads; the real ad returns true after a successful
     * load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
