/*
 * Lists culture items in a single-column RecyclerView. onActivityCreated sets the layout,
 * configures the list with an adapter over the shared mList, and then asks the presenter for the
 * items. The presenter answers through GetEcologicalCulture. That callback replaces the contents
 * of mList in place and refreshes the adapter.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.EcologicalultureAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.business.presenter.EcologicalCulturePresenter;
import com.misavo.introduction.business.view.EcologicalCultureView;

import java.util.ArrayList;
import java.util.List;

public class EcologicalCultureFragment extends BaseFragment<EcologicalCulturePresenter> implements EcologicalCultureView {
    @BindView(R.id.list)
    RecyclerView list;
    EcologicalultureAdapter adapter;
    List<CultureDesBean> mList=new ArrayList<>();

    /**
     * The arguments bundle is always empty. The fragment needs no parameters.
     */
    public static EcologicalCultureFragment newInstance() {
        EcologicalCultureFragment fragment = new EcologicalCultureFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EcologicalCulturePresenter createPresenter() {
        return new EcologicalCulturePresenter(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. initView touches the bound list, and initData sets off the callback
        // that refreshes the adapter, so the adapter must exist first.
        setLayout(R.layout.fragment_ecologicalulture);
        initView();
        initData();
    }


    private void initView() {
        // A span count of 1 with VERTICAL gives a single column that behaves like a plain vertical
        // list.
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(recyclerViewLayoutManager);
        // With nested scrolling off, the list does not handle nested scroll events itself.
        list.setNestedScrollingEnabled(false);

        adapter=new EcologicalultureAdapter(getContext(),mList);
        list.setAdapter(adapter);
    }

    private void initData() {
        presenter.GetEcologicalCulture();
    }

    @Override
    public void GetEcologicalCulture(List<CultureDesBean> cultureList) {
        // Clearing and refilling the list object the adapter already holds keeps the adapter in
        // sync with a single notify call.
        mList.clear();
        mList.addAll(cultureList);
        if(adapter==null) {
            adapter = new EcologicalultureAdapter(getContext(), mList);
            list.setAdapter(adapter);
        }else
        adapter.notifyDataSetChanged();
    }
}
