/*
 * Callback contract reporting only whether a feedback submission succeeded, as a boolean.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

public interface FanKuiView extends BaseView {
    void SubmitFeedback(boolean succ);
}
