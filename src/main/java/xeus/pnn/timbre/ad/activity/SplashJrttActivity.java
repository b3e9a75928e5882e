/*
 * Requests a splash ad by its code id, and once one loads, puts its view in the container and
 * listens for skip and time-over; the load error, timeout, skip and time-over callbacks each call
 * openMain.
 */
package xeus.pnn.timbre.ad.activity;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import xeus.pnn.timbre.ad.config.TTAdManagerHolder;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Logger;

/**
 * 穿山甲开屏广告: opens MainActivity once the ad is skipped, ends, fails or times out.
 */
public class SplashJrttActivity extends BaseSplashActivity implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    private String TAG = "SplashJrttActivity";
    /**
     * Kept from showAd because the ad view only arrives later, in onSplashAdLoad.
     */
    private ViewGroup mContainer;

    @Override
    protected void showAd(ViewGroup container) {
        mContainer = container;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.JRTT_COOPEN_ID)
                .build();
        // 3000 is the load limit in milliseconds; once it passes without an ad, the SDK calls
        // onTimeout.
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, this, 3000);
    }

    @Override
    public void onError(int code, String message) {
        Logger.outPut(TAG, "pangolin splash onError : code = " + code + " message = " + message);
        openMain();
    }

    @Override
    public void onTimeout() {
        Logger.outPut(TAG, "pangolin splash onTimeout");
        openMain();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        Logger.outPut(TAG, "pangolin splash onSplashAdLoad");
        ad.setSplashInteractionListener(this);
        // Empties the container first so the ad view is its only child.
        mContainer.removeAllViews();
        mContainer.addView(ad.getSplashView());
    }

    @Override
    public void onAdSkip() {
        openMain();
    }

    @Override
    public void onAdTimeOver() {
        openMain();
    }
}
