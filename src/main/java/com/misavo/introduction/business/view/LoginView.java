package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

/**
 * Receives IsOk once the register code is sent, and the token (empty on failure) once it is tested.
 */
public interface LoginView extends BaseView {
    void GetRegisterCode(String isOk);
    void TestRegisterCode(String token);
}
