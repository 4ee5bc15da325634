/*
 * Loads the ecological culture list and hands it to the view. GetEcologicalCulture sends an empty
 * parameter map through IAIParkApi and registers the request with addDisposable. On success it
 * reads the CultureDesList array from the response object, converts it with Gson into
 * CultureDesBean items and calls the view. Observer errors go to showError when a view is
 * attached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

public class EcologicalCulturePresenter extends BasePresenter<EcologicalCultureView> {

    public EcologicalCulturePresenter(EcologicalCultureView baseView) {
        super(baseView);
    }

    public void GetEcologicalCulture() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        addDisposable(api.GetEcologicalCulture(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // The response must be an object holding a CultureDesList array. Anything else
                    // throws and is caught below, and then the view gets no callback.
                    JsonArray ja = result.getAsJsonObject().getAsJsonArray("CultureDesList");


                    List<CultureDesBean> ps = new Gson().fromJson(ja.toString(), new TypeToken<List<CultureDesBean>>() {
                    }.getType());

                    // A null from Gson is replaced by an empty list, so the view receives a list,
                    // possibly empty, rather than null.
                    if (ps == null) {
                        ps = new ArrayList<>();
                    }
                    baseView.GetEcologicalCulture(ps);

                } catch (Exception e) {

                }
            }
        });
    }
}
