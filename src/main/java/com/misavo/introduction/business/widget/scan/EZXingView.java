package com.misavo.introduction.business.widget.scan;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * The scanner view of the scan screen. It sits directly below ZXingView, so the camera preview
 * field of QRCodeView is two superclasses up.
 */
public class EZXingView extends ZXingView {
    public EZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
