/*
 * Drives the introduction pages under Robolectric against the shared test server: park
 * introduction, scenic spots, culture and popular-science lists with their detail screens, audio
 * guides, the banner's full-screen image and the hall of fame. Most page fragments are hosted
 * alone in a bare AppCompatActivity, and IntroductionFragment or MainActivity is used when tab
 * switching is tested. await repeatedly advances the main looper's clock and sleeps briefly, so
 * replies handled on other threads can arrive. ShadowMediaPlayer is given a 4000 ms file before
 * each test, so the audio cards can play, seek, pause and stop.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.adapter.MainPagerAdapter;
import com.misavo.introduction.business.bean.ParkIntroduceBean;
import com.misavo.introduction.business.bean.SpotDetailBean;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.business.view.SpotsCardPagerView;
import com.misavo.introduction.business.widget.nicedialog.BaseNiceDialog;
import com.misavo.introduction.database.FrameDBUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroductionTabTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    /**
     * The audio URL the cards are expected to load. media() registers it with ShadowMediaPlayer.
     */
    private static final String WAV = TestSupport.SERVER.url() + "/files/silence.wav";

    @Before
    public void media() {
        // MediaInfo(4000, 0) means a 4000 ms duration with no preparation delay, which is why the
        // bar's maximum becomes 4000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(WAV), new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /** The rule destroys the host, which releases the pages' AMap clients. */
    private <F extends Fragment> F host(F f) {
        // commitNow adds the fragment and creates its view before it returns, so callers can use
        // getView right away.
        Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** Destroys the page's view and makes a new one on the same fragment (detached, attached again). */
    private static void rebuild(Fragment f) {
        // Each transaction is committed at once, so the attach sees the detach already done. The
        // fragment object and its fields survive; only its view is new.
        f.getFragmentManager().beginTransaction().detach(f).commitNow();
        f.getFragmentManager().beginTransaction().attach(f).commitNow();
    }

    /** Idles the main looper, the fake clock running, for up to ~10 s of real time (server, AMap). */
    private static void await(BooleanSupplier c) {
        // The loop runs at most 500 rounds, each of 100 ms fake time and 20 ms real sleep: about
        // 50 s of fake time and 10 s of real time. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it, and the loop keeps going.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(c.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View cell(RecyclerView rv, int position) {
        // Returns null for a row that is not laid out, which would throw here, so callers wait for
        // the holder first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** ButterKnife drops a click that follows another before the main looper runs. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays, seeks to the bar's middle, pauses and stops the audio card of a page. */
    private static void audioCard(View v) {
        View play = v.findViewById(R.id.img_park_fragment_play), pause = v.findViewById(R.id.img_park_fragment_pause);
        View bar = v.findViewById(R.id.exo_progress);
        click(play);
        // Playing has started once pause is visible and the bar has taken the 4000 ms length from
        // the fake player.
        await(() -> pause.getVisibility() == View.VISIBLE && (long) ReflectionHelpers.getField(bar, "maxDuration") == 4000);
        // A touch down and up at half the bar's width seeks to about 2000 ms. The assert accepts
        // any position between 1000 and 3000.
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        long at = ReflectionHelpers.getField(bar, "currentDuration");
        assertTrue(at > 1000 && at < 3000);
        click(pause);
        // Pause shows the play button again.
        assertEquals(View.VISIBLE, play.getVisibility());
        click(v.findViewById(R.id.img_park_fragment_stop));
        // Stop resets the bar's position to zero.
        assertEquals(0L, (long) ReflectionHelpers.getField(bar, "currentDuration"));
    }

    private static AMapLocation fix(double latitude, double longitude) {
        // Uses an empty provider name and sets only latitude and longitude, leaving the error code
        // at its default.
        AMapLocation fix = new AMapLocation("");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    /**
     * Loads the park page and checks its text, location and distance, the navigation intent and
     * the audio card.
     */
    @Test
    public void readParkIntroduction() {
        IntroductionParkFragment f = host(IntroductionParkFragment.newInstance());
        View v = f.getView();
        // The title appearing marks the park data as loaded, and the checks that follow depend on
        // it.
        await(() -> text(v, R.id.tvTitle).equals("示例生态公园"));
        assertEquals("城市里的湿地与森林", text(v, R.id.tvSubTitle));
        assertEquals(4, ((ViewGroup) v.findViewById(R.id.ll_envir)).getChildCount());
        assertTrue(text(v, R.id.tvDescription).contains("占地约120公顷"));
        assertTrue(Integer.parseInt(text(v, R.id.tv_read)) > 1203);
        assertEquals("♡ 86", text(v, R.id.iv_zan));
        assertEquals(Integer.MAX_VALUE, ((ViewPager) v.findViewById(R.id.banner)).getAdapter().getCount());

        // AMap's SDK keeps static state from the first test that starts it, so the fix is handed
        // to the page's LocationManager (its AMapLocationListener) the way the SDK would.
        f.locationManager.onLocationChanged(fix(31.9912, 120.6043));
        // The address label shows the fix as latitude and longitude joined by a comma.
        assertEquals("31.9912,120.6043", text(v, R.id.tvAddress));
        // The label keeps only digits and dots. The fix is 0.09 degrees of latitude north of the
        // park point that parkRules sees stored (31.9012, 120.6043), about 10 km, so the result
        // must fall between 9 and 11.
        float km = Float.parseFloat(text(v, R.id.tvDistance).replaceAll("[^0-9.]", ""));
        assertTrue(km > 9 && km < 11);

        click(v.findViewById(R.id.ivNavegation));
        // The navigation button opens a dialog. Tapping its view_map_baidu entry starts an intent
        // whose package and data are checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_map_baidu).performClick();
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString().contains("黄泗浦生态园"));

        assertEquals("公园语音导览", text(v, R.id.txt_park_fragment_auth_show));
        // Ends with the shared play, seek, pause and stop check on this page's card.
        audioCard(v);
    }

    @Test
    public void browseScenicSpots() {
        IntroductionFragment tab = host(IntroductionFragment.newInstance());
        // Index 1 of the tab's page list is the spots page.
        IntroductionSpotsFragment spots = (IntroductionSpotsFragment) tab.fragments.get(1);
        // Event 4099 with an empty RowGuid must move the pager to page 1 at once, and the page
        // then shows its first spot.
        EventBus.getDefault().post(new MessageEvent(4099, Collections.singletonMap("RowGuid", "")));
        assertEquals(1, tab.mContentViewPager.getCurrentItem());
        View v = spots.getView();
        await(() -> text(v, R.id.tv_detail_Title).equals("南门广场"));
        // The first card page's RecyclerView holds eight spots.
        RecyclerView grid = ((SpotsCardPagerView) spots.pagelist.get(0)).getRecycleView();
        assertEquals(8, grid.getAdapter().getItemCount());
        // Tapping the second card loads that spot, with the route from the previous spot and the
        // audio title.
        cell(grid, 1).performClick();
        await(() -> text(v, R.id.tv_detail_Title).equals("荷花池"));
        assertEquals("南门广场→荷花池，步行约6分钟", text(v, R.id.tv_detail_route));
        assertEquals("荷花池", text(v, R.id.txt_park_fragment_auth_show));

        // The route button shows a BaseNiceDialog as a child fragment. Closing it must remove it
        // from the child fragment manager.
        click(v.findViewById(R.id.iv_route));
        await(() -> !spots.getChildFragmentManager().getFragments().isEmpty());
        BaseNiceDialog dialog = (BaseNiceDialog) spots.getChildFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.close).performClick();
        await(() -> spots.getChildFragmentManager().getFragments().isEmpty());
        audioCard(v);

        // A RowGuid selects that spot on the page already on screen.
        EventBus.getDefault().post(new MessageEvent(4099, Collections.singletonMap("RowGuid", "spot-03")));
        await(() -> text(v, R.id.tv_detail_Title).equals("樱花大道"));
        // Each pair is an event code and the pager page it must switch to. Every page is checked
        // right after the post, with no wait.
        int[][] events = {{4095, 4}, {4091, 0}, {4089, 2}, {4086, 3}};
        for (int[] e : events) {
            EventBus.getDefault().post(new MessageEvent(e[0]));
            assertEquals(e[1], tab.mContentViewPager.getCurrentItem());
        }
    }

    /** A spot asked for from Home while the spots page is gone (two pages away) is the one shown. */
    @Test
    public void spotAskedForWhileItsPageIsGoneIsShown() {
        // Uses the whole MainActivity, so the spots page lives inside the real tab pager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_introduction));
        IntroductionFragment tab = (IntroductionFragment) ((MainPagerAdapter) ((ViewPager) main.findViewById(R.id.vp)).getAdapter()).getItem(1);
        IntroductionSpotsFragment spots = (IntroductionSpotsFragment) tab.fragments.get(1);
        tab.mContentViewPager.setCurrentItem(4, false); // the audio page, as a finished swipe leaves it
        assertNull(spots.getView());
        click(main.findViewById(R.id.rb_recommend));

        // Event 4098 is posted while the spots page has no view. The wait needs the rebuilt view
        // showing spot-03 and that spot marked checked in moduleList.
        EventBus.getDefault().post(new MessageEvent(4098, Collections.singletonMap("RowGuid", "spot-03")));
        await(() -> spots.getView() != null && text(spots.getView(), R.id.tv_detail_Title).equals("樱花大道")
                && spots.moduleList.stream().anyMatch(b -> b.isChecked && b.RowGuid.equals("spot-03")));
        // The pager must also be back on the spots page.
        assertEquals(1, tab.mContentViewPager.getCurrentItem());
    }

    /** A spot without audio hides the card and stops the audio of the spot before it. */
    @Test
    public void spotWithoutAudioStopsThePlayingOne() {
        // The spots page is hosted alone here, not inside the tab.
        IntroductionSpotsFragment spots = host(IntroductionSpotsFragment.newInstance());
        View v = spots.getView();
        await(() -> text(v, R.id.tv_detail_Title).equals("南门广场"));
        click(v.findViewById(R.id.img_park_fragment_play));
        await(() -> v.findViewById(R.id.img_park_fragment_pause).getVisibility() == View.VISIBLE);
        // The bean is handed in directly instead of coming from the server. HasAudio false must
        // hide the card and stop the player.
        spots.refreshSpotInfo(new Gson().fromJson("{Title:'竹林',Content:'',FabulousNum:'0',ImgList:[],HasAudio:false}", SpotDetailBean.class));
        assertEquals(View.GONE, v.findViewById(R.id.audioCard).getVisibility());
        // Reaches the player through two reflective field reads, first mAudioControl and then its
        // player.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(spots, "mAudioControl"), "player");
        assertFalse(player.isPlaying());
    }

    /** Pages whose view is rebuilt on the same fragment work as before and leave nothing running. */
    @Test
    public void pagesWorkWhenTheirViewIsRebuilt() {
        // Each of the three pages below is rebuilt once and checked again.
        IntroductionFragment tab = host(IntroductionFragment.newInstance());
        rebuild(tab);
        // The page list still holds six pages after the tab's view is rebuilt, and events still
        // switch pages.
        assertEquals(6, tab.fragments.size());
        EventBus.getDefault().post(new MessageEvent(4095));
        assertEquals(4, tab.mContentViewPager.getCurrentItem());

        IntroductionParkFragment park = host(IntroductionParkFragment.newInstance());
        // Keeps the location manager made for the first view, to check it after the rebuild.
        Object first = park.locationManager;
        rebuild(park);
        // The old location manager must have its client cleared once its view is gone.
        assertNull(ReflectionHelpers.getField(first, "client"));

        PhoneticExplanationFragment audio = host(PhoneticExplanationFragment.newInstance());
        RecyclerView before = audio.getView().findViewById(R.id.rv);
        await(() -> before.getAdapter() != null);
        rebuild(audio);
        RecyclerView rv = audio.getView().findViewById(R.id.rv);
        // The rebuilt audio page must fill a new list to the same 11 items.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void readEcologicalCultureAndDetail() {
        View v = host(EcologicalCultureFragment.newInstance()).getView();
        RecyclerView list = v.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("湿地生态系统", text(cell(list, 0), R.id.tv_right));
        cell(list, 0).findViewById(R.id.btn_more).performClick();
        // readDetail checks the intent started by the tap, then the detail screen it opens.
        readDetail(CultureDetailActivity.class, "eco-01", "湿地生态系统概述");
    }

    private static void readDetail(Class<? extends AppCompatActivity> type, String guid, String firstTitle) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        assertEquals(guid, started.getStringExtra("guid"));
        AppCompatActivity detail = Robolectric.buildActivity(type, started).setup().get();
        ListView list = detail.findViewById(R.id.list);
        // The detail list is expected to have three rows. The first row's title comes from the
        // laid-out child.
        await(() -> list.getCount() == 3 && list.getChildCount() > 0);
        assertEquals(firstTitle, text(list.getChildAt(0), R.id.tv_left));
        // The row at position 2 is built straight from the adapter instead of searched for among
        // laid-out children.
        View footer = list.getAdapter().getView(2, null, list);
        assertTrue(text(footer, R.id.iv_zan).startsWith("♡ "));
        assertTrue(Integer.parseInt(text(footer, R.id.tv_read)) > 0);
    }

    @Test
    public void readHistoricalCulture() {
        View v = host(HistoricalCultureFragment.newInstance()).getView();
        RecyclerView list = v.findViewById(R.id.list);
        // The historical list is expected to have four rows, with like and read counts on the page
        // itself.
        await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("古运河遗址", text(cell(list, 0), R.id.tv_left));
        assertEquals("♡ 21", text(v, R.id.iv_zan));
        assertTrue(Integer.parseInt(text(v, R.id.tv_read)) > 340);
    }

    @Test
    public void readPopularScienceAndDetail() {
        View v = host(KnowLadgeFragment.newInstance()).getView();
        // The heading is set before any data arrives, so it is checked without waiting.
        assertEquals("科普知识", text(v, R.id.tv_Title));
        RecyclerView list = v.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("鸟类迁徙", text(cell(list, 1), R.id.tv_left));
        cell(list, 1).findViewById(R.id.btn_more).performClick();
        // Row 1 of the list opens the detail for sci-02.
        readDetail(KnowLadgeDetailActivity.class, "sci-02", "鸟类迁徙概述");
    }

    @Test
    public void listenToAudioGuidesPageByPage() {
        RecyclerView rv = host(PhoneticExplanationFragment.newInstance()).getView().findViewById(R.id.rv);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);
        // Scrolling to the last of the 11 rows loads more, which brings the count to 12.
        rv.smoothScrollToPosition(10);
        await(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(0);
        await(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Returning to the top lets rows 0 and 1 be laid out for the taps below.
        assertEquals("荷花池语音讲解", text(cell(rv, 1), R.id.tv_name));
        cell(rv, 0).findViewById(R.id.iv_play).performClick();
        await(() -> icon(rv, 0) == R.mipmap.img_pause_normal);
        cell(rv, 1).findViewById(R.id.iv_play).performClick();
        // Playing row 1 must set row 0's icon back to play, so only one guide plays at a time.
        await(() -> icon(rv, 1) == R.mipmap.img_pause_normal && icon(rv, 0) == R.mipmap.img_play_normal);
    }

    private static int icon(RecyclerView rv, int position) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons can be
        // compared by resource.
        return shadowOf(((ImageView) cell(rv, position).findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void viewImageFullScreen() {
        View v = host(IntroductionParkFragment.newInstance()).getView();
        ViewPager banner = v.findViewById(R.id.banner);
        await(() -> banner.getChildCount() > 0);
        // Tapping the first banner page must open ImageLookActivity with that image's URL.
        banner.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageLookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TestSupport.SERVER.url() + "/files/placeholder.png", started.getStringExtra("url"));
        ImageLookActivity look = Robolectric.buildActivity(ImageLookActivity.class, started).setup().get();
        assertTrue(look.findViewById(R.id.photo_view).isShown());
    }

    @Test
    public void readHallOfFame() {
        View v = host(PopularKnowledgeFragment.newInstance()).getView();
        RecyclerView list = v.findViewById(R.id.list);
        // The list is expected to have three people, with like and read counts on the page.
        await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("园艺师张华", text(cell(list, 0), R.id.tv_left));
        assertEquals("♡ 12", text(v, R.id.iv_zan));
        assertTrue(Integer.parseInt(text(v, R.id.tv_read)) > 150);
    }

    @Test
    public void parkRules() {
        IntroductionParkFragment f = host(IntroductionParkFragment.newInstance());
        View v = f.getView();
        // A fix with a non-zero error code makes the address show 未定位.
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(12);
        f.locationManager.onLocationChanged(failed);
        assertEquals("未定位", text(v, R.id.tvAddress));
        f.locationManager.onLocationChanged(fix(31.99, 120.6));
        // The distance is still blank right after a good fix. It is set later by the work awaited
        // below, after which the park's coordinates are in the config store.
        assertEquals("", text(v, R.id.tvDistance));
        await(() -> text(v, R.id.tvDistance).startsWith("距离公园:"));
        assertEquals("31.9012", FrameDBUtils.getConfigValue("Park_Latitude"));
        assertEquals("120.6043", FrameDBUtils.getConfigValue("Park_Longitude"));
        View card = v.findViewById(R.id.audioCard);
        assertEquals(View.VISIBLE, card.getVisibility());
        // Common start of the bean JSON. The three cases below differ only in HasAudio and
        // AudioInfo.
        String park = "{Latitude:'31.9',Longitude:'120.6',Content:'',FabulousNum:'0',EcologicalEnvironment:[],ImgList:[],";
        // HasAudio 'false' hides the card even when AudioInfo is present.
        f.refreshParkInfo(new Gson().fromJson(park + "HasAudio:'false',AudioInfo:{Title:'a'}}", ParkIntroduceBean.class));
        assertEquals(View.GONE, card.getVisibility());
        // HasAudio 'true' without AudioInfo also hides the card.
        f.refreshParkInfo(new Gson().fromJson(park + "HasAudio:'true'}", ParkIntroduceBean.class));
        assertEquals(View.GONE, card.getVisibility());
        // AudioInfo with no HasAudio field shows the card.
        f.refreshParkInfo(new Gson().fromJson(park + "AudioInfo:{Title:'a'}}", ParkIntroduceBean.class));
        assertEquals(View.VISIBLE, card.getVisibility());
    }
}
