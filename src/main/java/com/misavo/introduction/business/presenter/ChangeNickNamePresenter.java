/*
 * Sends a nickname change together with the stored token and reports the server's IsOk and Msg to
 * a ChangeNicknameView. The token is read from the config store under Token1 at call time. Request
 * errors go to showError, and the reply is read in onSuccess as a JSON object.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.ChangeNicknameView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class ChangeNickNamePresenter extends BasePresenter<ChangeNicknameView> {
    public ChangeNickNamePresenter(ChangeNicknameView baseView) {
        super(baseView);
    }
    public void ChangeNickName(  String NickName){
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        // Read on each call, so a token saved later is used by the next request.
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        data.put("NickName",NickName);
        addDisposable(api.ChangeNickName(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement json) {
                try {
                  // The body must be a JSON object with primitive IsOk and Msg; an array fails the
                  // cast and a missing key throws, and such a failure ends in the empty catch, so
                  // neither showError nor ChangeNickName is called.
                  String IsOk =    ((JsonObject) json).get("IsOk").getAsString();
                  String Msg =    ((JsonObject) json).get("Msg").getAsString();
                    // Only the exact string "true" counts as success; "True" or "1" take the false
                    // branch with the same Msg.
                    if ("true".equals(IsOk)){
                        baseView.ChangeNickName(true, Msg);
                    }else {
                        baseView.ChangeNickName(false, Msg);
                    }
                } catch (Exception e) {
                }
            }
        });

    }
}
