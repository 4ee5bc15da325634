/*
 * Shows a pull-to-refresh, paged list of scan entries and opens the detail screen for a tapped
 * entry. initData shows the spinner and calls presenter.initData. The presenter delivers each page
 * to refreshScanList, which builds the layout manager, adapter and header/footer wrapper on the
 * first call and then picks the footer. When scrolling stops with the loading footer as the last
 * visible item, presenter.GetInfoList fetches the next page. The presenter's isHasMore decides
 * which footer is shown, and that choice is what turns paging on or off.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.adapter.ScanCodeListAdapter;
import com.misavo.introduction.business.bean.BannerBean;
import com.misavo.introduction.business.presenter.ScanListPresenter;
import com.misavo.introduction.business.view.ScanListView;
import com.misavo.introduction.business.widget.HeaderAndFooterWrapper;
import com.misavo.introduction.ui.ListFootLoadView;
import com.misavo.introduction.ui.NoLoadingMoreView;

import java.util.List;

public class ScanCodeListActicity extends BaseActivity<ScanListPresenter> implements ScanListView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Footer shown when the presenter reports no more data; the scroll listener ignores it, so no
     * further page loads are requested.
     */
    NoLoadingMoreView noLoadingMoreView;
    /**
     * Loading footer; paging is triggered only when this exact view instance is the last visible
     * item.
     */
    private ListFootLoadView footLoadView;
    ScanCodeListAdapter adapter;
    private HeaderAndFooterWrapper headerAndFooterAdapter;
    @Override
    public void initData() {
        swipeRefreshLayout.setRefreshing(true);
        presenter.initData();
    }

    @Override
    public void initView() {
        //初始化NoMoreView
        noLoadingMoreView = new NoLoadingMoreView(getContext());
        initTopBar();
        footLoadView = new ListFootLoadView(getContext());
        swipeRefreshLayout.setOnRefreshListener(this);
        //RecyclerView滑动时加载更多
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is checked, so at most one load request is made each time
                // scrolling settles, not one per scrolled frame.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    // The LinearLayoutManager is installed in refreshScanList together with the
                    // adapter.
                    LinearLayoutManager manager= (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = manager.findLastVisibleItemPosition();
                    View lastView = manager.findViewByPosition(position);
                    // This is a reference comparison. For example, if noLoadingMoreView is the
                    // current footer, it never equals footLoadView, so no load is requested.
                    if (lastView ==footLoadView){
                        //加载更多
                        presenter.GetInfoList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rv.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this, LinearLayout.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycle_line_item));
        rv.addItemDecoration(dividerItemDecoration);
    }

   public  void initTopBar() {
        getNbBar().setTitle("植物二维码").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().setBackgroundDividerEnabled(false);
        getNbBar().addLeftImageButton(R.mipmap.ic_back,
                new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        //通过swipeRefresh检查是否刷新
        if (!presenter.swipeRefresh()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected ScanListPresenter createPresenter() {
        return new ScanListPresenter(this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.parkactivity_list_fragment;
    }

    @Override
    public void refreshScanList(List<BannerBean> scans) {
        // Every delivery stops the spinner, whether it came from initData, a pull or a next-page
        // load.
        if (swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
        // The adapter and wrapper are built once. Later calls do not pass scans to the adapter;
        // they only change the footer and notify the wrapper.
        if (adapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            rv.setLayoutManager(manager);
            adapter = new ScanCodeListAdapter(getContext(), scans);
            adapter.setOnItemClickListener(new ScanCodeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BannerBean bean) {
                    Intent intent=new Intent(ScanCodeListActicity.this,ScanCodeDetailActivity.class);
                    // ScanCodeDetailActivity reads RowGuid; its title comes from the detail
                    // response.
                    intent.putExtra("RowGuid",bean.RowGuid);
                    intent.putExtra("ViewTitle",bean.Title);
                    startActivity(intent);
                }
            });
            headerAndFooterAdapter = new HeaderAndFooterWrapper<>(adapter);
            rv.setAdapter(headerAndFooterAdapter);

        }
        //数据刷新
        if (headerAndFooterAdapter != null) {
            // The footer is removed and then re-added only if no footer is left, so footLoadView
            // is not stacked twice. For example, a previous noLoadingMoreView is dropped and
            // replaced by footLoadView.
            if (presenter.isHasMore()) {
                headerAndFooterAdapter.removeFootView();
                if (headerAndFooterAdapter.getFootersCount() <= 0) {
                    headerAndFooterAdapter.addFootView(footLoadView);
                }
            } else {
                // Switching to noLoadingMoreView stops the scroll listener's identity check from
                // matching, which ends paging.
                headerAndFooterAdapter.removeFootView();
                headerAndFooterAdapter.addFootView(noLoadingMoreView);
            }
            // adapter通知刷新
            headerAndFooterAdapter.notifyDataSetChanged();
        }

    }
}
