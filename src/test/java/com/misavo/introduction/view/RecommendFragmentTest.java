/*
 * Robolectric tests for RecommendFragment, hosted in a plain FragmentActivity against the shared
 * test server. open registers the test on the default EventBus, so every MessageEvent the page
 * posts lands in events in order; it then hosts the fragment and waits until the tiles, marquee
 * and both lists hold their server-filled children. Tests click through the page with click, read
 * started activities with next and answer the scanner through scanned, and close unregisters and
 * drains the looper. The polling test swaps the IO scheduler and the base URL, then restores both
 * in finally.
 */
package com.misavo.introduction.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.business.presenter.RecommendPresenter;
import com.misavo.introduction.business.widget.scan.ScanCaptureActivity;
import com.misavo.introduction.net.ApiRetrofit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import parkserver.ParkServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static com.misavo.introduction.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static {
        // Runs once when the class loads, before any test; the returned URL is discarded.
        TestSupport.SERVER.url();
    }

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list that is filled
     * in posting order.
     */
    final List<MessageEvent> events = new ArrayList<>();
    FragmentActivity host;
    RecommendFragment f;

    @Subscribe
    public void on(MessageEvent e) {
        events.add(e);
    }

    @Before
    public void open() {
        // Registering before hosting also catches events posted while the page loads.
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        f = RecommendFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Every test starts from this fully loaded state: 4 tiles, 3 marquee items and 6 rows in
        // each list.
        waitFor(() -> f.parkLl.getChildCount() == 4 && f.marqueeView.getChildCount() == 3
                && f.rvAttractions.getChildCount() == 6 && f.rvActivities.getChildCount() == 6);
    }

    @After
    public void close() {
        // The default bus is shared across the JVM; without this it would keep delivering to this
        // finished test instance.
        EventBus.getDefault().unregister(this);
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounced clicks work again
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    void click(View v) {
        // Idling first clears the debounce left by the last click, so back-to-back clicks in one
        // test all count.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    Intent next() {
        // Starts are read from the host activity; this returns null when none is left.
        return shadowOf(host).getNextStartedActivity();
    }

    /** J4-J7, J9, J10: home sections, the items they open and the events they post. */
    @Test
    public void homePageAndWhatItOpens() {
        waitFor(() -> { // the empty view fades out once the banner has its 3 images
            // Each poll advances the looper 200 ms so the fade can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return f.bannerEmpty.getVisibility() == View.GONE;
        });
        assertEquals("3542", text(f.parkLl.getChildAt(0), R.id.value));
        assertEquals("141", text(f.parkLl.getChildAt(2), R.id.value));
        assertEquals("公园新闻（2）", ((TextView) f.marqueeView.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, ((View) f.rvAttractions.getParent()).getVisibility());

        // Each start is read right after its click, so every assertion matches the click before
        // it.
        click(f.marqueeView.getChildAt(1));
        assertEquals("news-02", next().getStringExtra("guid"));
        click(f.rvActivities.getChildAt(0).findViewById(R.id.lay_root));
        Intent activity = next();
        assertEquals("act-01", activity.getStringExtra("guid"));
        assertEquals("活动详情", activity.getStringExtra("ViewTitle"));
        click(f.tvActivity);
        assertEquals(ActivityListActivity.class.getName(), next().getComponent().getClassName());
        click(f.iv_news);
        assertEquals(NewsListAndWebInfoListActivity.class.getName(), next().getComponent().getClassName());

        // The attraction row and then the title each post an event: first type 4098 with spot-02,
        // then spot-01.
        click(f.rvAttractions.getChildAt(1));
        click(f.getView().findViewById(R.id.tv_Title));
        assertEquals(4098, events.get(0).type);
        assertEquals("spot-02", events.get(0).data.get("RowGuid"));
        assertEquals("spot-01", events.get(1).data.get("RowGuid"));
    }

    /** J11-J14, J16: the menu and the park-figure tiles. */
    @Test
    public void menuAndTiles() {
        RecyclerView menu = f.rvModule;
        // Item 0 starts an activity; the next four clicks each post an event in click order: item
        // 1 gives 4101, item 2 and tile 1 give 4102, and tile 0 gives 4104.
        click(menu.getChildAt(0));
        assertEquals(NavigationActivity.class.getName(), next().getComponent().getClassName());
        click(menu.getChildAt(1));
        click(menu.getChildAt(2));
        click(f.parkLl.getChildAt(1));
        click(f.parkLl.getChildAt(0));
        assertEquals(4101, events.get(0).type);
        assertEquals(4102, events.get(1).type);
        assertEquals(4102, events.get(2).type);
        assertEquals(4104, events.get(3).type);

        // Item 3 shows a dialog with the phone number; its positive button dials that number with
        // a tel: prefix.
        click(menu.getChildAt(3));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("0512-60000000", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
        click(call.getButton(DialogInterface.BUTTON_POSITIVE));
        // Lets the button's handler run before the dial intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0512-60000000", dial.getDataString());
    }

    /** J15 and the scan rules: gate code, invalid code, a plant code opens its detail. */
    @Test
    public void scanGateAndPlantCodes() {
        // Item 4 starts the scanner, whose result scanned then returns to the host.
        click(f.rvModule.getChildAt(4));
        Intent gate = next();
        assertEquals(ScanCaptureActivity.class.getName(), gate.getComponent().getClassName());
        // A code with IsHspMenJin=1 gets the server's answer as a toast, which still has its
        // surrounding quotes.
        scanned(gate, "IsHspMenJin=1&RowGuid=gate-01");
        waitFor(() -> "\"允许通行：东门图书驿站\"".equals(ShadowToast.getTextOfLatestToast()));
        click(f.rvModule.getChildAt(4));
        // The same RowGuid without that flag is rejected.
        scanned(next(), "RowGuid=gate-01");
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());

        // The scan icon in the bar starts the scanner too; a plant code then opens its detail
        // screen with the RowGuid.
        click(f.getNbBar().findViewById(R.id.iv_scan));
        scanned(next(), "RowGuid=plant-02");
        Intent plant = next();
        assertEquals(ScanCodeDetailActivity.class.getName(), plant.getComponent().getClassName());
        assertEquals("plant-02", plant.getStringExtra("RowGuid"));
    }

    /** The park figures, polled every 20 s, come again after a request that found no server. */
    @Test
    public void parkFiguresPollingGoesOnAfterAFailedRequest() throws Exception {
        TestScheduler io = new TestScheduler();
        // With the IO scheduler swapped for a TestScheduler, requests and the 20 s interval run
        // only when the test triggers them.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        ParkServer server = ParkServer.start(0);
        int port = server.port();
        // A server started and stopped at once leaves a free port with nothing listening, so the
        // first request cannot connect.
        server.stop();
        // baseurl is static and shared, so it is restored in finally along with the scheduler
        // hook.
        String base = ApiRetrofit.baseurl;
        ApiRetrofit.baseurl = "http://127.0.0.1:" + port + "/api/";
        try {
            // With the tiles cleared, a count of 4 later can only come from a new response.
            f.parkLl.removeAllViews();
            new RecommendPresenter(f).GetHomeParkInfos();
            // Runs the first request now, and it fails against the closed port.
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            server = ParkServer.start(port);
            // Advancing 20 s fires the next poll, and the tiles come back only if the failure did
            // not end the polling.
            io.advanceTimeBy(20, TimeUnit.SECONDS);
            waitFor(() -> f.parkLl.getChildCount() == 4);
        } finally {
            // Clears every RxJavaPlugins hook, not only the IO handler.
            RxJavaPlugins.reset();
            ApiRetrofit.baseurl = base;
            server.stop();
        }
    }

    void scanned(Intent scanner, String code) {
        // Delivers code as SCAN_RESULT with RESULT_OK for the scanner intent, as if that screen
        // had returned it.
        shadowOf(host).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }
}
