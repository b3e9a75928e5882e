/*
 * Robolectric tests that drive the video-joining flow by clicks. ChooseVideoActivity hands a video
 * to VideoClipActivity, which opens PinjieActivity, where a second video is picked and joined; the
 * result is saved and then listed by VideoLibaryActivity. Each screen is reached through the
 * intent the previous one started, read back with shadowOf(...).getNextStartedActivity(). Results
 * are checked three ways: the file work(n) on external storage, the length of its video track read
 * with mp4parser, and the rows VideoDb returns. VideoDb is a static singleton shared by every
 * test, so it is closed and forgotten after each one.
 */
package xeus.pnn.timbre.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import xeus.pnn.timbre.FakeMediaStore;
import xeus.pnn.timbre.R;
import xeus.pnn.timbre.Ui;
import xeus.pnn.timbre.db.VideoDb;
import xeus.pnn.timbre.dialog.SaveDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinjieActivityTest {

    @After
    public void forgetDatabase() {
        // Goes through getInstance so there is an object to close even when the test never used
        // the database; the static field is then nulled so the closed object does not stay in the
        // singleton for the next test.
        VideoDb.getInstance(RuntimeEnvironment.getApplication()).close();
        ReflectionHelpers.setStaticField(VideoDb.class, "instance", null);
    }

    /**
     * Where the tests expect the n-th joined work: video_n.mp4 under DCIM/VideoClip on external
     * storage, e.g. work(2) is .../DCIM/VideoClip/video_2.mp4.
     */
    private static File work(int n) {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/VideoClip/video_" + n + ".mp4");
    }

    /**
     * Length in seconds of the first track whose handler type is vide, the MP4 code for video. Its
     * duration is counted in timescale units, so 90000 units at a timescale of 90000 give 1.0. The
     * cast to double comes before the division so fractions of a second are kept; a file with no
     * video track fails the test.
     */
    private static double seconds(String path) throws IOException {
        for (Track track : MovieCreator.build(path).getTracks()) {
            if ("vide".equals(track.getHandler())) {
                return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            }
        }
        throw new AssertionError("no video track in " + path);
    }

    /** On the join screen of the video at position type, picks the one at pick and saves. */
    private static PinjieActivity join(Intent intent, int pick) {
        // setup() takes the activity through create, start and resume so its grid is laid out;
        // pick must be a position with a laid-out child, or getChildAt gives null.
        PinjieActivity pinjie = Robolectric.buildActivity(PinjieActivity.class, intent).setup().get();
        RecyclerView grid = pinjie.findViewById(R.id.recycler_ShootVideo);
        grid.getChildAt(pick).performClick();
        pinjie.findViewById(R.id.toolbar_sure).performClick();
        // Answers the dialog that done opened with its positive button.
        Ui.click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        return pinjie;
    }

    @Test
    public void chosenVideoJoinedWithPickedOneIsSavedAndListed() throws Exception {
        FakeMediaStore.install();
        String a = FakeMediaStore.add("a.mp4", 1000);
        String b = FakeMediaStore.add("b.mp4", 2000);
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class).setup().get();
        // Nothing has been tapped, yet done goes on with the first video, a, as the title check on
        // the next screen shows.
        choose.findViewById(R.id.toolbar_sure).performClick();
        Intent edit = shadowOf(choose).getNextStartedActivity();
        VideoClipActivity clip = Robolectric.buildActivity(VideoClipActivity.class, edit).setup().get();
        assertEquals("a", ((TextView) clip.findViewById(R.id.toolBar_title)).getText().toString());
        clip.findViewById(R.id.toolbar_sure).performClick();

        // The video at position 1 of the join grid, b, is the one added.
        PinjieActivity pinjie = join(shadowOf(clip).getNextStartedActivity(), 1);
        assertTrue(work(0).exists());
        // The joined length must equal the sum of both inputs within 0.15 s.
        assertEquals(seconds(a) + seconds(b), seconds(work(0).getPath()), 0.15);

        // A second dialog follows the save; its positive button closes PinjieActivity and opens
        // the library.
        Ui.click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(pinjie.isFinishing());
        Intent library = shadowOf(pinjie).getNextStartedActivity();
        VideoLibaryActivity works = Robolectric.buildActivity(VideoLibaryActivity.class, library).setup().get();
        RecyclerView list = works.findViewById(R.id.recycler_ShootVideo);
        assertEquals(1, list.getChildCount());
        assertEquals("video_0.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_video_name)).getText().toString());
    }

    @Test
    public void nextJoinIsNumberedAfterTheWorksAlreadyThere() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add("a.mp4", 1000);
        FakeMediaStore.add("b.mp4", 2000);
        // type 1 makes b the video being joined, so grid position 0, a, is the one added; the same
        // intent serves both joins.
        Intent intent = new Intent().putExtra("type", 1);
        join(intent, 0);
        join(intent, 0);
        // The second join must not overwrite video_0: it is numbered 1, and the database holds one
        // row per work.
        assertTrue(work(0).exists());
        assertTrue(work(1).exists());
        assertEquals(2, VideoDb.getInstance(RuntimeEnvironment.getApplication()).searAll().size());
    }

    @Test
    public void videosOfDifferentHeightsAreNotJoined() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add("a.mp4", 1000);
        // c has the same listed length as a; the test name states that their heights differ.
        FakeMediaStore.add("c.mp4", 1000);
        join(new Intent(), 1);
        // The join is refused with a toast asking for videos of equal height, and nothing follows:
        // no file, no SaveDialog, no row.
        assertEquals("请选择相等高度的视频进行合并", ShadowToast.getTextOfLatestToast());
        assertFalse(work(0).exists());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SaveDialog);
        assertTrue(VideoDb.getInstance(RuntimeEnvironment.getApplication()).searAll().isEmpty());
    }

    private static void assertMarks(RecyclerView grid, boolean... marked) {
        // Runs everything queued on the main looper first, so rebinds posted by clicks or
        // notifyDataSetChanged are drawn before the marks are read; children past marked.length
        // are not checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < marked.length; i++) {
            assertEquals(marked[i], grid.getChildAt(i).findViewById(R.id.iv_choose).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void onePickStaysMarkedAcrossRebindsUntilTappedAgain() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add("a.mp4", 1000);
        FakeMediaStore.add("b.mp4", 2000);
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class).setup().get();
        RecyclerView grid = choose.findViewById(R.id.recycler_ShootVideo);
        grid.getChildAt(0).performClick();
        // Marking is single-choice: tapping b clears a, a full rebind keeps b, and tapping b again
        // clears every mark.
        assertMarks(grid, true, false);
        grid.getChildAt(1).performClick();
        assertMarks(grid, false, true);
        grid.getAdapter().notifyDataSetChanged();
        assertMarks(grid, false, true);
        grid.getChildAt(1).performClick();
        assertMarks(grid, false, false);
        choose.findViewById(R.id.toolbar_sure).performClick();
        // With nothing marked, done still starts the next screen with videoID 0.
        assertEquals(0, shadowOf(choose).getNextStartedActivity().getIntExtra("videoID", -1));
    }

    @Test
    public void doneWithNoVideoThereDoesNothing() throws Exception {
        FakeMediaStore.install();
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class).setup().get();
        // With an empty store, done starts nothing.
        choose.findViewById(R.id.toolbar_sure).performClick();
        assertNull(shadowOf(choose).getNextStartedActivity());

        FakeMediaStore.add("a.mp4", 1000);
        PinjieActivity pinjie = Robolectric.buildActivity(PinjieActivity.class, new Intent().putExtra("type", 1)).setup().get();
        pinjie.findViewById(R.id.toolbar_sure).performClick();
        // getLatestDialog would be non-null if any dialog had been shown in this test, so with one
        // video and type 1, done opened none.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void joinAfterAGapInTheNumberingKeepsTheWorkThere() throws Exception {
        FakeMediaStore.install();
        String a = FakeMediaStore.add("a.mp4", 1000);
        FakeMediaStore.add("b.mp4", 2000);
        // Files.copy throws unless the folder exists and the targets are absent.
        work(0).getParentFile().mkdirs();
        Files.copy(Paths.get(a), work(0).toPath());
        Files.copy(Paths.get(a), work(2).toPath());
        // Existing works are 0 and 2; the join must take 3, one past the highest, neither filling
        // the gap at 1 nor overwriting 2, whose length must still match a's within 0.01 s.
        join(new Intent(), 1);
        assertEquals(seconds(a), seconds(work(2).getPath()), 0.01);
        assertTrue(work(3).exists());
    }
}
