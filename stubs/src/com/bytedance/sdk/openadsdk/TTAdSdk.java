// Stand-in for the Pangle ad SDK's TTAdSdk, serving no ad: its manager asks for no permission and
// its TTAdNative reports onError for every load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final int NO_AD = -1;

    private static final TTAdNative AD_NATIVE = new TTAdNative() {
        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            post(() -> listener.onError(NO_AD, "no ad"));
        }

        // The timeout argument is ignored and onTimeout never runs here; the Pangle SDK calls
        // onTimeout when no splash loads within that time.
        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            post(() -> listener.onError(NO_AD, "no ad"));
        }
    };

    private static final TTAdManager AD_MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return AD_NATIVE;
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
