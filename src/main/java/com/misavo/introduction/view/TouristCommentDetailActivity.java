/*
 * Shows one tourist comment, chosen by the "guid" intent extra. initData reads the extra and asks
 * the presenter for the comment. GetTouristComment then fills the image banner, author avatar and
 * name, HTML content, read count, like view and title. The share row is wired in initView but acts
 * only once guid is non-empty.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.TouristCommentBean;
import com.misavo.introduction.business.presenter.TouristCommentDetailPresenter;
import com.misavo.introduction.business.view.TouristCommentDetailView;
import com.misavo.introduction.common.GlideImageLoader2;
import com.misavo.introduction.ui.LikeView;
import com.itheima.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;

public class TouristCommentDetailActivity extends BaseActivity<TouristCommentDetailPresenter> implements TouristCommentDetailView {

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.iv_header)
    RoundedImageView iv_header;

    @BindView(R.id.iv_zan)
    LikeView iv_zan;

    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    @BindView(R.id.tv_NickName)
    TextView tv_NickName;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_read)
    TextView tv_read;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected TouristCommentDetailPresenter createPresenter() {
        return new TouristCommentDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tourist_comment_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set in initData from the intent. getStringExtra yields null when the extra is absent, and
     * TextUtils.isEmpty treats null as empty, so sharing stays inactive in that case.
     */
    String guid = "";

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("评论详情").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        View leftBackBtn = getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId());
        leftBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(guid)) {
                    getShareContent(guid);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        guid = getIntent().getStringExtra("guid");
        presenter.GetTouristComment(guid);
    }

    @Override
    public void GetTouristComment(TouristCommentBean bean) {
        // A null image list is replaced with an empty one so the banner can still be started. The
        // title list is empty, and a circle indicator marks the current image.
        banner.setImages(bean.ImgUrlList == null ? new ArrayList<>() : bean.ImgUrlList)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setBannerTitles(new ArrayList<>())
                .setImageLoader(new GlideImageLoader2())
                .start();
        Glide.with(this).load(bean.userInfo.HeadImgUrl).into(iv_header);
        tv_NickName.setText(bean.userInfo.NickName);
        // The comment body is HTML markup, which Html.fromHtml turns into styled text before
        // display.
        tv_content.setText(Html.fromHtml(bean.Content));
        // Prepending "" turns the read count into a string for setText.
        tv_read.setText("" + bean.ReadingNum);
        // The like view starts in the unliked state, showing FabulousNum as its count and keyed by
        // the comment's RowGuid.
        iv_zan.setLike(false, bean.FabulousNum, bean.RowGuid);
        tv_title.setText(bean.Title);
    }
}
