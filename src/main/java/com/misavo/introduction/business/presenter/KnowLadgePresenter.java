/*
 * Loads the full popular-science list and passes it to the view as CultureDesBean items.
 * GetPopularScience sends an empty parameter map through IAIParkApi and registers the DataObserver
 * with addDisposable. onSuccess unwraps the CultureDesList array from the payload object and calls
 * GetEcologicalCulture. Network errors and parse failures both end in showError, and here a parse
 * failure is reported without printing its stack trace.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.business.view.EcologicalCultureView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class KnowLadgePresenter extends BasePresenter<EcologicalCultureView> {

    public KnowLadgePresenter(EcologicalCultureView baseView) {
        super(baseView);
    }

    public void GetPopularScience() {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // No parameters are added, so the service method receives an empty map.
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetPopularScience(map);
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {
                // The payload must be an object holding a CultureDesList array. Otherwise the
                // catch reports the failure through onError.
                try {
                    JsonObject js = data.getAsJsonObject();
                    JsonArray ja = js.getAsJsonArray("CultureDesList");
                    // An empty array gives an empty list. Only a null result is replaced below.
                    List<CultureDesBean> ps = new Gson().fromJson(ja.toString(), new TypeToken<List<CultureDesBean>>() {
                    }.getType());
                    if (null == ps) {
                        ps = new ArrayList<>();
                    }
                    // The view is called whatever the list size, including zero items.
                    baseView.GetEcologicalCulture(ps);
                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

}
