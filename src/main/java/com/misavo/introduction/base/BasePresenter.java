package com.misavo.introduction.base;

import com.misavo.introduction.net.rxjava.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and every subscription a request makes, so that they end with the view.
 */
public class BasePresenter<V extends BaseView> {
    protected CompositeDisposable compositeDisposable;
    public V baseView;

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    /**
     * Subscribes on the io thread and delivers on the main thread; the subscription lasts until
     * detachView.
     */
    public <T> void addDisposable(Observable<T> observable, BaseObserver<T> observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void detachView() {
        baseView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
