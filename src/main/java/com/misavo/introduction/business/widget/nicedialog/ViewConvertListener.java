package com.misavo.introduction.business.widget.nicedialog;

/**
 * Fills in the dialog's views once its layout is inflated.
 */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
