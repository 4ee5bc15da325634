/*
 * Shows a header image, a paged list of tourist comments and a footer holding either a spinning
 * loading indicator or a no-more-data message. On start and on swipe refresh it requests the
 * header info and page 1 of comments. GetKnowInfo builds the list header from the first returned
 * entry, and GetTouristCommentList fills mList, which the adapter shares. When scrolling stops
 * with the footer in view, the next page is requested, and needLoadMore keeps the same page from
 * being requested twice. Tapping the header opens the notice screen, and tapping a row opens that
 * comment's detail by its RowGuid.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.GardenStrategyAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.TouristCommentBean;
import com.misavo.introduction.business.bean.TouristknowBean;
import com.misavo.introduction.business.presenter.GardenStrategyPresenter;
import com.misavo.introduction.business.view.GardenStrategyView;
import com.misavo.introduction.ui.GardenStrategyHeadView;
import com.misavo.introduction.ui.NoLoadingMoreView;

import java.util.ArrayList;
import java.util.List;

public class GardenStrategyFragment extends BaseFragment<GardenStrategyPresenter> implements GardenStrategyView, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_url)
    ImageView iv_url;

    @BindView(R.id.list)
    ListView listView;
    LinearLayout ll_nodata;
    LinearLayout ll_loading;
    ImageView iv_loading;
    View layout;
    GardenStrategyAdapter adapter;
    GardenStrategyHeadView gardenStrategyHeadView;

    /**
     * One-based page number: page 1 replaces mList and any higher page is appended to it.
     */
    private int PageIndex=1;
    /**
     * The page size is also the end test, because a reply shorter than this is treated as the last
     * page.
     */
    private int PageSize = 10;
    private List<TouristCommentBean> mList = new ArrayList<>();
    /**
     * True only after a full page has arrived and before the next one is requested.
     */
    public boolean needLoadMore=false;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;


    public static GardenStrategyFragment newInstance() {
        GardenStrategyFragment fragment = new GardenStrategyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 绑定布局
        setLayout(R.layout.fragment_gardenstrategy);
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The footer is inflated without a parent and attached in initData; its two children are
        // toggled to show whether more data may follow.
        layout = inflater.inflate(R.layout.nomoreloading_layout, null);
        ll_nodata = (LinearLayout) layout.findViewById(R.id.ll_nodata);
        ll_loading = (LinearLayout) layout.findViewById(R.id.ll_loading);
        iv_loading = (ImageView) layout.findViewById(R.id.iv_loading);
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.loading_animation_clockwise);
        // The spin starts once here, and whether it is seen depends only on ll_loading's
        // visibility.
        iv_loading.startAnimation(animation);
        iv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NoticeVisitorsActivity.class);
                startActivity(intent);
            }
        });
        mSwipeLayout.setOnRefreshListener(this);
    }

    private void initData() {
        presenter.GetKnowInfo();
        // Page number and size are sent to the presenter as strings.
        presenter.GetTouristCommentList(""+PageIndex,""+PageSize);
        adapter = new GardenStrategyAdapter(getContext(), mList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // onScrollStateChanged relies on this single footer, checking both the footer count and
        // that the last position is visible.
        listView.addFooterView(layout);
    }


    @Override
    protected GardenStrategyPresenter createPresenter() {
        return new GardenStrategyPresenter(this);
    }

    @Override
    public void GetKnowInfo(List<TouristknowBean> list) {
        // Any earlier header is removed first so a refresh does not stack headers; only the first
        // entry's OuterImageUrl is used, so the list must not be empty.
        if(listView.getHeaderViewsCount() == 1) {
            if(gardenStrategyHeadView!=null)
              listView.removeHeaderView(gardenStrategyHeadView);
        }
        gardenStrategyHeadView = new GardenStrategyHeadView(getContext(), list.get(0).OuterImageUrl);
        if(listView!=null)
           listView.addHeaderView(gardenStrategyHeadView);
    }

    @Override
    public void GetTouristCommentList(List<TouristCommentBean> beans) {
        mSwipeLayout.setRefreshing(false);
        // Only page 1 clears, so a refresh or the first load replaces the list, while pages 2 and
        // later add to its end.
        if(PageIndex==1){
            mList.clear();
        }
        mList.addAll(beans);
        // With PageSize 10, a reply of 7 ends paging and shows the no-data footer. A reply of 10
        // shows the spinner and lets one more page be fetched. A last page of exactly 10 therefore
        // takes one extra request that comes back shorter.
        if(beans.size()<PageSize){
            needLoadMore=false;
            ll_loading.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        } else{
            needLoadMore=true;
            ll_loading.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // getCount includes the header and footer, so the last position being visible
                // means the footer is on screen.
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && (listView.getFooterViewsCount() == 1)) {
                    if (needLoadMore) {
                        // PageIndex advances before the request, so the reply is appended, not
                        // used as a replacement. No other page is asked for until it arrives.
                        needLoadMore = false;
                        PageIndex++;
                        presenter.GetTouristCommentList("" + PageIndex, "" + PageSize);
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on a NoLoadingMoreView are ignored.
        if (!(view instanceof NoLoadingMoreView)) {
            if (view instanceof GardenStrategyHeadView) {
                Intent intent = new Intent(getContext(), NoticeVisitorsActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), TouristCommentDetailActivity.class);
                // position counts header rows, so with one header present the index is shifted.
                // For example, tapping the first comment gives position 1, which is mList index 0.
                if(listView.getHeaderViewsCount() == 1) {
                    intent.putExtra("guid", mList.get(position-1).RowGuid);
                }else {
                    intent.putExtra("guid", mList.get(position).RowGuid);
                }
                startActivity(intent);

            }
        }
    }

    @Override
    public void onRefresh() {
        presenter.GetKnowInfo();
        // The page is reset to 1 so the reply replaces the list instead of being appended.
        PageIndex=1;
        presenter.GetTouristCommentList("" + PageIndex, "" + PageSize);
    }
}
