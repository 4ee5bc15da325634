/*
 * Fetches app settings and sends logout requests for a settings screen, each through a Retrofit
 * API proxy built from ApiRetrofit at its base URL plus a parameter map. Each request is passed
 * with a DataObserver to addDisposable from BasePresenter. The observer's onSuccess parses the
 * Gson result by hand and forwards plain strings to SettingView. Parse failures and errors passed
 * to onError both end in SettingView.showError when a view is attached. The two requests share no
 * state, so they may be called in any order.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.SettingView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BasePresenter<SettingView> {
    public SettingPresenter(SettingView baseView) {
        super(baseView);
    }

    /**
     * Sends an empty parameter map, so the request carries no arguments of its own; the view
     * receives Instruction, Version and Support in that order.
     */
    public void getAppSetting(){
        IAIParkApi api = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl)
                .create(IAIParkApi.class);
        Map<String,String> data=new HashMap<>();
        addDisposable(api.getAppSetting(data),new DataObserver<JsonElement>(baseView){
            @Override
            protected void onError(String errorMessage) {
                if(SettingPresenter.this.baseView!=null){
                    SettingPresenter.this.baseView.showError(errorMessage);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // If the result is not a JSON object, or any of the three fields is missing,
                    // the exception is caught and reported through onError.
                    String Instruction=((JsonObject)result).get("Instruction").getAsString();
                    String Version=((JsonObject)result).get("Version").getAsString();
                    String Support=((JsonObject)result).get("Support").getAsString();
                    // The view is used here without a null check; if it is null the call throws,
                    // the catch routes to onError, and onError's own check then shows nothing.
                    SettingPresenter.this.baseView.getAppSetting(Instruction,Version,Support);
                }catch (Exception e){
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

    public void ExitLogin(){
        IAIParkApi api = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl)
                .create(IAIParkApi.class);
        Map<String,String> data=new HashMap<>();
        // Reads the stored config value under key "Token1" and sends it as the Token parameter;
        // the view later receives the first array element's IsOk and Msg strings.
        data.put("Token",FrameDBUtils.getConfigValue("Token1"));
        addDisposable(api.ExitLogin(data),new DataObserver<JsonElement>(baseView){
            @Override
            protected void onError(String errorMessage) {
                if(SettingPresenter.this.baseView!=null){
                    SettingPresenter.this.baseView.showError(errorMessage);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // The response must be an array, and only its first element's IsOk and Msg are
                    // read. An empty array throws here and is reported through onError.
                    JsonArray jsArr = (JsonArray) result;
                    JsonObject js = jsArr.get(0).getAsJsonObject();
                    String IsOk= js.get("IsOk").getAsString();
                    String Msg= js.get("Msg").getAsString();
                    SettingPresenter.this.baseView.ExitLogin(IsOk,Msg);
                }catch (Exception e){
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
