/*
 * Shows a single-column list of science-education items with a read count, a like control and a
 * share button. onActivityCreated sets the layout, binds the list to an adapter over mList, then
 * asks the presenter for data. The presenter answers through GetScienceEducation, which refills
 * mList and updates the counts. The RowGuid from that answer is kept for sharing.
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
import com.misavo.introduction.adapter.PopularKnowledgeAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.business.presenter.PopularKnowledgePresenter;
import com.misavo.introduction.business.view.PopularKnowledgeView;
import com.misavo.introduction.ui.LikeView;

import java.util.ArrayList;
import java.util.List;

public class PopularKnowledgeFragment extends BaseFragment<PopularKnowledgePresenter> implements PopularKnowledgeView {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.iv_zan)
    LikeView tvZan;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    PopularKnowledgeAdapter adapter;
    List<CultureDesBean> mList = new ArrayList<>();
    public static PopularKnowledgeFragment newInstance() {
        PopularKnowledgeFragment fragment = new PopularKnowledgeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.fragment_popularknowledge);
        initView();
        initData();
    }

    @Override
    protected PopularKnowledgePresenter createPresenter() {
        return new PopularKnowledgePresenter(this);
    }

    /**
     * Stays empty until data arrives, so share taps before then do nothing.
     */
    String rowGuid="";
    private void initView() {

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(rowGuid)){
                    getShareContent(rowGuid);
                }
            }
        });

        // A staggered grid with one span lays items out as a single vertical column.
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(recyclerViewLayoutManager);
        list.setNestedScrollingEnabled(false);
        adapter = new PopularKnowledgeAdapter(getContext(), mList);
        list.setAdapter(adapter);
    }

    private void initData() {
        presenter.GetScienceEducation();
    }

    @Override
    public void GetScienceEducation(List<CultureDesBean> ps,String FabulousNum,String ReadingNum,String RowGuid) {
        rowGuid=RowGuid;
        // The list is refilled in place because the adapter holds this same list object; assigning
        // a new list would leave the adapter showing the old one.
        mList.clear();
        mList.addAll(ps);
        // Builds the list setup if no adapter exists yet; otherwise it just redraws with the new
        // contents.
        if(adapter==null){
            StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(recyclerViewLayoutManager);
            list.setNestedScrollingEnabled(false);
            adapter = new PopularKnowledgeAdapter(getContext(), mList);
            list.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        // A FabulousNum of "12" gives a count of 12. A null or non-numeric value makes parseInt
        // throw, and the like control then shows 0. In both cases it starts unliked.
        try {
            tvZan.setLike(false,Integer.parseInt(FabulousNum), RowGuid);
        }catch (Exception e){
            tvZan.setLike(false,0, RowGuid);
            e.printStackTrace();
        }
        // The read count is shown as received, with no parsing.
        tvRead.setText(ReadingNum);
    }
}
