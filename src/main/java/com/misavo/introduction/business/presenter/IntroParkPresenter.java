/*
 * Loads the park introduction and hands it to the view as a single ParkIntroduceBean.
 * GetParkIntroduce sends an empty parameter map through IAIParkApi and registers the call with
 * addDisposable. On success Gson maps the whole response object onto the bean before
 * refreshParkInfo is called. Request errors go to showError when a view is attached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.ParkIntroduceBean;
import com.misavo.introduction.business.view.IntroParkView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class IntroParkPresenter extends BasePresenter<IntroParkView> {

    public IntroParkPresenter(IntroParkView baseView) {
        super(baseView);
    }

    public void GetParkIntroduce() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        addDisposable(api.GetParkIntroduce(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result){
                try {
                    // Gson fills only the bean fields whose names match JSON keys; missing keys
                    // leave those fields at their defaults.
                    ParkIntroduceBean parkIntroduceBean = new Gson().fromJson(result.toString(), new TypeToken<ParkIntroduceBean>() {
                    }.getType());
                    // A JSON null body parses to null, and then the view is left unchanged with no
                    // error.
                    if (parkIntroduceBean != null){
                        baseView.refreshParkInfo(parkIntroduceBean);
                    }
                } catch (Exception e) {
                    // Parse failures are reported through onError and logged under the tag
                    // "parkdev".
                    onError("服务器响应数据格式错误或者数据解析失败");
                    Log.e("parkdev",e.getMessage());
                }
            }
        });
    }
}
