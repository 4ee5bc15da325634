/*
 * Fetches the park tour-guide information as a single object and hands it to the view as a
 * TouristInfoBean. GetTouristInfo sends an empty parameter map through IAIParkApi and registers a
 * DataObserver. onSuccess converts the payload element directly with Gson, without turning it into
 * text first. Any conversion failure is reported through showError.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.TouristInfoBean;
import com.misavo.introduction.business.view.ParkGuidView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class ParkGuidPresenter extends BasePresenter<ParkGuidView> {

    public ParkGuidPresenter(ParkGuidView baseView) {
        super(baseView);
    }

    /**
     * 游览指南
     */
    public void GetTouristInfo() {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // No parameters are sent, and the map stays empty.
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetTouristInfo(map);
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {
                try {
                    // Gson maps the element straight to TouristInfoBean. A null element yields
                    // null, which reaches the view as is, while type mismatches throw and are
                    // reported through onError.
                    TouristInfoBean bean = new Gson().fromJson(data, TouristInfoBean.class);
                    baseView.GetTouristInfo(bean);
                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

}
