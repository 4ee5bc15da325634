/*
 * Shows the science knowledge list as a single column. onActivityCreated sets the layout, then
 * initView builds the adapter over mList, then initData asks the presenter for the items. The
 * presenter calls back GetEcologicalCulture, which replaces the contents of that shared mList and
 * refreshes the adapter.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.KnowladgeAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.business.presenter.KnowLadgePresenter;
import com.misavo.introduction.business.view.EcologicalCultureView;

import java.util.ArrayList;
import java.util.List;

public class KnowLadgeFragment extends BaseFragment<KnowLadgePresenter> implements EcologicalCultureView {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tv_Title)
    TextView tv_Title;

    KnowladgeAdapter adapter;
    List<CultureDesBean> mList = new ArrayList<>();

    /**
     * The bundle is empty, so the fragment takes no arguments.
     */
    public static KnowLadgeFragment newInstance() {
        KnowLadgeFragment fragment = new KnowLadgeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected KnowLadgePresenter createPresenter() {
        return new KnowLadgePresenter(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView uses tv_Title and list, so the layout is set before it runs.
        setLayout(R.layout.fragment_ecologicalulture);
        initView();
        initData();
    }

    private void initView() {
        tv_Title.setText("科普知识");

        // A span count of 1 makes the staggered grid one vertical column.
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        list.setLayoutManager(recyclerViewLayoutManager);
        // Turning off nested scrolling means the list does not scroll on its own when it sits
        // inside a scrolling parent.
        list.setNestedScrollingEnabled(false);

        adapter = new KnowladgeAdapter(getContext(), mList);
        list.setAdapter(adapter);
    }

    private void initData() {
        presenter.GetPopularScience();
    }

    @Override
    public void GetEcologicalCulture(List<CultureDesBean> ps) {
        mList.clear();
        mList.addAll(ps);
        // initView has already created the adapter, so the else branch is the usual path. This
        // branch only covers a callback that arrives before that.
        if (adapter == null) {
            adapter = new KnowladgeAdapter(getContext(), mList);
            list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }
}
