/*
 * Robolectric tests of the news list on the second tab of MainActivity and of NewsAdapter. Two
 * tests start MainActivity against a TestServer that answers with NEWS, or against none, then
 * select the tab and read the list, which fills only after the reply. A row tap is followed into
 * WebActivity. The last test binds NewsAdapter rows directly to check that a reused row drops
 * another row's ad.
 */
package xeus.pnn.timbre.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xeus.pnn.timbre.R;
import xeus.pnn.timbre.TestServer;
import xeus.pnn.timbre.Ui;
import xeus.pnn.timbre.activity.MainActivity;
import xeus.pnn.timbre.activity.WebActivity;
import xeus.pnn.timbre.adapter.NewsAdapter;
import xeus.pnn.timbre.ad.util.Constants;
import xeus.pnn.timbre.ad.util.SharedPreUtils;
import xeus.pnn.timbre.entity.News;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TwoFragmentTest {
    /**
     * Three items in the shape result.data[], each with a title, author_name and url, in the order
     * the rows must show them; the third test parses the same text with Gson into News.
     */
    private static final String NEWS = "{\"result\":{\"data\":["
            + "{\"title\":\"标题一\",\"author_name\":\"作者一\",\"url\":\"https://example.com/1\"},"
            + "{\"title\":\"标题二\",\"author_name\":\"作者二\",\"url\":\"https://example.com/2\"},"
            + "{\"title\":\"标题三\",\"author_name\":\"作者三\",\"url\":\"https://example.com/3\"}]}}";

    /** MainActivity on its 发现 tab; returns the news list. */
    private static RecyclerView discover(MainActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tab_tl_indicator)).getTabAt(1).select();
        return activity.findViewById(R.id.recycler_news);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newsFromBackendAreListedAndATapOpensTheirPage() throws Exception {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        // try-with-resources stops the server when the test ends, even after a failed assertion.
        try (TestServer ignored = new TestServer(200, NEWS)) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = discover(activity);
            // Waits until all three rows are shown, since they only come after the server's reply.
            Ui.until(() -> list.getChildCount() == 3);
            for (int i = 0; i < 3; i++) {
                View row = list.getChildAt(i);
                // "一二三".charAt(i) yields the i-th numeral, so row 0 must read 标题一 and 作者一, and row
                // 2 must read 标题三 and 作者三.
                assertEquals("标题" + "一二三".charAt(i), text(row, R.id.tv_news_title));
                assertEquals("作者" + "一二三".charAt(i), text(row, R.id.tv_author_name));
            }

            // The click goes to ll_news inside row 1, which must open WebActivity loading that
            // item's url, .../2.
            list.getChildAt(1).findViewById(R.id.ll_news).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            WebView webView = page.findViewById(R.id.web_view);
            assertEquals("https://example.com/2", shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void backendDownLeavesTheListEmpty() throws Exception {
        SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
        // The server is opened and closed before MainActivity starts, so the news request gets no
        // answer; the adapter must then hold no items at all, not merely show no rows.
        new TestServer(200, NEWS).close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = discover(activity);
        Ui.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowReusedFromAnAdRowShowsNoAd() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView.Adapter adapter = new NewsAdapter(context, new Gson().fromJson(NEWS, News.class).getResult().getData());
        // viewType 0 with a bare FrameLayout as parent gives one holder, which is then bound
        // twice, as a recycled row would be.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 2);
        FrameLayout ad = holder.itemView.findViewById(R.id.frame_ad);
        ad.addView(new View(context)); // the ad rendered for row 2
        // Rebinding the same holder to row 1 must clear frame_ad, so a recycled row never keeps
        // the ad view of the row it showed before.
        adapter.bindViewHolder(holder, 1);
        assertEquals(0, ad.getChildCount());
    }
}
