/*
 * Loads the data of a RecommendView home screen: banner roll, park info, top news, top scenic
 * spots, newest activities, a phone number and a door-access check, plus a fixed menu list. Each
 * request method builds the API from ApiRetrofit with a parameter map, subscribes a DataObserver
 * through addDisposable, and hands the result to one view method. Where onSuccess parses inside a
 * try, a failure is reported through onError, which calls showError only while the view is set.
 * Park info is the exception: it polls on a timer instead of sending one request. Scenic spots and
 * activities are kept in two presenter-owned lists capped at six entries, and the view and the
 * getters share those same list objects.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.BannerBean;
import com.misavo.introduction.business.bean.HomeMenu;
import com.misavo.introduction.business.bean.ParkInfoBean;
import com.misavo.introduction.business.bean.TopNewBean;
import com.misavo.introduction.business.view.RecommendView;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.BaseData;
import com.misavo.introduction.net.rxjava.DataObserver;
import com.misavo.introduction.restapi.IAIParkApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecommendPresenter extends BasePresenter<RecommendView> {

    /**
     * 推荐景点数据源
     */
    private List<BannerBean> initRecommendAttractions = new ArrayList<>();
    /**
     * 最新活动数据源
     */
    private List<BannerBean> initNewestActivitys = new ArrayList<>();


    public RecommendPresenter(RecommendView baseView) {
        super(baseView);

    }

    /**
     * Sends an empty parameter map and gives the view the banner list parsed from the body.
     */
    public void GetHomeRollInfos() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        addDisposable(api.GetHomeRollInfos(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        // If the body is not a list of BannerBean or the view call throws, the
                        // catch reports it through onError.
                        try {
                            // The JsonElement is written back to text so Gson can read it with the
                            // list TypeToken. A null element makes toString throw, and the catch
                            // below handles that.
                            List<BannerBean> datas = new Gson().fromJson(element.toString(), new TypeToken<List<BannerBean>>() {}.getType());
                            // Gson returns null for a JSON null body, so the view always receives
                            // a list, possibly empty.
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            baseView.refreshBanner(datas);

                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }

                    }
                });
    }

    /**
     * Polls park info. The interval emits at once and then every 20 seconds on the io scheduler,
     * and each tick sends a new request, so polling lasts until this subscription is disposed. A
     * request that fails is skipped, and the next tick asks again.
     */
    public void GetHomeParkInfos() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        // flatMap subscribes to every tick's request without waiting, so a reply that takes longer
        // than 20 seconds can overlap the next one, and replies can arrive out of order. The same
        // data map is reused by every tick.
        addDisposable(Observable.interval(0,20,TimeUnit.SECONDS, Schedulers.io()).flatMap(new Function<Long, ObservableSource<BaseData<List<ParkInfoBean>>>>() {
            @Override
            public ObservableSource<BaseData<List<ParkInfoBean>>> apply(@NonNull Long aLong) throws Exception {
                // Turning an error into an empty completion keeps the merged stream alive. Without
                // it, the first failed request would end the interval and stop the polling.
                return api.GetHomeParkInfos(data).onErrorResumeNext(Observable.<BaseData<List<ParkInfoBean>>>empty());
            }
        }),
                new DataObserver<List<ParkInfoBean>>(baseView) {
                    @Override
                    protected void onError(String msg) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.showError(msg);

                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable List<ParkInfoBean> data) {

                        // A null list becomes empty, so refreshParkInfo always gets a list on each
                        // successful tick.
                        if (data == null) {
                            data = new ArrayList<>();

                        }
                        baseView.refreshParkInfo(data);

                    }
                });
    }
    /**
     * Works like GetHomeRollInfos, but parses TopNewBean items and calls refreshTopNews.
     */
    public void GetHomeTopNews() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        addDisposable(api.GetHomeTopNews(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        try {
                            List<TopNewBean> datas = new Gson().fromJson(element.toString(), new TypeToken<List<TopNewBean>>() {}.getType());
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            baseView.refreshTopNews(datas);

                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }

                    }
                });
    }
    /**
     * Shows at most six recommended scenic spots, parsed as BannerBean items.
     */
    public void GetHomeTopScenicspot() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        addDisposable(api.GetHomeTopScenicspot(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        try {
                            List<BannerBean> datas = new Gson().fromJson(element.toString(), new TypeToken<List<BannerBean>>() {}.getType());
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }

                            // Clearing first keeps a repeated call from adding to the previous
                            // results.
                            initRecommendAttractions.clear();
                            // Caps the list at six entries. With 9 items, subList(0, 6) adds items
                            // 0 to 5; with 4 items, all four are added. addAll copies the
                            // elements, so the field does not depend on the parsed list.
                            if (datas.size() > 6) {
                                initRecommendAttractions.addAll(datas.subList(0, 6));
                            } else {
                                initRecommendAttractions.addAll(datas);
                            }

                            // Passes the field itself, so a later success changes the list the
                            // view already holds.
                            baseView.refreshRecommend(initRecommendAttractions);

                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }

                    }
                });
    }
    /**
     * Expects an object with a string field phoneNumber. A non-object body or a missing field ends
     * in the catch, which reports it through onError.
     */
    public void GetPhonecallNumber() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        addDisposable(api.GetPhonecallNumber(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        try {
                            // The cast and getAsString throw on a wrong shape, and the catch
                            // handles that.
                            String phoneNumber=((JsonObject)element).get("phoneNumber").getAsString();
                            baseView.GetPhonecallNumber(phoneNumber);

                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }

                    }
                });
    }
    /**
     * Works like GetHomeTopScenicspot for newest activities, with the same cap of six.
     */
    public void GetHomeNewestActivity() {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        addDisposable(api.GetHomeNewestActivity(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        try {
                            List<BannerBean> datas = new Gson().fromJson(element.toString(), new TypeToken<List<BannerBean>>() {}.getType());
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }

                            // Clear, then refill with at most six entries. For example, 8
                            // activities become the first 6, and 3 stay 3.
                            initNewestActivitys.clear();
                            if (datas.size() > 6) {
                                initNewestActivitys.addAll(datas.subList(0, 6));
                            } else {
                                initNewestActivitys.addAll(datas);
                            }

                            baseView.refreshActivitys(initNewestActivitys);

                        } catch (Exception e) {
                            onError("服务器响应数据格式错误或者数据解析失败");
                        }

                    }
                });
    }
    /**
     * Builds a new list on every call with five entries, each pairing a label with a mipmap icon,
     * in the order they are added. No presenter state is involved.
     */
    public List<HomeMenu> initHomeMenu(){

        ArrayList<HomeMenu> homes = new ArrayList<>();
        HomeMenu home1 = new HomeMenu("一键导航", R.mipmap.home_i_call);
        HomeMenu home2 = new HomeMenu("游览路线", R.mipmap.home_visit_order);
        HomeMenu home4 = new HomeMenu("停车场", R.mipmap.home_car_park);
        HomeMenu home5 = new HomeMenu("一键求助",R.mipmap.home_one_click_help);
        HomeMenu home6 = new HomeMenu("图书驿站",R.mipmap.home_tsyz);
        homes.add(home1);
        homes.add(home2);
        homes.add(home4);
        homes.add(home5);
        homes.add(home6);
        return homes;
    }
    /**
     * Sends RowGuid and passes the reply's JSON text to JudgeOutMenJinSuccess unparsed, so the
     * view decides what it means.
     */
    public void JudgeOutMenJin(String RowGuid) {
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        Map<String, String> data = new HashMap<>();//请求数据
        data.put("RowGuid",RowGuid);
        addDisposable(api.JudgeOutMenJin(data),
                new DataObserver<JsonElement>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.showError(message);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable JsonElement element) {
                        if(RecommendPresenter.this.baseView!=null){
                            RecommendPresenter.this.baseView.JudgeOutMenJinSuccess(element.toString());
                        }
                    }
                });
    }
    /**
     * Returns the live field, not a copy, so changes made by the caller also change what the view
     * was given.
     */
    public List<BannerBean> getInitRecommendAttractions() {
        return initRecommendAttractions;
    }

    public List<BannerBean> getInitNewestActivitys() {
        return initNewestActivitys;
    }
}
