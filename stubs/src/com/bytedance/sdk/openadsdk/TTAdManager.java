// Stand-in for the Pangle ad SDK's TTAdManager; the stand-in from TTAdSdk serves no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    void requestPermissionIfNecessary(Context context);
}
