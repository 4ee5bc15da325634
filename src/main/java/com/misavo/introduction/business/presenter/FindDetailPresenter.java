/*
 * Fetches one find entry by RowGuid and passes the raw JSON result to the view's GetFindDetail.
 * The request goes through IAIParkApi and is registered with addDisposable. Observer errors go to
 * showError if a view is attached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.FindDetailView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class FindDetailPresenter extends BasePresenter<FindDetailView> {

    public FindDetailPresenter(FindDetailView baseView) {
        super(baseView);
    }

    public void GetFindDetail(String RowGuid) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        data.put("RowGuid",RowGuid);
        addDisposable(api.GetFindDetail(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // The view receives the unparsed, possibly null, result. If its handler
                    // throws, the exception is only printed here and no error callback is made.
                    baseView.GetFindDetail(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
