/*
 * Runs the phone-verification and registration requests for the login screen: asking for an SMS
 * code, checking a code, and sending profile data. Each method builds a string map, calls the
 * matching IAIParkApi endpoint and registers a DataObserver whose onSuccess reads fields with
 * org.json rather than Gson. The code request passes IsOk straight to GetRegisterCode. The code
 * check and the registration both report a token through the view's TestRegisterCode, or an empty
 * string when IsOk is not "true" or the reply cannot be read. Nothing here enforces an order
 * between the three calls.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.LoginView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.Observable;

public class LoginPresenter extends BasePresenter<LoginView> {

    public LoginPresenter(LoginView baseView) {
        super(baseView);
    }

    /**
     * 获取验证码
     */
    public void GetRegisterCode(String PhoneNumber) {
        IAIParkApi getLoginSms = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("PhoneNumber", PhoneNumber);
        Observable<BaseData<JsonElement>> Observable = getLoginSms.GetRegisterCode(map);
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
                    // Stripping every square bracket lets a payload such as [{"IsOk":"true"}] be
                    // read as the object {"IsOk":"true"}. A plain object passes through unchanged.
                    JSONObject object = new JSONObject(data.toString().replace("[", "").replace("]", ""));
                    // getString throws when IsOk is absent, and the catch reports it through
                    // onError.
                    String IsOk = object.getString("IsOk");
                    // IsOk reaches the view as the raw string, so the view decides what counts as
                    // success.
                    baseView.GetRegisterCode(IsOk);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

    /**
     * 判断验证码是否正确
     *
     * @param PhoneNumber  用户手机号
     * @param RegisterCode 短信验证码
     */
    public void TestRegisterCode(String PhoneNumber, String RegisterCode) {
        IAIParkApi getOldLoginSms = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("PhoneNumber", PhoneNumber);
        map.put("RegisterCode", RegisterCode);
        Observable<BaseData<JsonElement>> Observable = getOldLoginSms.TestRegisterCode(map);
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
                    // Uses the same bracket stripping as GetRegisterCode, so a one-element array
                    // is read as its object.
                    JSONObject object = new JSONObject(data.toString().replace("[", "").replace("]", ""));
                    String IsOk = object.getString("IsOk");
                    // Token is read before IsOk is checked. A reply without Token therefore throws
                    // and ends in the catch, with the same empty result as a failed check.
                    String Token = object.getString("Token");
                    // Only the exact lowercase string "true" counts as success. Values such as
                    // "True" or "1" give "".
                    if ("true".equals(IsOk)) {
                        baseView.TestRegisterCode(Token);
                    } else {
                        baseView.TestRegisterCode("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure reaches the view as an empty token instead of going through
                    // showError.
                    baseView.TestRegisterCode("");
                }
            }
        });
    }

    /**
     * 注册信息
     *
     * @param unionid  应用唯一标识
     * @param NickName 用户昵称
     * @param UserPic  用户头像
     */
    public void SendRegisterInfo(String unionid, String NickName, String UserPic) {
        IAIParkApi sendRegisterInfo = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // The three profile values are sent as given. A null value is put into the map unchanged.
        map.put("unionid", unionid);
        map.put("NickName", NickName);
        map.put("UserPic", UserPic);
        Observable<BaseData<JsonElement>> Observable = sendRegisterInfo.SendRegisterInfo(map);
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
                    JSONObject object = new JSONObject(data.toString().replace("[", "").replace("]", ""));
                    String IsOk = object.getString("IsOk");
                    String Token = object.getString("Token");

                    // The registration outcome goes through TestRegisterCode, the same callback as
                    // the code check: the token on success and "" otherwise.
                    if ("true".equals(IsOk)) {
                        baseView.TestRegisterCode(Token);
                    } else {
                        baseView.TestRegisterCode("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    baseView.TestRegisterCode("");
                }
            }
        });
    }
}
