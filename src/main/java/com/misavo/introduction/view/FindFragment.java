/*
 * Shows FindBean items in a two-column staggered grid loaded through FindPresenter, with
 * pull-to-refresh and an add button. The same GetFindList request is issued on start, on swipe
 * refresh and after an OK result from the publishing screen. Each reply replaces the whole
 * contents of mList, which FindAdapter shares, and then the adapter is notified. The add button
 * opens the publishing screen only for a logged-in user and opens the login screen otherwise.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.FindAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.FindBean;
import com.misavo.introduction.business.presenter.FindPresenter;
import com.misavo.introduction.business.view.FindView;
import com.misavo.introduction.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter> implements FindView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter is given this same list instance, so it is refilled in place; assigning a new
     * list here would leave the adapter showing the old one.
     */
    private List<FindBean> mList = new ArrayList<>();
    FindAdapter adapter;
    @BindView(R.id.ib_add)
    ImageButton ib_add;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    public static FindFragment newInstance() {
        FindFragment fragment = new FindFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is set before initView because initView uses the bound views.
        setLayout(R.layout.fragment_find);
        initView();
        initData();
    }

    private void initData() {
        presenter.GetFindList();
    }

    private void initView() {
        getNbBar().setTitle("发现").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        mSwipeLayout.setOnRefreshListener(this);
        ib_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppUtils.isLogin()){
                    Intent intent = new Intent(getContext(), PublishSenceActivity.class);
                    // Request code 1001 is matched in onActivityResult to reload the list after
                    // publishing.
                    startActivityForResult(intent, 1001);
                }else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        StaggeredGridLayoutManager recyclerViewLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new FindAdapter(mList,getContext());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void GetFindList(List<FindBean> beans) {
        // Clear followed by addAll replaces everything, so there is no paging. Stopping the
        // refresh indicator here covers both the first load and a swipe refresh.
        mList.clear();
        mList.addAll(beans);
        mSwipeLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        presenter.GetFindList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // RESULT_OK is Activity's static constant reached through the instance; a
                // cancelled return leaves the list as it is.
                if(getActivity().RESULT_OK==resultCode){
                    presenter.GetFindList();
                }
                break;
        }
    }

}
