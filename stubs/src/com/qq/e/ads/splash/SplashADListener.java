// Stand-in for the Tencent ad SDK's SplashADListener; the stand-in splash serves no ad.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);
}
