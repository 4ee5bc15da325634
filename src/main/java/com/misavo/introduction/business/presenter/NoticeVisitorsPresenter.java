/*
 * Loads the visitor notice entries and shows them through the view. GetKnowInfo sends an empty
 * parameter map and parses the payload array into TouristknowBean objects. It calls the view only
 * when at least one entry came back. Network errors and parse failures reach showError.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.TouristknowBean;
import com.misavo.introduction.business.view.NoticeVisitorsView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class NoticeVisitorsPresenter extends BasePresenter<NoticeVisitorsView> {

    public NoticeVisitorsPresenter(NoticeVisitorsView baseView) {
        super(baseView);
    }

    /**
     * 获取游客须知
     */
    public void GetKnowInfo() {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // No parameters are sent, and the map stays empty.
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetKnowInfo(map);
        addDisposable(Observable, new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement data) {
                try {
                    // The payload must be a JSON array. Parse errors and null data are reported
                    // through onError.
                    List<TouristknowBean> ps = new Gson().fromJson(data.toString(), new TypeToken<List<TouristknowBean>>() {
                    }.getType());
                    if (null == ps) {
                        ps = new ArrayList<>();
                    }
                    // An empty list produces no view call at all, neither GetKnowInfo nor
                    // showError, so the view keeps whatever it showed before.
                    if (ps.size() > 0) {
                        baseView.GetKnowInfo(ps);
                    }
                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }

            }
        });
    }
}
