/*
 * Plays one video from a cached list on a SurfaceView through a MediaPlayer, with previous and
 * next buttons, a play/pause toggle, a seek bar and a tap that shows or hides the menus. onCreate
 * reads the list and the start index, then registers a surface callback. surfaceCreated loads the
 * current item's path and prepares it asynchronously. MediaListener.onPrepared then sizes the
 * surface to the video's aspect ratio, sets the seek bar range to the duration in milliseconds,
 * and starts playback and a one-second Timer. Each Timer tick is posted to mHandler, which copies
 * the player position into the elapsed-time label and the seek bar. The isStop flag, shared by all
 * these paths, records whether playback is paused, and pausing with the play button also calls
 * loadScreen to show an interstitial ad.
 */
package xeus.pnn.timbre.activity;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.ad.config.TTAdManagerHolder;
import xeus.pnn.timbre.ad.helper.ScreenHelper;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Logger;
import xeus.pnn.timbre.ad.util.Tool;
import xeus.pnn.timbre.dialog.HomePageDialog;
import xeus.pnn.timbre.entity.VideoShelf;
import xeus.pnn.timbre.util.ListCache;
import xeus.pnn.timbre.util.ScreenUtils;

/**
 * Implements its own click, surface and seek bar listeners, so initClick and initPlayer register
 * the activity itself.
 */
public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    private String TAG = "debug";
    private ImageView mIvBack,mIvPre,mIvPlay,mIvNext;
    private TextView mTvTitle,mTvStartTime,mTvEndTime;
    private RelativeLayout mVideoLayout;
    private SeekBar mSeekBar;
    private SurfaceView mVideoView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private LinearLayout mTopMenu,mBottomMenu;
    /**
     * Always the entry at mPosition in mVideoList. Any path that changes mPosition must reload it
     * before setDataSource, because surfaceCreated and the navigation cases read its path.
     */
    private VideoShelf mVideoInfo;
    private List<VideoShelf> mVideoList;
    /**
     * Index into mVideoList, kept between 0 and size - 1 by the bounds checks in the previous and
     * next cases of onClick.
     */
    private int mPosition;
    /**
     * Null whenever no ticks are scheduled. A cancelled Timer cannot be scheduled again, so
     * cancelPlayerTimer nulls it, and the play case uses the null test to decide whether to start
     * a new one.
     */
    private Timer mPlayerTime;
    /**
     * The what code of tick messages; handleMessage ignores every other value.
     */
    private final int PLAYER_TIME = 1;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Centered container that initView adds to the parent_interstitial layout.
     */
    RelativeLayout mVideoAdLayout;
    RelativeLayout.LayoutParams reLayoutParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // initData runs first because initView sets the title from mVideoInfo. initLogic runs last
        // because its surface callback needs both the player and mVideoInfo.
        initData();
        initView();
        initClick();
        initLogic();
    }

    /**
     * Takes the shared list and the "pos" intent extra, which defaults to 0. List.get throws if
     * pos falls outside the list.
     */
    private void initData() {
        mVideoList = ListCache.getmVShelfList();
        mPosition = getIntent().getIntExtra("pos",0);
        mVideoInfo = mVideoList.get(mPosition);
        // The player starts in the idle state; it gets its display and data source only later, in
        // surfaceCreated.
        mMediaPlayer = new MediaPlayer();
    }

    private void initView() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText(mVideoInfo.getName());
        mVideoLayout = findViewById(R.id.rl_videoLayout);
        mVideoView = findViewById(R.id.surfaceView);
        mTopMenu = findViewById(R.id.ll_top_menu);
        mBottomMenu = findViewById(R.id.ll_bottom_menu);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mSeekBar = findViewById(R.id.seekBar);
        mIvPre = findViewById(R.id.iv_pre);
        mIvPlay = findViewById(R.id.iv_play);
        mIvNext = findViewById(R.id.iv_next);

        RelativeLayout mAdLayout = findViewById(R.id.parent_interstitial);
        mVideoAdLayout = new RelativeLayout(this);
        // The ad container wraps its content and is centered in its parent.
        reLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAdLayout.addView(mVideoAdLayout,reLayoutParams);
    }

    private void initClick() {
        mIvBack.setOnClickListener(this);
        mVideoLayout.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        mIvPre.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
    }

    private void initLogic() {
        initPlayer();
    }

    /**
     * Each call adds a task to the current Timer, or to a new one if cancelPlayerTimer left the
     * field null, with no initial delay and a 1000 ms period.
     */
    private void startPlayerTime() {
        if(mPlayerTime == null) {
            mPlayerTime = new Timer();
        }
        mPlayerTime.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the tick is sent to mHandler, which
                // touches the views on the thread it was created on. After releaseHandler sets
                // mHandler to null, a tick would throw here, so onDestroy cancels the timer first.
                mHandler.obtainMessage(PLAYER_TIME).sendToTarget();
            }
        },0,1000);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_back:
                // Throughout this class icon_stop is the image shown while paused, and icon_play
                // the image shown while playing.
                mIvPlay.setImageResource(R.mipmap.icon_stop);
                mMediaPlayer.pause();
                isStop = true;
                //加个提示对话框，是否退出
                new HomePageDialog(this, ()->VideoPlayActivity.this.finish()).show();
                break;
            case R.id.iv_pre:
                // At the first entry a toast is shown and nothing else changes.
                if(mPosition == 0) {
                    Toast.makeText(VideoPlayActivity.this,"已经是第一个视频了",Toast.LENGTH_SHORT).show();
                } else {
                    mPosition --;
                    mVideoInfo = mVideoList.get(mPosition);
                    // Ticks are stopped before the player is reset, so no tick reads the position
                    // of a player in transition. onPrepared starts them again.
                    cancelPlayerTimer();
                    if(mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mTvTitle.setText(mVideoInfo.getName());
                    mMediaPlayer.reset();
                    try {
                        // A new listener for each source. Its onPrepared starts playback, updates
                        // the duration and resizes the surface for the new video.
                        MediaListener listener = new MediaListener();
                        mMediaPlayer.setDataSource(mVideoInfo.getPath());
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.setOnPreparedListener(listener);
                        mMediaPlayer.setOnCompletionListener(listener);
                        mMediaPlayer.setOnErrorListener(listener);
                        mMediaPlayer.setOnSeekCompleteListener(listener);
                        // prepareAsync returns at once. The old end-time label and seek range stay
                        // until onPrepared replaces them.
                        mMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_play:
                // isStop true means paused, so this tap resumes. A Timer is started only when none
                // exists, because pausing from this button leaves the existing one running.
                if(isStop) {
                    mIvPlay.setImageResource(R.mipmap.icon_play);
                    mMediaPlayer.start();
                    isStop = false;
                    if(mPlayerTime == null) {
                        startPlayerTime();
                    }
                } else {
                    mIvPlay.setImageResource(R.mipmap.icon_stop);
                    mMediaPlayer.pause();
                    isStop = true;
                    // Every pause through this button calls loadScreen.
                    loadScreen();
                }
                break;
            case R.id.iv_next:
                // At the last index a toast is shown and nothing else changes. An empty list never
                // gets here, because initData already failed on get.
                if(mPosition == mVideoList.size() - 1) {
                    Toast.makeText(VideoPlayActivity.this,"已经是最后一个视频了",Toast.LENGTH_SHORT).show();
                } else {
                    mPosition ++;
                    mVideoInfo = mVideoList.get(mPosition);
                    mTvTitle.setText(mVideoInfo.getName());
                    cancelPlayerTimer();
                    if(mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    try {
                        MediaListener listener = new MediaListener();
                        mMediaPlayer.setDataSource(mVideoInfo.getPath());
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.setOnPreparedListener(listener);
                        mMediaPlayer.setOnCompletionListener(listener);
                        mMediaPlayer.setOnErrorListener(listener);
                        mMediaPlayer.setOnSeekCompleteListener(listener);
                        mMediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_videoLayout:
                // The top menu's visibility decides the new state, and both menus are always set
                // together.
                if(mTopMenu.getVisibility() == View.INVISIBLE) {
                    mTopMenu.setVisibility(View.VISIBLE);
                    mBottomMenu.setVisibility(View.VISIBLE);
                } else {
                    mTopMenu.setVisibility(View.INVISIBLE);
                    mBottomMenu.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");
        // The timer is cancelled before the handler is cleared, so no tick runs against a null
        // handler, and a tick already queued is removed before it reaches the destroyed views.
        cancelPlayerTimer();
        releaseHandler();
        releaseMediaPlayer();
    }

    /**
     * Stops only while playing, then resets and releases. Nulling the field makes a second call do
     * nothing.
     */
    private void releaseMediaPlayer() {
        if(mMediaPlayer != null) {
            if(mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void releaseHandler() {
        if(mHandler != null) {
            // Passing null removes every pending message and callback for this handler, including
            // ticks already queued.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * A cancelled Timer cannot be reused, so the field is nulled and startPlayerTime creates a
     * fresh one next time.
     */
    private void cancelPlayerTimer() {
        if(mPlayerTime != null) {
            mPlayerTime.cancel();
            mPlayerTime = null;
        }
    }

    private void initPlayer() {
        // initData normally creates the player already; this creates one only if the field is
        // null.
        if(mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mSurfaceHolder = mVideoView.getHolder();
        // Older Android versions need push-buffer surfaces for MediaPlayer video output.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Playback setup waits for surfaceCreated, because setDisplay needs a surface that exists.
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG,"surfaceCreated");
        // The surface is created again when the user comes back to the screen, and the player
        // then already holds the video: it is reset to idle, which setDataSource requires, and
        // prepared again.
        cancelPlayerTimer();
        mMediaPlayer.reset();
        mMediaPlayer.setDisplay(mSurfaceHolder);
        // The audio stream type is set before the data source and prepare, which MediaPlayer
        // requires.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            MediaListener listener = new MediaListener();
            mMediaPlayer.setDataSource(mVideoInfo.getPath());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnCompletionListener(listener);
            mMediaPlayer.setOnErrorListener(listener);
            mMediaPlayer.setOnSeekCompleteListener(listener);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Surface size changes are handled by setSurfaceViewParams from onPrepared and
     * onConfigurationChanged, not here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * True while paused by the user, by completion or by seeking to the end. False after
     * onPrepared or a resume. The play button and onStopTrackingTouch both read it.
     */
    private boolean isStop = false;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //调整进度时 视频暂停播放
        mMediaPlayer.pause();
        // Ticks stop while dragging so they don't move the thumb under the finger.
        cancelPlayerTimer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek bar range is the duration in milliseconds, set in onPrepared, so the progress
        // goes straight to seekTo. Progress 30000 of max 120000 seeks to 30 s.
        mMediaPlayer.seekTo(seekBar.getProgress());
        // Dropping the thumb at the very end marks playback paused, so it is not resumed at the
        // end of the video.
        if(seekBar.getProgress() == seekBar.getMax()) {
            mIvPlay.setImageResource(R.mipmap.icon_stop);
            isStop = true;
        }
        // onStartTrackingTouch paused the player without setting isStop, so false here means it
        // was playing before the drag. Ticks restart on a new Timer, because the drag cancelled
        // the old one.
        if(!isStop) {
            mMediaPlayer.start();
            startPlayerTime();
        }
    }

    /**
     * Replaces the surface's layout params with an exact pixel size centered in its parent. The
     * CENTER_IN_PARENT rule takes effect only inside a RelativeLayout.
     */
    private void setSurfaceViewParams(int width,int height) {
        Log.e(TAG,width+"--"+height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //获取屏幕宽高
        DisplayMetrics displayMetrics = ScreenUtils.getScreenParams(VideoPlayActivity.this);
        int mScreenWidth = displayMetrics.widthPixels;
        int mScreenHeight = displayMetrics.heightPixels;
        Log.e(TAG,"mScreenWidth = " + mScreenWidth);
        Log.e(TAG,"mScreenHeight = " + mScreenHeight);
        //获取视频宽高
        int mVideoWidth = mMediaPlayer.getVideoWidth();
        int mVideoHeight = mMediaPlayer.getVideoHeight();
        Log.e(TAG,mVideoWidth+"~~"+mVideoHeight);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e(TAG,"横屏");
            //横屏
            int layoutHeight = mScreenHeight;
            // In landscape the height fills the screen and the width keeps the video's aspect
            // ratio. For example, a 1080 px tall screen with 1280x720 video gives 1080*1280/720 =
            // 1920 px wide. Before the video is prepared its size is zero and nothing is resized.
            if(mVideoHeight != 0) {
                int layoutWidth = layoutHeight * mVideoWidth / mVideoHeight;
                setSurfaceViewParams(layoutWidth,layoutHeight);
            }
        } else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            Log.e(TAG,"竖屏");
            int layoutWidth = mScreenWidth;
            if(mVideoWidth != 0) {
                // In portrait the width fills the screen. A 1080 px wide screen with 1280x720
                // video gives 1080*720/1280 = 607 px high, since integer division drops the .5.
                int layoutHeight = layoutWidth * mVideoHeight / mVideoWidth;
                setSurfaceViewParams(layoutWidth,layoutHeight);
            }
        }
    }

    //load广告
    private void loadScreen() {
        // The stored COOPEN value chooses which interstitial is shown, and it is rewritten so the
        // next call picks the other one.
        int mInterstitial = Tool.getShareValue("COOPEN");
        switch (1) {
            case 1:
                // A value of 0 or 1 calls showTencentScreen and stores 2; a stored 2 calls
                // showBaiduScreen and stores 1. Successive pauses therefore alternate, and any
                // other value shows nothing.
                if (mInterstitial == 0 || mInterstitial == 1) {
                    Tool.setShareValue("COOPEN", 2);
                    Logger.outPut("debug", "腾讯插屏");
                    ScreenHelper.create(this).showTencentScreen(VideoPlayActivity.this);
                }

                // Tests the value read at entry, not the one just stored, so only one branch runs
                // per call.
                if (mInterstitial == 2) {
                    Tool.setShareValue("COOPEN", 1);
                    Logger.outPut("debug", "百度插屏");
                    ScreenHelper.create(this).showBaiduScreen(VideoPlayActivity.this, mVideoLayout);
                }
                break;
            case 2:
                if (mInterstitial == 0 || mInterstitial == 3) {
                    Tool.setShareValue("COOPEN", 1);
                    Logger.outPut(TAG, "Constants.AD_JRTT_OFF = " + Constants.AD_JRTT_OFF);
                    if (Constants.AD_JRTT_OFF) {
                        ScreenHelper.create(this).showPangolinScreen(VideoPlayActivity.this);
                    } else {
                        ScreenHelper.create(this).showTencentScreen(VideoPlayActivity.this);
                    }
                }

                if (mInterstitial == 1) {
                    Tool.setShareValue("COOPEN", 3);
                    ScreenHelper.create(this).showTencentScreen(VideoPlayActivity.this);
                }
                break;
            case 3:
                if (mInterstitial == 0 || mInterstitial == 3) {
                    Tool.setShareValue("COOPEN", 1);
                    Logger.outPut(TAG, "Constants.AD_JRTT_OFF = " + Constants.AD_JRTT_OFF);
                    if (Constants.AD_JRTT_OFF) {
                        Logger.outPut("debug", "穿山甲插屏---" + mInterstitial);
                        ScreenHelper.create(this).showPangolinScreen(VideoPlayActivity.this);
                    } else {
                        ScreenHelper.create(this).showTencentScreen(VideoPlayActivity.this);
                    }
                }

                if (mInterstitial == 1) {
                    Logger.outPut("debug", "腾讯插屏---" + mInterstitial);
                    ScreenHelper.create(this).showTencentScreen(VideoPlayActivity.this);
                    Tool.setShareValue("COOPEN", 2);
                }

                if (mInterstitial == 2) {
                    Logger.outPut("debug", "百度插屏---" + mInterstitial);
                    ScreenHelper.create(this).showBaiduScreen(VideoPlayActivity.this, mVideoLayout);
                    Tool.setShareValue("COOPEN", 3);
                }
                break;
        }
    }

    /**
     * One instance per data source handles all four player callbacks for that source.
     */
    private class MediaListener implements MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener,MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            //获取屏幕尺寸
            DisplayMetrics displayMetrics = ScreenUtils.getScreenParams(VideoPlayActivity.this);
            int mScreenWidth = displayMetrics.widthPixels;
            int mScreenHeight = displayMetrics.heightPixels;
            //播放器成功准备好了 可以开始播放音频和视频
            Log.e(TAG,"mScreenWidth = " + mScreenWidth);
            Log.e(TAG,"mScreenHeight = " + mScreenHeight);
            int mVideoWidth,mVideoHeight,layoutHeight,layoutWidth;
            mVideoWidth = mp.getVideoWidth();//获取视频原宽度
            mVideoHeight = mp.getVideoHeight();//获取视频原高度
            Log.e(TAG,mVideoWidth+"-"+mVideoHeight);
            // Same aspect-ratio scaling as onConfigurationChanged, run here because the video size
            // is known only once the player is prepared.
            if(VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(TAG,"横屏");
                layoutHeight = mScreenHeight;
                // 视频尺寸未知时不调整
                if(mVideoHeight != 0) {
                    layoutWidth = layoutHeight * mVideoWidth / mVideoHeight;
                    setSurfaceViewParams(layoutWidth,layoutHeight);
                }
            }else if(VideoPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.e(TAG,"竖屏");
                layoutWidth = mScreenWidth;
                if(mVideoWidth != 0) {
                    layoutHeight = layoutWidth * mVideoHeight / mVideoWidth;
                    setSurfaceViewParams(layoutWidth,layoutHeight);
                }
            }
            // Duration in milliseconds. The seek bar max uses the same value, so progress and
            // position share one unit.
            int mVideoDuration = mp.getDuration();
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mTvEndTime.setText(Tool.generateTime(mVideoDuration));
            // Playback always starts on prepare, even if the user paused before switching videos,
            // and isStop is cleared to match.
            mMediaPlayer.start();
            mIvPlay.setImageResource(R.mipmap.icon_play);
            isStop = false;
            // Every caller of prepareAsync cancels the Timer first, so this schedules on a fresh
            // one.
            startPlayerTime();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // At the end the player is rewound and shown as paused, so the next tap on the play
            // button plays it again.
            mMediaPlayer.seekTo(0);
            // The tick Timer is not cancelled here. The handler cancels it once the elapsed and
            // end labels match.
            mSeekBar.setProgress(0);
            mIvPlay.setImageResource(R.mipmap.icon_stop);
            isStop = true;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // what and extra are joined with no separator in the log.
            Log.e(TAG,"onError = "+what+extra);
            /* 发生错误之后停止更新进度条 */
            cancelPlayerTimer();
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // onCompletion.
            return true;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {

        }
    }

    /**
     * Created during field initialization without an explicit Looper, so it binds to the thread
     * that builds the activity. That is the main thread, where the views may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == PLAYER_TIME) {
                // Position in milliseconds, the same unit as the seek bar max.
                int mCurrentTime = mMediaPlayer.getCurrentPosition();
                mTvStartTime.setText(Tool.generateTime(mCurrentTime));
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                // The comparison is on the formatted text, so positions that format alike count as
                // equal. Once the elapsed label reaches the end label, the ticks stop.
                if(mTvStartTime.getText().toString().equals(mTvEndTime.getText().toString())) {
                    Log.e(TAG,"cancelPlayerTimer");
                    cancelPlayerTimer();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back works like the back icon: it pauses and asks through the dialog.
        // super.onBackPressed is never called, so back alone does not close the activity.
        mIvPlay.setImageResource(R.mipmap.icon_stop);
        mMediaPlayer.pause();
        isStop = true;
        //加个提示对话框，是否退出
        new HomePageDialog(this, new HomePageDialog.OnRemoteListener() {
            @Override
            public void onRemoteSuccess() {
                VideoPlayActivity.this.finish();
            }
        }).show();
    }
}
