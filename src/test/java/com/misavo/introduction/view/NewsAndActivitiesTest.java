/*
 * Drives the list screens against the shared park server. News and notices are paged to their end
 * and a news row opens its detail; the activity list pages the same way and opens an activity. The
 * questionnaire is checked for its required questions before its answers are sent, and the sent
 * answers are read back from the server object itself. submit and clickButton are helpers for
 * pressing the form's button and the dialog's.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.misavo.introduction.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsAndActivitiesTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static {
        TestSupport.SERVER.url();
    }

    /** J10, J5: news and notices, page 2 (2 items) ends paging; a row opens its detail. */
    @Test
    public void browseNewsAndNoticesAndReadOne() {
        NewsListAndWebInfoListActivity a = Robolectric.buildActivity(NewsListAndWebInfoListActivity.class).setup().get();
        NewsListFragment news = (NewsListFragment) a.fragments.get(0);
        WebInfoListListFragment notices = (WebInfoListListFragment) a.fragments.get(1);
        // A footer count of 1 on both lists is taken as both first pages being shown.
        waitFor(() -> news.mlistview.getFooterViewsCount() == 1 && notices.mlistview.getFooterViewsCount() == 1);
        // ListView's count includes footer views, so the 11 is 10 rows plus the footer at position
        // 10.
        assertEquals(11, news.mlistview.getCount());
        news.mlistview.performItemClick(null, 10, 0); // the loading footer opens nothing
        assertNull(shadowOf(a).getNextStartedActivity());
        // Scrolling to the footer makes the fragment ask for page 2.
        news.mlistview.smoothScrollToPosition(10);
        waitFor(() -> news.PageIndex == 2);
        // Reporting one more idle stop at the end must not load a third page: the count and
        // PageIndex below stay at 12 and 2.
        news.onScrollStateChanged(news.mlistview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // stops there again
        waitFor(() -> news.mlistview.getCount() == 12);
        assertEquals(2, news.PageIndex);

        news.mlistview.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("news-01", open.getStringExtra("guid"));
        NewsAndWebInfoDetailActivity d = Robolectric.buildActivity(NewsAndWebInfoDetailActivity.class, open).setup().get();
        // The detail fills its title from its own request, so the test waits for text.
        waitFor(() -> d.tv_title.getText().length() > 0);
        assertEquals("公园新闻（1）", d.tv_title.getText().toString());
        assertEquals("公园新闻中心", d.tv_zuozhe.getText().toString());
    }

    /** J7: all activities page by page, a row opens "活动详情". */
    @Test
    public void browseActivitiesAndOpenOne() {
        ActivityListActivity a = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        ParkActivityListFragment f = (ParkActivityListFragment) a.fragments.get(0);
        // Both the adapter and a laid-out row must exist before the count is read.
        waitFor(() -> f.adapter != null && f.rv.getChildCount() > 0);
        assertEquals(11, f.rv.getAdapter().getItemCount());
        f.rv.smoothScrollToPosition(10);
        // Going from 11 to 12 items shows that the scroll to the end appended the next page.
        waitFor(() -> f.rv.getAdapter().getItemCount() == 12);

        f.rv.scrollToPosition(0);
        // A holder exists only for a laid-out row, so the top must be back in view before it can
        // be clicked.
        waitFor(() -> f.rv.findViewHolderForAdapterPosition(0) != null);
        f.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("act-01", open.getStringExtra("guid"));
        assertEquals("活动详情", open.getStringExtra("ViewTitle"));
    }

    /** J8 and its rules: required check, CheckBox IDs joined with '|' in click order, reload. */
    @Test
    public void answerQuestionnaire() throws Exception {
        ActivityListActivity a = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        ActivitySearchFragment f = (ActivitySearchFragment) a.fragments.get(1);
        waitFor(() -> f.questionContainer != null && f.questionContainer.getChildCount() == 5);
        ViewGroup form = f.questionContainer;
        assertEquals("1.您的年龄段：", ((TextView) form.getChildAt(0).findViewById(R.id.tvQuestion)).getText().toString());
        submit(f);
        assertEquals("题目1必须填写！", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) form.getChildAt(0).findViewById(R.id.rg_material)).getChildAt(1).performClick();
        submit(f);
        // With question 1 answered by its second radio, the check moves on to question 2.
        assertEquals("题目2必须填写！", ShadowToast.getTextOfLatestToast());
        LinearLayout checks = form.getChildAt(1).findViewById(R.id.check_container);
        // Options are clicked third, then first; their IDs arrive as "z|x", in click order and not
        // list order.
        checks.getChildAt(2).performClick();
        checks.getChildAt(0).performClick();
        ((EditText) form.getChildAt(3).findViewById(R.id.et_text)).setText("张三");
        submit(f);
        // Submitting opens a dialog; its "确定" button sends the answers.
        clickButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        Field answers = TestSupport.SERVER.getClass().getDeclaredField("answers");
        answers.setAccessible(true);
        // answers is a private JsonArray on the server; its last entry is this submission, keyed
        // by question ID.
        JsonArray all = (JsonArray) answers.get(TestSupport.SERVER);
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("b", sent.get("1").getAsString());
        assertEquals("z|x", sent.get("2").getAsString());
        assertEquals("survey-01", sent.get("_RowGuid").getAsString());
        // Row 3 is looked up again because the reload may replace the rows; its text must be
        // empty.
        waitFor(() -> f.questionContainer.getChildAt(3) != null
                && ((EditText) f.questionContainer.getChildAt(3).findViewById(R.id.et_text)).length() == 0);
    }

    /** The submit button drops a click that follows another before the looper ran. */
    static void submit(ActivitySearchFragment f) {
        shadowOf(Looper.getMainLooper()).idle();
        f.submit.performClick();
    }

    /**
     * Searches depth first and stops at the first Button whose text matches and whose performClick
     * reports a handled click; false means none was found.
     */
    static boolean clickButton(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickButton(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
