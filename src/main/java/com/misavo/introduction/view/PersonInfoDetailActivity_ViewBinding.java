/*
 * Looks up each of PersonInfoDetailActivity's seven bound view fields by id and assigns them, then
 * nulls them again in unbind. This binding wires no listeners; the activity attaches its own click
 * handlers in initView.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.itheima.roundedimageview.RoundedImageView;

public class PersonInfoDetailActivity_ViewBinding implements Unbinder {
  private PersonInfoDetailActivity target;

  /**
   * For an activity, the search root is the window's decor view, so ids anywhere in its content
   * can be found.
   */
  @UiThread
  public PersonInfoDetailActivity_ViewBinding(PersonInfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoDetailActivity_ViewBinding(PersonInfoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted field
    // name appears in that error.
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundedImageView.class);
    target.tv_NickName = Utils.findRequiredViewAsType(source, R.id.tv_NickName, "field 'tv_NickName'", TextView.class);
    target.tv_PhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_PhoneNumber, "field 'tv_PhoneNumber'", TextView.class);
    target.tv_wxId = Utils.findRequiredViewAsType(source, R.id.tv_wxId, "field 'tv_wxId'", TextView.class);
    target.rl_loginout = Utils.findRequiredViewAsType(source, R.id.rl_loginout, "field 'rl_loginout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoDetailActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_phone = null;
    target.rl_name = null;
    target.iv_header = null;
    target.tv_NickName = null;
    target.tv_PhoneNumber = null;
    target.tv_wxId = null;
    target.rl_loginout = null;
  }
}
