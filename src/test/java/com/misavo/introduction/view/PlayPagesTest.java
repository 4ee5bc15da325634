package com.misavo.introduction.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.database.FrameDBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The park traffic and toilet pages, which nothing in the app opens, hosted directly. */
@RunWith(RobolectricTestRunner.class)
public class PlayPagesTest {
    static { TestSupport.SERVER.url(); }

    static org.robolectric.android.controller.ActivityController<FragmentActivity> host;

    @org.junit.After
    public void close() {
        host.destroy();
    }

    /** Hosts a page in a plain activity, as a tab would. */
    static <F extends Fragment> F host(F f) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /**
     * A GPS fix as the location SDK hands it to the page's LocationManager (the SDK keeps
     * process-wide state, so a fix simulated on the device reaches only the first client per JVM).
     */
    static void fix(com.misavo.introduction.business.widget.location.LocationManager lm) {
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(31.905);
        l.setLongitude(120.61);
        lm.onLocationChanged(l);
    }

    static String text(TextView v) { return v.getText().toString(); }

    @Test
    public void parkTrafficShowsTimetablesCarParksDistanceAndNavigation() {
        ParkTrafficFragment f = host(ParkTrafficFragment.newInstance());
        TestSupport.waitFor(() -> f.ll_content.getChildCount() == 3);
        assertEquals("2024-06-01 09:00", text(f.tv_UpdateTime));
        assertEquals("南门停车场", text(f.ll_content.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("86", text(f.ll_content.getChildAt(0).findViewById(R.id.tv_rest)));
        f.tv_chuan.performClick();
        assertEquals(f.getResources().getColor(R.color.black), f.tv_chuan.getCurrentTextColor());
        fix(f.locationManager);
        assertTrue(text(f.tvDistance), text(f.tvDistance).matches("距离公园:[0-9.]+公里"));
        f.getView().findViewById(R.id.ic_navegation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_map_gaode).performClick();
        assertEquals("未安装高德地图，无法进行导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toiletPageShowsBothRooms() {
        FrameDBUtils.setConfigValue("Park_Latitude", "31.9012");
        FrameDBUtils.setConfigValue("Park_Longitude", "120.6043");
        FindBathroomFragment f = host(FindBathroomFragment.newInstance());
        TestSupport.waitFor(() -> "4".equals(text(f.tv_FreeToilet)));
        assertEquals("6", text(f.tv_TotalToilet));
        assertEquals(" 24°C", text(f.tv_temp));
        assertEquals("0.3", text(f.tv_aq_nc));
        assertEquals("0.01", text(f.tv_lhq_dsj));
        f.im_room2.performClick();
        TestSupport.waitFor(() -> "2".equals(text(f.tv_FreeToilet)));
        assertEquals("3", text(f.tv_TotalToilet));
        fix(f.locationManager);
        assertTrue(text(f.tvDistance), text(f.tvDistance).matches("距离公园:[0-9.]+公里"));
    }
}
