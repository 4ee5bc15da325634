/*
 * Runs the navigation screen end to end. The park's coordinates come from the server and centre
 * the map, and then a location fix is fed in. A choice in the map dialog must then start the
 * external map app with the park as the destination.
 */
package com.misavo.introduction.view;

import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapsInitializer;
import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static {
        TestSupport.SERVER.url();
    }

    /** J11: the park on the map, a location fix, then the chooser hands the route to Baidu. */
    @Test
    public void oneTapNavigation() {
        Application app = RuntimeEnvironment.getApplication();
        // Keeps the map SDK off the network so the map view can be built in the test.
        MapsInitializer.setNetworkEnable(false);
        NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // toLat stays 0 until the park's coordinates have arrived.
        TestSupport.waitFor(() -> a.toLat != 0);
        assertEquals(31.9012, a.aMap.getCameraPosition().target.latitude, 0.001);

        // the fix as the location SDK hands it over (its own device thread is order-dependent under Robolectric)
        AMapLocation fix = new AMapLocation(GPS_PROVIDER);
        fix.setLatitude(31.95);
        fix.setLongitude(120.6);
        a.manager.onLocationChanged(fix);
        // The latest dialog is the one shown after the fix.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_map_baidu).performClick();
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // The destination is the park at 31.9012,120.6043, not the fix at 31.95,120.6 given above.
        assertTrue(nav.getDataString().contains("latlng:31.9012,120.6043|name:示例公园"));
    }
}
