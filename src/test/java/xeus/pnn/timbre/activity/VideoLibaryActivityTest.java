/*
 * Robolectric tests of VideoLibaryActivity, which lists the works kept in VideoDb, and
 * VideoPlay1Activity, which plays one. Works are inserted straight into the database or put in
 * ListCache, so no joining is needed. The empty case checks the dialog that sends the user on to
 * ChooseVideoActivity. VideoDb is a static singleton, so after each test it is closed and its
 * static field cleared.
 */
package xeus.pnn.timbre.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import xeus.pnn.timbre.FakeMediaStore;
import xeus.pnn.timbre.Players;
import xeus.pnn.timbre.R;
import xeus.pnn.timbre.Ui;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.Tool;
import xeus.pnn.timbre.db.VideoDb;
import xeus.pnn.timbre.dialog.VideoLibaryDialog;
import xeus.pnn.timbre.entity.SaveVideo;
import xeus.pnn.timbre.util.ListCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoLibaryActivityTest {

    @After
    public void forgetDatabase() {
        VideoDb.getInstance(RuntimeEnvironment.getApplication()).close();
        // Clearing the field keeps the closed database from staying in the singleton for the next
        // test.
        ReflectionHelpers.setStaticField(VideoDb.class, "instance", null);
    }

    @Test
    public void savedWorksAreListedAndATapPlaysThatWork() throws Exception {
        VideoDb db = VideoDb.getInstance(RuntimeEnvironment.getApplication());
        // Each SaveVideo takes a number, the listed file name and the path returned by add, so the
        // title shown is the stored name, not a.mp4 or b.mp4.
        db.insert(new SaveVideo(0, "video_0.mp4", FakeMediaStore.add("a.mp4", 1000)));
        db.insert(new SaveVideo(1, "video_1.mp4", FakeMediaStore.add("b.mp4", 2000)));
        VideoLibaryActivity library = Robolectric.buildActivity(VideoLibaryActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.recycler_ShootVideo);
        assertEquals(2, list.getChildCount());

        // Row 1 must open VideoPlay1Activity for video_1.mp4.
        list.getChildAt(1).performClick();
        Intent play = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoPlay1Activity.class.getName(), play.getComponent().getClassName());
        VideoPlay1Activity player = Robolectric.buildActivity(VideoPlay1Activity.class, play).setup().get();
        assertEquals("video_1.mp4", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        // A pause asks for a Tencent interstitial, and Pangle's is next.
        player.findViewById(R.id.iv_play).performClick();
        assertEquals(Constants.PANGOLIN, Tool.getShareValue("ScreenHelper"));
        Ui.settle();
    }

    @Test
    public void emptyLibraryOffersToMakeAVideo() {
        // With no works, setup shows VideoLibaryDialog; its positive button finishes the library
        // and starts ChooseVideoActivity.
        VideoLibaryActivity library = Robolectric.buildActivity(VideoLibaryActivity.class).setup().get();
        Dialog empty = ShadowDialog.getLatestDialog();
        assertTrue(empty instanceof VideoLibaryDialog);
        Ui.click(empty, AlertDialog.BUTTON_POSITIVE);
        assertTrue(library.isFinishing());
        assertEquals(ChooseVideoActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerReplaysAfterTheEndAndOutlivesANewSurface() throws Exception {
        // The player takes its works from ListCache, so the list is set before the activity is
        // built; Arrays.asList gives a fixed-size list, which cannot be added to or removed from.
        ListCache.setmLibarList(Arrays.asList(new SaveVideo(0, "video_0.mp4", Players.video("a.mp4", 0)),
                new SaveVideo(1, "video_1.mp4", Players.video("b.mp4", 0))));
        Players.pauseSkipReplayAndReturn(Robolectric.buildActivity(VideoPlay1Activity.class).setup());
    }
}
