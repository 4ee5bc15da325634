/*
 * Requests share content for one item identified by RowGuid and hands the result to ShareView. The
 * API proxy comes from ApiRetrofit at its base URL, and the request and its DataObserver are
 * registered through addDisposable. onSuccess copies four strings from the Gson object into a new
 * ShareBean. Errors from the observer and parse failures both reach showError when a view is
 * attached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.ShareBean;
import com.misavo.introduction.business.view.ShareView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter extends BasePresenter<ShareView> {
    public SharePresenter(ShareView baseView) {
        super(baseView);
    }

    public void Share(String RowGuid){
        IAIParkApi api = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl)
                .create(IAIParkApi.class);
        Map<String,String> data=new HashMap<>();
        // The RowGuid is sent as the only parameter and is passed back to the view unchanged
        // alongside the bean.
        data.put("RowGuid",RowGuid);
        addDisposable(api.Share(data),new DataObserver<JsonElement>(baseView){
            @Override
            protected void onError(String errorMessage) {
                if(SharePresenter.this.baseView!=null){
                    SharePresenter.this.baseView.showError(errorMessage);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // All four fields must be present as strings. A non-object result or a missing
                    // field throws, is printed, and is reported through onError.
                    JsonObject jsonObject=(JsonObject)result;
                    ShareBean shareBean=new ShareBean();
                    shareBean.Title=jsonObject.get("Title").getAsString();
                    shareBean.SubTitle=jsonObject.get("SubTitle").getAsString();
                    shareBean.ImgUrl=jsonObject.get("ImgUrl").getAsString();
                    shareBean.TargetUrl=jsonObject.get("TargetUrl").getAsString();
                    SharePresenter.this.baseView.Share(shareBean,RowGuid);
                }catch(Exception e){
                    // The stack trace is printed before the fixed error text is shown, so the
                    // actual cause still reaches the log.
                    e.printStackTrace();
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
