// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: display helpers.
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
