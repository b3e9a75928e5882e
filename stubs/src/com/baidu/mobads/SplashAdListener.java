// Stand-in for the Baidu ad SDK's SplashAdListener; the stand-in splash serves no ad.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String reason);
}
