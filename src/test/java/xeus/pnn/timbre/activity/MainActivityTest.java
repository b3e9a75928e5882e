/*
 * Tests MainActivity under Robolectric: its three tabs and the pager they move, the home entries
 * that start other screens, the settings page, the user policy dialog tied to
 * Constants.IS_FIRST_START, and the two-press back exit. Most tests set IS_FIRST_START to true
 * first so no policy dialog appears. Ui.click runs the click a dialog button posts.
 */
package xeus.pnn.timbre.activity;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.Ui;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.SharedPreUtils;
import xeus.pnn.timbre.dialog.ExitDialog;
import xeus.pnn.timbre.dialog.UserPolicyDialog;
import xeus.pnn.timbre.view.NoScrollViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a new MainActivity on each call, and setup() takes it to resumed so its fragments and
     * any dialog are shown.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tabsPageThePagerAndHomeEntriesOpenTheirScreens() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_tl_indicator);
        NoScrollViewPager pager = activity.findViewById(R.id.tab_vp);
        // The tab labels are home, discover and settings, in that order, and each is read from the
        // tab's custom view.
        String[] words = {"主页", "发现", "设置"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            TextView word = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_item);
            assertEquals(words[i], word.getText().toString());
        }
        assertEquals(0, pager.getCurrentItem());
        // Selecting a tab moves the pager even though NoScrollViewPager takes no swipes.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());

        // Entries and screens pair by index, so each click is expected to start the screen at the
        // same index.
        int[] entries = {R.id.tv_shoot_video, R.id.tv_video_clip, R.id.tv_video_libary};
        Class<?>[] screens = {ShootVideoActivity.class, ChooseVideoActivity.class, VideoLibaryActivity.class};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsShowVersionAndOpenPolicy() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        MainActivity activity = start();
        // The settings page's version text is found without selecting its tab and is expected to
        // read 3.5.
        assertEquals("3.5", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.tv_policy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserPolicyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void policyShownOnFirstStartUntilAgreedAndDisagreeLeaves() {
        // IS_FIRST_START is left unset here, so the policy dialog shows on start.
        start();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof UserPolicyDialog);
        // Agreeing hides the dialog and stores IS_FIRST_START as true.
        Ui.click(policy, AlertDialog.BUTTON_POSITIVE);
        assertFalse(policy.isShowing());
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false));
        start();
        // The latest dialog is still the first one, so the second start showed no new policy
        // dialog.
        assertEquals(policy, ShadowDialog.getLatestDialog());

        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, false);
        MainActivity activity = start();
        // With the flag back to false the policy dialog shows again, and declining it finishes the
        // activity.
        Ui.click(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneBackToastsAndSecondWithinTwoSecondsAsksToExit() {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        MainActivity activity = start();
        // The same ACTION_DOWN event is dispatched twice back to back, which falls within the two
        // seconds.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        // The first press only shows a toast; it opens no dialog and doesn't finish the activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(back);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        // Confirming the exit dialog finishes the activity.
        Ui.click(exit, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
