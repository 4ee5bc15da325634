/*
 * Shows one news or info item picked by the "guid" intent extra: title, author, date, like count,
 * read count and HTML body. initView sets an optional title from the "ViewTitle" extra, the back
 * button and the share click. initData stores the guid and asks the presenter for the content,
 * which it hands back as JSON to GetInfoContent.
 */
package com.misavo.introduction.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.presenter.NewsAndWebInfoDetailPresenter;
import com.misavo.introduction.business.view.NewsAndWebInfoDetailView;
import com.misavo.introduction.ui.LikeView;
import com.misavo.introduction.util.RichTextWhiteLineUtil;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.Callback;

/**
 * 新闻资讯内容详情
 */
public class NewsAndWebInfoDetailActivity extends BaseActivity<NewsAndWebInfoDetailPresenter> implements NewsAndWebInfoDetailView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zuozhe)
    TextView tv_zuozhe;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_zan)
    LikeView iv_zan;
    @BindView(R.id.tv_read)
    TextView tv_read;

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * initData replaces this with the "guid" extra, which is null if the extra is absent.
     */
    String guid = "";

    @Override
    protected NewsAndWebInfoDetailPresenter createPresenter() {
        return new NewsAndWebInfoDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_and_web_info_detail;
    }

    @Override
    public void initView() {
        super.initView();

        // Without the extra, the bar's title is left as it was.
        if (getIntent().hasExtra("ViewTitle")) {
            getNbBar().setTitle(getIntent().getStringExtra("ViewTitle")).setTextSize(18);
        }

        getNbBar().setBackgroundDividerEnabled(false);

        Button leftbtn = new Button(this);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, leftbtn.getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty covers both null and "", so sharing is skipped when no guid arrived.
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
        presenter.GetInfoContent(guid);

    }

    @Override
    public void GetInfoContent(JsonObject json) {
        // Each key must be present. Gson's get returns null for a missing key, and getAsString on
        // that throws.
        String Title = json.get("Title").getAsString();
        String Content = json.get("Content").getAsString();
        String Author = json.get("Author").getAsString();
        String AddDate = json.get("AddDate").getAsString();
        String FabulousNum = json.get("FabulousNum").getAsString();
        String ReadingNum = json.get("ReadingNum").getAsString();

        tv_title.setText(Title);
        tv_zuozhe.setText(Author);
        tv_time.setText(AddDate);

        // A like count that does not parse, for example "", falls back to 0 so the like view is
        // still set up with the guid.
        try{

            iv_zan.setLike(false, Integer.parseInt(FabulousNum),guid);
        }catch (Exception e){
            iv_zan.setLike(false,0,guid);
            e.printStackTrace();
        }

        tv_read.setText(ReadingNum);
        // The HTML is rendered into tv_content. Repeated blank lines are removed only when the
        // callback reports that image loading finished.
        RichText.fromHtml(Content).done(new Callback() {
            @Override
            public void done(boolean imageLoadDone) {
                if (imageLoadDone) {
                    RichTextWhiteLineUtil.removeRepeatWhiteLine(tv_content);
                }
            }
        }).into(tv_content);
    }
}
