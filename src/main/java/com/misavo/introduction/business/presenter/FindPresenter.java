/*
 * Loads the find list and gives it to the view as FindBean objects. GetFindList sends an empty
 * parameter map and registers the request with addDisposable. On success Gson parses the whole
 * result as a JSON array of FindBean. Errors from the request and from parsing both end in
 * showError when a view is attached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.FindBean;
import com.misavo.introduction.business.view.FindView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPresenter extends BasePresenter<FindView> {

    public FindPresenter(FindView baseView) {
        super(baseView);
    }

    public void GetFindList() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        addDisposable(api.GetFindList(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // If result is Java null, toString throws; the catch prints the stack trace
                    // and reports the failure through onError.
                    List<FindBean> ps = new Gson().fromJson(result.toString(), new TypeToken<List<FindBean>>() {
                    }.getType());

                    // Gson returns null when the result text is the JSON literal null, so this
                    // check keeps the view's list non-null.
                    if (ps == null) {
                        ps = new ArrayList<>();
                    }
                    baseView.GetFindList(ps);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not an array, such as an object, makes Gson throw and arrives
                    // here.
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

}
