/*
 * Submits a feedback title and detail to the server and tells the view whether the submission
 * succeeded. SubmitFeedback puts both strings into the request map, along with a token read from
 * FrameDBUtils under the config key Token1. It registers the call with addDisposable, and the
 * observer turns the response's IsOk field into a true or false SubmitFeedback callback. Request
 * errors go to showError, and a response that cannot be read goes through the same onError path
 * with a fixed message.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.view.FanKuiView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class FankuiPresenter extends BasePresenter<FanKuiView> {

    public FankuiPresenter(FanKuiView baseView) {
        super(baseView);
    }

    public void SubmitFeedback(String QuestionTitle,String QuestionDetail) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        data.put("QuestionTitle",QuestionTitle);
        data.put("QuestionDetail",QuestionDetail);
        // The token is read at call time, so each submission carries whatever value is stored at
        // that moment.
        data.put("Token",FrameDBUtils.getConfigValue("Token1"));
        addDisposable(api.SubmitFeedback(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // the response counts as success when its IsOk field is "true", read from the
                    // object itself or from the first element of an array
                    JsonElement item = result.isJsonArray() ? result.getAsJsonArray().get(0) : result;
                    if("true".equalsIgnoreCase(item.getAsJsonObject().get("IsOk").getAsString())){
                        // The comparison ignores case, so "True" or "TRUE" also passes.
                        baseView.SubmitFeedback(true);
                    }else {
                        // Any other IsOk value, such as "false" or "0", reports failure to the
                        // view rather than an error.
                        baseView.SubmitFeedback(false);
                    }
                } catch (Exception e) {
                    // Reached when the result is null, the array is empty, the item is not an
                    // object, or IsOk is missing. onError then shows the message only if the view
                    // is still set.
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

}
