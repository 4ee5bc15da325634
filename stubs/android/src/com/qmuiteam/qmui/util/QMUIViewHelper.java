// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: view animation helpers.
package com.qmuiteam.qmui.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class QMUIViewHelper {
    /** Hides the view, fading it out over duration ms when animate is set; listener may be null. */
    public static void fadeOut(final View view, int duration, final Animation.AnimationListener listener, boolean animate) {
        if (view == null) return;
        if (!animate) {
            view.setVisibility(View.GONE);
            return;
        }
        // The fade runs as a property animation; the listener is handed an equivalent view animation.
        final AlphaAnimation fade = new AlphaAnimation(1, 0);
        fade.setDuration(duration);
        view.animate().alpha(0).setDuration(duration)
                .withStartAction(() -> {
                    if (listener != null) listener.onAnimationStart(fade);
                })
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1);
                    if (listener != null) listener.onAnimationEnd(fade);
                });
    }
}
