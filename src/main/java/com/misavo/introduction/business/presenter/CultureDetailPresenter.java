/*
 * Fetches one ecological culture entry by its row GUID and gives the view its description list
 * with its like and reading counts. GetEcologicalCultureDetail builds an IAIParkApi client and
 * sends the GUID as the RowGuid field. It registers the request and an observer with
 * addDisposable. The observer sends errors to showError when a view is attached, and on success
 * unpacks the response object before calling the view.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.business.view.CultureDetailView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CultureDetailPresenter extends BasePresenter<CultureDetailView> {

    public CultureDetailPresenter(CultureDetailView baseView) {
        super(baseView);
    }

    public void GetEcologicalCultureDetail(String guid) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        data.put("RowGuid", guid);
        addDisposable(api.GetEcologicalCultureDetail(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {


                    // The result may be null. A null result, a body that is not an object, or a
                    // missing FabulousNum or ReadingNum key throws here and lands in the empty
                    // catch, so the view gets neither data nor an error.
                    JsonObject js = result.getAsJsonObject();
                    int FabulousNum = js.get("FabulousNum").getAsInt();
                    int ReadingNum = js.get("ReadingNum").getAsInt();
                    JsonArray ja = js.getAsJsonArray("CultureDesList");


                    // Gson reads the CultureDesList array as CultureDesBean items in server order.
                    // A missing array leaves ja null, which throws on toString and ends in the
                    // catch.
                    List<CultureDesBean> ps = new Gson().fromJson(ja.toString(), new TypeToken<List<CultureDesBean>>() {
                    }.getType());

                    if (ps == null) {
                        ps = new ArrayList<>();
                    }
                    // The view gets a list that may be empty but is not null, and the two counts
                    // as ints.
                    baseView.GetEcologicalCultureDetail(ps, FabulousNum, ReadingNum);

                } catch (Exception e) {

                }
            }
        });
    }

}
