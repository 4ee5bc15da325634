/*
 * Turns BaseObserver callbacks for BaseData replies into two abstract hooks: doOnNext picks a path
 * by status code, handing the payload to onSuccess or a message to onError, and doOnError forwards
 * failure messages straight to onError. Completion does nothing.
 */
package com.misavo.introduction.net.rxjava;

import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.misavo.introduction.base.BaseView;

public abstract class DataObserver<T> extends BaseObserver<BaseData<T>> {
    public DataObserver(BaseView view) {
        super(view);
    }
    public DataObserver(BaseView view, boolean isShowDialog) {
        super(view,isShowDialog);
    }
    @Override
    public void doOnError(String message) {
        onError(message);
    }


    @Override
    public void doOnNext(BaseData<T> data) {
        // Status 0 and 1 are treated alike and need a non-null payload; -1 reports the server's
        // own message; any other status calls neither hook, so the subclass hears nothing for that
        // reply.
        switch (data.getStatus()) {
            case 0:
                if (data.getData()==null){
                    onError("服务器响应数据格式错误或者数据解析失败");
                }else {
                    onSuccess(data.getData());
                }
                break;
            case 1:
                if (data.getData()==null){
                    onError("服务器响应数据格式错误或者数据解析失败");
                }else {
                    onSuccess(data.getData());
                }
                break;
            case -1:
                // The server puts the error message in the first element's "Msg" field
                if (data.getData()instanceof JsonArray&&((JsonArray)data.getData()).getAsJsonArray().size()>0){
                    onError(((JsonArray)data.getData()).get(0).getAsJsonObject().get("Msg").getAsString());
                }else {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
                break;
        }
    }

    @Override
    public void doOnCompleted() {

    }

    protected abstract void onSuccess(@Nullable T t);

    protected abstract void onError(String errorMsg);
}
