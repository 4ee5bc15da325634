/*
 * Connects IntroductionParkFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's field and attaches debouncing click listeners that
 * forward to clickPlay or clickNavegation. It keeps its own references to the four clickable views
 * so that unbind can detach their listeners, and unbind nulls every field it set. The constructor
 * has to run on the UI thread before the fragment touches its views, and unbind works only once.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.misavo.introduction.business.view.AutoViewPager;
import com.misavo.introduction.business.widget.progressbar.ProgressTimeBar;
import com.misavo.introduction.ui.LikeView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class IntroductionParkFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private IntroductionParkFragment target;

  /**
   * These are held only so that unbind can remove the listeners set here.
   */
  private View playView;
  private View pauseView;
  private View navigationView;
  private View stopView;

  @UiThread
  public IntroductionParkFragment_ViewBinding(final IntroductionParkFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the required lookup throw with the quoted
    // field description, so the layout must contain every one of these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoViewPager.class);
    target.bannerEmpty = Utils.findRequiredViewAsType(source, R.id.banner_empty, "field 'bannerEmpty'", QMUIEmptyView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.llEnvir = Utils.findRequiredViewAsType(source, R.id.ll_envir, "field 'llEnvir'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", LikeView.class);
    target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.txt_park_fragment_auth_show, "field 'tvAudioName'", TextView.class);
    target.timeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'timeBar'", ProgressTimeBar.class);
    // The play view is both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.img_park_fragment_play, "field 'ivPlay' and method 'clickPlay'");
    target.ivPlay = Utils.castView(view, R.id.img_park_fragment_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    // The play, pause and stop views all forward to clickPlay, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_park_fragment_pause, "field 'ivPause' and method 'clickPlay'");
    target.ivPause = Utils.castView(view, R.id.img_park_fragment_pause, "field 'ivPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    target.audioCard = Utils.findRequiredViewAsType(source, R.id.audioCard, "field 'audioCard'", CardView.class);
    // The navigation icon and the stop button are click targets only; no fragment field holds
    // them.
    view = Utils.findRequiredView(source, R.id.ivNavegation, "method 'clickNavegation'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNavegation();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_park_fragment_stop, "method 'clickPlay'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionParkFragment target = this.target;
    // Clearing target first makes any later call fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment callbacks that touch these fields must check for null, as isPlay does.
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.tvAddress = null;
    target.tvDistance = null;
    target.banner = null;
    target.bannerEmpty = null;
    target.llContainer = null;
    target.llEnvir = null;
    target.tvDescription = null;
    target.tvRead = null;
    target.ll_share = null;
    target.iv_zan = null;
    target.tvAudioName = null;
    target.timeBar = null;
    target.ivPlay = null;
    target.ivPause = null;
    target.audioCard = null;

    // Detaching the listeners keeps taps on a still-attached view from calling into the fragment
    // after unbind.
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
