/*
 * Connects ParkGuideFragment's view fields to the views of its layout: the constructor looks each
 * one up by id in the given root view and stores it with its type checked, and unbind sets them
 * all back to null. One instance serves one bind and one unbind, and the target reference is the
 * state that tells the two apart.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.misavo.introduction.business.view.ObservableScrollView;

public class ParkGuideFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private ParkGuideFragment target;

  @UiThread
  public ParkGuideFragment_ViewBinding(ParkGuideFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, when the id is missing
    // from source or the view has another type, so a layout change shows up at bind time.
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.tv_SubTitle = Utils.findRequiredViewAsType(source, R.id.tv_SubTitle, "field 'tv_SubTitle'", TextView.class);
    target.iv_map = Utils.findRequiredViewAsType(source, R.id.iv_map, "field 'iv_map'", ImageView.class);
    target.tv_Description = Utils.findRequiredViewAsType(source, R.id.tv_Description, "field 'tv_Description'", TextView.class);
    target.tv_Title_po = Utils.findRequiredViewAsType(source, R.id.tv_Title_po, "field 'tv_Title_po'", TextView.class);
    target.tv_PublishDate = Utils.findRequiredViewAsType(source, R.id.tv_PublishDate, "field 'tv_PublishDate'", TextView.class);
    target.tv_CurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_CurrentNumber, "field 'tv_CurrentNumber'", TextView.class);
    target.tv_CurrentNumberUnit = Utils.findRequiredViewAsType(source, R.id.tv_CurrentNumberUnit, "field 'tv_CurrentNumberUnit'", TextView.class);
    target.tv_CurrentNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_CurrentNumberTitle, "field 'tv_CurrentNumberTitle'", TextView.class);
    target.tv_TodayNumber = Utils.findRequiredViewAsType(source, R.id.tv_TodayNumber, "field 'tv_TodayNumber'", TextView.class);
    target.tv_TodayNumberUnit = Utils.findRequiredViewAsType(source, R.id.tv_TodayNumberUnit, "field 'tv_TodayNumberUnit'", TextView.class);
    target.tv_TodayNumberTitle = Utils.findRequiredViewAsType(source, R.id.tv_TodayNumberTitle, "field 'tv_TodayNumberTitle'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkGuideFragment target = this.target;
    // The target is cleared before its fields, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen view fields go back to null so the fragment stops holding views of a layout
    // that is being torn down.
    target.tv_Title = null;
    target.tv_SubTitle = null;
    target.iv_map = null;
    target.tv_Description = null;
    target.tv_Title_po = null;
    target.tv_PublishDate = null;
    target.tv_CurrentNumber = null;
    target.tv_CurrentNumberUnit = null;
    target.tv_CurrentNumberTitle = null;
    target.tv_TodayNumber = null;
    target.tv_TodayNumberUnit = null;
    target.tv_TodayNumberTitle = null;
    target.sc = null;
  }
}
