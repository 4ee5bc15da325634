/*
 * Callback contract with a single no-data notification, onLoginSucc, signalling a login success.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

public interface MainView extends BaseView {
    void onLoginSucc();
}
