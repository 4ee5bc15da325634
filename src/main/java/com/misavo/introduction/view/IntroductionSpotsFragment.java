/*
 * Shows a park's scenic spots as a paged grid of cards above the detail of the selected spot:
 * image banner, HTML description, read and like counts, route-map dialog and audio player. The
 * presenter's spot list arrives in refrestImportSpots, which splits moduleList into pages of
 * rowCount × spanCount cards, checks one spot and requests its detail, which is delivered to
 * refreshSpotInfo. Card taps and refreshCheckedByRowGuid move the isChecked flag, refresh the old
 * and new cells and request the new detail. Positions become page and cell by dividing by the page
 * size, so moduleList, pagelist and the pager's current page must agree.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.adapter.RvItemClick;
import com.misavo.introduction.business.adapter.SpotViewPagerParkCardAdapter;
import com.misavo.introduction.business.bean.IntroSpotBean;
import com.misavo.introduction.business.bean.SpotDetailBean;
import com.misavo.introduction.business.presenter.IntroParkSpotsPresenter;
import com.misavo.introduction.business.view.AutoViewPager;
import com.misavo.introduction.business.view.CardTransformer;
import com.misavo.introduction.business.view.IntroParkSpotsView;
import com.misavo.introduction.business.view.SpotsCardPagerView;
import com.misavo.introduction.business.widget.media.AudioController;
import com.misavo.introduction.business.widget.nicedialog.BaseNiceDialog;
import com.misavo.introduction.business.widget.nicedialog.NiceDialog;
import com.misavo.introduction.business.widget.nicedialog.ViewConvertListener;
import com.misavo.introduction.business.widget.nicedialog.ViewHolder;
import com.misavo.introduction.business.widget.progressbar.ProgressTimeBar;
import com.misavo.introduction.business.widget.viewpager.ViewPagerAdapter;
import com.misavo.introduction.ui.LikeView;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.misavo.introduction.util.RichTextWhiteLineUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for IntroParkSpotsPresenter, as the click listener for the grid cards, and as
 * the listener for AudioController progress and play-state callbacks.
 */
public class IntroductionSpotsFragment extends BaseFragment<IntroParkSpotsPresenter> implements IntroParkSpotsView,
        RvItemClick.OnRvItemClickListener,AudioController.AudioControlListener{
    @BindView(R.id.viewpager)
    ViewPager vpMainSpots;
    @BindView(R.id.tv_detail_Title)
    TextView tvDetailTitle;
    @BindView(R.id.banner)
    AutoViewPager banner;
    @BindView(R.id.empty_loading)
    QMUIEmptyView emptyLoadingView;
    @BindView(R.id.tv_detail_route)
    TextView tvRoute;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.iv_zan)
    LikeView tvZan;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.txt_park_fragment_auth_show)
    TextView tvAudioName;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.exo_progress)
    ProgressTimeBar timeBar;

    @BindView(R.id.img_park_fragment_play)
    ImageView ivPlay;
    @BindView(R.id.img_park_fragment_pause)
    ImageView ivPause;

    @BindView(R.id.audioCard)
    CardView audioCard;

    /**
     * With 2 rows this gives 10 cards per page, but the value can drop when getRealSpanCount runs.
     */
    private int spanCount = 5;//一页多少列
    private int rowCount = 2;//几行

    /**
     * Audio of the last loaded spot that had audio; clickPlay plays its Url.
     */
    SpotDetailBean.AudioInfo audio;
    List<IntroSpotBean> moduleList = new ArrayList<>();
    /**
     * Set once initAdapter has run; refreshCheckedByRowGuid treats a null value as no list yet.
     */
    public ViewPagerAdapter vpAdapter;
    /**
     * Map image shown by the route dialog; it stays empty until a detail has arrived.
     */
    String linkMapUrl = "";
    /**
     * Recreated for each spot with audio in refreshSpotInfo; it stays null until the first such
     * spot.
     */
    private AudioController mAudioControl;
    /**
     * Id of the spot whose detail is shown or requested; the share row uses it.
     */
    String currentRowGuid = "";
    /**
     * Arguments are an empty bundle; the spot list comes from the presenter, not from arguments.
     */
    public static IntroductionSpotsFragment newInstance() {
        IntroductionSpotsFragment fragment = new IntroductionSpotsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so that the first spot with audio in this view creates its controller without
        // releasing an earlier one.
        isFirst = true;
        setLayout(R.layout.fragment_introspots_park);
        initView();
        initData();
    }

    public void initData() {
        if (presenter != null) {
            // The result comes back through refrestImportSpots.
            presenter.GetScenicSpotList();
        }
    }

    public void initView() {
        // Margin 30 with unclipped children lets neighbouring banner images show beside the
        // current one, styled by CardTransformer, while three pages on each side stay built.
        banner.setPageMargin(30);
        banner.setClipChildren(false);
        banner.setOffscreenPageLimit(3);
        banner.setPageTransformer(true, new CardTransformer());
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a spot id is known, that is, before the first list arrives.
                if (!TextUtils.isEmpty(currentRowGuid))
                    getShareContent(currentRowGuid);
            }
        });
    }

    @OnClick(R.id.iv_route)
    public void route() {
        // Shows the route map for the current spot in a dialog of width 210 that only the close
        // button dismisses, because outside taps are disabled; the image loads from linkMapUrl
        // with a placeholder.
        NiceDialog.init().setLayoutId(R.layout.ad_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ImageView iv =
                                holder.getView(R.id.iv);
                        ImageLoader.getInstance().displayImage(linkMapUrl,
                                iv, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
                    }
                })
                .setWidth(210)
                .setOutCancel(false)
                .setAnimStyle(R.style.DefaultAnimation)
                .show(getChildFragmentManager());
    }

    @Override
    protected IntroParkSpotsPresenter createPresenter() {
        return new IntroParkSpotsPresenter(this);
    }

    /**
     * Page i holds a slice of moduleList of one page size, starting at i times that size;
     * initAdapter rebuilds it.
     */
    List<ViewPagerAdapter.IPagerView> pagelist = new ArrayList<>();
    /** The spot last asked for by refreshCheckedByRowGuid, kept for a list that arrives later. */
    String checkRowGuid = "";

    /**
     * The spot last asked for by refreshCheckedByRowGuid (else the first) is selected, shown on its
     * page, and its detail is requested: the page may have been rebuilt after the request. The
     * loader stays up until refreshSpotInfo hides it. On an empty list the pager is not rebuilt
     * and no detail request is made.
     */
    @Override
    public void refrestImportSpots(List<IntroSpotBean> spots) {
        moduleList.clear();
        moduleList.addAll(spots);
        if (spots.size() > 0) {
            // The last spot matching checkRowGuid wins; with no match the first spot is selected.
            int checked = 0;
            for (int i = 0; i < spots.size(); i++) {
                if (TextUtils.equals(spots.get(i).RowGuid, checkRowGuid)) {
                    checked = i;
                }
            }
            moduleList.get(checked).isChecked = true;
            initAdapter();
            // Moves to the page of the checked spot, e.g. index 13 with 10 per page lands on page
            // 1; this overrides the page that initAdapter restored.
            vpMainSpots.setCurrentItem(checked / (rowCount * spanCount));
            emptyLoadingView.show(true);
            currentRowGuid = spots.get(checked).RowGuid;
            presenter.GetScenicspotInfo(currentRowGuid);
        }
    }

    @Override
    public void refreshSpotInfo(SpotDetailBean spotDetailBean) {
        // Taken from the detail itself, so sharing and the like view follow the spot actually
        // shown.
        currentRowGuid = spotDetailBean.RowGuid;
        linkMapUrl = spotDetailBean.LineMapUrl;
        emptyLoadingView.hide();
        tvDetailTitle.setText(spotDetailBean.Title);
        tvRoute.setText(spotDetailBean.SubTitle);

        // A new banner adapter is built for each detail from that spot's images.
        SpotViewPagerParkCardAdapter adapter = new SpotViewPagerParkCardAdapter(spotDetailBean.getImgList());
        banner.setAdapter(adapter);

        // The player is shown only when audio info exists and HasAudio is set. When the new spot
        // has no audio, the card is hidden and the previous spot's audio is stopped.
        if ((spotDetailBean.getAudioInfo() != null)&&(spotDetailBean.HasAudio)){
            // After the first audio spot, the previous controller is reset, released and detached
            // before the new one replaces it, and the icons return to play.
            if(!isFirst)
            {
                resetStatus();
                mAudioControl.release();
                mAudioControl.setOnAudioControlListener(null);
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
            }
            isFirst = false;
            // Each audio spot gets a fresh controller; playback only starts when play is tapped.
            mAudioControl = new AudioController(getContext());
            mAudioControl.setOnAudioControlListener(this);
            audio = spotDetailBean.getAudioInfo();
            audioCard.setVisibility(View.VISIBLE);
            tvAudioName.setText(spotDetailBean.Title);
            timeBar.setCurrentDuration(0);
            try {
                // Duration is read as whole seconds and converted to milliseconds, e.g. "95" gives
                // 95000; an unparsable value leaves the bar's maximum unchanged until
                // setDurationTime reports one.
                timeBar.setMaxDuration(Long.parseLong(spotDetailBean.getAudioInfo().Duration)*1000);
            } catch (Exception e){ }
            // Taps and the end of a drag seek the controller; the start and the moves of a drag do
            // nothing.
            timeBar.setSeekListener(new ProgressTimeBar.SeekListener() {
                @Override
                public void startDraggingBar(ProgressTimeBar seekBar, long progress) {

                }
                @Override
                public void seekToDuration(ProgressTimeBar seekBar, long progress) {
                    // 用户点击部分的回调
                    if (mAudioControl != null) {
                        mAudioControl.seekToTimeBarPosition(progress);
                    }
                }

                @Override
                public void moveDraggingBar(ProgressTimeBar seekBar, long progress) {

                }

                @Override
                public void stopDraggingBar(ProgressTimeBar seekBar, long progress) {
                    if (mAudioControl != null) {
                        mAudioControl.seekToTimeBarPosition(progress);
                    }
                }
            });
        }
        else{
            // The controller is only stopped here and kept; the next audio spot releases it.
            if (mAudioControl != null) {
                mAudioControl.onStop();
            }
            audioCard.setVisibility(View.GONE);
        }



        // Content is rendered as HTML into the description, and once its images have loaded,
        // repeated blank lines are removed from the text view.
        RichText.fromHtml(spotDetailBean.Content) .done(new Callback() {
            @Override
            public void done(boolean imageLoadDone) {
                if (imageLoadDone){
                    RichTextWhiteLineUtil.removeRepeatWhiteLine(tvDescription);
                }
            }
        }).into(tvDescription);
        tvRead.setText(spotDetailBean.ReadingNum);
        try {
            // The like count is shown as not liked; a non-numeric FabulousNum falls back to 0.
            tvZan.setLike(false,Integer.parseInt(spotDetailBean.FabulousNum),spotDetailBean.RowGuid);
        } catch (Exception e){
            tvZan.setLike(false,0,spotDetailBean.RowGuid);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every page from moduleList and keeps the pager on the page it showed before.
     */
    public void initAdapter() {
        int current = 0;
        if (vpMainSpots != null) {
            current = vpMainSpots.getCurrentItem();
        }
        pagelist.clear();
        int pageNum = getPageCount();
        if (pageNum > 0) {
            for (int i = 0; i < pageNum; i++) {
                List<IntroSpotBean> list = getDataByIndex(i);
                // A single page gets the real item count as its column count and is centred, e.g.
                // 3 spots give 3 columns; with several pages each keeps full width and aligns to
                // the top.
                int spanCout = spanCount;
                if (pageNum == 1) {
                    spanCout = getRealSpanCount(list.size());
                }
                SpotsCardPagerView pagerView = new SpotsCardPagerView(getContext(), spanCout);
                pagerView.setRootViewGravity(pageNum == 1 ? Gravity.CENTER : Gravity.TOP);
                pagerView.initAdapter(list, this);
                pagelist.add(pagerView);
            }
        }
        vpAdapter = new ViewPagerAdapter(pagelist);
        vpMainSpots.setAdapter(vpAdapter);
        // Keeps all pages built at once, e.g. 3 pages give a limit of 2.
        vpMainSpots.setOffscreenPageLimit(pageNum - 1);
        vpMainSpots.setCurrentItem(current);
    }

    /**
     * Ceiling division of the list size by the page size: 23 spots with 10 per page give 2 full
     * pages plus 1, so 3; an empty list gives 0.
     */
    public int getPageCount() {
        int pageSize = rowCount * spanCount;
        int pageNum = moduleList.size() / pageSize;
        if (pageSize * pageNum < moduleList.size()) {
            pageNum++;
        }
        return pageNum;
    }

    /**
     * Returns the smaller of currentSize and spanCount when currentSize is positive, and also
     * stores it in spanCount, so the page size in getPageCount, getDataByIndex and the selection
     * handlers uses the reduced count afterwards; e.g. 3 spots set spanCount to 3.
     */
    public int getRealSpanCount(int currentSize) {
        if (currentSize < spanCount && currentSize > 0) {
            spanCount = currentSize;
        }
        return spanCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is cleared before release so that no later callback reaches this fragment
        // once its views are unbound.
        if (mAudioControl != null) {
            mAudioControl.setOnAudioControlListener(null);
            mAudioControl.release();
        }
    }

    @OnClick({R.id.img_park_fragment_play,
            R.id.img_park_fragment_pause,
            R.id.img_park_fragment_stop})
    public void clickPlay(View view) {
        switch (view.getId()) {
            case R.id.img_park_fragment_play: {
                // Each tap on play resets the bar, prepares audio.Url again and calls onStart(0);
                // the icons switch to pause even when no audio is set.
                resetStatus();
                if (audio != null) {
                    mAudioControl.onPrepare(audio.Url);
                    mAudioControl.onStart(0);
                }
                ivPlay.setVisibility(View.INVISIBLE);
                ivPause.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.img_park_fragment_pause:
                mAudioControl.onPause();
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_park_fragment_stop:
                mAudioControl.onStop();
                resetStatus();
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Called before play, on stop and when switching spots, so the bar starts at zero each time.
     */
    public void resetStatus() {
        //声音关闭的状态
        timeBar.setCurrentDuration(0);
        timeBar.setBufferDuration(0);
    }

    /**
     * Returns a copy of one page's slice, e.g. page 2 of 23 spots with 10 per page holds items 20
     * to 22; the copy does not change when moduleList changes later.
     */
    public List<IntroSpotBean> getDataByIndex(int index) {
        int pageSize = rowCount * spanCount;
        int startIndex = index * pageSize;
        int endIndex = startIndex + pageSize;
        if (endIndex > moduleList.size()) {
            endIndex = moduleList.size();
        }

        return new ArrayList<>(moduleList.subList(startIndex, endIndex));
    }

    public void refreshCheckedByRowGuid(String rowguid) {
        // Stored even when no list has arrived yet, so that refrestImportSpots can select this
        // spot later.
        checkRowGuid = rowguid;
        if (vpAdapter != null && moduleList.size() > 0) {
            //记录这2个position
            int tocheck = 0;
            int lastcheck = 0;
            for (int i = 0; i < moduleList.size(); i++) {
                if (TextUtils.equals(moduleList.get(i).RowGuid, rowguid)) {
                    //根据rowguid取得位置
                    tocheck = i;
                }
                if (moduleList.get(i).isChecked) {
                    //取得当前选中的位置
                    lastcheck = i;
                }

            }
            // Selecting the spot that is already checked does nothing and sends no request.
            if (tocheck != lastcheck) {
                //当前选中位置和上次不同，选中和取消都设置
                moduleList.get(lastcheck).isChecked = false;
                moduleList.get(tocheck).isChecked = true;
                if (vpMainSpots != null) {
                    int pageSize = rowCount * spanCount;
                    // For example, with tocheck 14, lastcheck 3 and 10 per page, the pager moves
                    // to page 1, and cell 4 there and cell 3 on page 0 are refreshed.
                    if (tocheck / pageSize == vpMainSpots.getCurrentItem()) {
                        SpotsCardPagerView view = (SpotsCardPagerView) pagelist.get(vpMainSpots.getCurrentItem());
                        view.getAdapter().notifyItemChanged(tocheck % pageSize);
                        view.getAdapter().notifyItemChanged(lastcheck % pageSize);
                    } else {
                        int current = tocheck / pageSize;
                        vpMainSpots.setCurrentItem(current);
                        SpotsCardPagerView view = (SpotsCardPagerView) pagelist.get(tocheck / pageSize);
                        SpotsCardPagerView lastPageView = (SpotsCardPagerView) pagelist.get(lastcheck / pageSize);
                        view.getAdapter().notifyItemChanged(tocheck % pageSize);
                        lastPageView.getAdapter().notifyItemChanged(lastcheck % pageSize);
                    }
                }
                emptyLoadingView.show(true);
                presenter.GetScenicspotInfo(rowguid);
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View itemView, int position) {
        if (vpMainSpots != null) {
            int pageSize = rowCount * spanCount;
            // position is a cell within the current page, e.g. cell 2 on page 1 with 10 per page
            // is spot 12; the size check drops taps beyond the list.
            int index = vpMainSpots.getCurrentItem() * pageSize + position;
            if (moduleList.size() > index) {
                SpotsCardPagerView view = (SpotsCardPagerView) pagelist.get(vpMainSpots.getCurrentItem());
                int lastChecked = 0;
                for (int i = 0; i < moduleList.size(); i++) {
                    if (moduleList.get(i).isChecked) {
                        lastChecked = i;
                    }
                }
                // Tapping the already checked spot does nothing; otherwise both cells are
                // refreshed, on one page or on two, and the new detail is requested.
                if (index != lastChecked) {
                    moduleList.get(index).isChecked = true;
                    moduleList.get(lastChecked).isChecked = false;
                    view.getAdapter().notifyItemChanged(position);
                    if (lastChecked / pageSize == vpMainSpots.getCurrentItem()) {
                        view.getAdapter().notifyItemChanged(lastChecked % pageSize);
                    } else if (lastChecked / pageSize < pagelist.size()) {
                        SpotsCardPagerView lastPageView = (SpotsCardPagerView) pagelist.get(lastChecked / pageSize);
                        lastPageView.getAdapter().notifyItemChanged(lastChecked % pageSize);
                    }
                    emptyLoadingView.show(true);
                    presenter.GetScenicspotInfo(moduleList.get(index).RowGuid);
                }

            }

        }
    }

    /**
     * True until a spot with audio has been loaded in this view; refreshSpotInfo releases the old
     * controller only when it is false.
     */
    boolean isFirst = true;

    @Override
    public void setCurPositionTime(int id, long curPositionTime) {
        //设置当前的time位置
        timeBar.setCurrentDuration(curPositionTime);
    }

    @Override
    public void setDurationTime(int id, long durationTime) {
        //设置的音频的总时长
        timeBar.setMaxDuration(durationTime);
    }

    /**
     * This fragment does not show the buffer or time-text callbacks.
     */
    @Override
    public void setBufferedPositionTime(int id, long bufferedPosition) {
    }

    @Override
    public void setCurTimeString(int id, String curTimeString) {
    }

    @Override
    public void setDurationTimeString(int id, String durationTimeString) {
    }

    @Override
    public void isPlay(int id, boolean isPlaying) {
        //设置播放状态
        if (isPlaying) {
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
