/*
 * Paged list of items for channel "103". initData shows the loading state and requests page 1. The
 * presenter answers in GetInfoList, which replaces or extends mList and shows the loading footer
 * only after a full page arrives. Scrolling to the end while idle fetches the next page,
 * pull-to-refresh goes back to page 1, and tapping an item opens its detail by RowGuid. PageIndex,
 * mList and the footer count are shared state that all these paths read.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.NewsAndWebInfoAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.NewsWebInfoBean;
import com.misavo.introduction.business.presenter.NewsAndWebInfoListPresenter;
import com.misavo.introduction.business.view.NewsAndWebInfoListView;
import com.misavo.introduction.ui.ListFootLoadView;

import java.util.ArrayList;
import java.util.List;

public class WebInfoListListFragment extends BaseFragment<NewsAndWebInfoListPresenter> implements NewsAndWebInfoListView, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lv)
    ListView mlistview;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;

    public static final String ChannelId = "103";
    /**
     * 1-based page number. It is incremented before each next-page request and reset to 1 by
     * onRefresh.
     */
    public int PageIndex = 1;
    public int PageSize = 10;

    public static WebInfoListListFragment newInstance() {
        WebInfoListListFragment fragment = new WebInfoListListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected NewsAndWebInfoListPresenter createPresenter() {
        return new NewsAndWebInfoListPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.fragment_newsandwebinfolist);
        initView();
        initData();
    }

    private void initView() {
        mSwipeLayout.setOnRefreshListener(this);
        listFootLoadView = new ListFootLoadView(getContext());
    }

    private void initData() {
        showLoading();
        presenter.GetInfoList(ChannelId, "" + PageIndex, "" + PageSize);
        // The adapter wraps mList itself, so rows added to or cleared from mList appear once
        // notifyDataSetChanged runs.
        andWebInfoAdapter = new NewsAndWebInfoAdapter(getContext(), mList);
        mlistview.setAdapter(andWebInfoAdapter);
        mlistview.setOnScrollListener(this);
        mlistview.setOnItemClickListener(this);
        // The list starts without a footer, so no next-page load can fire until a full first page
        // has arrived.
        mlistview.removeFooterView(listFootLoadView);
    }

    @Override
    public void onRefresh() {
        // Only the index is reset here; mList is cleared when the page-1 reply arrives, so the old
        // rows stay visible while refreshing.
        PageIndex = 1;
        presenter.GetInfoList(ChannelId, "" + PageIndex, "" + PageSize);
    }

    private List<NewsWebInfoBean> mList = new ArrayList<>();
    private NewsAndWebInfoAdapter andWebInfoAdapter;

    ListFootLoadView listFootLoadView;

    @Override
    public void GetInfoList(List<NewsWebInfoBean> list) {
        hideLoading();
        mSwipeLayout.setRefreshing(false);
        if (andWebInfoAdapter == null) {
            andWebInfoAdapter = new NewsAndWebInfoAdapter(getContext(), mList);
            mlistview.setAdapter(andWebInfoAdapter);
        } else {
            // Trace with PageSize 10: page 1 brings 10 rows, so mList holds 10 and the footer is
            // added. Scrolling to the end requests page 2, because 10 >= 1*10. Page 2 brings 4
            // rows, so mList holds 14 and the footer is removed.
            if (PageIndex == 1) {
                mList.clear();
            }
            mList.addAll(list);
            // A page shorter than PageSize means no more pages. If the last page is exactly full,
            // one more request is made; it returns fewer rows and removes the footer.
            if (list.size() < PageSize) {
                if (mlistview.getFooterViewsCount() == 1) {
                    mlistview.removeFooterView(listFootLoadView);
                }
            } else {
                if (mlistview.getFooterViewsCount() == 0) {
                    mlistview.addFooterView(listFootLoadView);
                }
            }
            andWebInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // getCount includes the footer, so when the footer is shown, the last visible position is
        // the footer row.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && absListView.getLastVisiblePosition() == (absListView
                .getCount() - 1)) {
            // With no footer there are no further pages, so nothing is requested; nor while the
            // page asked for last has not arrived.
            if (mlistview.getFooterViewsCount() == 1 && mList.size() >= PageIndex * PageSize) {
                PageIndex++;
                presenter.GetInfoList(ChannelId, "" + PageIndex, "" + PageSize);
            }
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // the loading footer has no list entry behind it
        if (position >= mList.size()) {
            return;
        }
        Intent intent = new Intent(getContext(), NewsAndWebInfoDetailActivity.class);
        intent.putExtra("guid", mList.get(position).RowGuid);
        startActivity(intent);
    }

}
