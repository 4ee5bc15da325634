/*
 * Connects IntroductionSpotsFragment to its layout. The constructor finds each required view in
 * source by id, casts it to the field's type and stores it in the fragment. It also routes taps on
 * play, pause, stop and route to clickPlay or route through debouncing click listeners. The four
 * clickable views are kept so unbind can remove their listeners; unbind then nulls every bound
 * field and may be called only once.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class IntroductionSpotsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks bindings that are already released.
   */
  private IntroductionSpotsFragment target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View playView;

  private View pauseView;

  private View routeView;

  private View stopView;

  /**
   * Runs on the UI thread; a view missing from source, or of another type, makes the lookup throw
   * with the quoted field or method name in its message.
   */
  @UiThread
  public IntroductionSpotsFragment_ViewBinding(final IntroductionSpotsFragment target, View source) {
    this.target = target;

    View view;
    target.vpMainSpots = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpMainSpots'", ViewPager.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_Title, "field 'tvDetailTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoViewPager.class);
    target.emptyLoadingView = Utils.findRequiredViewAsType(source, R.id.empty_loading, "field 'emptyLoadingView'", QMUIEmptyView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_detail_route, "field 'tvRoute'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'tvZan'", LikeView.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.txt_park_fragment_auth_show, "field 'tvAudioName'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.timeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'timeBar'", ProgressTimeBar.class);
    // Play and pause are both stored in fields and wired to clickPlay, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.img_park_fragment_play, "field 'ivPlay' and method 'clickPlay'");
    target.ivPlay = Utils.castView(view, R.id.img_park_fragment_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    // Debouncing drops a second tap that arrives in quick succession, so one tap triggers one
    // call.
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
    // The route and stop views only get click handlers; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_route, "method 'route'");
    routeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.route();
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
    IntroductionSpotsFragment target = this.target;
    // A second call throws instead of working on views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, which the null checks in isPlay allow for.
    target.vpMainSpots = null;
    target.tvDetailTitle = null;
    target.banner = null;
    target.emptyLoadingView = null;
    target.tvRoute = null;
    target.tvDescription = null;
    target.tvZan = null;
    target.tvRead = null;
    target.tvAudioName = null;
    target.ll_share = null;
    target.timeBar = null;
    target.ivPlay = null;
    target.ivPause = null;
    target.audioCard = null;

    // Listeners are removed so that the views no longer hold the fragment.
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    routeView.setOnClickListener(null);
    routeView = null;
    stopView.setOnClickListener(null);
    stopView = null;
  }
}
