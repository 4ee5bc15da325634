/*
 * Loads one page of the signed-in user's own posts and gives the view the server's total along
 * with the parsed MyPublishBean list. The token stored under the config key Token1 is sent with
 * the page number and page size, all as strings. It uses DataObserver1, whose onSuccess receives
 * the whole BaseData wrapper rather than only its payload. That wrapper is how total is reached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.MyPublishBean;
import com.misavo.introduction.business.view.MyPublishView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.BaseData;
import com.misavo.introduction.net.rxjava.DataObserver1;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class MyPublishPresenter extends BasePresenter<MyPublishView> {

    public MyPublishPresenter(MyPublishView baseView) {
        super(baseView);
    }

    /**
     * 我的发布数据
     *
     * @param PageSize  分页显示.每页显示几条
     * @param PageIndex 页码
     */
    public void GetMyPublish(int PageSize, int PageIndex) {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // The token is read from local config each time this runs, so a newly stored token is used
        // by the next request.
        map.put("Token", FrameDBUtils.getConfigValue("Token1"));
        // Appending "" turns the ints into decimal text, so PageIndex 2 is sent as "2".
        map.put("PageIndex", PageIndex + "");
        map.put("PageSize", PageSize + "");

        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetMyPublish(map);
        addDisposable(Observable, new DataObserver1<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }

            @Override
            protected void onSuccess(@Nullable BaseData data) {
                try {
                    // total reaches the view as the raw string from the wrapper. Null data or list
                    // content that does not parse throws, is printed and is reported through
                    // onError.
                    String total = data.getTotal();
                    // getData returns the payload, whose text is reparsed as a typed list.
                    List<MyPublishBean> ps = new Gson().fromJson(data.getData().toString(), new TypeToken<List<MyPublishBean>>() {
                    }.getType());
                    if (null == ps) {
                        ps = new ArrayList<>();
                    }
                    // Arguments go to the view in this order: total first, then the list.
                    baseView.GetMyPublish(total, ps);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
