/*
 * A plain AppCompatTextView with the two standard constructors, so it can be built in code or
 * inflated from XML.
 */
package com.misavo.introduction.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's plain text view.
 */
public class NbTextView extends AppCompatTextView {
    public NbTextView(Context context) {
        super(context);
    }

    public NbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
