package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.ChangePhoneNumberView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePhoneNumberPresenter extends BasePresenter<ChangePhoneNumberView> {
    public ChangePhoneNumberPresenter(ChangePhoneNumberView baseView) {
        super(baseView);
    }

    /**
     * Sends the stored "Token1" token together with the new PhoneNumber and Code.
     */
    public void ChangePhoneNumber(String PhoneNumber, String Code) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        data.put("PhoneNumber", PhoneNumber);
        data.put("Code", Code);
        addDisposable(api.ChangePhoneNumber(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement json) {
                try {
                    String s = json.toString();
                    // Strips every square bracket, so a one-element array such as
                    // [{"IsOk":"true","Msg":"ok"}] parses as its object. Brackets inside string
                    // values are removed as well.
                    String jsonText = s.replace("[", "").replace("]", "");
                    String IsOk = new JsonParser().parse(jsonText).getAsJsonObject().get("IsOk").getAsString();
                    String Msg = new JsonParser().parse(jsonText).getAsJsonObject().get("Msg").getAsString();
                    // Only "true" counts as success. Parse failures are swallowed and the view
                    // gets no callback.
                    if ("true".equals(IsOk)) {
                        baseView.ChangePhoneNumber(true, Msg);
                    } else {
                        baseView.ChangePhoneNumber(false, Msg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Only IsOk is read from the reply, and it is passed to the view as a string.
     */
    public void GetRegisterCode(String phone) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        data.put("PhoneNumber",phone);
        addDisposable(api.GetRegisterCode(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement json) {
                try {
                    String IsOk = null;
                    // Uses the same bracket stripping as above, parsed here with org.json.
                    // Failures are only printed, with no view callback.
                    JSONObject jsonObject = new JSONObject(json.toString().replace("[", "").replace("]", ""));
                    IsOk = jsonObject.getString("IsOk");
                    baseView.GetRegisterCode(IsOk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
