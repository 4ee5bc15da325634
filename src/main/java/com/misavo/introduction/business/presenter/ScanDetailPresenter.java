/*
 * Fetches one scan-code detail record by RowGuid for a ScanDetailView, through two endpoints.
 * GetScancodeInfo sends only the RowGuid, and GetTwoCodeDetail also sends the token stored under
 * the config key Token1. Both parse the body as a list of ScanDetailBean and show only its first
 * element. Errors reach showError while the view is set.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.ScanDetailBean;
import com.misavo.introduction.business.view.ScanDetailView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanDetailPresenter extends BasePresenter<ScanDetailView> {
    public ScanDetailPresenter(ScanDetailView baseView) {
        super(baseView);
    }
    /**
     * Requests the detail by RowGuid alone.
     */
    public void GetScancodeInfo(String RowGuid) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        data.put("RowGuid",RowGuid);
        addDisposable(api.GetScancodeInfo(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(ScanDetailPresenter.this.baseView!=null){
                            ScanDetailPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {

                        // Only the first record is used. For example, [a, b] calls
                        // refreshScanDetail(a). A null or empty list leads to no view call and no
                        // error.
                        List<ScanDetailBean> detailBean = new Gson().fromJson(element.toString(), new TypeToken<List<ScanDetailBean>>() {
                        }.getType());
                        if(detailBean!=null){
                            if(detailBean.size()>0){
                                baseView.refreshScanDetail(detailBean.get(0));
                            }
                        }
                    }
                });

    }
    /**
     * Same flow as GetScancodeInfo, but the request also carries a Token.
     */
    public void GetTwoCodeDetail(String RowGuid) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        data.put("RowGuid",RowGuid);
        // The token is read from local config on each call, so a value stored later is used by the
        // next request.
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        addDisposable(api.GetTwoCodeDetail(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(ScanDetailPresenter.this.baseView!=null){
                            ScanDetailPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {

                        // As above, a list of [a] shows a, and [] shows nothing.
                        List<ScanDetailBean> detailBean = new Gson().fromJson(element.toString(), new TypeToken<List<ScanDetailBean>>() {
                        }.getType());
                        if(detailBean!=null){
                            if(detailBean.size()>0){
                                baseView.refreshScanDetail(detailBean.get(0));
                            }
                        }
                    }
                });

    }
}
