/*
 * Runs the app's five-page main screen: a pager whose pages are picked by a radio group of four
 * tabs plus a separate play button for the middle page. onCreate registers with the default
 * EventBus, wires the listeners and builds the pages, reusing fragments the fragment manager
 * already holds. initView keeps the tab colours in step with whichever page is selected. Incoming
 * MessageEvents switch the pager and, for most types, post a page-level event with a payload. The
 * static currentTab holds the last page chosen, and a back press goes through a two-press exit.
 */
package com.misavo.introduction.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.MainPagerAdapter;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.base.BaseDialogFragment;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.business.presenter.MainPresenter;
import com.misavo.introduction.ui.MyViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> {
    /**
     * Page positions used throughout: 0 recommend, 1 introduction, 2 play, 3 find, 4 service; page
     * 2 has no radio button and is reached through ll_play.
     */
    @BindView(R.id.rb_recommend)
    RadioButton mRBRecommend;

    @BindView(R.id.rb_introduction)
    RadioButton mRBIntroduction;

    @BindView(R.id.rb_find)
    RadioButton mRBFind;

    @BindView(R.id.rb_service)
    RadioButton mRbService;

    @BindView(R.id.radioGroup)
    RadioGroup mRbGroup;

    @BindView(R.id.vp)
    MyViewPager pagerContainer;

    /**
     * Clickable area for page 2; tv_play and iv_play are the views recoloured and given another
     * image when that page is selected.
     */
    @BindView(R.id.ll_play)
    RelativeLayout ll_play;


    /**
     * Created once in initPagerAdapter from the list built by getMainPageList.
     */
    private MainPagerAdapter pagerAdapter;

    @BindView(R.id.tv_play)
    TextView tv_play;

    @BindView(R.id.iv_play)
    ImageView iv_play;


    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onGetMessage receives
        // MessageEvents on the main thread.
        EventBus.getDefault().register(this);
        initListener();
        // getMainPageList reads pagerContainer's id, so the pager must already be bound at this
        // point.
        List<Fragment> pageList = getMainPageList();
        showPageFragment(pageList);
    }


    @Override
    protected boolean translucentFull() {
        return true;
    }

    /**
     * Builds the five pages in position order. Each position first asks the fragment manager for a
     * fragment under "android:switcher:<pager id>:<position>", the tag form the support library's
     * FragmentPagerAdapter gives its pages. Fragments restored after the activity is recreated are
     * therefore reused instead of duplicated, and a new instance is made only when none is found.
     */
    private List<Fragment> getMainPageList() {
        List<Fragment> pageList = new ArrayList<>();
        Fragment fragment;

        // The bound of 5 must match the switch cases and the positions used by the listeners
        // below.
        for (int i = 0; i < 5; i++) {
            fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerContainer.getId() + ":" + i);
            switch (i) {
                case 0:
                    if (fragment == null) {
                        fragment = RecommendFragment.newInstance();
                    }
                    break;
                case 1:
                    if (fragment == null) {
                        fragment = IntroductionFragment.newInstance();
                    }

                    break;
                case 2:
                    if (fragment == null) {
                        fragment = PlayFragment.newInstance();
                    }

                    break;
                case 3:
                    if (fragment == null) {
                        fragment = FindFragment.newInstance();
                    }
                    break;
                case 4:
                    if (fragment == null) {
                        fragment = ServiceFragment.newInstance();
                    }
                    break;

            }

            pageList.add(fragment);
        }

        return pageList;
    }


    /**
     * The group listener maps each tab id to its page, records it in currentTab and switches
     * without scroll animation. The play button sits outside the group, so it clears the group's
     * check itself before selecting page 2.
     */
    public void initListener() {
        mRbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After clearCheck, checkedId is -1 and matches no case, so clearing the group
                // never moves the pager.
                switch (checkedId) {
                    case R.id.rb_introduction:
                        currentTab = 1;
                        pagerContainer.setCurrentItem(currentTab, false);
                        break;
                    case R.id.rb_recommend:
                        currentTab = 0;
                        pagerContainer.setCurrentItem(currentTab, false);
                        break;
                    case R.id.rb_find:
                        currentTab = 3;
                        pagerContainer.setCurrentItem(currentTab, false);
                        break;
                    case R.id.rb_service:
                        currentTab = 4;
                        pagerContainer.setCurrentItem(currentTab, false);
                        break;
                }
            }
        });

        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first leaves no tab highlighted while page 2 shows.
                mRbGroup.clearCheck();
                currentTab = 2;
                pagerContainer.setCurrentItem(currentTab, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled. RESULT_OK opens the service page; any other result
        // calls PageSelected with the stored currentTab, re-checking that page's radio button.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                currentTab = 4;
                pagerContainer.setCurrentItem(currentTab, false);
            } else {
                PageSelected(currentTab);
            }
        }
    }

    public void showPageFragment(List<Fragment> mainTabList) {
        // A limit of size minus one keeps every page alive: with 5 pages the limit is 4, so no
        // page fragment is dropped when tabs change.
        pagerContainer.setOffscreenPageLimit(mainTabList.size() - 1);
        initPagerAdapter(mainTabList);

    }


    /**
     * Static, so it outlives this instance and is shared by every MainActivity. It is written by
     * the tab listener, the play button, onActivityResult, PageSelected and several event types,
     * and read by onActivityResult.
     */
    public static int currentTab = 0;

    @Override
    public void initView() {
        getNbBar().setVisibility(View.GONE);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Page 0 is the pager's starting item, so its button starts checked and red.
        mRBRecommend.setChecked(true);
        mRBRecommend.setTextColor(getResources().getColor(R.color.main_red));
        pagerContainer.setCanSlide(false);
        pagerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the tab bar in step with the page, whatever moved it. The matching button is
            // checked and turned main_red, the rest text_80e5e5e5, and the play icon reset.
            // check() fires the group listener, which sets currentTab and calls setCurrentItem on
            // the page already shown. Position 2 clears the check instead and gives the play views
            // the highlight.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mRbGroup.check(R.id.rb_recommend);
                        mRBRecommend.setTextColor(getResources().getColor(R.color.main_red));
                        mRBIntroduction.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBFind.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRbService.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        tv_play.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        iv_play.setImageResource(R.mipmap.img_play_normal);
                        break;
                    case 1:
                        mRbGroup.check(R.id.rb_introduction);
                        mRBRecommend.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBIntroduction.setTextColor(getResources().getColor(R.color.main_red));
                        mRBFind.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRbService.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        tv_play.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        iv_play.setImageResource(R.mipmap.img_play_normal);
                        break;
                    case 2:
                        mRbGroup.clearCheck();
                        mRBRecommend.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBIntroduction.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBFind.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRbService.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        tv_play.setTextColor(getResources().getColor(R.color.main_red));
                        iv_play.setImageResource(R.mipmap.ic_play_normal);
                        break;
                    case 3:
                        mRbGroup.check(R.id.rb_find);
                        mRBRecommend.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBIntroduction.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBFind.setTextColor(getResources().getColor(R.color.main_red));
                        mRbService.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        tv_play.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        iv_play.setImageResource(R.mipmap.img_play_normal);
                        break;
                    case 4:
                        mRbGroup.check(R.id.rb_service);
                        mRBRecommend.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBIntroduction.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRBFind.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        mRbService.setTextColor(getResources().getColor(R.color.main_red));
                        tv_play.setTextColor(getResources().getColor(R.color.text_80e5e5e5));
                        iv_play.setImageResource(R.mipmap.img_play_normal);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Re-checks the radio button for a position; through the group listener this also selects the
     * page and sets currentTab. For 2, checking the recommend button first moves to page 0 and
     * sets currentTab to 0, then clearCheck and the explicit setCurrentItem move to page 2.
     */
    public void PageSelected(int position) {
        switch (position) {
            case 0:
                mRBRecommend.setChecked(true);
                break;
            case 1:
                mRBIntroduction.setChecked(true);
                break;
            case 2:
                mRBRecommend.setChecked(true);
                mRbGroup.clearCheck();
                currentTab = 2;
                pagerContainer.setCurrentItem(currentTab, false);
                break;
            case 3:
                mRBFind.setChecked(true);
                break;
            case 4:
                mRbService.setChecked(true);
                break;
        }
    }

    /**
     * Handles each type in one else-if chain, and types not listed are ignored. The five
     * introduction types scroll to page 1 and forward message.data unchanged.
     * TYPE_CHNAGETO_SERVICE scrolls to page 4 and TYPE_CHNAGETO_LOGOUT to page 0, posting nothing.
     * The page-2 types jump there without animation, clear the tabs, set currentTab and post after
     * switching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent message) {
        Map<String, Object> data;

        // A smooth scroll here still updates currentTab, because onPageSelected checks the tab and
        // the group listener records it.
        if (message.type == MessageEvent.TYPE_CHNAGETO_SPOTINTRO) {
            pagerContainer.setCurrentItem(1, true);
            data = message.data;
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTSPOTINTRO, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_KNOWLADGE) {
            pagerContainer.setCurrentItem(1, true);
            data = message.data;
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTKNOWLADGE, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_IntroductionPark) {
            pagerContainer.setCurrentItem(1, true);
            data = message.data;
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMENTIntroductionPark, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_EcologicalCulture) {
            pagerContainer.setCurrentItem(1, true);
            data = message.data;
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMENTEcologicalCulture, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_HistoricalCulture) {
            pagerContainer.setCurrentItem(1, true);
            data = message.data;
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMENTHistoricalCulture, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_SERVICE) {
            pagerContainer.setCurrentItem(4, true);
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_FiINDBATHROOM) {
            mRbGroup.clearCheck();
            currentTab = 2;
            pagerContainer.setCurrentItem(currentTab, false);
            // The received map itself is forwarded, so the rowguid put writes back into
            // message.data, which must not be null here.
            data = message.data;
            data.put("rowguid", message.data.get("rowguid"));
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMENTFiINDBATHROOM, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_LOGOUT) {
            pagerContainer.setCurrentItem(0, true);
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_FRAGMNTPlAY) {
            mRbGroup.clearCheck();
            currentTab = 2;
            pagerContainer.setCurrentItem(currentTab, false);
            data = new HashMap<>();
            data.put("index", 0);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTTranffic1, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_FRAGMNTTranffic) {
            mRbGroup.clearCheck();
            currentTab = 2;
            pagerContainer.setCurrentItem(currentTab, false);
            data = new HashMap<>();
            data.put("index", 1);

            // Without a rowguid the forwarded map holds only index 1; message.data must be
            // non-null for this lookup.
            if (message.data.get("rowguid") != null)
                data.put("rowguid", message.data.get("rowguid"));

            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTTranffic1, data));
        } else if (message.type == MessageEvent.TYPE_CHNAGETO_PASSENGER_STATISTICS) {
            mRbGroup.clearCheck();
            currentTab = 2;
            pagerContainer.setCurrentItem(currentTab, false);
            data = new HashMap<>(1);
            data.put("index", 2);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_FRAGMNTParkGuid1, data));
        }
    }


    /**
     * Passes the url in the dialog's arguments under "download_url_key". tv_content is filled in
     * from the OnInitView callback, which the dialog calls with its root view, rather than right
     * after construction.
     */
    public void showUpdateDialog(String message, String url) {
        final UpdateTipDialog tipDialog = new UpdateTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("download_url_key", url);
        tipDialog.setArguments(bundle);
        tipDialog.setOnInitView(new BaseDialogFragment.OnInitView() {
            @Override
            public void initView(BaseDialogFragment dialog, View rootView) {
                tipDialog.tv_content.setText(message);
            }
        });
        tipDialog.show(getSupportFragmentManager(), "update_dialog");
    }


    private void initPagerAdapter(List<Fragment> mainTabList) {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), mainTabList);
        pagerContainer.setAdapter(pagerAdapter);
        // Starting on item 0 matches the recommend button that initView checks.
        pagerContainer.setCurrentItem(0, false);
    }

    /**
     * Starts MainActivity from the given context with no extras or flags.
     */
    public static void goMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows it.
     */
    private long exitTime = 0;

    /**
     * Each back press goes to ExitApp; false is returned for every key, so none is reported as
     * handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp();
        }

        return false;

    }

    /**
     * Two back presses within 2000 ms finish the activity. Example: a press at t shows the toast
     * and stores t; a press at t+1500 gives 1500, not over 2000, so finish() runs; a press at
     * t+2500 instead shows the toast again and stores the new time.
     */
    public void ExitApp() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the default EventBus from calling onGetMessage on this destroyed instance.
        EventBus.getDefault().unregister(this);
    }
}
