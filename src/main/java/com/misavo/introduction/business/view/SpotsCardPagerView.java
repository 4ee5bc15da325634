/*
 * Builds one page for a ViewPagerAdapter: a RelativeLayout, centred by default, that wraps a grid
 * RecyclerView of IntroSpotBean cards. The constructor only creates the views. initAdapter must be
 * called afterwards to attach a SpotsCardAdapter and its click listener, and getAdapter returns
 * null until then. getRootView hands the wrapper to the pager, while getRecycleView and
 * setRootViewGravity let callers adjust the grid and where it sits.
 */
package com.misavo.introduction.business.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.misavo.introduction.business.adapter.RvItemClick;
import com.misavo.introduction.business.adapter.SpotsCardAdapter;
import com.misavo.introduction.business.bean.IntroSpotBean;
import com.misavo.introduction.business.widget.viewpager.ViewPagerAdapter;

import java.util.List;

public class SpotsCardPagerView implements ViewPagerAdapter.IPagerView {
    private Context context;
    private RecyclerView rv;
    private SpotsCardAdapter adapter;
    private RelativeLayout rootView;

    public SpotsCardPagerView(Context context,int spanCount) {
        this.context = context;
        rootView = new RelativeLayout(context);
        rootView.setGravity(Gravity.CENTER);
        rv = new RecyclerView(context);
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setHasFixedSize(true);
        // Nested scrolling is disabled so the grid does not send nested scroll events to a
        // scrolling parent.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new GridLayoutManager(context,spanCount));
        // The grid takes full width but wraps its height, so with the root's gravity (CENTER
        // unless changed) a short grid sits in the middle of the page instead of filling it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rv.setLayoutParams(lp);
        rootView.addView(rv);

    }

    public void initAdapter(List<IntroSpotBean> dataList, RvItemClick.OnRvItemClickListener listener){
        adapter = new SpotsCardAdapter(context,dataList);
        adapter.setItemclickListener(listener);
        rv.setAdapter(adapter);
    }

    public SpotsCardAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecycleView(){
        return rv;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public void setRootViewGravity(int gravity){
        rootView.setGravity(gravity);
    }
}
