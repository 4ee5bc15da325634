/*
 * Loads a question list and submits answers for an ActivityQuestionView. GetQuestion sends an
 * empty map, parses the reply with Gson into QuesentionContent entries, keeps them in a list the
 * presenter owns, and passes that list plus the RowGuid given by DataObserver2 to
 * refreshQuestionList. SubmitQuestion posts the answer text with a RowGuid and calls
 * refreshAfterSuccess on success. Request errors in both methods go to showError when the view is
 * present.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.QuesentionContent;
import com.misavo.introduction.business.view.ActivityQuestionView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.net.rxjava.DataObserver2;
import com.misavo.introduction.restapi.IAIParkApi;

import java.util.HashMap;
import java.util.Map;

public class ActivityQuestionPresenter extends BasePresenter<ActivityQuestionView> {
    public ActivityQuestionPresenter(ActivityQuestionView baseView) {
        super(baseView);
    }
    /**
     * One list instance is reused across loads and handed to the view, so the view sees its
     * contents replaced in place.
     */
    private  java.util.List<QuesentionContent> quesentionContents =new java.util.ArrayList<>();
    public   void GetQuestion( ){
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        // DataObserver2's onSuccess also receives a RowGuid, which is passed on to the view
        // unchanged.
        addDisposable(api.GetQuestion(data), new DataObserver2<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if( baseView != null ){
                    baseView.showError(message);
                }
            }
            @Override
            protected void onSuccess(@Nullable JsonElement json, String RowGuid) {
                try {
                    java.util.List<QuesentionContent> ps =new  Gson().fromJson(json.toString(), new TypeToken<java.util.List<QuesentionContent>>() { }.getType());
                    // Null from Gson becomes an empty list, so the view is refreshed with zero
                    // questions rather than skipped.
                    if(ps==null) { ps=new java.util.ArrayList<QuesentionContent>(); }
                    // Cleared and then refilled, so a new load replaces the old one: three
                    // questions followed by five leaves five, not eight.
                    quesentionContents.clear();
                    quesentionContents.addAll(ps);
                    baseView.refreshQuestionList(quesentionContents,RowGuid);
                }catch (Exception e){
                    // A parse failure is printed and reported through onError, and the current
                    // list stays as it was.
                    e.printStackTrace();
                    onError("服务器响应数据格式错误或者数据解析失败");
                }

            }
        });
    }

    public     void SubmitQuestion(String result,String RowGiud){
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<String, String>();
        // The answer text goes under AnswerData and the RowGiud parameter under the key RowGuid.
        data.put("AnswerData",result);
        data.put("RowGuid",RowGiud);
        addDisposable(api.SubmitQuestion(data), new DataObserver<JsonElement>(baseView) {
            @Override
            protected void onError(String message) {
                if( baseView != null ){
                    baseView.showError(message);
                }
            }
            @Override
            protected void onSuccess(@Nullable JsonElement json) {
               // The reply body is not read; any success response leads to refreshAfterSuccess.
               if (baseView!=null){
                   baseView.refreshAfterSuccess();
               }

            }
        });

    }
}
