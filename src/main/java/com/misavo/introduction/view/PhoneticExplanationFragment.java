/*
 * Shows a paged list of audio items in a RecyclerView, with a loading footer at the end while more
 * pages exist. initData asks the presenter for the first page, and the presenter answers through
 * refreshAudioList. When scrolling stops with the footer as the last visible item,
 * GetMoreAudioList is requested. One AudioController is shared with the adapter; it is created in
 * initView and released when a rebuilt view replaces it or in onDestroy.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.adapter.AudioListAdapter;
import com.misavo.introduction.business.bean.AudioInfoBean;
import com.misavo.introduction.business.presenter.PhoneticExplanationPresenter;
import com.misavo.introduction.business.view.PhoneticExplanationView;
import com.misavo.introduction.business.widget.HeaderAndFooterWrapper;
import com.misavo.introduction.business.widget.media.AudioController;
import com.misavo.introduction.ui.ListFootLoadView;

import java.util.List;

/**
 * 语音讲解
 */

public class PhoneticExplanationFragment extends BaseFragment<PhoneticExplanationPresenter> implements PhoneticExplanationView {

    @BindView(R.id.rv)
    RecyclerView rv;
    private HeaderAndFooterWrapper headerAndFooterAdapter;

    private ListFootLoadView footLoadView;

    AudioListAdapter adapter;
    /**
     * Shared with the adapter and released in onDestroy, or when a rebuilt view replaces it.
     */
    AudioController control;
    /**
     * The bundle is empty; it only gives the fragment an arguments object.
     */
    public static PhoneticExplanationFragment newInstance() {
        PhoneticExplanationFragment fragment = new PhoneticExplanationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView uses rv and creates control, which refreshAudioList hands to the adapter, so it
        // runs before initData requests any data.
        setLayout(R.layout.phonetic_explan_fragment);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if( control != null ) {
            control.release();
        }
        // Dropped with the screen; refreshAudioList builds one for a list view that has none.
        adapter = null;
    }

    public void initData() {
        presenter.initData();
    }

    public void initView() {
        footLoadView = new ListFootLoadView(getContext());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once the footer is scrolled into view
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast relies on refreshAudioList having installed a LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    View lastView = layoutManager.findViewByPosition(lastVisibleItem);
                    // The check is identity against the footer view. No further page is requested
                    // once the footer has been removed because there are no more pages.
                    if (lastView == footLoadView) {
                        presenter.GetMoreAudioList();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rv.setItemAnimator(new DefaultItemAnimator());

        // A rebuilt view gets a new controller, so the previous one is released first.
        if (control != null) {
            control.release();
        }
        control = new AudioController( getContext() );
    }

    @Override
    protected PhoneticExplanationPresenter createPresenter() {
        return new PhoneticExplanationPresenter(this);
    }

    @Override
    public void refreshAudioList(List<AudioInfoBean> strings) {
        // Only the first call for a list view builds the layout manager, adapter and wrapper and
        // passes in strings; later calls just adjust the footer and notify.
        if (rv.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            rv.setLayoutManager(layoutManager);
            // Only this first call passes a list to the adapter; the strings argument of later
            // calls is not used in this method.
            adapter = new AudioListAdapter(getContext(), R.layout.audio_mediacontroller_view, strings, control, rv);
            headerAndFooterAdapter = new HeaderAndFooterWrapper(adapter);
            rv.setAdapter(headerAndFooterAdapter);
        }

        if (headerAndFooterAdapter != null) {
            if (presenter.isHasMore()) {
                // The count check adds the footer at most once, however many pages arrive.
                if (headerAndFooterAdapter.getFootersCount() <= 0){
                    headerAndFooterAdapter.addFootView(footLoadView);
                }
            } else {
               // When the presenter reports no more pages, the footer is removed, which also stops
               // the scroll listener from paging.
               headerAndFooterAdapter.removeFootView();
            }
            // Notifying the wrapper, not the inner adapter, redraws both the items and any footer
            // change.
            headerAndFooterAdapter.notifyDataSetChanged();
        }
    }
}
