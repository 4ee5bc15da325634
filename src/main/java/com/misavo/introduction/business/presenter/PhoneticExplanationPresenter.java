/*
 * Pages through the audio list from the server and keeps the loaded items for the view. pageIndex,
 * pageSize, hasMore and audios form shared state that every request reads and the success handler
 * updates. GetMoreAudioList asks for the current page. On success it appends the result, advances
 * pageIndex after a full page and passes the whole list to refreshAudioList. initData and
 * swipeRefresh both restart from page 1, but only initData empties the list first.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.AudioInfoBean;
import com.misavo.introduction.business.view.PhoneticExplanationView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneticExplanationPresenter extends BasePresenter<PhoneticExplanationView> {
    public int pageIndex = 1;//默认第一页开始
    public int pageSize = 10;//每页10条
    public boolean hasMore = true;//获取到得数据小于pageSize时为false,默认可加载更多
    /**
     * This holds the items of every page loaded so far. getAudios returns this same list object,
     * so a caller holding it sees later appends and clears.
     */
    public List<AudioInfoBean> audios = new ArrayList<>();

    public boolean isHasMore() {
        return hasMore;
    }

    public PhoneticExplanationPresenter(PhoneticExplanationView baseView) {
        super(baseView);
    }

    public void initData() {
        pageIndex = 1;
        // The items are cleared before page 1 is requested, unlike swipeRefresh, which leaves them
        // in place.
        audios.clear();
        GetMoreAudioList();
    }

    public List<AudioInfoBean> getAudios() {
        return audios;
    }
    public void GetMoreAudioList() {
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        // The page number is captured when the request is sent, so the handler can compare it with
        // pageIndex when the reply arrives.
        final int requestedPage = pageIndex;
        // For example, with pageIndex 3 and pageSize 10 the request carries PageIndex "3" and
        // PageSize "10".
        data.put("PageIndex", "" + pageIndex);
        data.put("PageSize", "" + pageSize);
        addDisposable(iApi.GetAudioList(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String errorMsg) {
                        if (baseView != null) {
                            baseView.showError(errorMsg);
                        }
                    }
                    @Override
                    protected void onSuccess(@Nullable JsonElement baseData) {
                        try {
                            // The response must be a JSON array of audio items. A null baseData
                            // makes toString throw into the catch, and a JSON null parses to a
                            // null list that the check below skips.
                            List<AudioInfoBean> audioList = new Gson().fromJson(baseData.toString(), new TypeToken<List<AudioInfoBean>>() {}.getType());
                            if (audioList!=null) {
                                // A reply to a page no longer asked for (a refresh came meanwhile)
                                // is dropped. Page 1 replaces the list, so a swipe refresh keeps
                                // the old items until new data arrives.
                                if (requestedPage != pageIndex) {
                                    return;
                                }
                                if (pageIndex == 1) {
                                    audios.clear();
                                }
                                audios.addAll(audioList);
                                // With pageSize 10, a page of 10 items keeps hasMore true and
                                // moves pageIndex from 1 to 2. A page of 7 items sets hasMore
                                // false and leaves pageIndex unchanged.
                                if (audioList.size() < pageSize) {
                                    hasMore = false;
                                }else {
                                    hasMore=true;
                                    pageIndex++;
                                }
                                baseView.refreshAudioList(audios);
                            }
                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }
                    }
                });
    }
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    /**
     * This starts a reload from page 1 and returns true straight away, before the reply arrives.
     * hasMore is not reset here; the reply sets it again.
     */
    public boolean swipeRefresh() {
        setPageIndex(1);
        GetMoreAudioList();
        return true;
    }
}
