/*
 * Pages through the park activity list. The accumulated items, the next page number and a has-more
 * flag are kept in public fields shared across requests. GetMoreActivityList asks for the page in
 * pageIndex, appends the reply to activityBeans and advances pageIndex only after a full page.
 * initData and swipeRefresh both restart from page 1. Each accepted reply gives the view the whole
 * accumulated list, not just the new page, together with hasMore.
 */
package com.misavo.introduction.business.presenter;

import com.misavo.introduction.net.rxjava.BaseData;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.ParkActivityBean;
import com.misavo.introduction.business.view.ParkActivityListView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class ParkActivityListPresenter extends BasePresenter<ParkActivityListView> {

    //当前页索引
    public int pageIndex = 1;
    /**
     * Besides setting the request size, pageSize decides where the list ends: a reply shorter than
     * this marks the last page.
     */
    public int pageSize = 10;

    /**
     * Starts true and changes only when a reply is accepted, so a refresh leaves it as it was
     * until page 1 arrives.
     */
    public boolean hasMore = true;

    /**
     * Created once in the constructor. getParkActivityList returns this same list, and
     * refreshActivityList receives it as well.
     */
    public List<ParkActivityBean> activityBeans;

    public ParkActivityListPresenter(ParkActivityListView baseView) {
        super(baseView);
        this.activityBeans = new ArrayList<>();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Clears the items immediately. swipeRefresh instead keeps the old items until the page-1
     * reply clears them.
     */
    public void initData() {
        pageIndex = 1;
        activityBeans.clear();
        GetMoreActivityList();
    }

    public List<ParkActivityBean> getParkActivityList() {
        return activityBeans;
    }

    public void GetMoreActivityList() {
        IAIParkApi iaiParkApi = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> map = new HashMap<>();
        // Captured so onSuccess can tell whether pageIndex changed while the request was in
        // flight.
        final int requestedPage = pageIndex;
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        Observable<BaseData<JsonElement>> Observable = iaiParkApi.GetActivityList(map);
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
                    List<ParkActivityBean> parkActivitys = new Gson().fromJson(data.toString(), new TypeToken<List<ParkActivityBean>>() {
                    }.getType());
                    // A payload of JSON null parses to null and is dropped without any view call.
                    if (null != parkActivitys) {
                        // A reply to a page no longer asked for (a refresh came meanwhile) is
                        // dropped. A first-page response replaces earlier content, so a refresh
                        // does not append onto stale items.
                        if (requestedPage != pageIndex) {
                            return;
                        }
                        if (pageIndex == 1) {
                            activityBeans.clear();
                        }
                        activityBeans.addAll(parkActivitys);
                        // Example with pageSize 10: page 1 returns 10 items, so hasMore stays true
                        // and pageIndex becomes 2. Page 2 then returns 4 items, so hasMore turns
                        // false and pageIndex stays 2, and a later call asks for page 2 again.
                        if (parkActivitys.size() < pageSize) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                            pageIndex++;
                        }
                        baseView.refreshActivityList(hasMore, activityBeans);
                    }
                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }

            }
        });
    }

    /**
     * 刷新数据
     */
    public boolean swipeRefresh() {
        setPageIndex(1);
        GetMoreActivityList();
        // Always returns true after the request has been started.
        return true;
    }


    /**
     * 设置第几页
     *
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
