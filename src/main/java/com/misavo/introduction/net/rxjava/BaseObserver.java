/*
 * Turns an RxJava stream into callbacks on ISubscriber: doOnNext for each item, doOnError with a
 * readable message, and doOnCompleted at the end. When isShowDialog is set and a view is present,
 * the view's loading is shown on subscribe and hidden on either error or completion.
 */
package com.misavo.introduction.net.rxjava;

import com.google.gson.JsonParseException;
import com.misavo.introduction.base.BaseView;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * An Rx observer that hands failures on as messages and, when asked, shows the view's loading
 * while the request runs.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> implements ISubscriber<T> {
    protected BaseView view;
    private final boolean isShowDialog;

    public BaseObserver(BaseView view) {
        this(view, false);
    }

    public BaseObserver(BaseView view, boolean isShowDialog) {
        this.view = view;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onStart() {
        // onStart runs when the observer is subscribed, before any item arrives.
        if (isShowDialog && view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Loading is hidden before the message is built, so it never stays visible after a
        // failure.
        hideDialog();
        String message;
        // The order matters: SocketTimeoutException is an IOException, so it must be tested before
        // the general IOException case or it would be reported as a lost connection. HTTP failures
        // include the status code, for example 404.
        if (e instanceof HttpException) {
            message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof JsonParseException || e instanceof IllegalStateException) {
            message = "服务器响应数据格式错误或者数据解析失败";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            // When an exception has no message, its toString() is used, so doOnError never
            // receives a null message.
            message = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        doOnError(message);
    }

    @Override
    public void onComplete() {
        hideDialog();
        doOnCompleted();
    }

    private void hideDialog() {
        if (isShowDialog && view != null) {
            view.hideLoading();
        }
    }
}
