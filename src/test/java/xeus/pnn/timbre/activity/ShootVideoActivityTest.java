/*
 * Robolectric tests of ShootVideoActivity, which lists the store's videos, and VideoPlayActivity,
 * which plays the list it finds in ListCache. The first test reaches the player through the intent
 * a row tap starts. The others fill ListCache through shelve and start the player directly, then
 * press its previous, next and play buttons or the back key, or rotate it. ListCache is static, so
 * shelve must run before the player is built.
 */
package xeus.pnn.timbre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import xeus.pnn.timbre.FakeMediaStore;
import xeus.pnn.timbre.Players;
import xeus.pnn.timbre.R;
import xeus.pnn.timbre.Ui;
import xeus.pnn.timbre.ad.util.Tool;
import xeus.pnn.timbre.dialog.HomePageDialog;
import xeus.pnn.timbre.entity.VideoShelf;
import xeus.pnn.timbre.util.ListCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShootVideoActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsVideosOfAtMostOneMinuteAndATapPlaysThatOne() throws Exception {
        FakeMediaStore.install();
        // The second argument of add is the video's length in ms, as the 00:45 shown for 45000
        // bears out; c at 90000 is over a minute and must be left out, giving two rows.
        FakeMediaStore.add("a.mp4", 20000);
        FakeMediaStore.add("b.mp4", 45000);
        FakeMediaStore.add("c.mp4", 90000);
        ShootVideoActivity activity = Robolectric.buildActivity(ShootVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_ShootVideo);
        assertEquals(2, list.getChildCount());
        assertEquals("a", text(list.getChildAt(0), R.id.tv_video_name));
        assertEquals("00:45", text(list.getChildAt(1), R.id.tv_video_duration));

        // Row 1 is b, so the player's title must read b.
        list.getChildAt(1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals("b", text(player.getWindow().getDecorView(), R.id.tv_title));
    }

    /** Hands the player the videos a and b of one second, prepared after the delay (-1: never). */
    private static void shelve(int preparationDelay) throws Exception {
        List<VideoShelf> videos = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            VideoShelf video = new VideoShelf();
            video.setName(name);
            video.setPath(Players.video(name + ".mp4", preparationDelay));
            videos.add(video);
        }
        ListCache.setmVShelfList(videos);
    }

    @Test
    public void playerStopsAtListEdgesPausesWithAdAndAsksBeforeLeaving() throws Exception {
        // Videos that are never prepared keep this test to the buttons, toasts and dialogs.
        shelve(-1);
        // pos 1 opens b, the last of two, so next hits the edge at once.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("pos", 1)).setup().get();
        View screen = player.getWindow().getDecorView();

        player.findViewById(R.id.iv_next).performClick();
        assertEquals("已经是最后一个视频了", ShadowToast.getTextOfLatestToast());
        // Previous from b goes to a; a second previous then toasts at the start of the list.
        player.findViewById(R.id.iv_pre).performClick();
        assertEquals("a", text(screen, R.id.tv_title));
        player.findViewById(R.id.iv_pre).performClick();
        assertEquals("已经是第一个视频了", ShadowToast.getTextOfLatestToast());

        ImageView play = player.findViewById(R.id.iv_play);
        play.performClick();
        // While playing, the button shows the stop icon; a second tap pauses and brings back the
        // play icon.
        assertEquals(R.mipmap.icon_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(2, Tool.getShareValue("COOPEN")); // the interstitial was asked for
        Ui.settle();
        play.performClick();
        assertEquals(R.mipmap.icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Back does not leave at once: it shows a HomePageDialog, and only its positive button
        // finishes the player.
        player.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof HomePageDialog);
        Ui.click(ask, AlertDialog.BUTTON_POSITIVE);
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerOutlivesRotationBeforePrepareAndReplaysAfterTheEnd() throws Exception {
        shelve(0);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // No pos extra here; rotating right after setup puts the configuration change ahead of the
        // zero-delay preparation, as the test name states.
        controller.configurationChange(landscape);
        Players.pauseSkipReplayAndReturn(controller);
    }
}
