/*
 * Fetches detail data for one RowGuid and shows it in an ActivityDetailView. GetInfoContent builds
 * the API, sends a one-entry map and registers a DataObserver through addDisposable. On success
 * the observer parses the JSON with Gson into a ParkActivityDetailBean and calls refreshWebPage;
 * request errors and parse failures both reach showError.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.ParkActivityDetailBean;
import com.misavo.introduction.business.view.ActivityDetailView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class ActivityDetailPresenter extends BasePresenter<ActivityDetailView> {
    public ActivityDetailPresenter(ActivityDetailView baseView) {
        super(baseView);
    }
    public   void GetInfoContent(String  RowGuid) {
        // A new API proxy is created on each call from ApiRetrofit's Retrofit for baseurl.
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        // The map carries only RowGuid; a null argument is stored as a null value, since HashMap
        // allows it.
        data.put("RowGuid", RowGuid);
        addDisposable(api.GetInfoContent(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                // The view is checked for null before showError is called.
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement json) {
                try {
                    // json is nullable, and calling toString on null throws. The catch logs it and
                    // reports it through onError.
                    ParkActivityDetailBean bean = new Gson().fromJson(json.toString(), new TypeToken<ParkActivityDetailBean>() {
                    }.getType());
                    // Gson returns null for the text null, and then nothing is shown.
                    if (bean!=null) {
                        baseView.refreshWebPage(bean);
                    }
                }catch (Exception e){
                    // Calls this observer's own onError, so a parse failure reaches the view the
                    // same way as a request error.
                    onError("服务器响应数据格式错误或者数据解析失败");
                    Log.e("zjiankf",e.getMessage());
                }
            }
        });

    }
}
