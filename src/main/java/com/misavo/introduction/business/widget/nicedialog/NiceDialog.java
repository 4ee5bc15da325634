package com.misavo.introduction.business.widget.nicedialog;

import android.support.annotation.LayoutRes;

/**
 * A dialog set up by chained calls: NiceDialog.init().setLayoutId(..).setConvertListener(..)
 * ...show(fragmentManager). Layout and listener are kept in fields; a dialog recreated by the
 * system without them closes itself.
 */
public class NiceDialog extends BaseNiceDialog {
    private int layoutId;
    private ViewConvertListener convertListener;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public NiceDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NiceDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
