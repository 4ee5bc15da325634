/*
 * Holds two fragment pages in a view pager tied to a fixed-mode tab bar, under a titled navigation
 * bar whose back button ends the screen. initView sets up the bar. initData builds the pages, adds
 * one tab per page and then links the tab bar to the pager. Tab i takes its text from tabs[i], so
 * the two arrays line up by index.
 */
package com.misavo.introduction.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.MainPagerAdapter;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.base.BasePresenter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 园区活动：活动列表和活动调查两页，各页自己加载数据
 */
public class ActivityListActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    QMUIViewPager mContentViewPager;
    private String[] tabs = {"园区活动", "活动调查"};
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Null: this screen has no presenter of its own.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list_and_web_info_list;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("活动").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);

        Button leftbtn = new Button(this);
        // leftbtn is never attached to the layout; only its id, which is View.NO_ID, is passed on.
        getNbBar().addLeftImageButton(R.mipmap.ic_back, leftbtn.getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The order here sets the page order and must match the titles in tabs.
        fragments.add(ParkActivityListFragment.newInstance());
        fragments.add(ActivitySearchFragment.newInstance());
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mContentViewPager.setAdapter(adapter);
        // A limit of 3 is more than the two pages, so neither page is destroyed when the user
        // switches tabs.
        mContentViewPager.setOffscreenPageLimit(3);
        // One tab per fragment, so tabs needs at least as many titles as there are fragments.
        for (int i = 0; i < fragments.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(tabs[i]));
        }
        // 16 dp in pixels, used as the item spacing and the tab bar's padding on both sides.
        int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.main_red));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setItemSpaceInScrollMode(space);
        // false keeps the titles of the tabs added above instead of taking titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setPadding(space, 0, space, 0);
    }
}
