package xeus.pnn.timbre.ad.config;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Hands out the Pangle (穿山甲) ad manager.
 */
public class TTAdManagerHolder {

    /**
     * Each call asks TTAdSdk again; nothing is cached here.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
