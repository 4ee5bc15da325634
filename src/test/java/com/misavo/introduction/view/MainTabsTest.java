/*
 * Opens the main screen, steps through its five bottom tabs and checks that each one brings up its
 * own fragment. It then posts two bus events and checks that each moves the main pager to its tab
 * and that tab's inner pager to the second page. The second event is followed into the traffic
 * page's web view, whose loaded URL must carry the car park's guid.
 */
package com.misavo.introduction.view;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.adapter.MainPagerAdapter;
import com.misavo.introduction.business.events.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static {
        // Reading SERVER runs TestSupport's static block, which starts the park server and sets
        // park.server before any app class reads Config.SERVER; Config reads that property only
        // once, when it loads.
        TestSupport.SERVER.url();
    }

    private static ViewPager pages(Fragment tab) {
        // Needs the tab's view to exist, so it is only called after the tab has been shown.
        return tab.getView().findViewById(R.id.contentViewPager);
    }

    @Test
    public void eachTabShowsItsFirstPageAndEventsReachTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = main.findViewById(R.id.vp);
        int[] buttons = {R.id.rb_recommend, R.id.rb_introduction, R.id.ll_play, R.id.rb_find, R.id.rb_service};
        Class<?>[] tabs = {RecommendFragment.class, IntroductionFragment.class, PlayFragment.class, FindFragment.class, ServiceFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Idling runs the work the click queued on the main looper before the pager is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, vp.getCurrentItem());
            Fragment tab = ((MainPagerAdapter) vp.getAdapter()).getItem(i);
            assertEquals(tabs[i], tab.getClass());
            assertTrue(tab.isResumed() && tab.getView().isShown());
        }
        Fragment intro = ((MainPagerAdapter) vp.getAdapter()).getItem(1);
        Fragment play = ((MainPagerAdapter) vp.getAdapter()).getItem(2);
        assertEquals(0, pages(intro).getCurrentItem());
        assertEquals(0, pages(play).getCurrentItem());

        Map<String, Object> spot = new HashMap<>();
        spot.put("RowGuid", "spot-02");
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_SPOTINTRO, spot));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, vp.getCurrentItem());
        assertEquals(1, pages(intro).getCurrentItem());

        Map<String, Object> park = new HashMap<>();
        park.put("rowguid", "carpark-01");
        // This map holds the guid under "rowguid", unlike the spot event's "RowGuid"; the URL
        // check below shows it arriving as the RowGuid parameter.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTTranffic, park));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, vp.getCurrentItem());
        assertEquals(1, pages(play).getCurrentItem());
        WebView web = ((ParkNavigationFragment) ((MainPagerAdapter) pages(play).getAdapter()).getItem(1)).mWebView;
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/gis/gyjt.html?RowGuid=carpark-01"));
    }
}
