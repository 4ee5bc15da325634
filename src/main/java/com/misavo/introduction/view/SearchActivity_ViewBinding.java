/*
 * Binds SearchActivity's annotated fields and its clear-history click handler to views found under
 * a root view. The constructor fills six fields and routes taps on tv_clear_history to
 * onClickCLearHistory through a debouncing listener. unbind nulls those fields, detaches the
 * listener and clears target, so a second unbind throws. The search field, clear icon and search
 * button are not bound here; initTopbar assigns them.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvClearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.groupSearchHistory = Utils.findRequiredViewAsType(source, R.id.group_search_history, "field 'groupSearchHistory'", Group.class);
    target.groupSearchResult = Utils.findRequiredViewAsType(source, R.id.group_search_result, "field 'groupSearchResult'", Group.class);
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    target.tvSearchResultCount = Utils.findRequiredViewAsType(source, R.id.tv_search_result_count, "field 'tvSearchResultCount'", TextView.class);
    target.qflSeatchHistory = Utils.findRequiredViewAsType(source, R.id.qfl_search_history, "field 'qflSeatchHistory'", QMUIFloatLayout.class);
    target.smartrefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartrefreshLayout, "field 'smartrefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onClickCLearHistory'");
    // Kept so unbind can remove the listener.
    tvClearHistoryView = view;
    // The debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCLearHistory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A null target marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupSearchHistory = null;
    target.groupSearchResult = null;
    target.rvSearchResult = null;
    target.tvSearchResultCount = null;
    target.qflSeatchHistory = null;
    target.smartrefreshLayout = null;

    tvClearHistoryView.setOnClickListener(null);
    tvClearHistoryView = null;
  }
}
