/*
 * Runs keyword searches for SearchActivity and keeps a search history that is saved as a Gson JSON
 * list of strings under SEARCH_HISTORY_KEY in config. initData reads the history on the io
 * scheduler and shows it on the main thread. search moves the keyword to the end of the history,
 * saves a copy and fetches page one. searchNextPage reuses the last history entry as its keyword.
 * Results build up in resultBeans across pages, the history is shown again after each reply, and
 * the background jobs are held in compositeDisposable.
 */
package com.misavo.introduction.business.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.bean.SearchResultBean;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;
import com.misavo.introduction.net.rxjava.BaseData;
import com.misavo.introduction.net.rxjava.DataObserver1;
import com.misavo.introduction.restapi.IAIParkApi;
import com.misavo.introduction.view.SearchActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchActivity>{
    public static final String SEARCH_HISTORY_KEY="search_history_key";
    public List<SearchResultBean> resultBeans=new ArrayList<>();
    protected List<String> searchHistory=new ArrayList<>();
    protected Gson gson=new Gson();
    public SearchPresenter(SearchActivity baseView) {
        super(baseView);
        // initData, search and clearHistoryHistory add their jobs to this compositeDisposable.
        compositeDisposable=new CompositeDisposable();
    }
    public int pageIndex=1;
    public int pageSize=10;
    public boolean hasMore=true;

    public boolean isHasMore() {
        return hasMore;
    }
    public List<SearchResultBean> getResultBeans() {
        return resultBeans;
    }
    /**
     * Entries read from storage are appended to whatever searchHistory already holds.
     */
    public void initData(){

        // just(1) only serves to run the read on the io scheduler. A malformed stored value or a
        // missing one both produce an empty history.
        Disposable disposable = Observable.just(1).subscribeOn(Schedulers.io()).map((integer) -> {
            List<String> list=null;
            try {
                list = gson.fromJson(FrameDBUtils.getConfigValue(SEARCH_HISTORY_KEY),new TypeToken<List<String>>(){}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if(list==null){
                list=new ArrayList<>();
            }
            return list;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((list) -> {
            this.searchHistory.addAll(list);
            baseView.showHistory(list);

        }, Throwable::printStackTrace);
        compositeDisposable.add(disposable);

    }

    /**
     * Records the keyword in the history, saves the history, and requests page one.
     */
    public void search(String keyword){
       // Removing before adding moves a repeated keyword to the end without making a duplicate.
       // For example, history [a, b] followed by a search for a gives [b, a]. The last entry is
       // the keyword that searchNextPage reuses.
       searchHistory.remove(keyword);
       searchHistory.add(keyword);

        // Writes the history on the io scheduler. The list passed is a copy taken here, so the main
        // thread can change searchHistory while it is written.
        Disposable disposable = Observable.just(new ArrayList<>(searchHistory)).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                FrameDBUtils.setConfigValue(SEARCH_HISTORY_KEY, gson.toJson(strings));
            }
        }, Throwable::printStackTrace);

        compositeDisposable.add(disposable);
        // Resetting to page one makes onSuccess clear the earlier results.
        pageIndex=1;
        doSeasrch(keyword);
    }
    /**
     * Requests page pageIndex for the keyword. Whoever calls it sets pageIndex first.
     */
    protected void doSeasrch(String keyword){
        IAIParkApi api = ApiRetrofit.getInstance().getRetrofit(ApiRetrofit.baseurl).create(IAIParkApi.class);
        // An initial capacity of 3 fits the three parameters.
        Map<String, String> data = new HashMap<>(3);//请求数据
        data.put("Name",keyword);
        data.put("PageIndex",""+pageIndex);
        data.put("PageSize",""+pageSize);
        addDisposable(api.search(data),
                new DataObserver1<List<SearchResultBean>>(baseView) {
                    @Override
                    protected void onError(String message) {
                        if(SearchPresenter.this.baseView!=null){
                            SearchPresenter.this.baseView.showError(message);
                            baseView.showHistory(searchHistory);
                        }
                    }

                    @Override
                    protected void onSuccess(@Nullable BaseData<List<SearchResultBean>> datas) {
                        if(datas!=null){
                            String total= datas.getTotal();
                             List<SearchResultBean> beans=datas.getData();
                             if(beans!=null){
                                 if(pageIndex==1){
                                     resultBeans.clear();
                                 }
                                 resultBeans.addAll(beans);
                                 // With pageSize 10, a reply of 4 clears hasMore and calls
                                 // setNoMore. pageIndex is raised by searchNextPage before the
                                 // request, not here.
                                 if(beans.size()<pageSize){
                                     hasMore=false;
                                     baseView.setNoMore();
                                 }else{
                                     hasMore=true;
                                 }
                                 if(SearchPresenter.this.baseView!=null){
                                     baseView.showSearchResults(resultBeans,total);

                                 }

                             }

                        }
                        // The history is shown after every reply, even when the body is null.
                        if(SearchPresenter.this.baseView!=null){
                            baseView.showHistory(searchHistory);
                        }

                    }
                });

    }

    public void searchNextPage(){

        if(hasMore){
            pageIndex++;
            // The keyword comes from the end of the history, so an empty history sends no request.
            if(searchHistory.size()>0){
                doSeasrch(searchHistory.get(searchHistory.size()-1));
            }

        }
    }

    /**
     * Clears the history in memory, shows the empty list, then writes the empty list to config on
     * the io scheduler.
     */
    public void clearHistoryHistory() {
        searchHistory.clear();
        baseView.showHistory(searchHistory);
        Disposable disposable = Observable.just(new ArrayList<>(searchHistory)).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> strings) throws Exception {
                FrameDBUtils.setConfigValue(SEARCH_HISTORY_KEY, gson.toJson(strings));
            }
        }, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }
}
