/*
 * Shows the status of one of two toilet rooms and the distance from the device to the park.
 * onActivityCreated sets the layout, wires the two room buttons, requests the first room, and
 * starts location updates. Each successful location fix updates the address text. It then measures
 * the straight-line distance to park coordinates read from the local config store. The presenter's
 * GetToilet callback parses a JSON object into counts, temperature, humidity and two rows of three
 * detail values. Tapping a room button swaps the button images and requests that room's data.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.ToiletInfoBean;
import com.misavo.introduction.business.presenter.FindBathroomPresenter;
import com.misavo.introduction.business.view.FindBathroomView;
import com.misavo.introduction.business.widget.location.LocationManager;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.DateUtil;

import java.math.BigDecimal;

public class FindBathroomFragment extends BaseFragment<FindBathroomPresenter> implements FindBathroomView, View.OnClickListener {


    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_FreeToilet)
    TextView tv_FreeToilet;
    @BindView(R.id.tv_TotalToilet)
    TextView tv_TotalToilet;
    @BindView(R.id.tv_UpdateTime)
    TextView tv_UpdateTime;
    @BindView(R.id.tv_hum)
    TextView tv_hum;
    @BindView(R.id.tv_temp)
    TextView tv_temp;


    @BindView(R.id.tv_aq_nc)
    TextView tv_aq_nc;
    @BindView(R.id.tv_aq_nc_unit)
    TextView tv_aq_nc_unit;
    @BindView(R.id.tv_aq_nvc)
    TextView tv_aq_nvc;
    @BindView(R.id.tv_aq_nvc_unit)
    TextView tv_aq_nvc_unit;
    @BindView(R.id.tv_aq_dsj)
    TextView tv_aq_dsj;
    @BindView(R.id.tv_aq_dsj_unit)
    TextView tv_aq_dsj_unit;

    @BindView(R.id.tv_lhq_nc)
    TextView tv_lhq_nc;
    @BindView(R.id.tv_lhq_nc_unit)
    TextView tv_lhq_nc_unit;
    @BindView(R.id.tv_lhq_nvc)
    TextView tv_lhq_nvc;
    @BindView(R.id.tv_lhq_nvc_unit)
    TextView tv_lhq_nvc_unit;
    @BindView(R.id.tv_lhq_dsj)
    TextView tv_lhq_dsj;
    @BindView(R.id.tv_lhq_dsj_unit)
    TextView tv_lhq_dsj_unit;

    @BindView(R.id.im_room1)
    ImageView im_room1;
    @BindView(R.id.im_room2)
    ImageView im_room2;

    /**
     * location holds the last successful fix. curLatLng is the device position, and laterLatLng is
     * the park position from config.
     */
    AMapLocation location;
    LatLng curLatLng, laterLatLng;
    LocationManager locationManager;
    /**
     * These are the row ids sent to the presenter for room one and room two.
     */
    public static final String tRowGuid1 ="c50ef38d-e41d-47a0-879d-e83badbcf018";
    public static final String tRowGuid2 ="13e34811-34c0-41ff-9022-6fb0ff14450c";

    @Override
    protected FindBathroomPresenter createPresenter() {
        return new FindBathroomPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.fragment_findbathroom);
        initView();
        initData();
    }

    public static FindBathroomFragment newInstance() {
        FindBathroomFragment fragment = new FindBathroomFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initLocationManger() {
        // A rebuilt view starts a new manager, so the previous one is released first.
        if (locationManager != null) {
            locationManager.releaseLocation();
        }
        locationManager = new LocationManager(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Only LOCATION_SUCCESS updates the position and the distance. A null result
                    // or any other error code just shows the unlocated text.
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        location = aMapLocation;
                        Log.e("FindBathroomFragment", aMapLocation.toStr());
                        tvAddress.setText(CommUtils.getAddressFromMap(location));
                        curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        // Both values are strings from config. A null value makes
                        // Double.parseDouble throw NullPointerException, and non-numeric text
                        // throws NumberFormatException. Either is caught below, and the distance
                        // text is left as it was.
                        String latitude = FrameDBUtils.getConfigValue("Park_Latitude");
                        String longitude = FrameDBUtils.getConfigValue("Park_Longitude");
                        try {
                            laterLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                            calculateLineDistance(curLatLng, laterLatLng);
                        } catch (Exception e) {

                        }
                    } else {
                        tvAddress.setText("未定位");
                    }
                } else {
                    tvAddress.setText("未定位");
                }
            }
        });
        locationManager.startLocation();
    }


    /**
     * 计算两点之间距离
     *
     * @param forawrd 原来的经纬度
     * @param later   本次的经纬度
     */
    public void calculateLineDistance(LatLng forawrd, LatLng later) {
        if (forawrd != null && later != null) {
            // calculateLineDistance returns meters, so dividing by 1000 gives kilometers. For
            // example, 12345.6 m becomes 12.3456 km, which rounds half-up to two decimals as
            // 12.35.
            float distance = AMapUtils.calculateLineDistance(forawrd, later) / 1000;
            BigDecimal decimalDistance = new BigDecimal(distance);
            float resultDistance = decimalDistance.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // The bound view is checked because this can be called from the location callback.
            if (tvDistance != null) {
                tvDistance.setText("距离公园:" + resultDistance + "公里");
            }
        }
    }


    private void initView() {
        im_room1.setOnClickListener(this);
        im_room2.setOnClickListener(this);
    }

    private void initData() {
        // Room one is requested by default. After that, only the room buttons request data.
        presenter.GetToilet(tRowGuid1);
        initLocationManger();
    }

    @Override
    public void GetToiletInfo(Object result) {

    }

    @Override
    public void GetToilet(Object result) {

        try {
            // Any missing key, a wrong JSON type, fewer than two ToiletInfo entries or fewer than
            // three DetailInfo entries throws. The catch below logs it, and the text fields
            // already set before the failure keep their new values.
            int Male = ((JsonObject) result).get("Male").getAsInt();
            int FeMale = ((JsonObject) result).get("FeMale").getAsInt();
            String Temperature = ((JsonObject) result).get("Temperature").getAsString();
            String Humidity = ((JsonObject) result).get("Humidity").getAsString();
            // The "" prefix turns the int into a String so it is not read as a resource id.
            tv_FreeToilet.setText("" + Male);
            tv_TotalToilet.setText("" + FeMale);
            tv_temp.setText(" " + Temperature + "°C");
            tv_hum.setText(" " + Humidity + "%");

            JsonArray ToiletInfo = ((JsonObject) result).getAsJsonArray("ToiletInfo");
            // The first ToiletInfo element fills the tv_aq_* views, and the second fills the
            // tv_lhq_* views. Each uses DetailInfo entries 0 to 2 in order.
            ToiletInfoBean ps = new Gson().fromJson(ToiletInfo.get(0), ToiletInfoBean.class);
            tv_aq_nc.setText(ps.DetailInfo.get(0).Value);
            tv_aq_nc_unit.setText(ps.DetailInfo.get(0).Unit);
            tv_aq_nvc.setText(ps.DetailInfo.get(1).Value);
            tv_aq_nvc_unit.setText(ps.DetailInfo.get(1).Unit);
            tv_aq_dsj.setText(ps.DetailInfo.get(2).Value);
            tv_aq_dsj_unit.setText(ps.DetailInfo.get(2).Unit);

            ToiletInfoBean ps1 = new Gson().fromJson(ToiletInfo.get(1), ToiletInfoBean.class);
            tv_lhq_nc.setText(ps1.DetailInfo.get(0).Value);
            tv_lhq_nc_unit.setText(ps1.DetailInfo.get(0).Unit);
            tv_lhq_nvc.setText(ps1.DetailInfo.get(1).Value);
            tv_lhq_nvc_unit.setText(ps1.DetailInfo.get(1).Unit);
            tv_lhq_dsj.setText(ps1.DetailInfo.get(2).Value);
            tv_lhq_dsj_unit.setText(ps1.DetailInfo.get(2).Unit);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The time shown is taken when the fragment resumes, not when the toilet data arrives.
        tv_UpdateTime.setText(DateUtil.getCurrentTime1());
    }


    @Override
    public void onClick(View v) {
        // The clicked button gets img_btn_unclecked and the other gets img_btn_clecked. Then that
        // room's data is requested, and it arrives through GetToilet.
        if (v == im_room1) {
            im_room2.setImageResource(R.mipmap.img_btn_clecked);
            im_room1.setImageResource(R.mipmap.img_btn_unclecked);
            presenter.GetToilet(tRowGuid1);
        } else if (v == im_room2) {
            im_room2.setImageResource(R.mipmap.img_btn_unclecked);
            im_room1.setImageResource(R.mipmap.img_btn_clecked);
            presenter.GetToilet(tRowGuid2);
        }

    }
}
