/*
 * Loads two kinds of data for the garden strategy view: the tourist notice list and a page of
 * tourist comments. GetKnowInfo parses the whole response with Gson into TouristknowBean items and
 * calls the view only when at least one exists. GetTouristCommentList sends the page index and
 * size as strings and builds each TouristCommentBean by hand with org.json. It copies eight
 * fields, two of them from a nested UserInfo object. Both methods register their call through
 * addDisposable and send request and parse failures to showError when a view is attached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.TouristCommentBean;
import com.misavo.introduction.business.bean.TouristknowBean;
import com.misavo.introduction.business.view.GardenStrategyView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GardenStrategyPresenter extends BasePresenter<GardenStrategyView> {

    public GardenStrategyPresenter(GardenStrategyView baseView) {
        super(baseView);
    }

    public void GetKnowInfo() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        addDisposable(api.GetKnowInfo(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    List<TouristknowBean> ps = new Gson().fromJson(result.toString(), new TypeToken<List<TouristknowBean>>() {
                    }.getType());

                    if (ps == null) {
                        ps = new ArrayList<>();
                    }
                    // An empty list makes no callback at all, so the view keeps whatever it showed
                    // before; only a non-empty list replaces it.
                    if(ps.size()>0) {
                        baseView.GetKnowInfo(ps);
                    }

                } catch (Exception e) {
                    // Covers a null result and bodies that are not a JSON array of notice objects.
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }

    public void GetTouristCommentList(String PageIndex,String PageSize) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();
        // Both paging values are passed through as strings, exactly as the caller formats them.
        data.put("PageIndex",PageIndex);
        data.put("PageSize",PageSize);
        addDisposable(api.GetTouristCommentList(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if (baseView != null) {
                    baseView.showError(message);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // The Gson result is turned back into text and parsed again with org.json, so
                    // the body must be a JSON array; an object body throws JSONException here.
                    JSONArray data=new JSONArray(result.toString());

                    List<TouristCommentBean> ps=new ArrayList<>();


                    for (int i=0;i<data.length();i++){
                        // bean.userInfo is written below but not assigned here, so it must already
                        // be non-null when the bean is constructed.
                        TouristCommentBean bean=new TouristCommentBean();

                        // Every item must be an object holding all eight fields. A missing key
                        // makes getString or getInt throw JSONException, and a non-object element
                        // fails the cast. Either way the whole page is aborted and reported
                        // through onError.
                        JSONObject object=(JSONObject) data.get(i);

                        bean.RowGuid=object.getString("RowGuid");
                        bean.Title=object.getString("Title");
                        bean.ImgUrl=object.getString("ImgUrl");
                        // org.json getInt also accepts a numeric string such as "12" and converts
                        // it; a non-numeric value throws.
                        bean.FabulousNum=object.getInt("FabulousNum");
                        bean.ReadingNum=object.getInt("ReadingNum");
                        bean.AddDate=object.getString("AddDate");
                        // The nested UserInfo object is looked up twice, once per field, and both
                        // lookups need it to be an object.
                        bean.userInfo.HeadImgUrl=object.getJSONObject("UserInfo").getString("HeadImgUrl");
                        bean.userInfo.NickName=object.getJSONObject("UserInfo").getString("NickName");


                        ps.add(bean);

                    }

                    // The list keeps the server's order. An empty array still gives the view an
                    // empty list, unlike GetKnowInfo, which makes no call.
                    baseView.GetTouristCommentList(ps);

                } catch (Exception e) {
                    e.printStackTrace();
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
