// Stand-in for the Baidu ad SDK's InterstitialAd, serving no ad: every load reports onAdFailed.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public InterstitialAd(Context context, AdSize adSize, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        reportNoAd();
    }

    public void loadAdForVideoApp(int width, int height) {
        reportNoAd();
    }

    /**
     * Always false in this stub; in the Baidu SDK it turns true once a requested ad has loaded.
     */
    public boolean isAdReady() {
        return false;
    }

    public void showAd(Activity activity) {
    }

    public void showAdInParentForVideoApp(Activity activity, RelativeLayout container) {
    }

    private void reportNoAd() {
        final InterstitialAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailed("no ad"));
        }
    }
}
