/*
 * Binds thirteen ServiceFragment fields from a given root view and wires four clickable views to
 * the fragment's onClickWxCode. The four views are the two QR-code images and the two tip layouts;
 * each gets its own debouncing listener, and all of them call the same handler. unbind nulls the
 * thirteen fields, detaches the four listeners and clears target, so calling it twice throws an
 * IllegalStateException.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.itheima.roundedimageview.RoundedImageView;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * These four views are stored only so unbind can detach their click listeners.
   */
  private View ivMinipQrcodeView;

  private View ivPubQrcodeView;

  private View llWxmpTipView;

  private View llWxpubTipView;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    target.llTopBarContainer = Utils.findRequiredViewAsType(source, R.id.topbar_container, "field 'llTopBarContainer'", LinearLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundedImageView.class);
    target.tv_login_tip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tv_login_tip'", TextView.class);
    target.btn_fankui = Utils.findRequiredViewAsType(source, R.id.btn_fankui, "field 'btn_fankui'", Button.class);
    target.btn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btn_share'", Button.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_NickName = Utils.findRequiredViewAsType(source, R.id.tv_NickName, "field 'tv_NickName'", TextView.class);
    target.rl_yqdh = Utils.findRequiredViewAsType(source, R.id.rl_yqdh, "field 'rl_yqdh'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The rv_phones id is bound to the field rvPhones as a RecyclerView.
    target.rvPhones = Utils.findRequiredViewAsType(source, R.id.rv_phones, "field 'rvPhones'", RecyclerView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.ll_publish_container = Utils.findRequiredViewAsType(source, R.id.ll_publish_container, "field 'll_publish_container'", LinearLayout.class);
    // One local variable is reused for each clickable lookup before its reference is saved in a
    // field.
    View view;
    // The quoted text names the handler method in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_minip_qrcode, "method 'onClickWxCode'");
    ivMinipQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, so onClickWxCode cannot tell which of the four
        // views was tapped.
        target.onClickWxCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pub_qrcode, "method 'onClickWxCode'");
    ivPubQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWxCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxmp_tip, "method 'onClickWxCode'");
    llWxmpTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWxCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxpub_tip, "method 'onClickWxCode'");
    llWxpubTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWxCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A null target marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopBarContainer = null;
    target.iv_header = null;
    target.tv_login_tip = null;
    target.btn_fankui = null;
    target.btn_share = null;
    target.tv_num = null;
    target.tv_NickName = null;
    target.rl_yqdh = null;
    target.tv_type = null;
    target.tv_version = null;
    target.rvPhones = null;
    target.tv_publish = null;
    target.ll_publish_container = null;

    // Listeners are detached so these views no longer call into the fragment after unbinding.
    ivMinipQrcodeView.setOnClickListener(null);
    ivMinipQrcodeView = null;
    ivPubQrcodeView.setOnClickListener(null);
    ivPubQrcodeView = null;
    llWxmpTipView.setOnClickListener(null);
    llWxmpTipView = null;
    llWxpubTipView.setOnClickListener(null);
    llWxpubTipView = null;
  }
}
