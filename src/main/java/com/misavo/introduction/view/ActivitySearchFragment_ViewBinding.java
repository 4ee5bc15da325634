/*
 * Butter Knife binding for ActivitySearchFragment. The constructor looks up the container, submit
 * button and scroll view in source and assigns them to the fragment's fields; findRequiredView
 * fails when an id is missing. Clicks on the submit button go through a DebouncingOnClickListener
 * to clickSubmit. unbind clears the fields and the click listener.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.misavo.introduction.business.view.ObservableScrollView;

public class ActivitySearchFragment_ViewBinding implements Unbinder {
  private ActivitySearchFragment target;

  private View submitView;

  @UiThread
  public ActivitySearchFragment_ViewBinding(final ActivitySearchFragment target, View source) {
    this.target = target;

    View view;
    target.questionContainer = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'questionContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'clickSubmit'");
    target.submit = Utils.castView(view, R.id.btn_submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit();
      }
    });
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySearchFragment target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionContainer = null;
    target.submit = null;
    target.sv = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
