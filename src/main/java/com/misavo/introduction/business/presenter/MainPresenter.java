/*
 * Starts two background requests as soon as it is constructed. One reports app activity and
 * ignores any outcome. The other asks the server whether a newer build exists. The update reply is
 * read as a JSON object, and when needUpdate is true and a non-empty url is present, the
 * MainActivity is asked to show an update dialog with the server's message. Both requests go
 * through addDisposable, so they belong to this presenter's subscriptions from the start.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;
import com.misavo.introduction.view.MainActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class MainPresenter extends BasePresenter<MainActivity> {


    public MainPresenter(MainActivity baseView) {
        super(baseView);
        // Both calls run inside the constructor after super has stored baseView. The requests are
        // already started when the caller gets the presenter back.
        uploadActiveData();
        // 检查更新
        checkUpdate();
    }


    private void uploadActiveData() {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.uploadActiveData();
        // Both callbacks are empty, so neither success nor failure of this report has any effect.
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {

            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {

            }
        });
    }

    private void checkUpdate() {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>(1);
        // The version is a fixed literal rather than a value read from the installed package, so
        // it stays the same unless this line changes.
        map.put("Version", "1.0.4");
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.checkupdate(map);
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                Log.e("请求返回值", msg);
            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {
                // A null or non-object payload is ignored without any call to the view.
                if (data != null && data.isJsonObject()) {
                    JsonObject jsonObject = data.getAsJsonObject();
                    boolean needUpdate = jsonObject.get("needUpdate").getAsBoolean();
                    if (needUpdate) {
                        String url = jsonObject.get("url").getAsString();

                        // TextUtils.isEmpty treats both null and "" as empty, and either one
                        // leaves the dialog unshown.
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }

                        // message is read only after url has passed the check.
                        String message = jsonObject.get("message").getAsString();
                        baseView.showUpdateDialog(message, url);
                    }
                }
            }
        });
    }


}
