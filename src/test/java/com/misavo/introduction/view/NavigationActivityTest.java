package com.misavo.introduction.view;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps2d.MapsInitializer;
import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;

import java.time.Duration;

import org.junit.Test;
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
    static {
        TestSupport.SERVER.url();
    }

    /** J11: the park on the map, a location fix, then the chooser hands the route to Baidu. */
    @Test
    public void oneTapNavigation() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        MapsInitializer.setNetworkEnable(false);
        NavigationActivity a = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        TestSupport.waitFor(() -> a.toLat != 0);
        assertEquals(31.9012, a.aMap.getCameraPosition().target.latitude, 0.001);

        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(31.95);
        fix.setLongitude(120.6);
        fix.setAccuracy(5);
        long end = System.currentTimeMillis() + 30_000; // the location SDK's thread runs in real time
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == null) {
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.view_map_baidu).performClick();
        Intent nav = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        assertTrue(nav.getDataString().contains("latlng:31.9012,120.6043|name:示例公园"));
    }
}
