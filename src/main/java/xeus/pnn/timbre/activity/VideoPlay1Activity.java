/*
 * Plays a list of local videos taken from ListCache on a SurfaceView, starting at the "pos" index
 * passed in the intent. onCreate loads the list and creates the player, finds the views, wires the
 * listeners and registers this activity as the surface callback. Once the surface exists,
 * surfaceCreated sets the data source and prepares it asynchronously, and MediaListener.onPrepared
 * sizes the view to the video's aspect ratio, starts playback and starts a Timer that ticks once a
 * second. Each tick is posted to mHandler, which updates the elapsed time and the SeekBar on the
 * main thread. The previous, next, play/pause, seek and back actions share the player, the isStop
 * flag and the timer, and onDestroy tears all three down.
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
import xeus.pnn.timbre.entity.SaveVideo;
import xeus.pnn.timbre.util.ListCache;
import xeus.pnn.timbre.util.ScreenUtils;

public class VideoPlay1Activity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    /**
     * Tag used by every Log call in this class.
     */
    private String TAG = "debug";

    private SurfaceView mVideoView;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private List<SaveVideo> mVideoList;
    private SaveVideo mVideoInfo;
    private RelativeLayout mVideoLayout;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private LinearLayout mTopMenu;
    private LinearLayout mBottomMenu;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private SeekBar mSeekBar;
    private ImageView mIvPre;
    private ImageView mIvPlay;
    private ImageView mIvNext;

    /**
     * The only message type mHandler handles; the timer task posts it once per tick.
     */
    private final int PLAYER_TIME = 1;
    private Timer mPlayerTime;
    /**
     * The no-argument Handler binds to the thread that creates the activity, which is the main
     * thread, so handleMessage may touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PLAYER_TIME) {
                int mPlayerCurrentTime = mMediaPlayer.getCurrentPosition();
                mTvStartTime.setText(Tool.generateTime(mPlayerCurrentTime));
                mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
                // Playback counts as finished when the elapsed and total times print the same
                // through Tool.generateTime. The timer is then stopped, so ticks end at the last
                // shown time rather than waiting for onCompletion.
                if (mTvStartTime.getText().toString().equals(mTvEndTime.getText().toString())) {
                    Log.e(TAG, "cancelPlayerTimer");
                    cancelPlayerTimer();
                }
            }
        }
    };
    /**
     * Index of mVideoInfo in mVideoList; the previous and next buttons keep it within 0 to size-1.
     */
    private int mPosition;
    /**
     * True while playback is paused or finished. It decides what the play button does and whether
     * playback resumes after a SeekBar drag.
     */
    private boolean isStop = false;


    private TTAdNative mTTAdNative;

    private TTNativeExpressAd mTTAd;

    /**
     * Error label, made visible when onPrepared finds a zero video dimension.
     */
    private TextView mTv_yichang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play1);
        // The order matters: initView reads mVideoInfo's name, so initData must run first.
        // initClick needs the views found by initView, and initLogic registers the surface
        // callback that eventually starts playback.
        initData();
        initView();
        initClick();
        initLogic();
    }


    private void initData() {
        mVideoList = ListCache.getmLibarList();
        mPosition = getIntent().getIntExtra("pos", 0);
        // An index outside the list makes List.get throw here, before any view exists.
        mVideoInfo = mVideoList.get(mPosition);

        // The player stays idle until surfaceCreated gives it a data source.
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
        mTv_yichang = findViewById(R.id.tv_yichang);

    }


    private void initClick() {
        mIvBack.setOnClickListener(this);
        // Tapping the video area shows or hides both menu bars.
        mVideoLayout.setOnClickListener(this);

        //用于监听SeekBar拖动
        mSeekBar.setOnSeekBarChangeListener(this);

        mIvPre.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);

    }

    private void initLogic() {
        initPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                // Playback is paused before the dialog opens; the activity finishes only through
                // the dialog's callback, the same path onBackPressed takes.
                mIvPlay.setImageResource(R.mipmap.icon_stop);
                mMediaPlayer.pause();
                isStop = true;

                new HomePageDialog(this, () -> finish()).show();

                break;
            case R.id.rl_videoLayout:
                // Only INVISIBLE counts as hidden. Any other visibility hides both bars, so the
                // top and bottom menus always end in the same state.
                if (mTopMenu.getVisibility() == View.INVISIBLE) {
                    mTopMenu.setVisibility(View.VISIBLE);
                    mBottomMenu.setVisibility(View.VISIBLE);
                } else {
                    mTopMenu.setVisibility(View.INVISIBLE);
                    mBottomMenu.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_pre://播放上一个
                // At the first item only a toast is shown, which keeps mPosition valid.
                if (mPosition == 0) {
                    Toast.makeText(this, "已经是第一个视频了", Toast.LENGTH_SHORT).show();
                } else {
                    mPosition = mPosition - 1;
                    mVideoInfo = mVideoList.get(mPosition);
                    // The timer is stopped before switching, so no tick reads the player while it
                    // is reset and re-prepared; onPrepared starts a new timer.
                    cancelPlayerTimer();
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mTvTitle.setText(mVideoInfo.getName());
                    // reset returns the player to idle, which setDataSource requires. A fresh
                    // MediaListener is attached, and its onPrepared resizes the view and starts
                    // playback.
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
            case R.id.iv_play:

                // Resume branch. Throughout this class icon_play marks playing and icon_stop marks
                // paused. A timer is started only if none exists, for example after it stopped
                // itself at the end time.
                if (isStop) {
                    isStop = false;
                    mIvPlay.setImageResource(R.mipmap.icon_play);
                    mMediaPlayer.start();
                    if (mPlayerTime == null) {
                        startPlayerTime();
                    }
                } else {
                    // Pausing keeps the timer running, so ticks keep redrawing the same position.
                    // loadScreen then runs on every pause press.
                    isStop = true;
                    mIvPlay.setImageResource(R.mipmap.icon_stop);
                    mMediaPlayer.pause();


                    loadScreen();

                }
                break;
            case R.id.iv_next://播放下一个
                // Same switch as the previous button, bounded at the last index size-1.
                if (mPosition == mVideoList.size() - 1) {
                    Toast.makeText(this, "已经是最后一个视频了", Toast.LENGTH_SHORT).show();
                } else {
                    mPosition = mPosition + 1;
                    mVideoInfo = mVideoList.get(mPosition);
                    mTvTitle.setText(mVideoInfo.getName());
                    cancelPlayerTimer();
                    if (mMediaPlayer.isPlaying()) {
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // The timer is cancelled first so no new ticks are posted. Queued messages are then
        // dropped and the handler nulled, so handleMessage cannot read the player after it is
        // released.
        cancelPlayerTimer();
        releaseHandler();
        releaseMediaPlayer();
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // stop is called only while playing. reset and release then free the player, and the
            // field is nulled so the null checks here and in initPlayer see that it is gone.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    private void initPlayer() {
        // The player created in initData is normally present already; a new one is made only if
        // the field is null.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mSurfaceHolder = mVideoView.getHolder();
        // surfaceview不管理的缓冲区
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Nothing is prepared until surfaceCreated fires on this callback.
        mSurfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e(TAG, "surfaceCreated");
        // The display is attached only once the surface exists; the data source is set here too,
        // so the first video starts preparing only after the surface is created. The surface is
        // created again when the user comes back to the screen, and the player then already holds
        // the video: it is reset to idle, which setDataSource requires, and prepared again.
        cancelPlayerTimer();
        mMediaPlayer.reset();
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        Log.e(TAG, mVideoInfo.getPath());
        try {
            MediaListener listener = new MediaListener();
            mMediaPlayer.setDataSource(mVideoInfo.getPath());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnCompletionListener(listener);

            mMediaPlayer.setOnErrorListener(listener);
            mMediaPlayer.setOnSeekCompleteListener(listener);
            // prepareAsync returns at once, and onPrepared arrives later on the listener. An
            // IOException from setDataSource is only printed, so no onPrepared follows and nothing
            // plays.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * seekbar发生改变时回调此方法
     *
     * @param fromUser 是用户引起的拖动，则为true,反之为false
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * seek开始拖动调用此方法
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //拖动时暂停视频的播放
        mMediaPlayer.pause();
        //暂停更新播放时间
        cancelPlayerTimer();
    }

    /**
     * seek拖动结束调用此方法
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //seekTo()方法的参数需要一个整形的时间点(ms)，seekBar.getProgress()得到当前的时间
        mMediaPlayer.seekTo(seekBar.getProgress());
        // A drag to the very end counts as finished: the player stays paused and the button shows
        // the paused icon.
        if (seekBar.getProgress() == seekBar.getMax()) {
            mIvPlay.setImageResource(R.mipmap.icon_stop);
            isStop = true;
        }
        // onStartTrackingTouch paused the player without changing isStop. isStop therefore still
        // shows the state from before the drag: a video the user had paused stays paused, and only
        // a playing one resumes with its timer.
        if (isStop == false) {
            mMediaPlayer.start();
            //开始更新时间
            startPlayerTime();
        }
    }

    /**
     * Handles preparation, completion, errors and seek completion for the current source. A new
     * instance is attached every time a data source is set.
     */
    private class MediaListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            DisplayMetrics mDM = ScreenUtils.getScreenParams(VideoPlay1Activity.this);
            int mScreenWidth = mDM.widthPixels;
            int mScreenHeight = mDM.heightPixels;
            Log.e(TAG, "mScreenWidth = " + mScreenWidth);
            Log.e(TAG, "mScreenHeight = " + mScreenHeight);

            int mVideoWidth = mp.getVideoWidth();
            int mVideoHeight = mp.getVideoHeight();
            Log.e(TAG, mVideoWidth + "-" + mVideoHeight);
            // Landscape fills the screen height and scales the width. Example: a 1280x720 video on
            // a screen 1080 pixels high gives 1280*1080/720 = 1920 wide. A zero height means the
            // size is unknown, so the error label is shown instead of dividing by zero.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(TAG, "横屏");
                if (mVideoHeight == 0) {
                    Logger.outPut("debug", "视频解析异常");
                    mTv_yichang.setVisibility(View.VISIBLE);
                } else {
                    int mSurfaceViewWidth = mVideoWidth * mScreenHeight / mVideoHeight;
                    setSurfaceViewParams(mSurfaceViewWidth, mScreenHeight);
                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.e(TAG, "竖屏");

                if (mVideoWidth == 0) {
                    Logger.outPut("debug", "视频解析异常");
                    mTv_yichang.setVisibility(View.VISIBLE);
                } else {

                    // Portrait fills the screen width. Example: a 1280x720 video on a screen 1080
                    // wide gives 720*1080/1280 = 607 after integer division. Multiplying before
                    // dividing keeps that precision.
                    int mSurfaceViewHeight = mVideoHeight * mScreenWidth / mVideoWidth;
                    setSurfaceViewParams(mScreenWidth, mSurfaceViewHeight);
                }
            }
            //获取视频的时间
            int endTime = mp.getDuration();
            //获得seek的最大值，也就是毫秒数
            mSeekBar.setMax(mMediaPlayer.getDuration());
            //endTime此时是视频总时间长度的毫秒单位，需要变成hh:mm:ss的格式，自定义一个方法generateTime()转换
            mTvEndTime.setText(Tool.generateTime(endTime));
            // Playback starts whether or not the size was valid. An orientation that is neither
            // landscape nor portrait leaves the view's size unchanged.
            mMediaPlayer.start();
            mIvPlay.setImageResource(R.mipmap.icon_play);
            isStop = false;
            startPlayerTime();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // On completion the player is rewound and shown as paused, so the next press on play
            // plays it again.
            mMediaPlayer.seekTo(0);
            //seekbar 光标位置回到0
            mSeekBar.setProgress(0);
            //视频播放完后，图像按钮全部重新开始
            mIvPlay.setImageResource(R.mipmap.icon_stop);
            isStop = true;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // what and extra are joined as text with no separator. The timer is stopped so ticks
            // no longer query the failed player. Returning true reports the error as handled, so
            // the player does not go on to call onCompletion.
            Log.e(TAG, "onError = " + what + extra);
            cancelPlayerTimer();
            return true;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {

        }
    }

    private void setSurfaceViewParams(int width, int height) {
        Log.e(TAG, width + "--" + height);
        // New params replace the old ones. Centring the surface splits the spare space equally on
        // both sides.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics mDM = ScreenUtils.getScreenParams(this);
        int mScreenWidth = mDM.widthPixels;
        int mScreenHeight = mDM.heightPixels;
        Log.e(TAG, "mScreenWidth = " + mScreenWidth);
        Log.e(TAG, "mScreenHeight = " + mScreenHeight);
        // The dimensions come from the current player and are zero before it is prepared. A zero
        // divisor skips the resize here instead of showing the error label as onPrepared does.
        int mVideoWidth = mMediaPlayer.getVideoWidth();
        int mVideoHeight = mMediaPlayer.getVideoHeight();
        Log.e(TAG, mVideoWidth + "~~" + mVideoHeight);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e(TAG, "横屏");
            // 视频尺寸未知时不调整
            if (mVideoHeight != 0) {
                // Same arithmetic as in onPrepared, using the new screen size.
                int mSurfaceViewWidth = mVideoWidth * mScreenHeight / mVideoHeight;
                setSurfaceViewParams(mSurfaceViewWidth, mScreenHeight);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e(TAG, "竖屏");
            if (mVideoWidth != 0) {
                int mSurfaceViewHeight = mVideoHeight * mScreenWidth / mVideoWidth;
                setSurfaceViewParams(mScreenWidth, mSurfaceViewHeight);
            }
        }
    }

    /**
     * Ticks run on the Timer's background thread and are handed to mHandler, because only the main
     * thread may update views. If a timer already exists, the task is added to it;
     * cancelPlayerTimer drops every task at once.
     */
    private void startPlayerTime() {
        if (mPlayerTime == null) {
            mPlayerTime = new Timer();
        }
        // A zero delay makes the first update immediate.
        mPlayerTime.schedule(new TimerTask() {
            @Override
            public void run() {
                //每秒通知主线程更新播放进度
                mHandler.obtainMessage(PLAYER_TIME).sendToTarget();
            }
        }, 0, 1000);
    }

    private void loadScreen(){
        // Takes turns between the two ScreenHelper screens. The stored "ScreenHelper" value is
        // switched to the other constant before the screen it named is shown, so successive pauses
        // alternate.
        if((Tool.getShareValue("ScreenHelper") == Constants.PANGOLIN)){
            Tool.setShareValue("ScreenHelper", Constants.TENCENT);
            ScreenHelper.create(getApplicationContext())
                    .showPangolinScreen(VideoPlay1Activity.this);
        }else{
            Tool.setShareValue("ScreenHelper", Constants.PANGOLIN);
            ScreenHelper.create(getApplicationContext())
                    .showTencentScreen(VideoPlay1Activity.this);
        }

    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so the field is nulled and
     * startPlayerTime creates a new one.
     */
    private void cancelPlayerTimer() {
        if (mPlayerTime != null) {
            mPlayerTime.cancel();
            mPlayerTime = null;
        }
    }

    /**
     * super is not called; like the back icon, this pauses playback and leaves finishing to the
     * dialog's callback.
     */
    @Override
    public void onBackPressed() {
        mIvPlay.setImageResource(R.mipmap.icon_stop);
        mMediaPlayer.pause();
        isStop = true;

        new HomePageDialog(this, new HomePageDialog.OnRemoteListener() {
            @Override
            public void onRemoteSuccess() {
                finish();
            }
        }).show();
    }
}
