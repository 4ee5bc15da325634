/*
 * Shows a plant count and a single-column list of PlantBean items from the presenter, plus a
 * button that clears them after confirmation. initData calls presenter.GetTwoCodeCount, and the
 * presenter answers through the GetTwoCodeCount callback, which shows the total and refills the
 * list. A confirmed clear calls presenter.ClearTwoCode; its callback shows a toast and requests
 * the count again, so the screen shows what the presenter reports after clearing.
 */
package com.misavo.introduction.view;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.PlantKnowLadgeAdapter;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.PlantBean;
import com.misavo.introduction.business.presenter.PlantKnowledgePresenter;
import com.misavo.introduction.business.view.PlantKnowledgeView;
import com.misavo.introduction.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 植物小知识
 */

public class PlantKnowledgeActivity extends BaseActivity<PlantKnowledgePresenter> implements PlantKnowledgeView{


    private PlantKnowLadgeAdapter adapter;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Given to the adapter in initView, then emptied and refilled in place by GetTwoCodeCount
     * before each notify.
     */
    private List<PlantBean> mList = new ArrayList<>();

    @Override
    protected PlantKnowledgePresenter createPresenter() {
        return new  PlantKnowledgePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plant_knowledge;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("植物小知识").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showConfirmDialog(getContext(), "提示", "是否确认清除？", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        presenter.ClearTwoCode();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });


        // With one span, the staggered grid lays the items out as a single vertical column.
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(recyclerViewLayoutManager);
        // Stops the list from sending nested scroll events to a scrolling parent.
        list.setNestedScrollingEnabled(false);

        adapter = new PlantKnowLadgeAdapter(getContext(), mList);
        list.setAdapter(adapter);

    }

    @Override
    public void initData() {
        super.initData();

        presenter.GetTwoCodeCount();
    }

    @Override
    public void ClearTwoCode() {
        showtoast("清除成功");
        // Reloading after the clear makes the count and list show what the presenter returns next,
        // not an assumed empty state.
        presenter.GetTwoCodeCount();
    }

    @Override
    public void GetTwoCodeCount(String totalCount, List<PlantBean> plants) {
        // The total gets the "种" suffix, so "12" is shown as "12种".
        tvNum.setText(totalCount+"种");
        // Clearing before addAll replaces the old items instead of appending to them.
        mList.clear();
        mList.addAll(plants);
        adapter.notifyDataSetChanged();
    }
}
