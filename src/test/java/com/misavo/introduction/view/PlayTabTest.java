/*
 * Robolectric tests that host PlayFragment, or the traffic and toilet pages on their own, in a
 * plain FragmentActivity and check what each page loads from the shared test server. The helpers
 * build the flow: host commits a page and runs one frame of looper time; web waits until page i's
 * WebView exists; post sends a MessageEvent on the default EventBus and drains the main looper so
 * the tab reacts before the next assertion. fix pushes a fixed GPS location straight into a page's
 * LocationManager, and next pops the next activity start and checks its target.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.database.FrameDBUtils;

import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The play tab (hosted directly: MainActivity relays its events) and its pages. */
@RunWith(RobolectricTestRunner.class)
public class PlayTabTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static { TestSupport.SERVER.url(); }

    /** Runs what the test left queued: ButterKnife re-enables clicks (a JVM-wide flag) by a post. */
    @org.junit.After
    public void close() {
        // Without this drain, the next test's first performClick could be ignored while the flag
        // is still off.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hosts a page in a plain activity, as a tab would. */
    static <F extends Fragment> F host(F f) {
        // setup() runs the activity through create, start and resume, and commitNow attaches the
        // page synchronously, so its view exists before the looper is advanced.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lays the pages out
        return f;
    }

    /**
     * A GPS fix as the location SDK hands it to the page's LocationManager (the SDK keeps
     * process-wide state, so a fix simulated on the device reaches only the first client per JVM).
     */
    static void fix(com.misavo.introduction.business.widget.location.LocationManager lm) {
        // Calling onLocationChanged directly skips the SDK's own delivery; the fixed coordinates
        // make getLocation's JSON and every distance repeatable.
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(31.905);
        l.setLongitude(120.61);
        lm.onLocationChanged(l);
    }

    static String text(TextView v) { return v.getText().toString(); }

    static ParkNavigationFragment web(PlayFragment p, int i) {
        // Pages are read by index from PlayFragment.fragments; the cast fails if index i holds
        // another page type.
        ParkNavigationFragment f = (ParkNavigationFragment) p.fragments.get(i);
        // The WebView is not ready at once, so this blocks until mWebView is set.
        TestSupport.waitFor(() -> f.mWebView != null);
        return f;
    }

    /**
     * The shadow keeps the last URL given to the WebView, so a reload with a RowGuid query
     * replaces it.
     */
    static String url(ParkNavigationFragment f) { return shadowOf(f.mWebView).getLastLoadedUrl(); }

    static void post(int type, Object... kv) {
        Map<String, Object> data = new HashMap<>();
        // kv alternates keys and values: post(4103, "index", 1, "rowguid", "carpark-01") builds
        // {index=1, rowguid=carpark-01}; an odd-length kv throws on its last key and a non-String
        // key throws ClassCastException.
        for (int i = 0; i < kv.length; i += 2) data.put((String) kv[i], kv[i + 1]);
        EventBus.getDefault().post(new MessageEvent(type, data));
        // Runs whatever the subscriber queued on the main looper, such as a page switch or WebView
        // reload, before post returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideWebMapLoadsFromServerAndBridgeWorks() throws Exception {
        PlayFragment p = host(PlayFragment.newInstance());
        ParkNavigationFragment g = web(p, 0);
        String page = TestSupport.SERVER.url() + "/gis/gydy.html";
        assertEquals(page, url(g));
        // The page is fetched over HTTP and read whole with the \A delimiter, to prove its script
        // calls the android bridge's getDistance with longitude first.
        try (Scanner in = new Scanner(new URL(page).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("android.getDistance(p.Longitude,p.Latitude)"));
        }
        // The fragment itself is registered as the JavaScript interface named android.
        assertSame(g, shadowOf(g.mWebView).getJavascriptInterface("android"));
        fix(g.locationManager);
        // The JSON lists Latitude before Longitude, the reverse of getDistance's argument order.
        assertEquals("{\"Latitude\":31.905,\"Longitude\":120.61}", g.getLocation());
        // The expected kilometres come from AMapUtils over the same two points; getDistance takes
        // longitude then latitude as strings, and the 0.006 tolerance allows 6 m of difference.
        float km = AMapUtils.calculateLineDistance(new LatLng(31.905, 120.61), new LatLng(31.9004, 120.601)) / 1000;
        assertEquals(km, g.getDistance("120.6010", "31.9004"), 0.006);
        // The coordinates are parsed as numbers: "120.6010" shows up as 120.601 in the Baidu URI,
        // and the name gains the 示例公园 prefix.
        g.toNavegation("120.6010", "31.9004", "荷花池");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_map_baidu).performClick();
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString(), nav.getDataString().contains("latlng:31.9004,120.601|name:示例公园荷花池"));
        // The toast is shown through the main looper, so the idle comes before it is read.
        g.toast("公园导游");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公园导游", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trafficWebMapReloadedWithRowGuid() {
        PlayFragment p = host(PlayFragment.newInstance());
        ParkNavigationFragment t = web(p, 1);
        assertEquals(TestSupport.SERVER.url() + "/gis/gyjt.html", url(t));
        // With index 1 and a rowguid, the pager moves to page 1 and the traffic map reloads with
        // RowGuid as a query parameter.
        post(4103, "index", 1, "rowguid", "carpark-01");
        assertEquals(1, p.mContentViewPager.getCurrentItem());
        assertEquals(TestSupport.SERVER.url() + "/gis/gyjt.html?RowGuid=carpark-01", url(t));
    }

    @Test
    public void visitorStatistics() {
        PlayFragment p = host(PlayFragment.newInstance());
        // Type 4105 with index 2 selects the statistics page.
        post(4105, "index", 2);
        assertEquals(2, p.mContentViewPager.getCurrentItem());
        ParkGuideFragment s = (ParkGuideFragment) p.fragments.get(2);
        // The figures arrive asynchronously; only the current count is waited on, and today's
        // count and the title are checked right after without a wait of their own.
        TestSupport.waitFor(() -> s.tv_CurrentNumber != null && "1268".equals(text(s.tv_CurrentNumber)));
        assertEquals("3542", text(s.tv_TodayNumber));
        assertEquals("当前在园人数", text(s.tv_CurrentNumberTitle));
        // The map image opens ImageLookActivity with the server's image URL as the url extra.
        s.iv_map.performClick();
        assertEquals(TestSupport.SERVER.url() + "/files/placeholder.png", next(ImageLookActivity.class).getStringExtra("url"));
    }

    @Test
    public void visitingStrategyNoticeAndComments() {
        PlayFragment p = host(PlayFragment.newInstance());
        // This page is reached through the tab bar, not through an event.
        p.mTabSegment.selectTab(3);
        GardenStrategyFragment g = (GardenStrategyFragment) p.fragments.get(3);
        // The first load is expected to give 10 rows plus one header view.
        TestSupport.waitFor(() -> g.adapter != null && g.adapter.getCount() == 10 && g.listView.getHeaderViewsCount() == 1);
        ListView lv = g.listView;
        // Selecting the last row and then reporting SCROLL_STATE_IDLE by hand starts the next page
        // load, which brings the count from 10 to 12.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        g.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitFor(() -> g.adapter.getCount() == 12);
        // After that load, the no-data view is expected to be visible.
        assertEquals(View.VISIBLE, g.ll_nodata.getVisibility());

        // The header sits at position 0 and opens the visitor notice, which is then built from the
        // recorded intent to check its loaded text.
        lv.performItemClick(g.gardenStrategyHeadView, 0, 0);
        NoticeVisitorsActivity n = Robolectric.buildActivity(NoticeVisitorsActivity.class, next(NoticeVisitorsActivity.class)).setup().get();
        TestSupport.waitFor(() -> text(n.tv_content).startsWith("开放时间：每日6:00-21:00。"));

        // Position 1 is the first comment row, because the header takes position 0; its guid
        // cmt-01 travels as the guid extra.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent open = next(TouristCommentDetailActivity.class);
        assertEquals("cmt-01", open.getStringExtra("guid"));
        TouristCommentDetailActivity d = Robolectric.buildActivity(TouristCommentDetailActivity.class, open).setup().get();
        TestSupport.waitFor(() -> "荷花开得正好".equals(text(d.tv_title)));
        assertEquals("游客101", text(d.tv_NickName));
        assertTrue(text(d.tv_content).startsWith("荷花开得正好，推荐大家来走走。"));
    }

    static Intent next(Class<?> screen) {
        // Starts are recorded on the application; if nothing was started, i is null and the next
        // line throws NullPointerException.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void toiletWebMapOpenedWithRowGuid() {
        PlayFragment p = host(PlayFragment.newInstance());
        // Although the data carries index 1, the pager is expected on page 4, and the toilet map
        // gets the RowGuid query.
        post(4093, "index", 1, "rowguid", "toilet-03");
        assertEquals(4, p.mContentViewPager.getCurrentItem());
        assertEquals(TestSupport.SERVER.url() + "/gis/zcs.html?RowGuid=toilet-03", url(web(p, 4)));
    }

    @Test
    public void eventRules() {
        PlayFragment p = host(PlayFragment.newInstance());
        ParkNavigationFragment t = web(p, 1);
        // Without a rowguid the pager still moves to page 3, but the traffic map keeps its URL
        // with no query.
        post(4103, "index", 3);
        assertEquals(3, p.mContentViewPager.getCurrentItem());
        assertEquals(TestSupport.SERVER.url() + "/gis/gyjt.html", url(t));
        // Before any fix, getLocation gives an empty JSON object.
        assertEquals("{}", web(p, 0).getLocation()); // before any fix

        // a view rebuilt on the same tab (detached, attached again) has its five tabs once
        p.getFragmentManager().beginTransaction().detach(p).commitNow();
        p.getFragmentManager().beginTransaction().attach(p).commitNow();
        // A page switch on the rebuilt view shows that the new pager still follows events.
        post(4105, "index", 2);
        assertEquals(2, p.mContentViewPager.getCurrentItem());
    }

    @Test
    public void parkTrafficShowsTimetablesCarParksDistanceAndNavigation() {
        ParkTrafficFragment f = host(ParkTrafficFragment.newInstance());
        // Waits until three car-park rows are built; the first row's name and free spaces come
        // from the server data.
        TestSupport.waitFor(() -> f.ll_content.getChildCount() == 3);
        assertEquals("2024-06-01 09:00", text(f.tv_UpdateTime));
        assertEquals("南门停车场", text(f.ll_content.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("86", text(f.ll_content.getChildAt(0).findViewById(R.id.tv_rest)));
        // The click is expected to turn tv_chuan's text black.
        f.tv_chuan.performClick();
        assertEquals(f.getResources().getColor(R.color.black), f.tv_chuan.getCurrentTextColor());
        fix(f.locationManager);
        // After the fix, the label reads 距离公园: followed by a number and 公里.
        assertTrue(text(f.tvDistance), text(f.tvDistance).matches("距离公园:[0-9.]+公里"));
        f.getView().findViewById(R.id.ic_navegation).performClick();
        // No app for this option is installed in the test environment, so the choice ends in the
        // toast asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_map_gaode).performClick();
        assertEquals("未安装高德地图，无法进行导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toiletPageShowsBothRooms() {
        // The park coordinates are stored in config before the page is created.
        FrameDBUtils.setConfigValue("Park_Latitude", "31.9012");
        FrameDBUtils.setConfigValue("Park_Longitude", "120.6043");
        FindBathroomFragment f = host(FindBathroomFragment.newInstance());
        // The first room shows first: 4 free of 6, plus temperature and two readings as server
        // text.
        TestSupport.waitFor(() -> "4".equals(text(f.tv_FreeToilet)));
        assertEquals("6", text(f.tv_TotalToilet));
        assertEquals(" 24°C", text(f.tv_temp));
        assertEquals("0.3", text(f.tv_aq_nc));
        assertEquals("0.01", text(f.tv_lhq_dsj));
        // Choosing the second room reloads the counts to 2 free of 3.
        f.im_room2.performClick();
        TestSupport.waitFor(() -> "2".equals(text(f.tv_FreeToilet)));
        assertEquals("3", text(f.tv_TotalToilet));
        fix(f.locationManager);
        assertTrue(text(f.tvDistance), text(f.tvDistance).matches("距离公园:[0-9.]+公里"));
    }
}
