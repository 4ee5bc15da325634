/*
 * Butter Knife binding for ChangePhoneNumberActivity. The one-argument constructor binds against
 * the window's decor view, and the two-argument one finds the phone, code, get-code and submit
 * views by id and assigns them to the activity's fields, failing if any is missing. No click
 * listeners are set here, since the activity registers itself in initView. unbind nulls the four
 * fields and throws if called a second time.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavo.introduction.R;

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity target;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target, View source) {
    this.target = target;

    target.et_phonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber, "field 'et_phonenumber'", EditText.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'et_yzm'", EditText.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phonenumber = null;
    target.et_yzm = null;
    target.tv_getCode = null;
    target.btn_submit = null;
  }
}
