/*
 * Loads one science-education entry and passes its parts to the view. GetScienceEducation sends an
 * empty parameter map. Its success handler pulls the CultureDesList array, the FabulousNum and
 * ReadingNum counts and the RowGuid from the response object. It parses the array into
 * CultureDesBean items and calls the view with the counts as strings. Request errors and parse
 * failures both end in the view's showError.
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
import com.misavo.introduction.business.view.PopularKnowledgeView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularKnowledgePresenter extends BasePresenter<PopularKnowledgeView> {
    public PopularKnowledgePresenter(PopularKnowledgeView baseView) {
        super(baseView);
    }

    public void GetScienceEducation(){
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        // No parameters are sent, so the server alone decides which entry is returned.
        Map<String, String> data = new HashMap<>();
        addDisposable(iApi.GetScienceEducation(data),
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
                            // The response must be an object with CultureDesList, FabulousNum,
                            // ReadingNum and RowGuid. If any of these is missing, get returns null
                            // and the next call throws, which the catch reports through onError.
                            JsonObject js=baseData.getAsJsonObject();
                            JsonArray ja=js.getAsJsonArray("CultureDesList");
                            int FabulousNum=js.get("FabulousNum").getAsInt();
                            int ReadingNum=js.get("ReadingNum").getAsInt();
                            String RowGuid=js.get("RowGuid").getAsString();
                            // The array is turned back into text and parsed by Gson into beans. A
                            // null result becomes an empty list below, so the view always receives
                            // a list.
                            List<CultureDesBean> cultureDesBeans = new Gson().fromJson(ja.toString(), new TypeToken<List<CultureDesBean>>() {}.getType());
                            if (cultureDesBeans == null) {
                                cultureDesBeans = new ArrayList<>();
                            }
                            // The counts are passed as decimal strings, so FabulousNum 12 becomes
                            // "12". A non-numeric count makes getAsInt throw earlier and ends in
                            // onError.
                            baseView.GetScienceEducation(cultureDesBeans,FabulousNum+"",ReadingNum+"",RowGuid);
                        } catch (Exception e) {
                            // An exception thrown by the view's GetScienceEducation is also caught
                            // here and reported with this parse-failure message.
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }
                    }
                });
    }

}
