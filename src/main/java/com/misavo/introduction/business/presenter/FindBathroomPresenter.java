/*
 * Requests toilet data for the view in two forms: the full toilet info with no parameters, and a
 * single toilet chosen by its RowGuid. Both methods build the same IAIParkApi client and register
 * the call with addDisposable. They pass the raw JsonElement results to the view untouched and
 * send observer errors to showError when a view is attached. Parsing is left to the view's
 * GetToiletInfo and GetToilet handlers.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.FindBathroomView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class FindBathroomPresenter extends BasePresenter<FindBathroomView> {

    public FindBathroomPresenter(FindBathroomView baseView) {
        super(baseView);
    }

    public void GetToiletInfo() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        addDisposable(api.GetToiletInfo(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // The raw result, which may be null, is handed over as is. An exception thrown
                    // inside the view's handler is caught and dropped here, so nothing reaches
                    // showError.
                    baseView.GetToiletInfo(result);
                } catch (Exception e) {

                }
            }
        });
    }

    public void GetToilet(String RowGuid) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        // The RowGuid is sent exactly as the caller passes it.
        data.put("RowGuid",RowGuid);
        addDisposable(api.GetToilet(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // As in GetToiletInfo, the view parses the single toilet record itself, and
                    // its exceptions end in the empty catch.
                    baseView.GetToilet(result);
                } catch (Exception e) {

                }
            }
        });
    }

}
