/*
 * Fetches one popular-science entry by its RowGuid and gives the view its CultureDesBean list
 * along with two counters, FabulousNum and ReadingNum. The request goes through the IAIParkApi
 * Retrofit service, and addDisposable registers the DataObserver with the presenter. The observer
 * then calls onSuccess with the payload or onError with a message. Parsing happens in onSuccess,
 * and a parse failure is routed into the same onError, so each response ends in either
 * GetEcologicalCultureDetail or showError on the view.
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
import com.misavo.introduction.business.view.CultureDetailView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class KnowLadgeDetailPresenter extends BasePresenter<CultureDetailView> {

    public KnowLadgeDetailPresenter(CultureDetailView baseView) {
        super(baseView);
    }

    public void GetPopularScienceDetail(String RowGuid) {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // The guid is the only request parameter and is put into the map exactly as passed.
        map.put("RowGuid", RowGuid);
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetPopularScienceDetail(map);
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {
                // A missing FabulousNum, ReadingNum or CultureDesList, a non-object payload or
                // null data throws here. The exception is printed and reported through
                // onError.
                try {
                    JsonObject js = data.getAsJsonObject();
                    int FabulousNum = js.get("FabulousNum").getAsInt();
                    int ReadingNum = js.get("ReadingNum").getAsInt();
                    JsonArray ja = js.getAsJsonArray("CultureDesList");
                    // The TypeToken lets Gson build CultureDesBean elements rather than untyped
                    // maps. The array is turned back into text and reparsed as a typed list.
                    List<CultureDesBean> ps = new Gson().fromJson(ja.toString(), new TypeToken<List<CultureDesBean>>() {
                    }.getType());
                    // The view never receives a null list. An empty JSON array already gives an
                    // empty list and passes through unchanged.
                    if (null == ps) {
                        ps = new ArrayList<>();
                    }
                    // Unlike onError, this call does not check baseView for null first.
                    baseView.GetEcologicalCultureDetail(ps, FabulousNum, ReadingNum);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
