/*
 * Binds three layout views to ScanCaptureActivity's fields by id and routes clicks on the history
 * row to clickScanList through a debouncing listener; unbind clears the fields and the listener
 * again.
 */
package com.misavo.introduction.business.widget.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ScanCaptureActivity_ViewBinding implements Unbinder {
  private ScanCaptureActivity target;

  private View scanListView;

  @UiThread
  public ScanCaptureActivity_ViewBinding(ScanCaptureActivity target) {
    // Without a given root view, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCaptureActivity_ViewBinding(final ScanCaptureActivity target, View source) {
    this.target = target;

    View view;
    target.llTopBarContainer = Utils.findRequiredViewAsType(source, R.id.topbar_container, "field 'llTopBarContainer'", LinearLayout.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.qmuiBar, "field 'bar'", QMUITopBar.class);
    // One lookup serves both the llEwm field and the click handler; the view is kept in
    // scanListView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_ewm, "field 'llEwm' and method 'clickScanList'");
    target.llEwm = Utils.castView(view, R.id.ll_ewm, "field 'llEwm'", LinearLayout.class);
    scanListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScanList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCaptureActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopBarContainer = null;
    target.bar = null;
    target.llEwm = null;

    scanListView.setOnClickListener(null);
    scanListView = null;
  }
}
