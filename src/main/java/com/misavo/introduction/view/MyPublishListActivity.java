/*
 * Shows the user's published items as a paged list with pull-to-refresh and load-more on scroll.
 * initData asks the presenter for page 1, and the presenter reports each page through
 * GetMyPublish, which replaces the rows on page 1 and appends them otherwise. The footer built in
 * initView shows whether more pages may follow, and needLoadMore gates the next request from
 * onScrollStateChanged. Tapping a row opens FindDetailActivity with its RowGuid.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.MyPublishAdapter;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.MyPublishBean;
import com.misavo.introduction.business.presenter.MyPublishPresenter;
import com.misavo.introduction.business.view.MyPublishView;
import com.misavo.introduction.ui.NoLoadingMoreView;

import java.util.ArrayList;
import java.util.List;

public class MyPublishListActivity extends BaseActivity<MyPublishPresenter> implements MyPublishView,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {


    /**
     * 1-based number of the last page requested; PageSize is both the row count asked per page and
     * the threshold for spotting the last page.
     */
    public int PageIndex = 1;
    public int PageSize = 10;


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;


    @BindView(R.id.list)
    ListView listView;

    View layout;

    @BindView(R.id.tv_total)
    TextView tv_total;

    LinearLayout ll_loading;
    LinearLayout ll_nodata;
    ImageView iv_loading;


    MyPublishAdapter myPublishAdapter;
    List<MyPublishBean> mList = new ArrayList<>();
    /**
     * True only after a full page arrives; cleared by a short page and while the next page is
     * being fetched.
     */
    public boolean needLoadMore = false;


    @Override
    protected MyPublishPresenter createPresenter() {
        return new MyPublishPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish_list;
    }


    @Override
    public void initData() {
        super.initData();
        presenter.GetMyPublish(PageSize, PageIndex);
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("我的发布").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });


        mSwipeLayout.setOnRefreshListener(this);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // The footer holds both the spinning loading view and the no-data view; GetMyPublish shows
        // exactly one of them.
        layout = inflater.inflate(R.layout.nomoreloading_layout, null);
        ll_nodata = layout.findViewById(R.id.ll_nodata);
        ll_loading = layout.findViewById(R.id.ll_loading);
        iv_loading = layout.findViewById(R.id.iv_loading);
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading_animation_clockwise);
        iv_loading.startAnimation(animation);
        myPublishAdapter = new MyPublishAdapter(this.getContext(), mList);
        listView.setAdapter(myPublishAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.addFooterView(layout);

    }

    @Override
    public void GetMyPublish(String total, List<MyPublishBean> list) {
        tv_total.setText(total);
        mSwipeLayout.setRefreshing(false);
        // Page 1 means a first load or a refresh, so the old rows are dropped before the new ones
        // are added.
        if (PageIndex == 1)
            mList.clear();
        mList.addAll(list);
        if (list.size() < PageSize) {
            needLoadMore = false;
            ll_loading.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            needLoadMore = true;
            ll_loading.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }
        myPublishAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging; the spinner keeps turning until GetMyPublish stops it.
        PageIndex = 1;
        presenter.GetMyPublish(PageSize, PageIndex);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fetches the next page only when scrolling stops with the last row in view. getCount
        // includes the single footer, so that last position is the footer's.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)
                && listView.getFooterViewsCount() == 1
                && this.needLoadMore)
        {
            // No other page is asked for until this one arrives.
            needLoadMore = false;
            PageIndex++;
            presenter.GetMyPublish(PageSize, PageIndex);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        //列表点击事件处理
        if (!(view instanceof NoLoadingMoreView)) {
            try {

                // Positions index mList directly, as the list has no header. A position past the
                // data, such as the footer's, makes get throw, and the catch logs it.
                String rowguid = mList.get(position).RowGuid;
                Intent intent=new Intent(getContext(), FindDetailActivity.class);
                intent.putExtra("RowGuid",rowguid);
                startActivity(intent);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
