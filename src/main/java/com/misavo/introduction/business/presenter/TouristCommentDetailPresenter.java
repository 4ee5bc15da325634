/*
 * Loads one tourist comment by RowGuid and delivers it to TouristCommentDetailView as a filled
 * TouristCommentBean. The Gson result from the API is re-serialised and parsed again with
 * org.json, whose getters throw on missing or mistyped keys. Any such exception is printed and
 * turned into the fixed error message through onError, which shows it only when a view is
 * attached.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.TouristCommentBean;
import com.misavo.introduction.business.view.TouristCommentDetailView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TouristCommentDetailPresenter extends BasePresenter<TouristCommentDetailView> {
    public TouristCommentDetailPresenter(TouristCommentDetailView baseView) {
        super(baseView);
    }

    public void GetTouristComment(String guid){
        IAIParkApi api = ApiRetrofit.getInstance()
                .getRetrofit(ApiRetrofit.baseurl)
                .create(IAIParkApi.class);
        Map<String,String> data=new HashMap<>();
        data.put("RowGuid",guid);
        addDisposable(api.GetTouristComment(data),new DataObserver<JsonElement>(baseView){
            @Override
            protected void onError(String errorMessage) {
                if(TouristCommentDetailPresenter.this.baseView!=null){
                    TouristCommentDetailPresenter.this.baseView.showError(errorMessage);
                }
            }

            @Override
            protected void onSuccess(@Nullable JsonElement result) {
                try {
                    // A null result makes toString throw, which the catch reports like any other
                    // parse failure.
                    JSONObject object=new JSONObject(result.toString());
                    TouristCommentBean bean=new TouristCommentBean();
                    bean.RowGuid=object.getString("RowGuid");
                    bean.Title=object.getString("Title");
                    bean.ImgUrl=object.getString("ImgUrl");
                    // org.json getInt also accepts numeric strings, so "12" and 12 both give 12; a
                    // non-numeric value throws.
                    bean.FabulousNum=object.getInt("FabulousNum");
                    bean.ReadingNum=object.getInt("ReadingNum");
                    bean.Content=object.getString("Content");
                    // These two lines fill the bean's existing userInfo object in place rather
                    // than creating one, reading the UserInfo object once per field.
                    bean.userInfo.HeadImgUrl=object.getJSONObject("UserInfo").getString("HeadImgUrl");
                    bean.userInfo.NickName=object.getJSONObject("UserInfo").getString("NickName");
                    JSONArray array=object.getJSONArray("ImgUrlList");
                    bean.ImgUrlList=new ArrayList<>();
                    for(int i=0;i<array.length();i++){
                        // Each element is cast to String, so ["a.jpg","b.jpg"] gives two entries
                        // in order, while a number or nested object fails the cast and aborts the
                        // whole load.
                        bean.ImgUrlList.add((String)array.get(i));
                    }
                    TouristCommentDetailPresenter.this.baseView.GetTouristComment(bean);
                }catch (Exception e){
                    e.printStackTrace();
                    onError("服务器响应数据格式错误或者数据解析失败");
                }
            }
        });
    }
}
