/*
 * Routes BaseData replies like DataObserver, but onSuccess receives the whole envelope instead of
 * its payload, so subclasses can read status and other envelope fields themselves.
 */
package com.misavo.introduction.net.rxjava;

import android.support.annotation.Nullable;

import com.google.gson.JsonArray;
import com.misavo.introduction.base.BaseView;

public abstract class DataObserver1<T> extends BaseObserver<BaseData<T>> {
    public DataObserver1(BaseView view) {
        super(view);
    }
    public DataObserver1(BaseView view, boolean isShowDialog) {
        super(view,isShowDialog);
    }
    @Override
    public void doOnError(String message) {
        onError(message);
    }


    @Override
    public void doOnNext(BaseData<T> data) {
        // Only 0 and -1 are handled here; status 1, which DataObserver accepts as success, and
        // every other code fall through without calling any hook.
        switch (data.getStatus()) {
            case 0:
                if (data.getData()==null){
                    onError("服务器响应数据格式错误或者数据解析失败");
                }else {
                    // The payload is still checked for null above even though the envelope, not
                    // the payload, is passed on.
                    onSuccess(data);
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

    protected abstract void onSuccess(@Nullable BaseData<T> data);

    protected abstract void onError(String errorMsg);
}
