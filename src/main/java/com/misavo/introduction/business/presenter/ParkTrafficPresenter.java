/*
 * Fetches park traffic information from the server and hands it to the view as a parsed bean.
 * GetParkInfo builds the API client for the base URL and sends an empty parameter map. It then
 * registers a DataObserver through addDisposable. A successful reply is mapped with Gson and
 * passed to the view, and any error text goes to the view's showError.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.ParkTrafficInfoBean;
import com.misavo.introduction.business.view.ParkTrafficView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class ParkTrafficPresenter extends BasePresenter<ParkTrafficView> {
    public ParkTrafficPresenter(ParkTrafficView baseView) {
        super(baseView);
    }

    public void GetParkInfo() {
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        // The endpoint is called with an empty parameter map, so nothing identifies a user or
        // filter in this request.
        Map<String, String> data = new HashMap<>();
        addDisposable(iApi.GetParkInfo(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String errorMsg) {
                        if (baseView != null) {
                            baseView.showError(errorMsg);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement baseData) {
                        try {
                            // Gson maps the whole response onto ParkTrafficInfoBean. A JSON null
                            // gives a null bean, and a parse exception ends here and is reported
                            // through onError.
                            ParkTrafficInfoBean trafficInfoBean = new Gson().fromJson(baseData, ParkTrafficInfoBean.class);
                            // If the view's handler throws, the catch below takes that exception
                            // as well and reports it with the same parse-failure message.
                            baseView.GetParkInfo(trafficInfoBean);
                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }
                    }
                });
    }
}
