/*
 * Loads the user's info and a list of service phone numbers for a ServiceView. Both methods
 * subscribe a DataObserver through addDisposable and pass the JSON reply to the matching view
 * method with little parsing. Failures, whether from the reply's shape or from the view call, go
 * through onError, which calls showError while the view is set.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.ServiceView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class ServicePresenter extends BasePresenter<ServiceView> {
    public ServicePresenter(ServiceView baseView) {
        super(baseView);
    }


    /**
     * Sends the token stored under config key Token1. The body must be a JSON object. Otherwise
     * the cast fails into the catch, which reports it through onError.
     */
    public void getUserInfo() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        // The token is read from config on each call.
        data.put("Token",FrameDBUtils.getConfigValue("Token1"));
        addDisposable(api.getUserInfo(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(ServicePresenter.this.baseView!=null){
                            ServicePresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        try {
                            // The view receives the object unparsed. An exception thrown inside
                            // the view's getUserInfo also lands in the catch and is reported with
                            // the same parse-failure message.
                            baseView.getUserInfo((JsonObject) element);

                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }
                    }
                });

    }
    /**
     * Sends no parameters and expects an object holding a PhoneList array. A missing field or any
     * other shape ends in the catch, which reports it through onError.
     */
    public void GetPhoneNumber() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        // Unlike the other calls, this request takes no parameter map.
        addDisposable(api.GetPhoneNumber(),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(ServicePresenter.this.baseView!=null){
                            ServicePresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        try {
                            // Only the PhoneList array is passed on. getAsJsonArray throws if the
                            // field is not an array, and an exception from the view's
                            // GetPhoneNumber is caught the same way.
                            JsonArray phoneList=((JsonObject)element).get("PhoneList").getAsJsonArray();
                            baseView.GetPhoneNumber(phoneList);

                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }

                    }
                });
    }
}
