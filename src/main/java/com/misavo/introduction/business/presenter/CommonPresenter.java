/*
 * Sends SubmitFabulous for one RowGuid and hands the Msg text of the reply to the view's
 * SubmitFabulous; request errors go to showError.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.CommonView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class CommonPresenter extends BasePresenter<CommonView> {
    public CommonPresenter(CommonView baseView) {
        super(baseView);
    }
    public void SubmitFabulous(  String RowGuid){
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        // The map carries only RowGuid; unlike the nickname and phone presenters, no token is
        // sent.
        data.put("RowGuid", RowGuid);
        addDisposable(api.SubmitFabulous(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                // The view is checked for null before showError is called.
                if( baseView != null ){
                    baseView.showError(message);
                }
            }
            @Override
            protected void onSuccess(@Nullable JsonElement json) {
                try {
                    // The body must be a JSON object with a primitive Msg; an array fails the cast
                    // and a missing Msg throws, and either case is only printed, so the view gets
                    // no callback.
                    String Msg =    ((JsonObject) json).get("Msg").getAsString();
                    baseView.SubmitFabulous(Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
