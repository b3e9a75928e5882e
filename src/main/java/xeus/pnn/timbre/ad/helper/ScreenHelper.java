/*
 * Shows interstitial ads through three ad SDKs: the Baidu InterstitialAd, a TTNativeExpressAd
 * loaded through TTAdNative, and a Tencent UnifiedInterstitialAD. One shared helper from create
 * keeps the first Context it was given and one ad object per SDK, and each show method reuses or
 * replaces that object. For InterstitialAd, createInterstitialAd has to run before loadAd or
 * showAd, because both call mInterAd directly; mAdType records which variant mInterAd currently
 * holds. The other two SDKs load asynchronously and put the ad on screen from their own callbacks,
 * and showPangolinScreen and showTencentScreen also create and load an InterstitialAd first.
 */
package xeus.pnn.timbre.ad.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

import xeus.pnn.timbre.ad.config.TTAdManagerHolder;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Logger;
import xeus.pnn.timbre.ad.util.TToast;
import xeus.pnn.timbre.ad.util.Tool;

// ---------------------------插屏广告---------------------------------
public class ScreenHelper implements InterstitialAdListener {
    /**
     * Log tag for the TTNativeExpressAd and UnifiedInterstitialAD callbacks; the InterstitialAd
     * callbacks log under "InterstitialAd" instead.
     */
    private String TAG = "ScreenHelper";
    private final Context context;
    private InterstitialAd mInterAd; //百度广告
    private TTAdNative mTTAdNative; //穿山甲广告
    private TTNativeExpressAd mTTAd;
    /**
     * Set by the first download-progress callback once its toast is shown; nothing in this class
     * resets it, so that toast appears at most once for the life of the helper.
     */
    private boolean mHasShowDownloadActive = false;
    private UnifiedInterstitialAD iad;//腾讯广告
    /**
     * Shared instance that create builds on first use.
     */
    private static ScreenHelper instance = null;

    public ScreenHelper(Context context) {
        this.context = context;
    }

    /**
     * Lazily builds the shared helper with double-checked locking. Only the Context from the very
     * first call is stored, and later calls return the same helper whatever Context they pass.
     */
    public static ScreenHelper create(Context context) {
        if (instance == null) {
            synchronized (ScreenHelper.class) {
                if (instance == null) {
                    instance = new ScreenHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdReady() {
        Log.i("InterstitialAd", "onAdReady");
    }

    @Override
    public void onAdPresent() {
        Log.i("InterstitialAd", "onAdPresent");
    }

    @Override
    public void onAdClick(InterstitialAd ad) {
        Log.i("InterstitialAd", "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.i("InterstitialAd", "onAdDismissed");
        // Video interstitials are not reloaded on dismissal. Only the plain interstitial is
        // reloaded here, so the next showBaiduScreen can find it ready.
        if (!isAdForVideo) {
            loadAd();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        Log.i("InterstitialAd", "onAdFailed");
    }

    /**
     * 创建插屏广告
     */
    private void createInterstitialAd() {
        Logger.outPut("debug", "创建百度插屏广告实例");
        String placeId = Constants.Baidu_SCREEN_ID;

        // A new ad is built only when the wanted variant differs from mAdType, so repeated calls
        // with the same flags keep the existing instance. With the starting values (isAdForVideo
        // true, isQianTiePianAd false, mAdType "qianTiePian"), the first call takes the pause-page
        // branch, builds the ad and sets mAdType to "zanTingYe"; a second call sees "zanTingYe"
        // and builds nothing.
        if (isAdForVideo) {
            if (isQianTiePianAd) {
                if (!"qianTiePian".equals(mAdType)) {
                    Logger.outPut("debug", "前贴片插屏广告创建成功");
                    // 视频插页：前贴片
                    mInterAd = new InterstitialAd(context, AdSize.InterstitialForVideoBeforePlay, placeId);

                    // 设置插屏广告事件监听
                    mInterAd.setListener(this);
                    mAdType = "qianTiePian";
                }
            } else {
                if (!"zanTingYe".equals(mAdType)) {
                    Logger.outPut("debug", "创建暂停页插屏广告");
                    // 视频插页：暂停页
                    mInterAd = new InterstitialAd(context, AdSize.InterstitialForVideoPausePlay, placeId);

                    // 设置插屏广告事件监听
                    mInterAd.setListener(this);
                    mAdType ="zanTingYe";
                }

            }
        } else {
            Logger.outPut("debug", "插屏广告创建成功");
            // The plain variant is also built when no ad exists yet, not only when the variant
            // changes.
            if (mInterAd == null || !"interAd".equals(mAdType)) {
                mInterAd = new InterstitialAd(context, placeId);
                mInterAd.setListener(this);
                mAdType = "interAd";
            }
        }
    }

    /**
     * Chooses between the video calls (loadAdForVideoApp, showAdInParentForVideoApp) and the plain
     * calls (loadAd, showAd). It is read by createInterstitialAd, loadAd, showAd and
     * onAdDismissed.
     */
    private boolean isAdForVideo = true; //是否视频插屏广告
    /**
     * Consulted only when isAdForVideo is true.
     */
    private boolean isQianTiePianAd = false; //true 前贴片 false 暂停页
    /**
     * Holds the variant of the ad currently in mInterAd, and createInterstitialAd compares against
     * it before building another.
     */
    private String mAdType = "qianTiePian"; //"qianTiePian","zanTingYe","interAd"
    /**
     * mInterAd is dereferenced here without a null check, so createInterstitialAd must have set it
     * first.
     */
    private void loadAd() {
        if (isAdForVideo) {
            // isAdForVideo为true时调用视频插页广告的方法：loadAdForVideoApp
            Logger.outPut("debug", "loadAdForVideoApp");
            mInterAd.loadAdForVideoApp(600, 900);
        } else {
            // 普通插页广告流程： load
            Logger.outPut("debug", "load");
            mInterAd.loadAd();
        }
    }

    /**
     * Reached only from showBaiduScreen after isAdReady. The video variant draws into the given
     * container, while the plain variant ignores the container and shows over the activity.
     */
    private void showAd(Activity activity, RelativeLayout container) {
        // 视频插页广告
        if (isAdForVideo) {
            // 视频插页广告在传入的容器中展示
            Log.e("InterstitialAd", "show-----true");
            mInterAd.showAdInParentForVideoApp(activity, container);
        } else {
            // 普通插屏广告
            Log.e("InterstitialAd", "show-----false");
            mInterAd.showAd(activity);
        }
    }

    public void showBaiduScreen(Activity activity, RelativeLayout container) {
        // When a loaded ad is waiting it is shown. Otherwise the ad is created or reused and
        // loading starts, so nothing appears on this call and a later call shows the ad once it is
        // ready.
        if (mInterAd != null && mInterAd.isAdReady()) {
            Logger.outPut("debug", "显示插屏广告");
            showAd(activity, container);

        } else {
            createInterstitialAd();
            loadAd();
        }
    }

    // ---------------------------------------------穿山甲广告-----------------------------------------
    public void showPangolinScreen(final Activity activity) {
        // The InterstitialAd is prepared and loaded here as well, independently of the
        // TTNativeExpressAd request below.
        createInterstitialAd();
        loadAd();
        // TTAdNative is created once and then reused, and the permission request runs only on that
        // first call.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        }

        int width = Tool.getScreenWidth(context); //获取屏幕的宽
        // The integer division happens before the multiply: a 1080 px screen gives 1080 / 5 = 216,
        // then 216 * 4 = 864 px, and 1082 px gives 864 px as well. The result is converted to dp
        // and used for both width and height, so the requested view is square.
        int dw = width / 5 * 4;//根据屏幕的宽度设置插屏广告的大小
        float expressViewWidth = Tool.px2dip(context, dw);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.PANGOLIN_JRTT_ID)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewWidth)
                .setImageAcceptedSize(640,320)
                .build();
        // The request is asynchronous. The ad reaches the screen only after onNativeExpressAdLoad
        // calls render and onRenderSuccess shows it, and load errors are only logged.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.outPut(TAG, "pangolin onError : code = " + code + " message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.e(TAG, "pangolin onNativeExpressAdLoad");
                if (ads == null || ads.size() == 0) {
                    Logger.outPut(TAG, "ads == null || ads.size() == 0 = " + (ads == null || ads.size() == 0));
                    return;
                }
                // Only the first returned ad is used, matching setAdCount(1). The ad of an earlier
                // call is destroyed before it is replaced.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.outPut(TAG, "pangolin onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.outPut(TAG, "pangolin onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Logger.outPut(TAG, "pangolin onRenderFail : msg = " + msg + " code = " + code);
                    }

                    @Override
                    public void onAdDismiss() {
                        Logger.outPut(TAG, "pangolin onAdDismiss");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Display waits for this callback, so after onRenderFail nothing is shown.
                        Logger.outPut(TAG, "pangolin onRenderSuccess");
                        //返回view的宽高 单位 dp
                        mTTAd.showInteractionExpressAd(activity);
                    }
                });
                if (mTTAd.getInteractionType() == 4) {
                    //下载类广告的下载监听
                    mTTAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Logger.outPut(TAG, "pangolin onAdDismiss");
                            // Only the first progress callback shows a toast; later ones do
                            // nothing visible.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                                TToast.show(context, "下载中，点击暂停");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            TToast.show(context, "下载暂停，点击继续");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            TToast.show(context, "下载失败，点击重新下载");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            TToast.show(context, "点击安装");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            TToast.show(context, "安装完成，点击图片打开");
                        }
                    });
                }
                // The interaction and download listeners are attached before render, so the render
                // callbacks above receive the result.
                mTTAd.render();
            }
        });
    }

    // ---------------------------------------------腾讯广告-----------------------------------------
    public void showTencentScreen(Activity activity) {
        createInterstitialAd();
        loadAd();
        // The earlier UnifiedInterstitialAD is closed and destroyed before being replaced, so at
        // most one of these is held at a time.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        // The callbacks read the field iad rather than a local, so they act on whichever ad the
        // field holds when they run.
        iad = new UnifiedInterstitialAD(activity, Constants.TencentAppId, "YOUR_TENCENT_POS_ID", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.outPut(TAG, "tencent onADReceive");
                // 2 为视频广告
                if (iad.getAdPatternType() == 2) {
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            Logger.outPut(TAG, "tencent onVideoInit");
                        }
                        @Override
                        public void onVideoLoading() {
                            Logger.outPut(TAG, "tencent onVideoLoading");
                        }
                        @Override
                        public void onVideoReady(long duration) {
                            Logger.outPut(TAG, "tencent onVideoReady :videoDuration = " + duration);
                        }
                        @Override
                        public void onVideoStart() {
                            Logger.outPut(TAG, "tencent onVideoStart");
                        }
                        @Override
                        public void onVideoPause() {
                            Logger.outPut(TAG, "tencent onVideoPause");
                        }
                        @Override
                        public void onVideoComplete() {
                            Logger.outPut(TAG, "tencent onVideoComplete");
                        }
                        @Override
                        public void onVideoError(AdError error) {
                            Logger.outPut(TAG, "tencent onVideoError :  code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
                        }
                        @Override
                        public void onVideoPageOpen() {
                            Logger.outPut(TAG, "tencent onVideoPageOpen");
                        }
                        @Override
                        public void onVideoPageClose() {
                            Logger.outPut(TAG, "tencent onVideoPageClose");
                        }
                    });
                }
                // The ad is shown as a popup as soon as it is received, with no separate readiness
                // check.
                if (iad != null) {
                    iad.showAsPopupWindow();
                }
            }
            @Override
            public void onVideoCached() {
                Logger.outPut(TAG, "tencent onVideoCached");
            }
            @Override
            public void onNoAD(AdError error) {
                // The error code and message are formatted with the device's default locale.
                String errorDesc = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg());
                Logger.outPut(TAG, "tencent onNoAD : " + errorDesc);
            }
            @Override
            public void onADOpened() {
                Logger.outPut(TAG, "tencent onADOpened : eCPM = " + iad.getECPM() + " , eCPMLevel = " + iad.getECPMLevel());
            }
            @Override
            public void onADExposure() {
                Logger.outPut(TAG, "tencent onADExposure  ");
            }
            @Override
            public void onADClicked() {
                // When getExt returns null, an empty string is logged in place of the click URL.
                Logger.outPut(TAG, "tencent onADClicked " + (iad.getExt() != null ? iad.getExt().get("clickUrl") : ""));
            }
            @Override
            public void onADLeftApplication() {
                Logger.outPut(TAG, "tencent onADLeftApplication  ");
            }
            @Override
            public void onADClosed() {
                Logger.outPut(TAG, "tencent onADClosed  ");
                // Closing here releases the popup but does not destroy the ad; that happens on the
                // next showTencentScreen or in destroyAd.
                if (iad != null) {
                    iad.close();
                }
            }
        });
        // setVideoOption dereferences iad, so it has to come after the assignment above and before
        // loadAD for its settings to apply to this load.
        setVideoOption();
        //加载广告
        iad.loadAD();
    }

    /**
     * Applies muted autoplay and muted detail-page playback, limits video length to 5 to 15
     * seconds, and picks the play policy from the Wi-Fi state.
     */
    private void setVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true) //自动播放时静音
                .setAutoPlayPolicy(0) //自动播放策略
                .setDetailPageMuted(true) //详情页静音播放
                .build();
        iad.setVideoOption(videoOption);

        int min = 5; // 最小视频时长
        int max = 15; // 最大视频时长
        //设置视频广告最小时长(秒)
        iad.setMinVideoDuration(min);
        //设置视频广告最大时长(秒)
        iad.setMaxVideoDuration(max);

        // 根据是否连接WIFI设置视频播放策略
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi network is queried specifically rather than the active network. A connected
        // Wi-Fi network gives policy 1; any other case, including null network info, gives policy
        // 2.
        NetworkInfo activeNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        int videoPlayPolicy;
        if (activeNetInfo != null && activeNetInfo.isConnected()) { //WIFI已连接
            videoPlayPolicy = 1;
        } else {
            videoPlayPolicy = 2;
        }
        iad.setVideoPlayPolicy(videoPlayPolicy);
    }

    /**
     * 释放广告
     */
    public void destroyAd() {

        // Only the TTNativeExpressAd and the UnifiedInterstitialAD are destroyed; mInterAd is left
        // untouched, and the fields keep their references.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (iad != null) {
            iad.destroy();
        }
    }

}
