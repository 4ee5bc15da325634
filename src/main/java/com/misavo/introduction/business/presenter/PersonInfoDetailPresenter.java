/*
 * Loads the current user's settings, changes the user's picture and uploads an image for the
 * person detail screen. Each method builds the API client for the base URL, fills a parameter map
 * and registers an observer through addDisposable. Each onError passes the message to the view's
 * showError. GetUserSettings and ChangeUserPic send the stored Token1 configuration value as
 * Token, while UploadPic sends only the image. Exceptions in the success handlers are printed and
 * never shown to the user.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.PersonInfoDetailView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.BaseData;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.net.rxjava.DataObserver1;
import com.misavo.introduction.restapi.IAIParkApi;
import com.misavo.introduction.util.CommUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoDetailPresenter extends BasePresenter<PersonInfoDetailView> {
    public PersonInfoDetailPresenter(PersonInfoDetailView baseView) {
        super(baseView);
    }

    public void GetUserSettings() {
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        // The token is read from local configuration under the key Token1 on every call, so a
        // token stored later is used without recreating the presenter.
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        addDisposable(iApi.GetUserSettings(data),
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
                            // The response is cast straight to JsonObject. A JSON array or
                            // primitive makes the cast throw, and the exception is only printed,
                            // so the view then gets neither settings nor an error.
                            baseView.GetUserSettings((JsonObject) baseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void ChangeUserPic(String url) {
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        Map<String, Object> data = new HashMap<>();
        // The url from the caller is sent unchanged as UserPic, with no check made on it here.
        data.put("UserPic", url);
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        addDisposable(iApi.ChangeUserPic(data),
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
                            if (baseView != null) {
                                // The response body is not read, and reaching onSuccess alone
                                // tells the view to reload the photo.
                                baseView.refreshPhoto();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void UploadPic(String filenamePath){
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        // The file at filenamePath is turned into a Base64 string by CommUtils.imageToBase64 and
        // sent as Img. This request carries no token.
        data.put("Img",CommUtils.imageToBase64(filenamePath));
        addDisposable(iApi.UploadPic(data),
                new DataObserver1<JsonElement>(baseView) {
                    @Override
                    protected void onError(String errorMsg) {
                        if (baseView != null) {
                            baseView.showError(errorMsg);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable BaseData baseData) {
                        try {
                            // The data field is turned into text and its double quotes are
                            // stripped, so a JSON string "abc" reaches the view as abc. If getData
                            // returns null, toString throws and the error is only printed.
                            baseView.UploadPic(baseData.getData().toString().replace("\"","").replace("\"",""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
