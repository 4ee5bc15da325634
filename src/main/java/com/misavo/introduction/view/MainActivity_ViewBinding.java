/*
 * Fills MainActivity's annotated view fields by looking up each id under a root view, and clears
 * them again on unbind. Each lookup fails when its view is absent or of another type, so the
 * layout must hold all nine ids.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.misavo.introduction.ui.MyViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Kept so unbind can clear the same activity's fields later.
    this.target = target;

    target.mRBRecommend = Utils.findRequiredViewAsType(source, R.id.rb_recommend, "field 'mRBRecommend'", RadioButton.class);
    target.mRBFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'mRBFind'", RadioButton.class);
    target.mRBIntroduction = Utils.findRequiredViewAsType(source, R.id.rb_introduction, "field 'mRBIntroduction'", RadioButton.class);
    target.mRbService = Utils.findRequiredViewAsType(source, R.id.rb_service, "field 'mRbService'", RadioButton.class);
    target.mRbGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRbGroup'", RadioGroup.class);
    target.ll_play = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'll_play'", RelativeLayout.class);
    target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", TextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.pagerContainer = Utils.findRequiredViewAsType(source, R.id.vp, "field 'pagerContainer'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of clearing again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRBRecommend = null;
    target.mRBFind = null;
    target.mRBIntroduction = null;
    target.mRbService = null;
    target.mRbGroup = null;
    target.ll_play = null;
    target.tv_play = null;
    target.iv_play = null;
    target.pagerContainer = null;
  }
}
