/*
 * Requests a Baidu splash ad in the container BaseSplashActivity hands over, and logs each outcome
 * under TAG before moving on.
 */
package xeus.pnn.timbre.ad.activity;

import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;

import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Logger;

/**
 * 百度开屏广告: opens MainActivity once the ad is dismissed or fails.
 */
public class SplashBaiduActivity extends BaseSplashActivity implements SplashAdListener {
    private String TAG = "SplashBaiduActivity";

    @Override
    protected void showAd(ViewGroup container) {
        // The ad object is not kept; the SDK reports back only through this activity as its
        // listener.
        new SplashAd(this, container, this, Constants.Baidu_COOPEN_ID);
    }

    @Override
    public void onAdDismissed() {
        Logger.outPut(TAG, "baidu splash onAdDismissed");
        openMain();
    }

    @Override
    public void onAdFailed(String reason) {
        Logger.outPut(TAG, "baidu splash onAdFailed : " + reason);
        openMain();
    }
}
