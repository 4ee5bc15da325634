/*
 * Shows the history-and-culture page. After the layout is set up it asks
 * HistoricalCulturePresenter for data. The presenter answers through GetHistoricalCulture with a
 * list of entries, a like count, a read count and a row id. The entries go into mList, which the
 * adapter holds, so each refill happens in place and is announced with notifyDataSetChanged. The
 * row id is kept in rowGuid for the share button and is also passed to the like view.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.HistoricalCultureAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.business.presenter.HistoricalCulturePresenter;
import com.misavo.introduction.business.view.HistoricalCultureView;
import com.misavo.introduction.ui.LikeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史文化
 */

public class HistoricalCultureFragment extends BaseFragment<HistoricalCulturePresenter> implements HistoricalCultureView {

    /**
     * The adapter receives this list by reference. It is cleared and refilled rather than
     * replaced, so the adapter always reads the current entries.
     */
    List<CultureDesBean> mList = new ArrayList<>();
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.iv_zan)
    LikeView tvZan; //点赞

    HistoricalCultureAdapter adapter;
    /**
     * 创建实例对象
     *
     * @return 实例对象
     */
    public static HistoricalCultureFragment newInstance() {
        HistoricalCultureFragment fragment = new HistoricalCultureFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initView and initData follow setLayout because initView works on the views of this
        // layout. The data request also has to come after the adapter exists.
        setLayout(R.layout.fragment_historicalculture);
        initView();
        initData();
    }

    private void initView() {
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rowGuid stays empty until the first GetHistoricalCulture result arrives, so taps
                // before then do nothing.
                if (!TextUtils.isEmpty(rowGuid)) {
                    getShareContent(rowGuid);
                }
            }
        });
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(recyclerViewLayoutManager);
        list.setNestedScrollingEnabled(false);

        adapter = new HistoricalCultureAdapter(getContext(), mList);
        list.setAdapter(adapter);
    }

    private void initData() {
       presenter.GetHistoricalCulture();
    }

    @Override
    protected HistoricalCulturePresenter createPresenter() {
        return new HistoricalCulturePresenter(this);
    }

    /**
     * Row id of the shown record, read by the share click handler. It is empty until data arrives.
     */
    String rowGuid = "";

    @Override
    public void GetHistoricalCulture(List<CultureDesBean> ps, String FabulousNum, String ReadingNum, String RowGuid) {
        rowGuid = RowGuid;
        mList.clear();
        mList.addAll(ps);
        // If no adapter exists yet, this sets up the list the same way initView does. Otherwise
        // mList was already refilled in place, so a notify is enough to redraw it.
        if (adapter == null) {
            StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(recyclerViewLayoutManager);
            list.setNestedScrollingEnabled(false);

            adapter = new HistoricalCultureAdapter(getContext(), mList);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        //点赞
        try {
            // A FabulousNum of "12" shows 12 likes. Null or non-numeric text throws, and the catch
            // shows 0 instead, still with the same row id.
            tvZan.setLike(false, Integer.parseInt(FabulousNum), RowGuid);
        } catch (Exception e) {
            tvZan.setLike(false, 0, RowGuid);
            e.printStackTrace();
        }
        //阅读
        tvRead.setText(ReadingNum);
    }
}
