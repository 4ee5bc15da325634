/*
 * Shows the park's activities in a RecyclerView with pull-to-refresh and a loading footer. Paging
 * state lives in the presenter (isHasMore, GetMoreActivityList, swipeRefresh). onActivityCreated
 * sets the layout, then initView wires the scroll listener and dividers, and initData shows the
 * spinner and asks the presenter for data. The presenter answers through refreshActivityList. On
 * the first call it builds the layout manager and adapter, wrapped so a footer can be added; after
 * that it only toggles the footer and notifies.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.adapter.ActivityListAdapter;
import com.misavo.introduction.business.bean.ParkActivityBean;
import com.misavo.introduction.business.presenter.ParkActivityListPresenter;
import com.misavo.introduction.business.view.ParkActivityListView;
import com.misavo.introduction.business.widget.HeaderAndFooterWrapper;
import com.misavo.introduction.ui.ListFootLoadView;

import java.util.List;

public class ParkActivityListFragment extends BaseFragment<ParkActivityListPresenter> implements ParkActivityListView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created on the first refreshActivityList call and reused afterwards.
     */
    ActivityListAdapter adapter;
    private ListFootLoadView footLoadView;
    /**
     * Wraps the adapter so the loading footer can be added and removed; it is the adapter actually
     * set on the RecyclerView.
     */
    private HeaderAndFooterWrapper headerAndFooterAdapter;

    @Override
    protected ParkActivityListPresenter createPresenter() {
        return new ParkActivityListPresenter(this);
    }


    public static ParkActivityListFragment newInstance() {
        ParkActivityListFragment fragment = new ParkActivityListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.parkactivity_list_fragment);

        initView();

        initData();

    }

    public void initData() {
        // The spinner stays on until refreshActivityList turns it off.
        swipeRefreshLayout.setRefreshing(true);

        presenter.initData();
    }

    public void initView() {

        footLoadView = new ListFootLoadView(getContext());
        swipeRefreshLayout.setOnRefreshListener(this);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // The cast relies on the LinearLayoutManager that refreshActivityList
                        // installs.
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        View view = manager.findViewByPosition(manager.findLastVisibleItemPosition());

                        // More is requested only when the last visible view is the footer itself,
                        // so it needs both the footer to be attached and the user to have scrolled
                        // to it.
                        if (view == footLoadView) {
                            presenter.GetMoreActivityList();
                        }

                        break;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        rv.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycle_line_item20));
        rv.addItemDecoration(dividerItemDecoration);


    }


    @Override
    public void refreshActivityList(boolean hasMore, final List<ParkActivityBean> activitys) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The activitys argument is only passed to the adapter on this first call. Later calls
        // reuse the adapter and only notify it, so what shows is whatever the adapter's own list
        // holds.
        if (adapter == null) {

            final LinearLayoutManager manager = new LinearLayoutManager(getContext());
            rv.setLayoutManager(manager);
            adapter = new ActivityListAdapter(getContext(), activitys);

            adapter.setOnItemClickListener(new ActivityListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ParkActivityBean bean) {
                    // Opens the shared detail screen for this activity by its RowGuid, with its
                    // own "ViewTitle" extra.
                    Intent intent=new Intent(getContext(),NewsAndWebInfoDetailActivity.class);
                    intent.putExtra("guid",bean.RowGuid);
                    intent.putExtra("ViewTitle","活动详情");
                    startActivity(intent);
                }
            });

            headerAndFooterAdapter = new HeaderAndFooterWrapper(adapter);
            rv.setAdapter(headerAndFooterAdapter);

        }

        if (headerAndFooterAdapter != null) {

            // The footer follows presenter.isHasMore(): it is added once when more remain and
            // missing, and removed when none remain.
            if (presenter.isHasMore()) {
                if (headerAndFooterAdapter.getFootersCount() <= 0) {
                    headerAndFooterAdapter.addFootView(footLoadView);
                }
            } else {
                headerAndFooterAdapter.removeFootView();

            }
            // Notifying the wrapper rather than the inner adapter refreshes both the rows and the
            // footer change.
            headerAndFooterAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void onRefresh() {

        // A false return means no refresh was started, so the spinner is stopped here; otherwise
        // refreshActivityList stops it when data returns.
        if (!presenter.swipeRefresh()) {
            swipeRefreshLayout.setRefreshing(false);
        }


    }
}
