/*
 * Hosts five pages in a non-swipeable pager under a scrollable tab strip. Three pages are
 * ParkNavigationFragment instances loading pages under Config.SERVER, and two are other fragments.
 * onActivityCreated registers on the EventBus, builds the page list and then wires up the pager
 * and tabs; onDestroyView unregisters. Events switch tabs and can reload the transport or toilet
 * web view with a RowGuid query, reaching into the shared fragments list by position.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.MainPagerAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.util.Config;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayFragment extends BaseFragment {

    @BindView(R.id.contentViewPager)
    QMUIViewPager mContentViewPager;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    private String[] tabs = new String[]{"公园导游", "公园交通", "客流统计", "游园攻略", "找厕所"};
    List<Fragment> fragments = new ArrayList<>();


    public static PlayFragment newInstance() {
        PlayFragment fragment = new PlayFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No presenter, since this fragment only hosts pages and makes no data calls of its own.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Appends pages in tab order. onGetMessage casts positions 1 and 4 to ParkNavigationFragment,
     * so any reordering here must be mirrored there. A rebuilt view starts a new list.
     */
    public void getFragmentList() {
        fragments.clear();

        GardenStrategyFragment gardenStrategyFragment = GardenStrategyFragment.newInstance();
        fragments.add(ParkNavigationFragment.newInstance(Config.SERVER + "/gis/gydy.html"));
        fragments.add(ParkNavigationFragment.newInstance(Config.SERVER + "/gis/gyjt.html"));
        fragments.add(new ParkGuideFragment());
        fragments.add(gardenStrategyFragment);
        fragments.add(ParkNavigationFragment.newInstance(Config.SERVER + "/gis/zcs.html"));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is paired with unregister in onDestroyView. EventBus rejects a second registration
        // of the same subscriber, so each view lifecycle must pass through both.
        EventBus.getDefault().register(this);
        setLayout(R.layout.fragment_play);
        // Pages must exist before initView, which creates one tab per page and hands this list to
        // the adapter.
        getFragmentList();
        initView();
    }

    /**
     * MAIN thread mode lets the handler touch views. mTabSegment is null before the view is bound,
     * so events arriving then are ignored. The "index" value is cast to int, so it must be an
     * Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent message) {
        if (message.type == MessageEvent.TYPE_CHNAGETO_FRAGMNTTranffic1) {
            Log.e("playlog", "接收到消息");
            if (mTabSegment != null) {
                mTabSegment.selectTab(((int) message.data.get("index")));
                // With rowguid "42", the transport page loads Config.SERVER +
                // "/gis/gyjt.html?RowGuid=42"; without a rowguid only the tab changes.
                if (message.data.get("rowguid") != null) {
                    ((ParkNavigationFragment) fragments.get(1)).mWebView.loadUrl(Config.SERVER + "/gis/gyjt.html?RowGuid=" + message.data.get("rowguid"));
                }
            }
        }
        if (message.type == MessageEvent.TYPE_CHNAGETO_FRAGMNTParkGuid1) {
            Log.e("playlog", "接收到消息");
            if (mTabSegment != null)
                mTabSegment.selectTab(((int) message.data.get("index")));
        }
        if (message.type == MessageEvent.TYPE_CHNAGETO_FRAGMENTFiINDBATHROOM) {
            Log.e("playlog", "接收到消息");
            if (mTabSegment != null) {
                // Tab 4 is fixed here rather than read from the event, and the toilet page is
                // reloaded with the event's rowguid.
                mTabSegment.selectTab(4);
                ((ParkNavigationFragment) fragments.get(4)).mWebView.loadUrl(Config.SERVER + "/gis/zcs.html?RowGuid=" + message.data.get("rowguid"));
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        getNbBar().setTitle("游玩").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().setBackgroundDividerEnabled(false);
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        mContentViewPager.setAdapter(adapter);
        // With five pages and a limit of three, pages within three positions of the current one
        // stay alive: from page 0, pages 1 to 3 are kept and page 4 may be destroyed.
        mContentViewPager.setOffscreenPageLimit(3);
        // Pages change only through tab taps or selectTab calls.
        mContentViewPager.setSwipeable(false);

        // Titles are taken from tabs by the same index, so the page count must not exceed the five
        // titles.
        for (int i = 0; i < fragments.size(); i++) {

            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(tabs[i]);
            mTabSegment.addTab(tab);
        }
        // 16dp converted to pixels, for example 32px at density 2, serves as both the gap between
        // tabs and the strip's side padding.
        int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.main_red));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // false keeps the tabs added above instead of taking titles from the adapter.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setPadding(space, 0, space, 0);

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // In scrollable mode the strip may not show every tab, so selecting tab 1 scrolls
                // it to its left end and tab 3 to its right end.
                if (index == 1) {
                    mTabSegment.fullScroll(View.FOCUS_LEFT);
                }
                if (index == 3) {
                    mTabSegment.fullScroll(View.FOCUS_RIGHT);
                }

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });


    }


}
