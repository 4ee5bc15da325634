/*
 * Changes a phone number and requests verification codes for a ChangePhoneNumberView.
 * ChangePhoneNumber sends the stored token with the new number and code, reads IsOk and Msg from
 * the reply and calls the view's ChangePhoneNumber with a boolean and Msg. GetRegisterCode sends
 * only the number and passes the IsOk string to the view's GetRegisterCode. Request errors from
 * either go to showError. The first reads replies with Gson's tree methods, the second with
 * org.json after removing brackets.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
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

    public void ChangePhoneNumber(String PhoneNumber, String Code) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        // Read from the config store on each call under Token1, so a token saved later is used by
        // the next request.
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        data.put("PhoneNumber", PhoneNumber);
        // Number and code are sent as given; nothing here checks their format.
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
                    // A one-element array such as [{"IsOk":"true","Msg":"ok"}] is read through its
                    // first element, and an object is read as it is.
                    JsonElement item = json.isJsonArray() ? json.getAsJsonArray().get(0) : json;
                    // An empty array makes get(0) throw, and a missing IsOk gives null, which
                    // throws on getAsString; both end in onError.
                    String IsOk = item.getAsJsonObject().get("IsOk").getAsString();
                    String Msg = item.getAsJsonObject().get("Msg").getAsString();
                    // Only "true" counts as success. Parse failures are reported through onError.
                    if ("true".equals(IsOk)) {
                        baseView.ChangePhoneNumber(true, Msg);
                    } else {
                        baseView.ChangePhoneNumber(false, Msg);
                    }
                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

    public void GetRegisterCode(String phone) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        // Only the number is sent, with no token.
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
                    // Strips every square bracket so that a one-element array parses as its
                    // object, here with org.json. Brackets inside string values are removed too.
                    // Failures are only printed, with no view callback.
                    JSONObject jsonObject = new JSONObject(json.toString().replace("[", "").replace("]", ""));
                    // For example [{"IsOk":"true"}] becomes {"IsOk":"true"} and yields "true"; if
                    // IsOk is absent getString throws and GetRegisterCode is not called.
                    IsOk = jsonObject.getString("IsOk");
                    baseView.GetRegisterCode(IsOk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
