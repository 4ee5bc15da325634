/*
 * Callback contract that hands the screen a fabulous count as a string.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

public interface CommonView extends BaseView {
    void SubmitFabulous(String count);
}
