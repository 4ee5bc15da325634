/*
 * Loads scenic spot data for the park introduction view: the spot list, and the detail of one spot
 * picked by RowGuid. GetScenicSpotList parses the response as a JSON array of IntroSpotBean and
 * passes the list to refrestImportSpots. GetScenicspotInfo maps the response object onto a
 * SpotDetailBean for refreshSpotInfo. Both calls are built through IAIParkApi and registered with
 * addDisposable, and observer errors go to showError when a view is attached. The two methods
 * treat parse failures differently: the list reports them through onError, while the detail only
 * logs them.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.IntroSpotBean;
import com.misavo.introduction.business.bean.SpotDetailBean;
import com.misavo.introduction.business.view.IntroParkSpotsView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntroParkSpotsPresenter extends BasePresenter<IntroParkSpotsView> {

    public IntroParkSpotsPresenter(IntroParkSpotsView baseView) {
        super(baseView);
    }

    public void GetScenicSpotList() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        addDisposable(api.GetScenicSpotList(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {


                    // result.toString turns the parsed JSON back into text for Gson; a null result
                    // throws here and reaches the catch.
                    List<IntroSpotBean> ps = new Gson().fromJson(result.toString(), new TypeToken<List<IntroSpotBean>>() {
                    }.getType());

                    if (ps == null) {
                        // Gson yields null for a JSON null body, so the view always gets a list,
                        // empty in that case.
                        ps = new ArrayList<>();
                    }
                    // Parse errors end in the catch, which reports them through onError instead of
                    // this callback.
                    baseView.refrestImportSpots(ps);

                } catch (Exception e) {
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

    public void GetScenicspotInfo(String RowGuid) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        // RowGuid selects the spot and is sent as given.
        data.put("RowGuid",RowGuid);
        addDisposable(api.GetScenicspotInfo(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result){
                try {
                    // The TypeToken here is for a plain class, so Gson maps the whole object onto
                    // one SpotDetailBean; missing keys keep the bean's default field values.
                    SpotDetailBean parkIntroduces = new Gson().fromJson(result.toString(), new TypeToken<SpotDetailBean>() {
                    }.getType());
                    if (parkIntroduces != null){
                        baseView.refreshSpotInfo(parkIntroduces);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged under "parkdev", so the view gets neither
                    // detail nor error and keeps its previous content.
                    Log.e("parkdev",e.getMessage());
                }
            }
        });
    }
}
