/*
 * Fetches the historical culture content and gives the view its description list together with the
 * like count, reading count and row GUID. GetHistoricalCulture sends an empty parameter map
 * through IAIParkApi and addDisposable. On success it reads the response object, converts the
 * CultureDesList array with Gson into CultureDesBean items, and turns both counts into strings
 * before calling the view. Observer errors and parse failures both reach showError when a view is
 * attached.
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
import com.misavo.introduction.business.view.HistoricalCultureView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoricalCulturePresenter extends BasePresenter<HistoricalCultureView> {

    public HistoricalCulturePresenter(HistoricalCultureView baseView) {
        super(baseView);
    }

    public void GetHistoricalCulture() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        addDisposable(api.GetHistoricalCulture(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {


                    JsonObject js=result.getAsJsonObject();

                    // getAsJsonArray returns null when the key is absent, which then makes
                    // ja.toString throw further down.
                    JsonArray ja = js.getAsJsonArray("CultureDesList");
                    // All three fields must be present. A missing key makes get return null and
                    // the following call throw, ending in the catch, which reports it via onError.
                    int FabulousNum=js.get("FabulousNum").getAsInt();
                    int ReadingNum=js.get("ReadingNum").getAsInt();
                    String RowGuid=js.get("RowGuid").getAsString();


                    List<CultureDesBean> ps = new Gson().fromJson(ja.toString(), new TypeToken<List<CultureDesBean>>() {
                    }.getType());

                    if (ps == null) {
                        ps = new ArrayList<>();
                    }
                    // The counts are converted by string concatenation, so 12 and 340 reach the
                    // view as "12" and "340".
                    baseView.GetHistoricalCulture(ps,FabulousNum+"",ReadingNum+"",RowGuid);

                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
