/*
 * Gives each screen its shared frame and services. onCreate wraps the subclass layout together
 * with a QMUI top bar, using a FrameLayout overlay or a vertical stack depending on
 * translucentFull. The loading dialog is created lazily and reused. Sharing goes through a
 * SharePresenter made on first use, whose reply comes back in Share as a chooser intent. onDestroy
 * dismisses the dialog, detaches both presenters and unbinds the views.
 */
package com.misavo.introduction.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.misavo.introduction.business.bean.ShareBean;
import com.misavo.introduction.business.presenter.SharePresenter;
import com.misavo.introduction.business.view.ShareView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen: a top bar (shown unless the screen hides it) above the layout of getLayoutId(),
 * bound with ButterKnife; then createPresenter, initView and initData, in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView, ShareView {
    protected P presenter;
    protected Context context;
    private QMUITopBarLayout topBar;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private SharePresenter sharePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        topBar = new QMUITopBarLayout(this);
        // Inflating with a null parent drops the layout's root params; the addView calls below
        // supply them instead.
        View content = getLayoutInflater().inflate(getLayoutId(), null);
        ViewGroup root;
        // This runs inside onCreate before initView, so an override must not depend on state that
        // is set later.
        if (translucentFull()) {
            // Full-screen pages lay the bar over their content.
            root = new FrameLayout(this);
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // In a FrameLayout the child added last draws on top, so the bar covers the top of the
            // content.
            root.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            root = new LinearLayout(this);
            ((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);
            root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A height of 0 with weight 1 makes the content fill whatever height is left under the
            // bar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        // The views are bound only after setContentView, and the presenter is created after that.
        // This way initView and initData can use both the bound views and the presenter.
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        initView();
        initData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    /**
     * A subclass that overrides this should call super, or translucent pages lose their
     * translucent status bar.
     */
    public void initView() {
        if (translucentFull()) {
            QMUIStatusBarHelper.translucent(getWindow());
        }
    }

    public void initData() {
    }

    protected boolean translucentFull() {
        return false;
    }

    public QMUITopBarLayout getNbBar() {
        return topBar;
    }

    public Context getContext() {
        return this;
    }

    public void showtoast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // Showing is skipped while the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        showtoast(msg);
    }

    /**
     * Asks the server for the item's title and link, then offers them to the share sheet.
     */
    public void getShareContent(String rowGuid) {
        // One SharePresenter is made on the first share and reused for later ones.
        if (sharePresenter == null) {
            sharePresenter = new SharePresenter(this);
        }
        sharePresenter.Share(rowGuid);
    }

    @Override
    public void Share(ShareBean shareBean, String result) {
        startActivity(shareIntent(shareBean));
    }

    /**
     * Package-visible and static so that BaseFragment can build the same intent. For a Title of
     * "A", a SubTitle of "B" and a TargetUrl of u, the text is "A\nB\nu".
     */
    static Intent shareIntent(ShareBean shareBean) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, shareBean.Title);
        send.putExtra(Intent.EXTRA_TEXT, shareBean.Title + "\n" + shareBean.SubTitle + "\n" + shareBean.TargetUrl);
        return Intent.createChooser(send, "分享到");
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes. The presenters are detached so that late
        // replies do not reach a destroyed screen, and the views are unbound last.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        if (sharePresenter != null) {
            sharePresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
