/*
 * Shows a paged list for channel "102" with pull-to-refresh, loading more at the bottom and
 * tap-to-open detail. onActivityCreated sets the layout, wires the views and requests page 1. Each
 * page comes back in GetInfoList, which clears the list on page 1, appends the page and shows the
 * loading footer only after a full page. onScrollStateChanged asks for the next page when the
 * footer is present and the bottom is reached.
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

public class NewsListFragment extends BaseFragment<NewsAndWebInfoListPresenter> implements NewsAndWebInfoListView, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.lv)
    ListView mlistview;
    ListFootLoadView listFootLoadView;

    public static final String ChannelId = "102";
    /**
     * Shared between the requests and GetInfoList: when it equals 1, the incoming page replaces
     * the list instead of extending it.
     */
    public int PageIndex = 1;
    public int PageSize = 10;

    private List<NewsWebInfoBean> mList = new ArrayList<>();
    private NewsAndWebInfoAdapter andWebInfoAdapter;

    public static NewsListFragment newInstance() {
        NewsListFragment fragment = new NewsListFragment();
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

        andWebInfoAdapter = new NewsAndWebInfoAdapter(getContext(), mList);
        mlistview.setAdapter(andWebInfoAdapter);
        mlistview.setOnScrollListener(this);
        mlistview.setOnItemClickListener(this);
        // The list starts without a footer; GetInfoList adds it only after a full page, which is
        // what allows loading more.
        mlistview.removeFooterView(listFootLoadView);

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes GetInfoList clear the old rows before it appends the fresh
        // page.
        PageIndex = 1;
        presenter.GetInfoList(ChannelId, "" + PageIndex, "" + PageSize);
    }

    @Override
    public void GetInfoList(List<NewsWebInfoBean> list) {

        hideLoading();
        mSwipeLayout.setRefreshing(false);

        if (andWebInfoAdapter == null) {
            andWebInfoAdapter = new NewsAndWebInfoAdapter(getContext(), mList);
            mlistview.setAdapter(andWebInfoAdapter);
        } else {

            if (PageIndex == 1) {
                mList.clear();
            }
            mList.addAll(list);
            // A short page marks the end. For example, 7 items against a PageSize of 10 removes
            // the footer, while a full 10 adds it if it is absent.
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

        // This fires when scrolling stops with the last row showing, the footer included. For
        // example, after page 1 gives 10 rows, PageIndex 1 and 10 >= 1*10 move to page 2; until
        // that page arrives, 10 < 2*10 blocks a repeat request.
        if (scrollState == SCROLL_STATE_IDLE

                && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {

              /*避免重复请求*/
            if (mlistview.getFooterViewsCount() == 1 && mList.size() >= PageIndex * PageSize) {

                // The footer exists only after a full page, so once a short page removes it no
                // further requests are made. Until the page asked for last has arrived, the list
                // is shorter than PageIndex pages and no other is asked for.
                this.PageIndex++;
                presenter.GetInfoList(ChannelId, "" + PageIndex, "" + PageSize);

            }


        }


    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions index mList directly, as the list has no header views; the loading footer
        // has no list entry behind it.
        if (position >= mList.size()) {
            return;
        }
        Intent intent=new Intent(getContext(),NewsAndWebInfoDetailActivity.class);
        // The detail activity loads its content from this "guid" extra.
        intent.putExtra("guid",mList.get(position).RowGuid);
        startActivity(intent);

    }
}
