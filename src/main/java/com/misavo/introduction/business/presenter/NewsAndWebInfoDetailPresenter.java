/*
 * Fetches the content of one news or web-info item by RowGuid and passes the payload to the view
 * as a raw JsonObject, leaving field extraction to the view. Network failures reach showError
 * through the DataObserver callbacks.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.NewsAndWebInfoDetailView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class NewsAndWebInfoDetailPresenter extends BasePresenter<NewsAndWebInfoDetailView> {

    public NewsAndWebInfoDetailPresenter(NewsAndWebInfoDetailView baseView) {
        super(baseView);
    }


    public void GetInfoContent(String RowGuid) {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("RowGuid", RowGuid);
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetInfoContent(map);
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {
                // No parsing happens here. A null payload reaches the view as null, and the cast
                // succeeds only when the element is a JsonObject. Nothing in this method catches a
                // failed cast.
                baseView.GetInfoContent((JsonObject) data);
            }
        });
    }
}
