/*
 * Binds FindDetailActivity's seven view fields to views in its window and nulls them again on
 * unbind. The one-argument constructor uses the activity's decor view as the search root and
 * delegates to the two-argument one, which does the lookups. unbind may run only once; after that
 * the target is cleared and a second call throws.
 */
package com.misavo.introduction.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misavo.introduction.R;
import com.misavo.introduction.ui.LikeView;
import com.itheima.roundedimageview.RoundedImageView;

public class FindDetailActivity_ViewBinding implements Unbinder {
    private FindDetailActivity target;


    @UiThread
    public FindDetailActivity_ViewBinding(FindDetailActivity target) {
        // The decor view covers the whole window, so the activity's content layout must already be
        // set when this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public FindDetailActivity_ViewBinding(FindDetailActivity target, View source) {
        this.target = target;

      target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", RoundedImageView.class);
        target.tv_NickName = Utils.findRequiredViewAsType(source, R.id.tv_NickName, "field 'tv_NickName'", TextView.class);
        target.tv_Description = Utils.findRequiredViewAsType(source, R.id.tv_Description, "field 'tv_Description'", TextView.class);
        target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", LinearLayout.class);
        // The field tvZan is found under the id iv_zan and must be a LikeView; because id and
        // field name differ, renaming one does not rename the other.
        target.tvZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'tvZan'", LikeView.class);
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
        target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindDetailActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_header = null;
        target.tv_NickName = null;
        target.tv_Description = null;
        target.ll_image = null;
        target.tvZan = null;
        target.tvRead= null;
        target.ll_share= null;


    }
}
