/*
 * Pages through an information list for a ScanListView, always sending ChannelId "104" with
 * PageIndex and PageSize as strings. Each reply is appended to scans. A full page moves pageIndex
 * forward, and a short page clears hasMore. initData and swipeRefresh restart at page one, while a
 * plain GetInfoList call loads whatever page pageIndex names.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.BannerBean;
import com.misavo.introduction.business.view.ScanListView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanListPresenter extends BasePresenter<ScanListView> {
    /**
     * Mutated in place and passed to refreshScanList, so the view and getScans share this list.
     */
    public List<BannerBean> scans=new ArrayList<>();
    /**
     * The next page to request. It only advances after a full page arrives.
     */
    public int pageIndex=1;
    public int pageSize=10;
    public boolean hasMore=true;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<BannerBean> getScans() {
        return scans;
    }




    public ScanListPresenter(ScanListView baseView) {
        super(baseView);
    }
    public void initData(){
        pageIndex=1;
        scans.clear();
        GetInfoList();
    }
    /**
     * The first page replaces the list, and later pages are appended.
     */
    public void GetInfoList() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        data.put("ChannelId","104");
        data.put("PageIndex",pageIndex+"");
        data.put("PageSize",pageSize+"");
        addDisposable(api.GetInfoList(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(ScanListPresenter.this.baseView!=null){

                            ScanListPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        try {
                            List<BannerBean> scanList = new Gson().fromJson(element.toString(), new TypeToken<List<BannerBean>>() {
                            }.getType());
                            if(scanList!=null){
                                // swipeRefresh does not clear up front, so old items stay until
                                // the new first page arrives and clears them here.
                                if(pageIndex==1){
                                    scans.clear();
                                }
                                scans.addAll(scanList);

                                // With pageSize 10, a page of 10 sets hasMore and moves pageIndex
                                // from 1 to 2, while a page of 7 clears hasMore and leaves
                                // pageIndex alone. If the last page holds exactly 10 items,
                                // hasMore only clears after the next request returns an empty
                                // list.
                                if(scanList.size()<pageSize){
                                    hasMore=false;
                                }else{
                                    hasMore=true;
                                    pageIndex++;
                                }
                                baseView.refreshScanList(scans);
                            }

                        }catch(Exception e){
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }



                    }
                });
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Unlike initData, this keeps scans until the reply arrives. It always returns true.
     */
    public boolean swipeRefresh() {
        setPageIndex(1);
        GetInfoList();
        return true;
    }
}
