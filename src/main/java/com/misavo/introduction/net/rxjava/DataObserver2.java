/*
 * Handles BaseData1 replies without looking at status: a null payload becomes onError with a fixed
 * message, otherwise the payload and the envelope's RowGuid go to onSuccess; failures pass through
 * to onError.
 */
package com.misavo.introduction.net.rxjava;

import android.support.annotation.Nullable;

import com.misavo.introduction.base.BaseView;

public abstract class DataObserver2<T> extends BaseObserver<BaseData1<T>> {
    public DataObserver2(BaseView view) {
        super(view);
    }
    public DataObserver2(BaseView view, boolean isShowDialog) {
        super(view,isShowDialog);
    }
    @Override
    public void doOnError(String message) {
        onError(message);
    }


    @Override
    public void doOnNext(BaseData1<T> data) {
        if (data.getData()==null){
            onError("服务器响应数据格式错误或者数据解析失败");
        }else {
            // Only the payload is checked, so rowGuid is null whenever the JSON has no RowGuid
            // key.
            onSuccess(data.getData(),data.getRowGuid());
        }
    }

    @Override
    public void doOnCompleted() {

    }

    protected abstract void onSuccess(@Nullable T t, String rowGuid);

    protected abstract void onError(String errorMsg);
}
