/*
 * Backs the screen for publishing a scene post with pictures: it loads user settings, uploads one
 * image per call and submits the post. Each method builds the API client for the base URL, fills a
 * parameter map and registers an observer through addDisposable. Request errors go to showError.
 * UploadPic returns the uploaded image's value to the view as plain text. PublishSence sends the
 * ImgList given by its caller as it stands. Exceptions in the success handlers are printed only,
 * so the view hears nothing when they occur.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.PublishSenceView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.BaseData;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.net.rxjava.DataObserver1;
import com.misavo.introduction.restapi.IAIParkApi;
import com.misavo.introduction.util.CommUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishSencePresenter extends BasePresenter<PublishSenceView> {
    public PublishSencePresenter(PublishSenceView baseView) {
        super(baseView);
    }

    public void GetUserSettings() {
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        // The stored Token1 configuration value is read on each call and sent as Token; UploadPic
        // below sends no token.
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
                            // so the view gets neither settings nor an error.
                            baseView.GetUserSettings((JsonObject) baseData);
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
        // CommUtils.imageToBase64 turns the file at filenamePath into a Base64 string, which is
        // sent as Img.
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
                            // Double quotes are stripped from the data text, so a JSON string
                            // "abc" reaches the view as abc. A null getData throws, and the error
                            // is only printed.
                            baseView.UploadPic(baseData.getData().toString().replace("\"","").replace("\"",""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public void PublishSence(String Theme, String Description, String NickName, String Anonymous,
                             String PublishTime, List<String> ImgList){
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        // An Object-valued map is needed because ImgList is a List while the other entries are
        // strings.
        Map<String, Object> data = new HashMap<>();
        data.put("Theme", Theme);
        data.put("Description", Description);
        data.put("NickName", NickName);
        // Anonymous and PublishTime are forwarded as the caller's strings, with no format checked
        // or applied here.
        data.put("Anonymous", Anonymous);
        data.put("PublishTime", PublishTime);
        data.put("ImgList", ImgList);
        // The token comes from the Token1 configuration value at the moment of publishing.
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        addDisposable(iApi.PublishSence(data),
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
                            // The view is only told that publishing succeeded; the BaseData
                            // content is not read.
                            baseView.PublishSence();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
