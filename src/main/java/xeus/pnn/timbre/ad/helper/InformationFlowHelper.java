/*
 * Loads one native express ad into a caller's FrameLayout. The shared instance from create builds
 * its TTAdNative from the kept context on the first showInfoAd call and reuses it; each call sends
 * a fresh one-ad request, renders the first ad returned and swaps it in only when rendering
 * succeeds. Errors, empty answers and render failures are only logged, leaving the container as it
 * was.
 */
package xeus.pnn.timbre.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import xeus.pnn.timbre.ad.config.TTAdManagerHolder;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Logger;

// ---------------------------信息流广告---------------------------------
public class InformationFlowHelper {
    private String TAG = "InformationFlowHelper";
    private final Context context;
    /**
     * Created on the first showInfoAd call, then reused for every later request.
     */
    private TTAdNative mTTAdNative; //穿山甲广告
    private static InformationFlowHelper instance = null;

    public InformationFlowHelper(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates one shared instance, like ScreenHelper.create; the first caller's context is
     * kept and later contexts are ignored.
     */
    public static InformationFlowHelper create(Context context) {
        // The outer check skips the lock once the instance exists; the inner one, under the class
        // lock, keeps two threads from both constructing it.
        if (instance == null) {
            synchronized (InformationFlowHelper.class) {
                if (instance == null) {
                    instance = new InformationFlowHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads one Pangolin native express ad sized widthDp by heightDp (0 lets the height follow
     * the ad) and, once rendered, replaces the container's views with it. The activity is unused.
     */
    public void showInfoAd(final FrameLayout container, int widthDp, int heightDp, Activity activity) {
        if (mTTAdNative == null) {
            // Built from the context this helper was made with, not from the activity argument.
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.JRTT_INFO_FLOW_ID)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.outPut(TAG, "info flow onError : code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the request with only a log line.
                if (ads == null || ads.size() == 0) {
                    Logger.outPut(TAG, "info flow ads == null || ads.size() == 0");
                    return;
                }
                // Only the first ad is taken, matching the ad count of one in the slot.
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.outPut(TAG, "info flow onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.outPut(TAG, "info flow onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.outPut(TAG, "info flow onRenderFail : msg = " + msg + " code = " + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Logger.outPut(TAG, "info flow onRenderSuccess");
                        // Removing old content first means repeated calls leave only the newest ad
                        // in the container.
                        container.removeAllViews();
                        container.addView(ad.getExpressAdView());
                    }
                });
                // Called after the listener is set so the render callbacks reach it; the ad view
                // is added only in onRenderSuccess.
                ad.render();
            }
        });
    }
}
