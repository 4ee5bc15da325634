/*
 * Hosts two list fragments in a pager under a fixed tab strip, with no presenter. initView sets
 * the title and back button. initData fills the fragment list, attaches it through a pager
 * adapter, adds one tab per fragment in the same order and links the strip to the pager.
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

public class NewsListAndWebInfoListActivity extends BaseActivity {

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    QMUIViewPager mContentViewPager;
    /**
     * Tab labels are read by fragment index, so there must be at least as many labels as fragments
     * (two each here).
     */
    private String[] tabs = {"新闻动态", "通知公告"};
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list_and_web_info_list;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("新闻").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);

        Button leftbtn = new Button(this);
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


        getFragmentList();
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mContentViewPager.setAdapter(adapter);
        // A limit of 3 is above the two pages, so both fragments stay alive when the user switches
        // tabs.
        mContentViewPager.setOffscreenPageLimit(3);
        for (int i = 0; i < fragments.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(
                    tabs[i]
            ));
        }
        // 16 dp is converted to pixels once and used both for the item spacing and for the strip's
        // left and right padding.
        int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.main_red));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setPadding(space, 0, space, 0);

    }

    /**
     * This appends to fragments, so it is meant to run once; a second call would add duplicate
     * pages and index past the tab labels.
     */
    public void getFragmentList() {

        NewsListFragment newsListFragment= NewsListFragment.newInstance();
        WebInfoListListFragment webInfoListListFragment=WebInfoListListFragment.newInstance();

        fragments.add(newsListFragment);
        fragments.add(webInfoListListFragment);
    }

}
