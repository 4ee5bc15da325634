/*
 * Base DialogFragment that builds its content from a layout given by the subclass. onCreateView
 * inflates that layout and passes a ViewHolder over it to convertView. onStart then applies the
 * stored width, outside-touch rule and animation to the dialog's window. The setters return this
 * for chaining and must be called before show, since onStart reads the fields.
 */
package com.misavo.introduction.business.widget.nicedialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.misavo.introduction.util.DensityUtils;

/**
 * A dialog made from a layout: width in dp (0 = wrap), whether a touch outside closes it, and its
 * window animation. Subclasses give the layout and fill in its views.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * Width in dp, converted to pixels in onStart; 0 or less means wrap content.
     */
    private int width;
    private boolean outCancel = true;
    @StyleRes
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // requestWindowFeature has to run before the dialog's content is set, which is why it
            // comes first here.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (intLayoutId() == 0) {
            // recreated by the system without its setup
            dismissAllowingStateLoss();
            return null;
        }
        // Inflating with attachToRoot false leaves adding the view to the DialogFragment.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or window, such as when the fragment is embedded rather than shown as a
        // dialog, there is nothing to size.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: setWidth(300) makes the window 300dp wide in pixels, while the height always
        // wraps content.
        lp.width = width > 0 ? DensityUtils.dip2px(getContext(), width) : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 0 keeps the animation the theme gives.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        // window.getAttributes returns the params to edit, and setAttributes is what applies the
        // changes.
        window.setAttributes(lp);
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        // The fragment tag is the current time in milliseconds, so each show gets its own tag and
        // no fixed tag finds the dialog later.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
