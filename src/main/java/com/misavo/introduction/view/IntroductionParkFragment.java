/*
 * Shows a park's introduction page: it configures the card banner and starts location updates,
 * then asks the presenter for the park record, which arrives in refreshParkInfo and fills titles,
 * images, environment readings, likes, the rich-text description and an optional audio card. The
 * park coordinates from that record and the user's fix from the location listener arrive
 * independently. Each path calls calculateLineDistance, which shows a distance only once both are
 * set, and the same pair gates the navigation chooser. Audio playback runs through an
 * AudioController whose listener callbacks move the progress bar and swap the play and pause
 * icons.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.adapter.GongYuanViewPagerParkCardAdapter;
import com.misavo.introduction.business.bean.ParkIntroduceBean;
import com.misavo.introduction.business.presenter.IntroParkPresenter;
import com.misavo.introduction.business.view.AutoViewPager;
import com.misavo.introduction.business.view.CardTransformer;
import com.misavo.introduction.business.view.IntroParkView;
import com.misavo.introduction.business.widget.location.AMapUtil;
import com.misavo.introduction.business.widget.location.LocationManager;
import com.misavo.introduction.business.widget.media.AudioController;
import com.misavo.introduction.business.widget.progressbar.ProgressTimeBar;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.ui.LikeView;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.RichTextWhiteLineUtil;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 园公简介
 */

public class IntroductionParkFragment extends BaseFragment<IntroParkPresenter> implements IntroParkView, View.OnClickListener, AudioController.AudioControlListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.banner)
    AutoViewPager banner;
    @BindView(R.id.banner_empty)
    QMUIEmptyView bannerEmpty;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    GongYuanViewPagerParkCardAdapter adapter;
    @BindView(R.id.ll_envir)
    LinearLayout llEnvir;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.iv_zan)
    LikeView iv_zan;
    @BindView(R.id.txt_park_fragment_auth_show)
    TextView tvAudioName;
    @BindView(R.id.exo_progress)
    ProgressTimeBar timeBar;
    @BindView(R.id.img_park_fragment_play)
    ImageView ivPlay;
    @BindView(R.id.img_park_fragment_pause)
    ImageView ivPause;
    @BindView(R.id.audioCard)
    CardView audioCard;
    /**
     * Created in initData and released, with its listener cleared, in onDestroyView; the seek
     * callbacks check it for null.
     */
    private AudioController mAudioControl;

    /**
     * 选择地图应用导航到公园
     */
    @OnClick(R.id.ivNavegation)
    public void clickNavegation() {
        // Navigation needs both the user's fix and the park coordinates; until both have arrived
        // the tap does nothing.
        if (curLatLng != null && laterLatLng != null) {
            CommUtils.jumpMapNavigation(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser reports which map entry was tapped. Baidu receives LatLng
                    // objects while the AMap route call receives the same coordinates as strings,
                    // and both get the address text of the last successful fix.
                    switch (v.getId()) {
                        case R.id.view_map_baidu:
                            AMapUtil.startBaiduMapNavi(getContext(), curLatLng,
                                    CommUtils.getAddressFromMap(location), laterLatLng, "黄泗浦生态园");
                            break;
                        case R.id.view_map_gaode:
                            AMapUtil.route(getContext(),
                                    String.valueOf(location.getLatitude()),
                                    String.valueOf(location.getLongitude()),
                                    CommUtils.getAddressFromMap(location),
                                    "" + laterLatLng.latitude,
                                    "" + laterLatLng.longitude,
                                    "黄泗浦生态园");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null argument set.
     */
    public static IntroductionParkFragment newInstance() {
        IntroductionParkFragment fragment = new IntroductionParkFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before initView touches the banner, and initData then starts the
        // data request and creates the audio controller.
        setLayout(R.layout.fragment_intro_park);
        initView();
        initData();
    }

    public void initView() {
        // Clipping is turned off so neighbouring cards can show beside the current one within the
        // 30 px margin, and three pages on each side stay loaded for the card transformer.
        banner.setPageMargin(30);
        banner.setClipChildren(false);
        banner.setOffscreenPageLimit(3);
        banner.setPageTransformer(true, new CardTransformer());
        ll_share.setOnClickListener(this);
        initLocationManger();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location updates that initLocationManger started; onDestroyView separately
        // releases the audio controller.
        locationManager.releaseLocation();
    }

    LocationManager locationManager;

    /**
     * Last successful fix; clickNavegation reads its coordinates and address, so it is set
     * together with curLatLng.
     */
    AMapLocation location;

    public void initLocationManger() {
        // A rebuilt view starts a new manager, so the previous one is released first.
        if (locationManager != null) {
            locationManager.releaseLocation();
        }
        //高德定位
        locationManager = new LocationManager(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        // Only a fix with the success code updates location and curLatLng; any
                        // other result, or a null fix, marks the address as unlocated and keeps
                        // the earlier coordinates.
                        location = aMapLocation;
                        Log.e("zjiankf", aMapLocation.toStr());
                        tvAddress.setText(CommUtils.getAddressFromMap(location));
                        curLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        // The distance appears here if the park record has already arrived;
                        // otherwise laterLatLng is still null and refreshParkInfo computes it
                        // later.
                        calculateLineDistance(curLatLng, laterLatLng);

                    } else {
                        tvAddress.setText("未定位");
                    }
                } else {
                    tvAddress.setText("未定位");
                }
            }
        });
        locationManager.startLocation();
    }

    /**
     * Park coordinates from the presenter's record; null until refreshParkInfo runs.
     */
    LatLng laterLatLng;
    /**
     * User coordinates from the latest successful fix; null until one arrives.
     */
    LatLng curLatLng;

    /**
     * 计算两点间距离
     */
    public void calculateLineDistance(LatLng forawrd, LatLng later) {
        // Either point can still be missing because the fix and the park record arrive in any
        // order.
        if (forawrd == null || later == null) {
            return;
        }
        // The library returns metres, so dividing by 1000 gives kilometres: 12345.6 m becomes
        // 12.3456, which HALF_UP at scale 2 turns into 12.35.
        float distance = AMapUtils.calculateLineDistance(forawrd, later) / 1000;
        BigDecimal decimalDistance = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
        float retultDistance = decimalDistance.floatValue();
        // The view may already be cleared if a location callback arrives after the bindings were
        // released.
        if (tvDistance != null)
            tvDistance.setText("距离公园:" + retultDistance + "公里");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void initData() {
        // The result of this request comes back through refreshParkInfo.
        presenter.GetParkIntroduce();
        mAudioControl = new AudioController(getContext());
        mAudioControl.setOnAudioControlListener(this);
    }

    @Override
    protected IntroParkPresenter createPresenter() {
        return new IntroParkPresenter(this);
    }

    String rowGuid = "";

    @Override
    public void refreshParkInfo(ParkIntroduceBean parkIntroduceBean) {
        // Kept for the share action, which stays inactive while this is empty.
        rowGuid = parkIntroduceBean.RowGuid;
        tvTitle.setText(parkIntroduceBean.Title);
        tvSubTitle.setText(parkIntroduceBean.SubTitle);

        // Double.valueOf throws on a missing or non-numeric string, which ends this method before
        // the banner and text are filled. The same strings are also saved as config values under
        // Park_Latitude and Park_Longitude.
        laterLatLng = new LatLng(Double.valueOf(parkIntroduceBean.Latitude), Double.valueOf(parkIntroduceBean.Longitude));
        FrameDBUtils.setConfigValue("Park_Latitude", parkIntroduceBean.Latitude);
        FrameDBUtils.setConfigValue("Park_Longitude", parkIntroduceBean.Longitude);
        calculateLineDistance(curLatLng, laterLatLng);

        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Only the image count is used below; the adapter receives the full list straight from the
        // bean.
        for (ParkIntroduceBean.ImgList bannerBean : parkIntroduceBean.getImgList()) {
            images.add(bannerBean.Url);
            titles.add(bannerBean.Title);
        }
        // With no images the empty view stops its loading indicator and shows a text; otherwise it
        // fades out over 1000 ms.
        if (images.size() <= 0) {
            bannerEmpty.setLoadingShowing(false);
            bannerEmpty.setDetailText("暂无图片");
        } else {
            QMUIViewHelper.fadeOut(bannerEmpty, 1000, null, true);
        }
        adapter = new GongYuanViewPagerParkCardAdapter(parkIntroduceBean.getImgList());
        banner.setAdapter(adapter);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(40, 40, 40, 40);
        addEnvirItemView(parkIntroduceBean.getEcologicalEnvironment());
        // A like count that fails to parse, such as an empty string, falls back to 0, so the like
        // view is still set up with the record id.
        try {
            iv_zan.setLike(false, Integer.parseInt(parkIntroduceBean.FabulousNum), parkIntroduceBean.RowGuid);
        } catch (Exception e) {
            iv_zan.setLike(false, 0, parkIntroduceBean.RowGuid);
            e.printStackTrace();
        }
        // The description is HTML, and once its images have loaded, repeated blank lines are
        // collapsed in the text view.
        RichText.fromHtml(parkIntroduceBean.Content)
                .done(new Callback() {
                    @Override
                    public void done(boolean imageLoadDone) {
                        if (imageLoadDone)
                            RichTextWhiteLineUtil.removeRepeatWhiteLine(tvDescription);
                    }
                })
                .into(tvDescription);
        tvRead.setText(parkIntroduceBean.ReadingNum);
        // The card is hidden when there is no audio info or the flag is the string "false"; any
        // other flag value shows it.
        if (parkIntroduceBean.getAudioInfo() == null || "false".equals(parkIntroduceBean.HasAudio)) {
            audioCard.setVisibility(View.GONE);
        } else {
            // Saved for clickPlay, which prepares its URL.
            audio = parkIntroduceBean.getAudioInfo();
            audioCard.setVisibility(View.VISIBLE);
            tvAudioName.setText(parkIntroduceBean.getAudioInfo().Title);
            timeBar.setCurrentDuration(0);
            try {
                // Duration is in seconds and the bar works in milliseconds, so "90" gives 90000. A
                // value that fails to parse leaves the bar's maximum unchanged until
                // setDurationTime reports one.
                timeBar.setMaxDuration(Long.parseLong(parkIntroduceBean.getAudioInfo().Duration) * 1000);
            } catch (Exception e) {
            }

            // Seeking happens on a seek event and when a drag ends; start and move events are
            // ignored, so the audio only jumps on release.
            timeBar.setSeekListener(new ProgressTimeBar.SeekListener() {
                @Override
                public void startDraggingBar(ProgressTimeBar timeBar, long duration) {
                }

                @Override
                public void seekToDuration(ProgressTimeBar timeBar, long duration) {
                    if (mAudioControl != null) {
                        mAudioControl.seekToTimeBarPosition(duration);
                    }
                }

                @Override
                public void moveDraggingBar(ProgressTimeBar timeBar, long duration) {
                }

                @Override
                public void stopDraggingBar(ProgressTimeBar timeBar, long duration) {
                    if (mAudioControl != null) {
                        mAudioControl.seekToTimeBarPosition(duration);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener first stops late callbacks from reaching the bar and icons after
        // the views are unbound.
        if (mAudioControl != null) {
            mAudioControl.setOnAudioControlListener(null);
            mAudioControl.release();
        }
    }

    @OnClick({R.id.img_park_fragment_play, R.id.img_park_fragment_pause, R.id.img_park_fragment_stop})
    public void clickPlay(View view) {
        switch (view.getId()) {
            // Play always resets the bar, prepares the URL and starts from position 0, so it
            // restarts rather than resumes. The icons swap even when there is no audio.
            case R.id.img_park_fragment_play://开始播放
                resetStatus();
                if (audio != null) {
                    mAudioControl.onPrepare(audio.Url);
                    mAudioControl.onStart(0);
                }
                ivPlay.setVisibility(View.INVISIBLE);
                ivPause.setVisibility(View.VISIBLE);
                break;
            case R.id.img_park_fragment_pause://暂停播放
                // Pause keeps the current position and only swaps the icons back.
                mAudioControl.onPause();
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_park_fragment_stop://停止播放
                // Stop resets the bar before stopping and leaves play visible, so the next tap
                // starts again from 0.
                resetStatus();
                mAudioControl.onStop();
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Clears both the played and the buffered positions on the bar.
     */
    public void resetStatus(){
        timeBar.setCurrentDuration(0);
        timeBar.setBufferDuration(0);
    }

    /**
     * Audio of the loaded record; null when the record has none, and then play only swaps the
     * icons.
     */
    ParkIntroduceBean.AudioInfo audio;

    public void addEnvirItemView(List<ParkIntroduceBean.EcologicalEnvironment> envirItems) {
        // Old items are removed first so that a repeated refresh does not duplicate the readings.
        llEnvir.removeAllViews();
        // Zero width with weight 1 spreads the items evenly across the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        if (envirItems.size() > 0) {
            // The section container sits two levels above the row; it is shown when there are
            // readings and hidden when the list is empty.
            ViewGroup v = (ViewGroup) llEnvir.getParent().getParent();
            v.setVisibility(View.VISIBLE);
            for (ParkIntroduceBean.EcologicalEnvironment envirItem : envirItems) {
                View view = View.inflate(getContext(), R.layout.envir_info_item, null);
                TextView tvName = (TextView) view.findViewById(R.id.name);
                TextView tvValue = (TextView) view.findViewById(R.id.value);
                tvName.setText(envirItem.Name);
                try {
                    // Value and Unit are joined, so Value "25" and Unit "mg" give "25mg", with the
                    // first 2 characters at 16 dp and the rest at 12 dp.
                    String content = envirItem.Value + envirItem.Unit;
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    style.setSpan(new AbsoluteSizeSpan(16, true), 0, envirItem.Value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//指定部分字体的大小
                    style.setSpan(new AbsoluteSizeSpan(12, true), envirItem.Value.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//指定部分字体的大小
                    tvValue.setText(style);
                    llEnvir.addView(view, params);
                } catch (Exception e) {
                    String content = envirItem.Value + envirItem.Unit;
                    tvValue.setText(content);
                    llEnvir.addView(view, params);
                }
            }
        } else {
            ViewGroup v = (ViewGroup) llEnvir.getParent().getParent();
            v.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the share row is routed here, and the share request needs the record id loaded by
        // refreshParkInfo.
        if (ll_share == v) {
            if (!TextUtils.isEmpty(rowGuid))
                getShareContent(rowGuid);
        }
    }


    /**
     * 更新当前时间
     */
    @Override
    public void setCurPositionTime(int fragmentHashcode, long curPositionTime) {
        // Called with progress from the controller; the hashcode argument is not checked.
        timeBar.setCurrentDuration(curPositionTime);
    }

    @Override
    public void setBufferedPositionTime(int fragmentHashcode, long bufferedPosition) {
    }

    /**
     * 当前时长- 如：23:50
     */
    @Override
    public void setCurTimeString(int fragmentHashcode, String curTimeString) {
    }

    /**
     * 持续时长- 如：89:50
     */
    @Override
    public void setDurationTimeString(int fragmentHashcode, String durationTimeString) {
    }

    /**
     * 持续时长
     */
    @Override
    public void setDurationTime(int fragmentHashcode, long durationTime) {
        // Replaces the maximum taken from the record's Duration with the length the controller
        // reports.
        timeBar.setMaxDuration(durationTime);
    }

    /**
     * 是否播放
     */
    @Override
    public void isPlay(int fragmentHashcode, boolean isPlay) {
        // The icons are null-checked because unbind clears these fields and a controller callback
        // can still arrive afterwards.
        if (isPlay) {
            if (ivPlay != null) {
                ivPlay.setVisibility(View.INVISIBLE);
            }
            if (ivPause != null) {
                ivPause.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivPlay != null) {
                ivPlay.setVisibility(View.VISIBLE);
            }
            if (ivPause != null) {
                ivPause.setVisibility(View.INVISIBLE);
            }
        }
    }

}
