/*
 * Shows the detail of one scanned item and offers to share it. initData reads the "RowGuid" extra
 * into rowguid and asks the presenter for that item's detail. The presenter answers through
 * refreshScanDetail, which fills the image, location, top-bar title, HTML body and reading count.
 * initView hides the like view and the ll layout, adds a back button, and makes the share row pass
 * rowguid to getShareContent. The share button only works once initData has stored a non-empty id.
 */
package com.misavo.introduction.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.ScanAudioBean;
import com.misavo.introduction.business.bean.ScanDetailBean;
import com.misavo.introduction.business.presenter.ScanDetailPresenter;
import com.misavo.introduction.business.view.ScanDetailView;
import com.misavo.introduction.ui.LikeView;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.misavo.introduction.util.RichTextWhiteLineUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

public class ScanCodeDetailActivity extends BaseActivity<ScanDetailPresenter> implements ScanDetailView {
    @BindView(R.id.iv_zan)
    LikeView iv_zan;
    @BindView(R.id.iv_spot)
    ImageView ivSpot;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll)
    LinearLayout ll;
    //资源id
    String rowguid = "";

    //音频bean
    ScanAudioBean audio;

    @Override
    protected ScanDetailPresenter createPresenter() {
        return new ScanDetailPresenter(this);
    }


    @Override
    public void initData() {
        super.initData();
        // getStringExtra returns null when the extra is absent, and that null goes to the
        // presenter unchanged.
        rowguid = getIntent().getStringExtra("RowGuid");
        presenter.GetTwoCodeDetail(rowguid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        iv_zan.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        getNbBar().setBackgroundDividerEnabled(false);
        getNbBar().setVisibility(View.VISIBLE);
        // A Button that is never added to a layout has no assigned id, so this passes View.NO_ID
        // rather than a resource id.
        getNbBar().addLeftImageButton(R.mipmap.ic_back,
                new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so a missing extra and the
                // initial value both skip sharing.
                if (!TextUtils.isEmpty(rowguid))
                getShareContent(rowguid);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_detail;
    }


    @Override
    public void refreshScanDetail(ScanDetailBean detailBean) {
        //库图加载图片
        ImageLoader.getInstance().displayImage(detailBean.Url, ivSpot, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        //设置定位解释
        tvLocation.setText(detailBean.getLocation());
        getNbBar().setTitle(detailBean.Title).setTextSize(20);
        //设置富文本内容
        RichText.fromHtml(detailBean.Content).done(new Callback() {
            @Override
            public void done(boolean imageLoadDone) {
                if (imageLoadDone) {
                    //去除重复空行
                    RichTextWhiteLineUtil.removeRepeatWhiteLine(tvContent);
                }
            }
        }).into(tvContent);
        //设置浏览量
        tv_read.setText(detailBean.ReadingNum);
    }

}
