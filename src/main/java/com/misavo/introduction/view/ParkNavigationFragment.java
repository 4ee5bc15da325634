/*
 * Hosts a web page in a WebView and lets that page use the device location to show distances and
 * start navigation. onCreateView starts location updates, records the scheme and host of the URL
 * passed to newInstance, and loads it; links on that same site stay in the WebView, others go out
 * as an ACTION_VIEW intent. The fragment is added to the page as the JavaScript object "android",
 * through which the page calls toast, getLocation, getDistance and toNavegation. Location fixes
 * fill curLatLng, toNavegation fills laterLatLng, and clickNavegation needs both before it offers
 * a choice of map apps.
 */
package com.misavo.introduction.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.misavo.introduction.R;
import com.misavo.introduction.business.widget.location.AMapUtil;
import com.misavo.introduction.business.widget.location.LocationManager;
import com.misavo.introduction.util.CommUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ParkNavigationFragment extends Fragment {

    public WebView mWebView;

    /**
     * Scheme and host of the starting URL, against which isSameSite checks every link; both stay
     * null when no URL was passed.
     */
    private String baseScheme;
    private String baseHost;

    AMapLocation location;//定位
    /**
     * Set in the same step as location on each successful fix, so a non-null curLatLng means
     * location is non-null too.
     */
    LatLng curLatLng; //当前点
    LatLng laterLatLng; //目标点

    /**
     * The URL travels in the arguments under "url" so it is still there if the system recreates
     * the fragment.
     */
    public static ParkNavigationFragment newInstance(String url) {
        ParkNavigationFragment fragment = new ParkNavigationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url) ;
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Location updates start on each view creation, before the page loads, so a fix may
        // already exist when the page first asks.
        initLocationManger() ;
        String url = getArguments().getString("url");
        if (url != null) {
            Uri baseUri = Uri.parse(url);
            baseScheme = baseUri.getScheme();
            baseHost = baseUri.getHost();
        }
        View decorView = inflater.inflate(R.layout.fragment_map_web, container, false);//页面视图

        LinearLayout ll_contain = decorView.findViewById(R.id.ll_contain);

        mWebView = decorView.findViewById(R.id.wb);
        // Settings and clients go in before loadUrl so the first page already runs with JavaScript
        // and the bridge in place.
        setUpWebViewDefaults(mWebView);
        mWebView.loadUrl(url) ;
        return decorView;
    }

    @SuppressLint("JavascriptInterface")
    private void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Enable Javascript
        settings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Above Honeycomb, pinch zoom stays on through the built-in controls while the on-screen
        // zoom buttons are hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
            settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Page scripts reach this fragment as window.android; only methods marked
        // @JavascriptInterface are callable from the page on API 17 and above.
        webView.addJavascriptInterface(this, "android");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameSite(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("ParkNavigationFragment", "No activity for " + url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // File choosing is swallowed: no chooser is shown
        webView.setWebChromeClient(new WebChromeClient() {


            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }


        });
    }
    /**
     * Matches when scheme and host are equal ignoring case; path, query and port are not compared.
     * TextUtils.equals counts two nulls as equal, so a link without scheme or host matches only a
     * base that also lacks them, and a null url never matches.
     */
    private boolean isSameSite(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return TextUtils.equals(baseScheme == null ? null : baseScheme.toLowerCase(),
                uri.getScheme() == null ? null : uri.getScheme().toLowerCase())
                && TextUtils.equals(baseHost == null ? null : baseHost.toLowerCase(),
                uri.getHost() == null ? null : uri.getHost().toLowerCase());
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; toast and toNavegation post
     * through it so their work leaves the JavaScript bridge thread that calls them.
     */
    Handler mHandler = new Handler();
    /**
     * Destination name last passed to toNavegation, appended to the fixed label sent to the map
     * apps; it starts empty.
     */
    public String name = "" ;

    @Override
    public void onDestroy() {
        super.onDestroy();

        locationManager.releaseLocation();
    }


    com.misavo.introduction.business.widget.location.LocationManager locationManager;

    public void initLocationManger() {
        // A rebuilt view starts a new manager, so the previous one is released first.
        if (locationManager != null) {
            locationManager.releaseLocation();
        }
        locationManager = new com.misavo.introduction.business.widget.location.LocationManager(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only fixes with LOCATION_SUCCESS are kept; a failed or null update leaves the
                // last good location and curLatLng, so the page keeps seeing the previous
                // position.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        location = aMapLocation;
                        Log.e("zjiankf123", aMapLocation.toStr());
                        curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    }
                }
            }
        });
        // Updates start only after the listener is attached.
        locationManager.startLocation();
    }
    /**
     * 选择地图应用导航至目标点
     */
    public void clickNavegation() {
        // Does nothing until there is both a fix and a target set by toNavegation.
        if (curLatLng == null || laterLatLng == null)
            return;
        // jumpMapNavigation shows the choice of apps; the listener dispatches on the id of the
        // tapped option, and any other id is ignored.
        CommUtils.jumpMapNavigation(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_map_baidu:
                        // 百度地图导航
                        AMapUtil.startBaiduMapNavi(getContext(),
                                curLatLng, CommUtils.getAddressFromMap(location), laterLatLng,
                                "示例公园" + name );
                        break;
                    // This branch reads coordinates from location rather than curLatLng; both come
                    // from the same fix, and location is non-null whenever curLatLng is.
                    case R.id.view_map_gaode:
                        // 高德地图导航

                        AMapUtil.route(getContext(),
                                String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()),
                                CommUtils.getAddressFromMap(location),
                                laterLatLng.latitude + "",
                                laterLatLng.longitude + "" , "示例公园" + name );
                        break;

                }
            }
        });
    }


    @JavascriptInterface
    public void toast(final String message) {
        // Posted to mHandler so the toast is made on the handler's thread rather than on the
        // bridge thread calling in.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @JavascriptInterface
    public String getLocation() {
        // With a fix the JSON holds Latitude and Longitude as numbers; key order follows the
        // HashMap and is not fixed.
        Map<String, Object> map = new HashMap();
        // Before the first fix the page gets an empty object.
        if (curLatLng != null) {
            map.put("Latitude", curLatLng.latitude);
            map.put("Longitude", curLatLng.longitude);
        }

        return new Gson().toJson(map);
    }

    @JavascriptInterface
    public float getDistance(String Longitude, String Latitude) {
        // The page passes the longitude first.
        return calculateLineDistance(curLatLng, new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude)));
    }

    /**
     * AMapUtils gives metres, divided by 1000 for kilometres, then rounded half up to two decimals
     * through BigDecimal: 1234 m gives 1.234 and then 1.23. A null point on either side returns 0,
     * the same value as a zero distance.
     */
    public float calculateLineDistance(LatLng forawrd, LatLng later) {
        float length = 0;
        if (forawrd != null && later != null) {

            length = AMapUtils.calculateLineDistance(forawrd, later) / 1000;
            BigDecimal bDecimal = new BigDecimal(length);
            bDecimal = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            length = bDecimal.floatValue();
        }
        return length;
    }

    @JavascriptInterface
    public void toNavegation(final String Longitude, final String Latitude, final String mName) {
        // The name is stored before the post, so the label already includes it when the navigation
        // choice runs.
        this.name = mName ;
        // The target is parsed and the choice shown on the handler's thread; the arguments come
        // longitude first, as in getDistance.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                laterLatLng = new LatLng(Double.valueOf(Latitude), Double.valueOf(Longitude));
                clickNavegation();
            }
        });
    }
}
