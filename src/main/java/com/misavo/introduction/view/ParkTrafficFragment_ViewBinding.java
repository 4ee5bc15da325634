/*
 * Binds a ParkTrafficFragment's view fields to the views with matching ids inside the given source
 * view, and routes clicks on the navigation icon to the fragment's clickNavegation. The
 * constructor runs once per inflated view. unbind clears those fields and the click listener, and
 * it may run only once per binding.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misavo.introduction.R;

public class ParkTrafficFragment_ViewBinding implements Unbinder {
  private ParkTrafficFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View icNavegationView;

  @UiThread
  public ParkTrafficFragment_ViewBinding(final ParkTrafficFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tv_UpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_UpdateTime, "field 'tv_UpdateTime'", TextView.class);
    target.tv_che = Utils.findRequiredViewAsType(source, R.id.tv_che, "field 'tv_che'", TextView.class);
    target.tv_chuan = Utils.findRequiredViewAsType(source, R.id.tv_chuan, "field 'tv_chuan'", TextView.class);
    target.iv_src = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'iv_src'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_navegation, "method 'clickNavegation'");
    icNavegationView = view;
    // The debouncing listener collapses rapid repeated taps so that clickNavegation is not called
    // several times for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavegation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkTrafficFragment target = this.target;
    // target is nulled below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvDistance = null;
    target.tv_UpdateTime = null;
    target.tv_che = null;
    target.tv_chuan = null;
    target.iv_src = null;
    target.ll_content = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    icNavegationView.setOnClickListener(null);
    icNavegationView = null;
  }
}
