package com.misavo.introduction.business.widget.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.misavo.introduction.util.AppUtils;

/**
 * AMap location for one screen, high accuracy (GPS and network) with the address. startLocation
 * hands every result to the listener on the main thread, failures included, until the first good
 * fix, and then stops; releaseLocation stops and frees the client.
 */
public class LocationManager implements AMapLocationListener {
    private final AMapLocationListener listener;
    private AMapLocationClient client;

    public LocationManager(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (client == null) {
            client = new AMapLocationClient(AppUtils.getApplication());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS && client != null) {
            client.stopLocation();
        }
        listener.onLocationChanged(location);
    }

    public void releaseLocation() {
        if (client != null) {
            client.stopLocation();
            client.unRegisterLocationListener(this);
            client.onDestroy();
            client = null;
        }
    }
}
