/*
 * Shows one page in a WebView. The title extra goes to the navigation bar, and the url extra is
 * loaded in initData after initView has set up the bar. The bar's back button ends the screen.
 */
package com.misavo.introduction.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.base.BasePresenter;

/**
 * A web page given by the extras "url" and "title" (user agreement, privacy policy).
 */
public class WebLoadActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected BasePresenter createPresenter() {
        // Null: the screen has no presenter; it only loads a page.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_load;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle(getIntent().getStringExtra("title")).setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        // The Button is never attached; only its id is passed for the bar's back button.
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The url extra is passed to the WebView as given, without any check.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
