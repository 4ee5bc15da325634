/*
 * Search screen that switches between a history panel of chips and a paged result list by toggling
 * two constraint Groups. initTopbar places a custom title view next to the back button, holding
 * the input field, a clear icon and a search button. Pressing the search button or tapping a
 * history chip shows loading, resets the no-more-data flag and calls presenter.search. The
 * presenter then calls back showSearchResults, showHistory, setNoMore or showError. Footer
 * load-more calls presenter.searchNextPage, and showSearchResults, showHistory and showError each
 * call finishLoadMore on the refresh layout.
 */
package com.misavo.introduction.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misavo.introduction.R;
import com.misavo.introduction.adapter.SearchResultAdapter;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.SearchResultBean;
import com.misavo.introduction.business.presenter.SearchPresenter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> {
    @BindView(R.id.group_search_history)
    Group groupSearchHistory;
    @BindView(R.id.group_search_result)
    Group groupSearchResult;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.tv_search_result_count)
    TextView tvSearchResultCount;
    @BindView(R.id.qfl_search_history)
    QMUIFloatLayout qflSeatchHistory;

    @BindView(R.id.smartrefreshLayout)
    SmartRefreshLayout smartrefreshLayout;
    /**
     * Starts with an empty list; showSearchResults replaces the data through setDatas.
     */
    private SearchResultAdapter adapter;

    /**
     * These three views are not bound by annotation; initTopbar assigns them only when the top
     * bar's first child is a RelativeLayout, and they stay null otherwise.
     */
    EditText et_search;
    ImageView iv_clear;
    TextView tv_search;

    @Override
    public void initView() {
        super.initView();
        initTopbar();

        // Pull-down refresh is disabled, so the layout only pages forward through the footer.
        smartrefreshLayout.setEnableRefresh(false);
        smartrefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartrefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.searchNextPage();
            }
        });
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(Collections.emptyList());
        rvSearchResult.setAdapter(adapter);
    }

    public void initTopbar() {
        QMUITopBarLayout topBarLayout = getNbBar();


        // The back button is added with the id iv_left_back because the title view's layout rules
        // anchor to that id.
        QMUIAlphaImageButton leftBackButton = topBarLayout.addLeftImageButton(R.mipmap.ic_back, R.id.iv_left_back);

        leftBackButton.setOnClickListener(v -> {
            // When the keyboard is open it is hidden first and the activity finishes 400 ms later,
            // giving the keyboard time to close.
            if (QMUIKeyboardHelper.isKeyboardVisible(this)) {
                QMUIKeyboardHelper.hideKeyboard(et_search);
                et_search.postDelayed(this::finish, 400);
            } else {
                finish();
            }
        });

        View child = topBarLayout.getChildAt(0);
        if (child instanceof RelativeLayout) {

            // Inflated with no parent, so its layout params are built by hand before it is added
            // to the top bar.
            View titleView = getLayoutInflater().inflate(R.layout.layout_search_title, null);

            et_search = titleView.findViewById(R.id.et_search);
            tv_search = titleView.findViewById(R.id.tv_search);
            iv_clear = titleView.findViewById(R.id.ic_clear);

            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Emptying the field, whether by typing or by the clear icon, brings back the
                    // history panel. Non-empty text only shows the clear icon and leaves the
                    // results as they are until the next search returns.
                    if (TextUtils.isEmpty(s)) {
                        iv_clear.setVisibility(View.GONE);
                        groupSearchHistory.setVisibility(View.VISIBLE);
                        groupSearchResult.setVisibility(View.GONE);
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Clearing also resets the no-more-data flag, so a later search can page again. The
            // setText("") call fires the text watcher, which hides the icon.
            iv_clear.setOnClickListener(v -> {
                groupSearchHistory.setVisibility(View.VISIBLE);
                groupSearchResult.setVisibility(View.GONE);
                et_search.setText("");
                if (smartrefreshLayout != null) {
                    smartrefreshLayout.setNoMoreData(false);
                }
            });

            tv_search.setOnClickListener(v -> {
                // Input is trimmed, so whitespace-only text starts no search.
                String text = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    showLoading();
                    // The flag is reset before each new query, because a setNoMore from the
                    // previous query would otherwise block load-more.
                    smartrefreshLayout.setNoMoreData(false);
                    presenter.search(text);
                }
            });


            // The title view fills the width to the right of the back button and shares its top
            // and bottom edges.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_left_back);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.iv_left_back);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iv_left_back);
            ((RelativeLayout) child).addView(titleView, layoutParams);
        }
    }


    @Override
    public void initData() {
        super.initData();
        presenter.initData();
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @OnClick(R.id.tv_clear_history)
    public void onClickCLearHistory(View view) {
        // The stored history is cleared through the presenter and the chips are removed at once,
        // without waiting for a callback.
        presenter.clearHistoryHistory();
        qflSeatchHistory.removeAllViews();
    }

    public static void go(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }


    public void showSearchResults(List<SearchResultBean> resultBeans, String total) {
        // The adapter gets the current trimmed query along with the new result list.
        adapter.setSearchStr(et_search.getText().toString().trim());
        adapter.setDatas(resultBeans);
        adapter.notifyDataSetChanged();
        // History is hidden with INVISIBLE here, while the text watcher hides results with GONE.
        groupSearchHistory.setVisibility(View.INVISIBLE);
        groupSearchResult.setVisibility(View.VISIBLE);
        // total is inserted as given; for example "12" is placed between the two fixed text
        // pieces.
        tvSearchResultCount.setText("约" + total + "个结果");
        hideLoading();
        if (smartrefreshLayout != null) {
            smartrefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (smartrefreshLayout != null) {
            smartrefreshLayout.finishLoadMore();
        }
    }

    public void showHistory(@NonNull List<String> searchHistory) {
        // Reverses a copy, so the last stored entry is shown first and the caller's order stays.
        searchHistory = new ArrayList<>(searchHistory);
        Collections.reverse(searchHistory);
        if (smartrefreshLayout != null) {
            smartrefreshLayout.finishLoadMore();
        }
        qflSeatchHistory.removeAllViews();
        for (String s : searchHistory) {
            // Each chip repeats the search-button flow for its own text, after first filling the
            // field and moving the cursor to the end.
            View view = View.inflate(this, R.layout.search_history_item, null);
            QMUIRoundButton roundBtn = view.findViewById(R.id.qrbtn_search_history);
            roundBtn.setOnClickListener(v -> {
                et_search.setText(s);
                et_search.setSelection(s.length());
                showLoading();
                smartrefreshLayout.setNoMoreData(false);
                presenter.search(s);
            });
            roundBtn.setText(s);
            qflSeatchHistory.addView(view);
            // Applied on every loop pass with the same value, this limits the chip panel to two
            // rows.
            qflSeatchHistory.setMaxLines(2);
        }
    }

    /**
     * Load-more stays off until a new search or the clear button resets the flag.
     */
    public void setNoMore() {
        if (smartrefreshLayout != null) {
            smartrefreshLayout.setNoMoreData(true);
        }
    }
}
