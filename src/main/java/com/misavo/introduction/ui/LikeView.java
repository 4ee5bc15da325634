package com.misavo.introduction.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.misavo.introduction.business.presenter.CommonPresenter;
import com.misavo.introduction.business.view.CommonView;

/**
 * A heart with the like count of one item: gray outline when not liked, red filled once liked. A
 * tap on a not-liked heart submits the like for the item's RowGuid and shows the count the server
 * returns.
 */
public class LikeView extends AppCompatTextView implements CommonView, View.OnClickListener {
    private boolean liked;
    private String count = "0";
    private String rowGuid;
    private CommonPresenter presenter;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        show();
    }

    public void setLike(boolean liked, int count, String rowGuid) {
        this.liked = liked;
        this.count = String.valueOf(count);
        this.rowGuid = rowGuid;
        show();
    }

    private void show() {
        setText((liked ? "♥ " : "♡ ") + count);
        setTextColor(liked ? Color.RED : Color.GRAY);
    }

    @Override
    public void onClick(View v) {
        // One like per showing; a pending request is not sent twice.
        if (liked || presenter != null || TextUtils.isEmpty(rowGuid)) {
            return;
        }
        presenter = new CommonPresenter(this);
        presenter.SubmitFabulous(rowGuid);
    }

    @Override
    public void SubmitFabulous(String count) {
        endRequest();
        liked = true;
        this.count = count;
        show();
    }

    @Override
    public void showError(String msg) {
        endRequest();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    private void endRequest() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        endRequest();
    }
}
