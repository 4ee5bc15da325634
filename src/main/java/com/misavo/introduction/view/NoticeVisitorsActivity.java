/*
 * Shows the visitor notice: initData asks the presenter for it, and GetKnowInfo displays the first
 * entry's image through Glide and its content as HTML-styled text.
 */
package com.misavo.introduction.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.TouristknowBean;
import com.misavo.introduction.business.presenter.NoticeVisitorsPresenter;
import com.misavo.introduction.business.view.NoticeVisitorsView;

import java.util.List;

/**
 * 游园须知
 */
public class NoticeVisitorsActivity extends BaseActivity<NoticeVisitorsPresenter> implements NoticeVisitorsView {

    @BindView(R.id.iv_url)
    ImageView iv_url;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected NoticeVisitorsPresenter createPresenter() {
        return new NoticeVisitorsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_visitors;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("游园须知").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);

        Button leftbtn= new Button(this);
        getNbBar().addLeftImageButton(R.mipmap.ic_back,leftbtn.getId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    @Override
    public void initData() {
        super.initData();
        presenter.GetKnowInfo();
    }

    @Override
    public void GetKnowInfo(List<TouristknowBean> ps) {

        // Only the first entry is used, so the list must hold at least one; an empty list makes
        // get(0) throw.
        Glide.with(this).load(ps.get(0).ImageUrl).into(iv_url);

        // Html.fromHtml turns the markup into styled text, so tags are rendered rather than shown.
        tv_content.setText(Html.fromHtml(ps.get(0).Content));


    }
}
