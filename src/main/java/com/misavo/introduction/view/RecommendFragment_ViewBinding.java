/*
 * Connects a RecommendFragment to the views of its inflated layout. The constructor finds each
 * view by id in source, checks it against the field's type and assigns it to the fragment's
 * annotated fields. The views with ids tvActivity and tv_Title get debouncing click listeners that
 * forward to the fragment's clickView. unbind reverses all of this: it nulls the fragment's fields
 * and removes both listeners. It can run once per binding.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.misavo.introduction.business.view.ObservableScrollView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; null after unbind.
   */
  private RecommendFragment target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View tvActivityView;

  /**
   * tv_Title has no field on the fragment; this reference exists only so unbind can detach its
   * listener.
   */
  private View tvTitleView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source or the view has another type, so
    // layout and fields must agree.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerEmpty = Utils.findRequiredViewAsType(source, R.id.banner_empty, "field 'bannerEmpty'", QMUIEmptyView.class);
    target.llTopBarContainer = Utils.findRequiredViewAsType(source, R.id.topbar_container, "field 'llTopBarContainer'", LinearLayout.class);
    target.parkLl = Utils.findRequiredViewAsType(source, R.id.parkLl, "field 'parkLl'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rvModule = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'rvModule'", RecyclerView.class);
    target.rvAttractions = Utils.findRequiredViewAsType(source, R.id.rv_attractions, "field 'rvAttractions'", RecyclerView.class);
    target.rvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'rvActivities'", RecyclerView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvActivity, "field 'tvActivity' and method 'clickView'");
    target.tvActivity = Utils.castView(view, R.id.tvActivity, "field 'tvActivity'", TextView.class);
    tvActivityView = view;
    // DebouncingOnClickListener passes clicks on to doClick, which calls clickView with the
    // clicked view; clickView then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.iv_news = Utils.findRequiredViewAsType(source, R.id.home_recommend_top_news_iv, "field 'iv_news'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Only the method is bound here; the view is never assigned to a field.
    view = Utils.findRequiredView(source, R.id.tv_Title, "method 'clickView'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.bannerEmpty = null;
    target.llTopBarContainer = null;
    target.parkLl = null;
    target.marqueeView = null;
    target.rvModule = null;
    target.rvAttractions = null;
    target.rvActivities = null;
    target.sv = null;
    target.tvActivity = null;
    target.iv_news = null;
    target.swipeRefreshLayout = null;

    tvActivityView.setOnClickListener(null);
    tvActivityView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
