package xeus.pnn.timbre;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives a player screen (VideoPlayActivity, VideoPlay1Activity) the way a user does.
 */
public class Players {

    /**
     * Registers a test video that plays for one second and is prepared after the delay in ms (-1:
     * never); returns its path.
     */
    public static String video(String file, int preparationDelay) throws Exception {
        // Every video is registered as one second long in the media store.
        String path = FakeMediaStore.add(file, 1000);
        // The player's duration matches the store's 1000 ms, so playing to the end takes one
        // second of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, preparationDelay));
        return path;
    }

    /**
     * On a player of two such videos, prepared at once, showing the first: the surface comes, the user pauses, goes
     * to the next video, which plays, pauses and plays it to its end, replays it, and leaves and
     * comes back, so the surface comes again. The player throws where a device's would.
     */
    public static void pauseSkipReplayAndReturn(ActivityController<? extends Activity> controller) {
        Activity player = controller.get();
        // Reads the activity's private field, so both player activities must name it mMediaPlayer.
        MediaPlayer media = ReflectionHelpers.getField(player, "mMediaPlayer");
        // EMULATE makes a call in a wrong player state fail as it would on a device, instead of
        // being ignored.
        shadowOf(media).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        ImageView play = player.findViewById(R.id.iv_play);
        surfaceCreated(holder);
        // As the asserts pin it, icon_play shows while the video plays, and icon_stop shows while
        // it is paused or has ended.
        assertIcon(R.mipmap.icon_play, play);
        play.performClick();
        assertIcon(R.mipmap.icon_stop, play);
        player.findViewById(R.id.iv_next).performClick();
        // Runs the posted preparation of the next video, after which it plays.
        shadowOf(Looper.getMainLooper()).idle();
        assertIcon(R.mipmap.icon_play, play);
        play.performClick();
        assertIcon(R.mipmap.icon_stop, play);
        play.performClick();
        // Two seconds passes the one-second length, so completion fires and the icon goes back to
        // icon_stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertIcon(R.mipmap.icon_stop, play);
        play.performClick();
        // After the end, a click plays the video again.
        assertIcon(R.mipmap.icon_play, play);
        assertTrue(media.isPlaying());
        // The surface coming again, as after leaving and returning, keeps playback going.
        surfaceCreated(holder);
        assertIcon(R.mipmap.icon_play, play);
        controller.destroy();
    }

    private static void surfaceCreated(FakeSurfaceHolder holder) {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Runs whatever the callbacks posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertIcon(int icon, ImageView view) {
        // Compares the resource the drawable was created from, not its pixels.
        assertEquals(icon, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
