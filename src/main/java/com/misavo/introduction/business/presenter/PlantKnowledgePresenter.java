/*
 * Fetches the user's two-code count together with its list of plants, and clears that record on
 * request. Both methods send the Token1 configuration value as Token, build the API client for the
 * base URL and register an observer through addDisposable. Request errors go to the view's
 * showError. GetTwoCodeCount reads the BaseData wrapper, taking the total and parsing the data
 * field as a list of PlantBean. ClearTwoCode ignores the response body and only notifies the view.
 * Exceptions in the success handlers are printed and not shown.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.PlantBean;
import com.misavo.introduction.business.view.PlantKnowledgeView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.BaseData;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.net.rxjava.DataObserver1;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantKnowledgePresenter extends BasePresenter<PlantKnowledgeView> {
    public PlantKnowledgePresenter(PlantKnowledgeView baseView) {
        super(baseView);
    }

    public void GetTwoCodeCount() {
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        addDisposable(iApi.GetTwoCodeCount(data),
                new DataObserver1<JsonElement>(baseView) {
                    @Override
                    protected void onError(String errorMsg) {
                        if (baseView != null) {
                            baseView.showError(errorMsg);
                        }
                    }
                    @Override
                    protected void onSuccess(@Nullable BaseData baseData) {
                        try {
                            // The total goes to the view as the string from getTotal, with no
                            // parsing or check.
                            String total = baseData.getTotal();
                            // If the data text is null, Gson returns a null list, and the check
                            // below turns it into an empty one. If getData itself returns null,
                            // toString throws, and the catch only prints it, so the view is not
                            // called.
                            List<PlantBean> plantBeans = new Gson().fromJson(baseData.getData().toString(), new TypeToken<List<PlantBean>>() {}.getType());
                            if (plantBeans == null) {
                                plantBeans = new ArrayList<>();
                            }
                            baseView.GetTwoCodeCount(total,plantBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    public void ClearTwoCode() {
        IAIParkApi iApi = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl).
                        create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        data.put("Token", FrameDBUtils.getConfigValue("Token1"));
        addDisposable(iApi.ClearTwoCode(data),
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
                            // The response is not inspected, so reaching onSuccess counts as the
                            // clear having succeeded.
                            baseView.ClearTwoCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
