/*
 * Hosts the six introduction pages in a view pager tied to a scrollable tab strip. getFragmentList
 * sets the page order, and each title comes from tabs at the same index. While its view exists,
 * the fragment listens on the default EventBus and switches tabs when another screen posts a
 * MessageEvent of a matching type. The spot message can also pass a RowGuid on to the spot page.
 * Selecting a tab scrolls the strip toward the end that tab sits near.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.MainPagerAdapter;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.business.events.MessageEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntroductionFragment extends BaseFragment {

    /**
     * Titles line up by index with the pages added in getFragmentList. initView reads tabs[i] for
     * each page, so both must keep six entries in the same order.
     */
    private String[] tabs = new String[]{"公园介绍", "景点介绍", "生态文化", "历史文化", "科普知识", "语音讲解"};
    /**
     * Pages in tab order, handed to MainPagerAdapter. onGetMessage casts index 1 to
     * IntroductionSpotsFragment.
     */
    List<Fragment> fragments = new ArrayList<>();

    public static IntroductionFragment newInstance() {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration pairs with the unregister in onDestroyView. A rebuilt view therefore
        // registers again only after the old registration was removed; EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        setLayout(R.layout.fragment_play);

        // getFragmentList must run before initView, which builds the adapter and sizes the tab
        // loop from fragments.
        getFragmentList();
        initView();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes tabs. Each branch checks mTabSegment for null, so
     * an event that arrives before the views are bound changes nothing. Event types map to tabs as
     * follows: park 0, spot 1, ecological 2, historical 3, knowledge 4. No message selects tab 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent message) {
        if (message.type==MessageEvent.TYPE_CHNAGETO_FRAGMNTSPOTINTRO){
            Log.e("devtag","接收到消息");
            if(null!=mTabSegment){
                mTabSegment.selectTab(1);
                Map<String, Object> data = message.data;
                // Only a non-empty RowGuid is forwarded. The cast of fragments.get(1) relies on
                // getFragmentList putting the spot page at index 1.
                if (!TextUtils.isEmpty((String) data.get("RowGuid"))){
                    IntroductionSpotsFragment spotsFragment = (IntroductionSpotsFragment) fragments.get(1);
                    spotsFragment.refreshCheckedByRowGuid((String) data.get("RowGuid"));
                }
            }

        }
        if (message.type==MessageEvent.TYPE_CHNAGETO_FRAGMNTKNOWLADGE){
            if(null!=mTabSegment){
                mTabSegment.selectTab(4);
            }
        }

        if (message.type==MessageEvent.TYPE_CHNAGETO_FRAGMENTIntroductionPark){
            if(null!=mTabSegment){
                mTabSegment.selectTab(0);
            }
        }
        if (message.type==MessageEvent.TYPE_CHNAGETO_FRAGMENTEcologicalCulture){
            if(null!=mTabSegment){
                mTabSegment.selectTab(2);
            }
        }

        if (message.type==MessageEvent.TYPE_CHNAGETO_FRAGMENTHistoricalCulture){
            if(null!=mTabSegment){
                mTabSegment.selectTab(3);
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    QMUIViewPager mContentViewPager;

    private void initView() {
        getNbBar().setTitle("介绍").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().setBackgroundDividerEnabled(false);
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), fragments);
        mContentViewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one created, so nearby pages keep
        // their state while swiping.
        mContentViewPager.setOffscreenPageLimit(2);
        for (int i = 0; i < fragments.size(); i++) {
            mTabSegment.addTab(new QMUITabSegment.Tab(tabs[i]));
        }
        final int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.main_red));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Links the strip to the pager, so selecting a tab changes the page and swiping a page
        // moves the tab selection.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setPadding(space, 0, space, 0);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // For example, selecting tab 2 scrolls the strip to its left end and tab 4 scrolls
                // it to its right end. Tabs 0 and 5 leave the scroll position unchanged.
                if (index == 1 || index == 2) {
                    mTabSegment.fullScroll(View.FOCUS_LEFT);
                }
                if (index == 3 || index == 4) {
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

    /**
     * 获取Fragment
     */
    public void getFragmentList() {
        //0
        IntroductionParkFragment introductionParkFragment = IntroductionParkFragment.newInstance();
        //1
        IntroductionSpotsFragment introductionSpotsFragment = IntroductionSpotsFragment.newInstance();
        //2
        EcologicalCultureFragment ecologicalCultureFragment = EcologicalCultureFragment.newInstance();
        //3
        HistoricalCultureFragment historicalCultureFragment = HistoricalCultureFragment.newInstance();
        //4
        KnowLadgeFragment knowLadgeFragment = KnowLadgeFragment.newInstance();
        //5
        PhoneticExplanationFragment phoneticExplanationFragment = PhoneticExplanationFragment.newInstance();

        // Insertion order fixes each tab index used by onGetMessage and onTabSelected. A rebuilt
        // view starts a new list, so it holds the six pages once.
        fragments.clear();
        fragments.add(introductionParkFragment);
        fragments.add(introductionSpotsFragment);
        fragments.add(ecologicalCultureFragment);
        fragments.add(historicalCultureFragment);
        fragments.add(knowLadgeFragment);
        fragments.add(phoneticExplanationFragment);
    }

}
