/*
 * Builds each page from a vertical root that holds a hidden QMUI bar and an empty FrameLayout, and
 * creates the presenter, which is none by default. Content appears only when the subclass calls
 * setLayout, which replaces whatever the frame holds and binds ButterKnife against the whole root.
 * Loading, errors and sharing work as in BaseActivity but check for a missing context or activity.
 * onDestroyView dismisses the dialog, detaches the presenters and unbinds the views.
 */
package com.misavo.introduction.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.misavo.introduction.business.bean.ShareBean;
import com.misavo.introduction.business.presenter.SharePresenter;
import com.misavo.introduction.business.view.ShareView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page: a top bar (hidden until the page shows it) above the layout given to setLayout. It
 * declares no initView/initData, since the pages declare their own, some of them private.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView, ShareView {
    protected P presenter;
    private QMUITopBarLayout topBar;
    private FrameLayout content;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private SharePresenter sharePresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new QMUITopBarLayout(getContext());
        // GONE means the hidden bar takes no space until a page makes it visible.
        topBar.setVisibility(View.GONE);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(getContext());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A new presenter is created each time the view is created; onDestroyView detaches it.
        presenter = createPresenter();
        return root;
    }

    protected P createPresenter() {
        return null;
    }

    /**
     * Inflates the page's layout under the bar and binds its views.
     */
    public void setLayout(int layoutResId) {
        // content exists only after onCreateView, and clearing it means a repeated call replaces
        // the page instead of stacking a second one.
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResId, content, true);
        // getView() returns the root only after onCreateView has returned, so setLayout belongs in
        // onViewCreated or later.
        unbinder = ButterKnife.bind(this, getView());
    }

    public QMUITopBarLayout getNbBar() {
        return topBar;
    }

    public void showtoast(String msg) {
        // getContext() is null while the fragment is detached, and the toast is then dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog(String msg) {
        // A dialog needs a host activity, so nothing is shown without one. The message is set on
        // every call, so the reused dialog shows the latest text.
        if (getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中...");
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

    public void getShareContent(String rowGuid) {
        if (sharePresenter == null) {
            sharePresenter = new SharePresenter(this);
        }
        sharePresenter.Share(rowGuid);
    }

    @Override
    public void Share(ShareBean shareBean, String result) {
        // Uses the same chooser intent as BaseActivity.
        startActivity(BaseActivity.shareIntent(shareBean));
    }

    @Override
    public void onDestroyView() {
        // The order matters: the dialog closes, the presenters stop reaching this page, and the
        // views are unbound last.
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
        super.onDestroyView();
    }
}
