/*
 * ButterKnife binding for WebInfoListListFragment. The constructor finds the list view and the
 * swipe layout in the source view and assigns them to the fragment's fields; unbind sets those
 * fields back to null.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavo.introduction.R;

public class WebInfoListListFragment_ViewBinding implements Unbinder {
  private WebInfoListListFragment target;

  @UiThread
  public WebInfoListListFragment_ViewBinding(WebInfoListListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, and
    // names the field in its error message.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mlistview'", ListView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebInfoListListFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mSwipeLayout = null;
  }
}
