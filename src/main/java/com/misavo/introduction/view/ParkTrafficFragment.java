/*
 * Shows park traffic: parking rows, a timetable image with two tabs, the device address and the
 * distance to the park. onActivityCreated sets the layout, wires the two tabs, starts location
 * updates and asks the ParkTrafficPresenter for park info, and the fix and the park info arrive
 * independently. Each fix sets curLatLng, each GetParkInfo sets laterLatLng, and both paths call
 * calculateLineDistance, which writes the distance only once both points exist, so whichever
 * arrives second fills it in. Tapping ll_distance offers a choice of map apps to navigate to the
 * park.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.ParkTrafficInfoBean;
import com.misavo.introduction.business.presenter.ParkTrafficPresenter;
import com.misavo.introduction.business.view.ParkTrafficView;
import com.misavo.introduction.business.widget.location.AMapUtil;
import com.misavo.introduction.business.widget.location.LocationManager;
import com.misavo.introduction.util.CommUtils;

import java.math.BigDecimal;

public class ParkTrafficFragment extends BaseFragment<ParkTrafficPresenter> implements ParkTrafficView, View.OnClickListener {

    @BindView(R.id.tv_che)
    TextView tv_che;
    @BindView(R.id.tv_chuan)
    TextView tv_chuan;
    @BindView(R.id.tv_UpdateTime)
    TextView tv_UpdateTime;
    @BindView(R.id.iv_src)
    ImageView iv_src;

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    AMapLocation location;//定位
    LatLng curLatLng; //当前点
    LatLng laterLatLng; //目标点
    /**
     * Null until park info arrives; the tab handlers do nothing while it is null.
     */
    ParkTrafficInfoBean bean; //交通信息

    public static ParkTrafficFragment newInstance() {
        ParkTrafficFragment fragment = new ParkTrafficFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ParkTrafficPresenter createPresenter() {
        return new ParkTrafficPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.fragment_parktraffic);
        // initView starts location before initData requests park info, so either reply may come
        // first.
        initView();
        initData();
    }

    private void initView() {
        tv_che.setOnClickListener(this);
        tv_chuan.setOnClickListener(this);
        initLocationManger();
    }

    /**
     * 选择地图应用导航至公园
     */
    @OnClick(R.id.ll_distance)
    public void clickNavegation() {
        // Does nothing until both the fix and the park position from GetParkInfo are known.
        if (curLatLng == null || laterLatLng == null)
            return;
        CommUtils.jumpMapNavigation(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_map_baidu:
                        // 百度地图导航
                        AMapUtil.startBaiduMapNavi(getContext(),
                                curLatLng, CommUtils.getAddressFromMap(location), laterLatLng,
                                "示例公园");
                        break;
                    // The coordinates come from location; it is set in the same step as curLatLng,
                    // so it is non-null here.
                    case R.id.view_map_gaode:
                        // 高德地图导航

                        AMapUtil.route(getContext(),
                                String.valueOf(location.getLatitude()),
                                String.valueOf(location.getLongitude()),
                                CommUtils.getAddressFromMap(location),
                                laterLatLng.latitude + "",
                                laterLatLng.longitude + "", "示例公园");
                        break;

                }
            }
        });
    }


    private void initData() {
        presenter.GetParkInfo();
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
                // A failed or null update shows the fallback address text but keeps the previous
                // curLatLng, so a distance already shown stays.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        location = aMapLocation;
                        Log.e("zjiankf", aMapLocation.toStr());
                        tvAddress.setText(CommUtils.getAddressFromMap(location));
                        curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // Writes nothing until park info has set laterLatLng.
                        calculateLineDistance(curLatLng, laterLatLng);
                    } else {
                        //定位失败
                        tvAddress.setText("未定位");
                    }
                } else {
                    tvAddress.setText("未定位");
                }
            }
        });
        locationManager.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        locationManager.releaseLocation();
    }

    /**
     * Metres from AMapUtils are divided by 1000 and rounded half up to two places, e.g. 5678 m
     * gives 5.678 and then 5.68 in the distance text. With either point missing the text is left
     * unchanged.
     */
    public void calculateLineDistance(LatLng forawrd, LatLng later) {

        if (forawrd != null && later != null) {
            float length = AMapUtils.calculateLineDistance(forawrd, later) / 1000;
            BigDecimal bDecimal = new BigDecimal(length);
            bDecimal = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (tvDistance != null) {
                tvDistance.setText("距离公园:" + bDecimal.floatValue() + "公里");
            }
        }
    }


    @Override
    public void GetParkInfo(ParkTrafficInfoBean info) {
        bean = info;

        // Latitude and Longitude arrive as strings; a null or non-numeric value makes
        // Double.valueOf throw before any view is filled.
        laterLatLng = new LatLng(Double.valueOf(bean.Latitude), Double.valueOf(bean.Longitude));
        // Covers the case where the location fix came first.
        calculateLineDistance(curLatLng, laterLatLng);

        tv_UpdateTime.setText(info.UpdateTime);
        // The car timetable is the image shown by default, matching the tv_che tab.
        Glide.with(getContext()).load(info.CarTimeTable).into(iv_src);
        // One parktraffic_item_layout row per ParkInfo entry is appended to ll_content, without
        // removing rows already there. Inflated with a null parent, a row's root layout attributes
        // are not applied and addView gives it ll_content's default layout params.
        for (int i = 0; i < info.ParkInfo.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View layout = inflater.inflate(R.layout.parktraffic_item_layout, null);
            TextView tv_name = layout.findViewById(R.id.tv_name);
            TextView tv_rest = layout.findViewById(R.id.tv_rest);
            TextView tv_total = layout.findViewById(R.id.tv_total);
            tv_rest.setText(info.ParkInfo.get(i).rest);
            tv_name.setText(info.ParkInfo.get(i).Name);
            tv_total.setText(info.ParkInfo.get(i).total);
            ll_content.addView(layout);
        }
    }

    @Override
    public void onClick(View view) {
        // The tapped tab turns black, the other gets text_80e5e5e5, and the image switches to that
        // tab's timetable; taps before bean arrives change nothing.
        if (view == tv_che) {
            if (bean != null) {
                tv_che.setTextColor(getResources().getColor(R.color.black));
                tv_chuan.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                Glide.with(getContext()).load(bean.CarTimeTable).into(iv_src);
            }
        } else if (view == tv_chuan) {
            if (bean != null) {
                tv_che.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                tv_chuan.setTextColor(getResources().getColor(R.color.black));
                Glide.with(getContext()).load(bean.LatiShipTimeTabletude).into(iv_src);
            }
        }
    }
}
