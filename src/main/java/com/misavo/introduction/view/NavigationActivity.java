/*
 * Shows the park on an embedded map and, once the device has a location fix, offers navigation
 * there in one of two map apps. initView asks the presenter for the park info and builds a
 * LocationManager without starting it. The presenter's answer comes back through refreshParkInfo,
 * which parses the park coordinates into toLat/toLon, centres the map there and then starts
 * location. Each successful fix opens the navigation chooser with the current position as origin
 * and toLat/toLon as destination. The activity's lifecycle methods forward to the MapView.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.ParkIntroduceBean;
import com.misavo.introduction.business.presenter.IntroParkPresenter;
import com.misavo.introduction.business.view.IntroParkView;
import com.misavo.introduction.business.widget.location.AMapUtil;
import com.misavo.introduction.business.widget.location.LocationManager;
import com.misavo.introduction.util.CommUtils;

/**
 * 景区公园一键导航
 */

public class NavigationActivity extends BaseActivity<IntroParkPresenter> implements IntroParkView {

    MapView mMapView = null;
    AMap aMap = null;
    LocationManager manager;


    @Override
    protected IntroParkPresenter createPresenter() {
        return new IntroParkPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.onekey_navigation_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets the activity's saved state, and the map object is taken from it here;
        // refreshParkInfo skips camera moves while aMap is null.
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();


    }

    @Override
    public void initView() {
        getNbBar().setTitle("一键导航").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);

        Button leftbtn= new Button(this);
        getNbBar().addLeftImageButton(R.mipmap.ic_back,leftbtn.getId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The reply arrives in refreshParkInfo, and that method is what starts location, so no fix
        // is requested before the park info is back.
        presenter.GetParkIntroduce();

        // The manager is only created here; startLocation is called from refreshParkInfo and
        // releaseLocation from onDestroy.
        manager = new LocationManager(new AMapLocationListener() {
            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                // A null location or any error code is ignored, so no chooser appears until a fix
                // succeeds.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                    CommUtils.jumpMapNavigation(NavigationActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped view's id picks the app. The first branch passes origin
                            // and destination as LatLng pairs; the second passes each coordinate
                            // as a string, latitude before longitude. Both use the fix's AOI name
                            // as the origin label.
                            switch (v.getId()) {
                                case R.id.view_map_baidu:
                                    AMapUtil.startBaiduMapNavi(getContext(), new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())
                                            , aMapLocation.getAoiName(),
                                            new LatLng(toLat, toLon), "示例公园");


                                    break;
                                case R.id.view_map_gaode:

                                    AMapUtil.route(getContext(), String.valueOf(aMapLocation.getLatitude()), String.valueOf(aMapLocation.getLongitude()), aMapLocation.getAoiName()
                                            , String.valueOf(toLat), String.valueOf(toLon), "示例公园");

                                    break;
                            }
                        }
                    });


                }

            }
        });
    }

    /**
     * 目的地地址经度
     */
    double toLon;
    /**
     * 目的地地址纬度
     */
    double toLat;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The manager is released only if initView created it.
        mMapView.onDestroy();
        if (manager != null) {
            manager.releaseLocation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void refreshParkInfo(ParkIntroduceBean parkIntroduceBean) {
        if (aMap != null) {

            // The strings go through parseDouble, which throws on null or non-numeric values;
            // nothing here catches that.
            toLat = Double.parseDouble(parkIntroduceBean.Latitude);
            toLon = Double.parseDouble(parkIntroduceBean.Longitude);
            // The camera centres on the park at zoom level 18.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(toLat, toLon), 18));
        }

        // Location starts even when aMap is null, and then toLat/toLon keep their default 0.0.
        manager.startLocation();

    }
}
