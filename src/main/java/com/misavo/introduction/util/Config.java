package com.misavo.introduction.util;

import android.Manifest;

/**
 * App-wide settings.
 */
public class Config {
    /**
     * The park server (API under /api/, GIS pages under /gis/). The system property
     * "park.server" points it elsewhere; by default it is the stand-in server on this machine.
     */
    public static String SERVER = System.getProperty("park.server", "http://127.0.0.1:7300");

    public static final String[] PERMISSION_All = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
    };
    public static final int REQUESTCODE_PERMISSION_All = 1000;
}
