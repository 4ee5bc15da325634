/*
 * Connects a FindBathroomFragment's view fields to views in a layout and later clears them again.
 * The constructor looks up each view by resource id inside the given source view and assigns it,
 * cast to the stated type, to the matching field of the target. unbind reverses this by setting
 * the same fields back to null. The constructor must run on the UI thread before the fragment
 * reads any of these fields. unbind works only once per binding, because a second call finds the
 * target already cleared and throws.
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

public class FindBathroomFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value here is what marks the bindings
     * as already released.
     */
    private FindBathroomFragment target;

    @UiThread
    public FindBathroomFragment_ViewBinding(FindBathroomFragment target, View source) {
        // Only the fragment is kept for unbind; the source view is used for the lookups below and
        // not stored.
        this.target = target;

      // findRequiredViewAsType throws if the id is absent from source or the view is not of the
      // given class, and the quoted field name goes into that error message. A layout missing any
      // one of these views therefore fails here at bind time rather than later with a null field.
      target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tv_UpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_UpdateTime, "field 'tv_UpdateTime'", TextView.class);
        target.tv_FreeToilet = Utils.findRequiredViewAsType(source, R.id.tv_FreeToilet, "field 'tv_FreeToilet'", TextView.class);
        target.tv_TotalToilet = Utils.findRequiredViewAsType(source, R.id.tv_TotalToilet, "field 'tv_TotalToilet'", TextView.class);
        target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        target.tv_hum = Utils.findRequiredViewAsType(source, R.id.tv_hum, "field 'tv_hum'", TextView.class);
        target.im_room1 = Utils.findRequiredViewAsType(source, R.id.im_room1, "field 'im_room1'", ImageView.class);
        target.im_room2 = Utils.findRequiredViewAsType(source, R.id.im_room2, "field 'im_room2'", ImageView.class);
        target.tv_aq_nc = Utils.findRequiredViewAsType(source, R.id.tv_aq_nc, "field 'tv_aq_nc'", TextView.class);
        target.tv_aq_nvc = Utils.findRequiredViewAsType(source, R.id.tv_aq_nvc, "field 'tv_aq_nvc'", TextView.class);
        target.tv_aq_dsj = Utils.findRequiredViewAsType(source, R.id.tv_aq_dsj, "field 'tv_aq_dsj'", TextView.class);
        target.tv_lhq_nc = Utils.findRequiredViewAsType(source, R.id.tv_lhq_nc, "field 'tv_lhq_nc'", TextView.class);
        target.tv_lhq_nvc = Utils.findRequiredViewAsType(source, R.id.tv_lhq_nvc, "field 'tv_lhq_nvc'", TextView.class);
        target.tv_lhq_dsj = Utils.findRequiredViewAsType(source, R.id.tv_lhq_dsj, "field 'tv_lhq_dsj'", TextView.class);
        target.tv_lhq_nc_unit = Utils.findRequiredViewAsType(source, R.id.tv_lhq_nc_unit, "field 'tv_lhq_nc_unit'", TextView.class);
        target.tv_lhq_nvc_unit = Utils.findRequiredViewAsType(source, R.id.tv_lhq_nvc_unit, "field 'tv_lhq_nvc_unit'", TextView.class);
        target.tv_lhq_dsj_unit = Utils.findRequiredViewAsType(source, R.id.tv_lhq_dsj_unit, "field 'tv_lhq_dsj_unit'", TextView.class);
        target.tv_aq_nc_unit = Utils.findRequiredViewAsType(source, R.id.tv_aq_nc_unit, "field 'tv_aq_nc_unit'", TextView.class);
        target.tv_aq_nvc_unit = Utils.findRequiredViewAsType(source, R.id.tv_aq_nvc_unit, "field 'tv_aq_nvc_unit'", TextView.class);
        target.tv_aq_dsj_unit = Utils.findRequiredViewAsType(source, R.id.tv_aq_dsj_unit, "field 'tv_aq_dsj_unit'", TextView.class);
    }

    /**
     * CallSuper obliges any overriding subclass to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The fragment is copied to a local before this.target is cleared, so the field resets
        // below can still reach it while the binding already reads as released.
        FindBathroomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is nulled here so the fragment stops holding the
        // view hierarchy; a field added to the constructor needs a matching line in this list.
        target.tvAddress = null;
        target.tvDistance = null;
        target.tv_UpdateTime = null;
        target.tv_FreeToilet = null;
        target.tv_TotalToilet = null;
        target.tv_temp = null;
        target.tv_hum = null;
        target.im_room1 = null;
        target.im_room2 = null;
        target.tv_aq_nc = null;
        target.tv_aq_nvc = null;
        target.tv_aq_dsj = null;
        target.tv_lhq_nc = null;
        target.tv_lhq_nvc = null;
        target.tv_lhq_dsj = null;
        target.tv_lhq_nc_unit = null;
        target.tv_lhq_nvc_unit = null;
        target.tv_lhq_dsj_unit = null;
        target.tv_aq_nc_unit = null;
        target.tv_aq_nvc_unit = null;
        target.tv_aq_dsj_unit = null;
    }
}
