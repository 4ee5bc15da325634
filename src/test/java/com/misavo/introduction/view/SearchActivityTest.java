/*
 * Robolectric tests of SearchActivity against the test server. Typing a keyword and tapping
 * tv_search fills a count line and a result list, colours the keyword inside each name, and
 * records the keyword in a history. That history is stored under the config key search_history_key
 * and shown as chips in qfl_search_history. The search helper does the shared work: it sets the
 * text, clicks, and blocks until the count line shows the expected text. One test listens on the
 * default EventBus for the MessageEvent a tapped result posts. Another serves an enlarged copy of
 * the stub park data so that a keyword needs two pages.
 */
package com.misavo.introduction.view;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.database.FrameDBUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static {
        TestSupport.SERVER.url();
    }

    /**
     * Collects every MessageEvent this test object receives while it is registered. Only the first
     * test registers.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    private SearchActivity activity;

    /**
     * EventBus calls this for each posted MessageEvent once register(this) has run.
     */
    @Subscribe
    public void onEvent(MessageEvent e) {
        events.add(e);
    }

    @After
    public void tearDown() {
        // Undoes register(this) so that the listener does not outlive its test.
        EventBus.getDefault().unregister(this);
    }

    private TextView count() {
        return activity.findViewById(R.id.tv_search_result_count);
    }

    /** Types the keyword, taps 搜索 and waits for the count line. */
    private void search(String keyword, String countText) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        activity.findViewById(R.id.tv_search).performClick();
        // The wait compares the whole count text. A search that yields the same count as the
        // previous one therefore passes at once, without proving that a new result arrived.
        TestSupport.waitFor(() -> countText.equals(count().getText().toString()));
    }

    /**
     * Returns the label of the i-th history chip, in the order the float layout holds its
     * children.
     */
    private String chip(int i) {
        QMUIFloatLayout chips = activity.findViewById(R.id.qfl_search_history);
        return ((TextView) chips.getChildAt(i).findViewById(R.id.qrbtn_search_history)).getText().toString();
    }

    @Test
    public void searchShowsMarkedResultsAndOpensTheSpotSection() {
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The keyword 荷花 matches two results.
        search("荷花", "约2个结果");

        RecyclerView rv = activity.findViewById(R.id.rv_search_result);
        // Waits until both rows are laid out as child views, not just counted by the adapter.
        TestSupport.waitFor(() -> rv.getChildCount() == 2);
        TextView name = rv.getChildAt(0).findViewById(R.id.tv_name);
        Spanned text = (Spanned) name.getText();
        assertEquals("荷花池", text.toString());
        // The first colour span covers characters 0 to 2 of 荷花池, which is exactly the
        // two-character keyword 荷花 at the start of the name.
        ForegroundColorSpan mark = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, text.getSpanStart(mark));
        assertEquals(2, text.getSpanEnd(mark));

        // Tapping a row posts TYPE_CHNAGETO_SPOTINTRO carrying that spot's RowGuid and finishes
        // the search screen.
        rv.getChildAt(0).performClick();
        assertEquals(MessageEvent.TYPE_CHNAGETO_SPOTINTRO, events.get(0).type);
        assertEquals("spot-02", events.get(0).data.get("RowGuid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyRulesBlankKeywordAndShortPage() {
        // There are four searches: 荷花, 湿地, a blank keyword, then 荷花 again.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("荷花", "约2个结果");
        search("湿地", "约3个结果");
        // The blank keyword leaves the count line at 约3个结果, so this wait returns at once.
        search("  ", "约3个结果");
        search("荷花", "约2个结果");
        // The stored array holds no blank entry and holds 荷花 only once. Before the repeat search
        // the order was 荷花 then 湿地; the repeat moved 荷花 to the end. The chips show this order
        // reversed, newest first.
        TestSupport.waitFor(() -> "[\"湿地\",\"荷花\"]".equals(FrameDBUtils.getConfigValue("search_history_key")));
        assertEquals("荷花", chip(0));
        assertEquals("湿地", chip(1));
        // a page of fewer than 10 ends paging
        assertFalse(((SmartRefreshLayout) activity.findViewById(R.id.smartrefreshLayout)).autoLoadMore());

        // The chips are checked right after the click, while the stored value is polled until it
        // reads [].
        activity.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, ((QMUIFloatLayout) activity.findViewById(R.id.qfl_search_history)).getChildCount());
        TestSupport.waitFor(() -> "[]".equals(FrameDBUtils.getConfigValue("search_history_key")));
    }

    /** Every new search, from the button or a history chip, asks for page 1 and can page again. */
    @Test
    public void aNewSearchStartsAtPageOne() throws Exception {
        // Appends nine spots titled 湿地小径0 to 湿地小径8 to the stub data. 湿地 then matches 3 + 9 = 12
        // spots, which needs two pages of 10.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/park-data.json"))).getAsJsonObject();
        JsonArray spots = data.getAsJsonArray("spots");
        for (int i = 0; i < 9; i++) {
            spots.add(JsonParser.parseString("{RowGuid:'wet-" + i + "',Title:'湿地小径" + i + "'}"));
        }
        // The block runs against the edited data, and the expected count of 12 depends on it.
        TestSupport.withServer(data.toString(), () -> {
            activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            RecyclerView rv = activity.findViewById(R.id.rv_search_result);
            SmartRefreshLayout more = activity.findViewById(R.id.smartrefreshLayout);
            // 荷花 is searched first so that it sits in the history and can be tapped after 湿地 has
            // paged.
            search("荷花", "约2个结果");
            search("湿地", "约12个结果");
            // Only 10 of the 12 results are loaded, and load-more stays enabled.
            assertEquals(10, rv.getAdapter().getItemCount());
            assertTrue(more.autoLoadMore());
            // Idling the main looper one second lets auto load-more fetch page 2, which brings the
            // adapter to 12 rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 12);

            // 荷花 is chip 1 because the newest keyword, 湿地, is chip 0.
            assertEquals("荷花", chip(1));
            ((QMUIFloatLayout) activity.findViewById(R.id.qfl_search_history)).getChildAt(1).findViewById(R.id.qrbtn_search_history).performClick();
            // Tapping the chip restarts at page 1. The adapter drops to 2 rows instead of
            // appending to the 12 already shown.
            TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
            assertEquals("约2个结果", count().getText().toString());
        });
    }
}
