/*
 * Drives a home screen built from a banner, a news marquee, a row of park figures, a menu grid, a
 * recommended-spot grid and an activity list. onActivityCreated sets the layout, wires adapters
 * and listeners in initView, then calls initData, which fires five presenter requests. Each
 * request answers through a RecommendView callback (refreshBanner, refreshParkInfo,
 * refreshTopNews, refreshRecommend, refreshActivitys) that fills or hides its section. Scrolling
 * drives the top bar's background alpha. Menu and park taps, and spot taps, either start
 * activities or post MessageEvents on the default EventBus. Scan results come back through
 * onActivityResult.
 */
package com.misavo.introduction.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.base.BaseRecyclerAdapter;
import com.misavo.introduction.business.adapter.ModuleCardAdapter;
import com.misavo.introduction.business.adapter.MyStaggeredGridLayoutManagerNoScroll;
import com.misavo.introduction.business.adapter.NewestActivityAdapter;
import com.misavo.introduction.business.adapter.RecommendAttractionsAdapter;
import com.misavo.introduction.business.adapter.RvItemClick;
import com.misavo.introduction.business.bean.BannerBean;
import com.misavo.introduction.business.bean.ParkInfoBean;
import com.misavo.introduction.business.bean.TopNewBean;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.business.presenter.RecommendPresenter;
import com.misavo.introduction.business.view.GridItemDecoration;
import com.misavo.introduction.business.view.ObservableScrollView;
import com.misavo.introduction.business.view.RecommendView;
import com.misavo.introduction.business.widget.scan.ScanCaptureActivity;
import com.misavo.introduction.common.GlideImageLoader;
import com.misavo.introduction.util.CommUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecommendFragment extends BaseFragment<RecommendPresenter> implements RecommendView,ObservableScrollView.OverScrolledListener,ObservableScrollView.ScrollChangedListener, View.OnClickListener{



    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.topbar_container)
    LinearLayout llTopBarContainer;

    @BindView(R.id.parkLl)
    LinearLayout parkLl;

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    @BindView(R.id.rv_module)
    RecyclerView rvModule;

    @BindView(R.id.rv_attractions)
    RecyclerView rvAttractions;

    @BindView(R.id.rv_activities)
     RecyclerView rvActivities;

    @BindView(R.id.banner_empty)
    QMUIEmptyView bannerEmpty;

    @BindView(R.id.sv)
    ObservableScrollView sv;

    @BindView(R.id.tvActivity)
    TextView tvActivity;

    @BindView(R.id.home_recommend_top_news_iv)
    ImageView iv_news;

    private ModuleCardAdapter adapter;

    private RecommendAttractionsAdapter attractionsAdapter;

    private NewestActivityAdapter activitiesAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Lets onStart skip restarting the marquee on the first start; later starts resume the
     * flipping that onStop halted.
     */
    public boolean isFirst=true;

    /**
     * The arguments Bundle is always empty.
     */
    public static RecommendFragment newInstance() {

        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData: refreshRecommend and refreshActivitys dereference
        // adapters that only initView creates.
        setLayout(R.layout.activity_recommend);
        initView();
        initData();

    }
    public RecommendFragment(){}

    @Override
    public void onStart() {
        super.onStart();
        // Guarded by isFirst, so flipping resumes only after a stop; the first run waits for
        // refreshTopNews to call startWithList.
        if (marqueeView!=null&&!isFirst){
            marqueeView.startFlipping();
        }
        isFirst=false;
    }

    public void initView() {

        initTopBar();
        rvModule.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvModule.setHasFixedSize(true);
        rvModule.setNestedScrollingEnabled(false);
        // The span count equals the number of menu entries, so every entry sits in one row; five
        // entries give five columns.
        rvModule.setLayoutManager(new GridLayoutManager(getContext(),presenter.initHomeMenu().size()));
        adapter=new ModuleCardAdapter(getContext(),presenter.initHomeMenu());
        adapter.setItemclickListener(new RvItemClick.OnRvItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // Positions map to the order of entries returned by presenter.initHomeMenu(), so
                // reordering that list changes which action each card triggers.
                switch (position){
                    case 0://导航
                        Intent intent=new Intent(getContext(), NavigationActivity.class);
                        startActivity(intent);
                        break;
                    case 1: //导览
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTPlAY));
                        break;
                    case 2://路线预览
                        Map<String,Object> data = new HashMap<>();
                        // Same event type as the parking-lot tap in addParkItemView, with an empty
                        // data map.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTTranffic,data));
                        break;
                    case 3://服务热线
                        presenter.GetPhonecallNumber();
                        break;
                    case 4://扫一扫
                        ScanCaptureActivity.go1(RecommendFragment.this,null);
                        break;
                    default:
                        break;
                }

            }
        });
        rvModule.setAdapter(adapter);

        attractionsAdapter = new RecommendAttractionsAdapter(getActivity(),presenter.getInitRecommendAttractions(), R.layout.item_recommend_attractions);
        // Three columns; GridItemDecoration takes the white color resource and a spacing of 18.
        MyStaggeredGridLayoutManagerNoScroll gridLayoutManager = new MyStaggeredGridLayoutManagerNoScroll(3,StaggeredGridLayoutManager.VERTICAL);

        rvAttractions.addItemDecoration(new GridItemDecoration(R.color.white,18));
        rvAttractions.setLayoutManager(gridLayoutManager);
        rvAttractions.setHasFixedSize(true);
        rvAttractions.setNestedScrollingEnabled(false);
        rvAttractions.setAdapter(attractionsAdapter);

        attractionsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Map<String,Object> data = new HashMap<>();
                // Looks the tapped item up by position in presenter.getInitRecommendAttractions(),
                // so that list must stay in step with what the adapter shows.
                data.put("RowGuid",presenter.getInitRecommendAttractions().get(position).RowGuid);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_SPOTINTRO,data));
            }
        });
        // The scroll view reports both over-scroll and normal scroll events here; both end in
        // onOverScrolled, which sets the top bar alpha.
        sv.setOverScrolledListener(this);
        sv.setScrollViewListener(this);

        activitiesAdapter = new NewestActivityAdapter(getContext(),presenter.getInitNewestActivitys());
        activitiesAdapter.setOnItemClickListener(new NewestActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BannerBean bean) {
                Intent intent=new Intent(getContext(),NewsAndWebInfoDetailActivity.class);
                intent.putExtra("guid",bean.RowGuid);
                intent.putExtra("ViewTitle","活动详情");
                startActivity(intent);
            }
        });

        rvActivities.setLayoutManager(new LinearLayoutManager(getContext()));
        rvActivities.setHasFixedSize(true);
        rvActivities.setNestedScrollingEnabled(false);
        rvActivities.setAdapter(activitiesAdapter);
        rvActivities.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        iv_news.setOnClickListener(this);
        // A pull re-runs all five requests; the spinner is cleared only in refreshBanner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

    }


    public void initTopBar() {
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().showTitlteView(false);
        // Starts fully transparent; onOverScrolled raises the alpha as the page scrolls past the
        // banner.
        getNbBar().setBackgroundAlpha(0);
        QMUIAlphaImageButton  ivSearch = getNbBar().addRightImageButton(R.mipmap.ic_search, R.id.iv_search);
        ivSearch.setColorFilter(Color.BLACK);
        ivSearch.setOnClickListener((view)->{
            SearchActivity.go(this);
        });

        QMUIAlphaImageButton ivScan = new QMUIAlphaImageButton(getContext());
        ivScan.setBackgroundColor(Color.TRANSPARENT);
        ivScan.setId(R.id.iv_scan);
        ivScan.setImageResource(R.mipmap.img_scan);
        ivScan.setColorFilter(Color.BLACK);
        ivScan.setOnClickListener((view)->{
            ScanCaptureActivity.go(this);
        });
        // The scan button is a 48dp square placed left of the search button and top-aligned with
        // it.
        int rightImageButtonWidth = QMUIDisplayHelper.dp2px(getContext(), 48);
        RelativeLayout.LayoutParams scanLp =  new RelativeLayout.LayoutParams(rightImageButtonWidth, rightImageButtonWidth);
        scanLp.addRule(RelativeLayout.LEFT_OF, R.id.iv_search);
        scanLp.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_search);
        getNbBar().addRightView(ivScan, ivScan.getId(),scanLp);

        ((ViewGroup)getNbBar().getParent()).removeView(getNbBar());
        // The bar is detached from its current parent first, since Android refuses to add a view
        // that already has a parent.
        llTopBarContainer.addView(getNbBar());
    }

    /**
     * Each call is answered later by the matching refresh callback.
     */
    public void initData(){
        presenter.GetHomeRollInfos();
        presenter.GetHomeParkInfos();
        presenter.GetHomeTopNews();
        presenter.GetHomeTopScenicspot();
        presenter.GetHomeNewestActivity();

    }

    @OnClick({R.id.tvActivity,R.id.tv_Title})
    public void clickView(View v) {
        switch (v.getId()){
            case R.id.tvActivity:
                Intent intent=new Intent(getActivity(),ActivityListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_Title:
                Map<String,Object> data = new HashMap<>();
                // With no attractions loaded, the event still goes out, carrying an empty map.
                if (presenter.getInitRecommendAttractions().size()>0)
                data.put("RowGuid",presenter.getInitRecommendAttractions().get(0).RowGuid);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_SPOTINTRO,data));
                break;
            default:
                break;
        }
    }



    @Override
    public void refreshBanner(List<BannerBean> bannerBeans) {
        // Stops a pull-to-refresh spinner, since the banner callback ends every refresh.
        if (swipeRefreshLayout!=null)
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        List<String> images =new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Builds parallel image and title lists, so index i of each belongs to the same banner
        // entry.
        for (BannerBean bannerBean:bannerBeans){
            images.add(bannerBean.ImageUrl);
            titles.add(bannerBean.Title);
        }
        // An empty list leaves the empty view in place with a detail message; otherwise it fades
        // out over 1000 ms.
        if (images.size()<=0){
            bannerEmpty.setDetailText("暂无图片");
        }else {
            QMUIViewHelper.fadeOut(bannerEmpty, 1000, null, true);
        }
        //设置图片集合
        banner.setImages(images)
                //设置banner样式
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE)
                .setDelayTime(5000)
                //设置标题集合（当banner样式有显示title时）
                .setBannerTitles(titles)
                //设置图片加载器
                .setImageLoader(new GlideImageLoader())
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    @Override
    public void refreshParkInfo(List<ParkInfoBean> parkInfoBeans) {
        addParkItemView(parkInfoBeans);
    }

    @Override
    public void refreshTopNews(List<TopNewBean> topNewBeans) {
        // A non-empty list shows the marquee's container and starts it; an empty list hides the
        // container.
        if (topNewBeans.size()>0){
            ((ViewGroup) marqueeView.getParent()).setVisibility(View.VISIBLE);
            List<String> messaages = new ArrayList<>();
            for (TopNewBean topNewBean:topNewBeans){
                messaages.add(topNewBean.Title);
            }

            marqueeView.startWithList(messaages);

            if (marqueeView != null) {
                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {

                        Intent intent=new Intent(getContext(),NewsAndWebInfoDetailActivity.class);
                        // position indexes the topNewBeans list captured from this call, matching
                        // the order of the titles passed to startWithList.
                        intent.putExtra("guid",topNewBeans.get(position).RowGuid);
                        startActivity(intent);
                    }
                });
            }
        }else{
            ((ViewGroup) marqueeView.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshRecommend(List<BannerBean> bannerBeans) {
        // The argument only decides visibility: the adapter redraws from the list it was built
        // with, so the presenter must have filled that list before this callback.
        if (bannerBeans.size()>0){
            ((ViewGroup) rvAttractions.getParent()).setVisibility(View.VISIBLE);
            attractionsAdapter.notifyDataSetChanged();
        }else{
            ((ViewGroup) rvAttractions.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshActivitys(List<BannerBean> bannerBeans) {
        // As in refreshRecommend, only the size is read; activitiesAdapter shows its own list.
        if (bannerBeans.size()>0){
            ((ViewGroup) rvActivities.getParent()).setVisibility(View.VISIBLE);
            activitiesAdapter.notifyDataSetChanged();
        }else{
            ((ViewGroup) rvActivities.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void GetPhonecallNumber(String phoneNumber) {
            // The call dialog appears only for a non-empty number.
            if (!TextUtils.isEmpty(phoneNumber)) {
                CommUtils.ShowCallDialog(getContext(), getFragmentManager(), phoneNumber);
            }
    }




    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onOverScrolled(ObservableScrollView scrollView, int l, int t, boolean clampedX, boolean clampedY) {
        // Negative offsets from over-scroll are treated as the top of the page.
        if (t < 0) t = 0;

        int bgHeight = banner.getHeight();
        int titlteBarHeight = getNbBar().getHeight();
        // Fade distance is the banner height minus the bar height minus 40 pixels; e.g. banner 600
        // and bar 150 give 410.
        int totalHeight = bgHeight-titlteBarHeight-40;

        // With totalHeight 410, t = 205 gives 127 and t of 410 or more gives 255. If totalHeight
        // is 0 or less, any t passes the first test, so alpha is 255 and the division is skipped.
        int alpha = (t >= totalHeight) ? 255 : (int) (((float) t / totalHeight) * 255);
        Log.e("devtag","alpha值:"+((int) (((float) t / totalHeight) * 255)));

        getNbBar().setBackgroundAlpha(alpha);
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Ignores the passed coordinates and reads the scroll view's current position, reusing the
        // alpha logic.
        onOverScrolled(scrollView, scrollView.getScrollX(), scrollView.getScrollY(), false, false);
    }

    public void addParkItemView(List<ParkInfoBean> parkInfoBeans) {
        // Cleared first so repeated refreshes don't stack duplicate rows.
        parkLl.removeAllViews();
        // Zero width with weight 1 gives every item an equal share of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        if (parkInfoBeans.size()>0){
            for (ParkInfoBean parkInfo :parkInfoBeans) {
                View view = View.inflate(getContext(), R.layout.park_info_item, null);
                TextView tvName = view.findViewById(R.id.name);
                TextView tvValue = view.findViewById(R.id.value);
                tvName.setText(parkInfo.Name);//设置文字
                // Value and unit are joined, then two fixed characters are stripped from the
                // result.
                tvValue.setText((parkInfo.Value+parkInfo.Unit).replace("人","").replace("个",""));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps dispatch by comparing Name with two fixed names; any other item
                        // does nothing when tapped.
                        if (parkInfo.Name.equals("今日游园人数")){
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_PASSENGER_STATISTICS));
                        }
                        if (parkInfo.Name.equals("停车场位置")){
                            Map<String,Object> data = new HashMap<>();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTTranffic,data));
                        }
                    }
                });
                parkLl.addView(view,params);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Only the news image is registered with this listener, in initView.
        if (v==iv_news){
            Intent intent=new Intent(getContext(),NewsListAndWebInfoListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==ScanCaptureActivity.REQUEST_CODE&&resultCode== Activity.RESULT_OK){
            String scan=data.getStringExtra("SCAN_RESULT");
            Log.e("二维码值",scan);
            //拼成地址以便解析扫描结果中的参数
            Uri url=Uri.parse("http://www.baidu.com?"+scan);
            Intent intent=new Intent(getActivity(),ScanCodeDetailActivity.class);
            // The detail screen opens only when a non-empty RowGuid is present; other scans are
            // dropped silently.
            if (!TextUtils.isEmpty(url.getQueryParameter("RowGuid"))){
                intent.putExtra("RowGuid",url.getQueryParameter("RowGuid"));
                intent.putExtra("ViewTitle","");
                startActivity(intent);
            }
        }
        else if (requestCode==ScanCaptureActivity.REQUEST_CODE1&&resultCode==Activity.RESULT_OK){
            String scan=data.getStringExtra("SCAN_RESULT");
            Log.e("二维码值",scan);
            Uri url=Uri.parse("http://www.baidu.com?"+scan);
            String IsHspMenJin = url.getQueryParameter("IsHspMenJin");
            // Only a flag value of exactly "1" starts the check; the loading dialog stays up until
            // JudgeOutMenJinSuccess hides it.
            if ("1".equals(IsHspMenJin)) {
                showLoadingDialog("请正对摄像头");
                presenter.JudgeOutMenJin(url.getQueryParameter("RowGuid"));
            } else {
                showtoast("二维码无效");
            }

        }


    }

    /**
     * Presenter callback for JudgeOutMenJin: closes the dialog opened in onActivityResult and
     * shows the returned message.
     */
    @Override
    public void JudgeOutMenJinSuccess(String message) {
        hideLoading();
        showtoast(message);
    }
}
