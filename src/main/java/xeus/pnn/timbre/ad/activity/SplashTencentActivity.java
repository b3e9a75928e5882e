/*
 * Fetches a splash ad with the app id and position id from Constants and shows it in the splash
 * container; dismissal or no ad leads to openMain, each logged under TAG.
 */
package xeus.pnn.timbre.ad.activity;

import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Logger;

/**
 * 腾讯开屏广告: opens MainActivity once the ad is dismissed or none comes.
 */
public class SplashTencentActivity extends BaseSplashActivity implements SplashADListener {
    private String TAG = "SplashTencentActivity";

    @Override
    protected void showAd(ViewGroup container) {
        // 3000 is the fetch time limit in milliseconds handed to the SDK.
        new SplashAD(this, Constants.TencentAppId, Constants.Tencent_COOPEN_ID, this, 3000).fetchAndShowIn(container);
    }

    @Override
    public void onADDismissed() {
        Logger.outPut(TAG, "tencent splash onADDismissed");
        openMain();
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.outPut(TAG, "tencent splash onNoAD : code = " + error.getErrorCode() + " msg = " + error.getErrorMsg());
        openMain();
    }
}
