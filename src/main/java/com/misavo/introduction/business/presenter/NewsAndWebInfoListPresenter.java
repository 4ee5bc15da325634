/*
 * Requests one page of news or web-info items for a channel and delivers them to the view as
 * NewsWebInfoBean objects. The channel, page index and page size come in as strings and are
 * forwarded unchanged, so the caller holds all paging state and this presenter keeps none. On
 * success the payload array is parsed with Gson and passed to GetInfoList. Network errors and
 * parse failures both end in showError.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.NewsWebInfoBean;
import com.misavo.introduction.business.view.NewsAndWebInfoListView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class NewsAndWebInfoListPresenter extends BasePresenter<NewsAndWebInfoListView> {

    public NewsAndWebInfoListPresenter(NewsAndWebInfoListView baseView) {
        super(baseView);
    }


    public void GetInfoList(String ChannelId, String PageIndex, String PageSize) {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // No validation is done, and each value is sent exactly as given.
        map.put("ChannelId", ChannelId);
        map.put("PageIndex", PageIndex);
        map.put("PageSize", PageSize);
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetInfoList(map);
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {
                // The payload itself must be a JSON array. An object or null data throws, and
                // the catch reports it through onError.
                try {
                    List<NewsWebInfoBean> ps = new Gson().fromJson(data.toString(), new TypeToken<List<NewsWebInfoBean>>() {
                    }.getType());
                    // An empty array still produces a GetInfoList call, with an empty list.
                    if (null == ps) {
                        ps = new ArrayList<>();
                    }
                    baseView.GetInfoList(ps);
                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
