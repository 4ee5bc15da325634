package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

/**
 * Receives the register code, both when fetched and when tested.
 */
public interface LoginView extends BaseView {
    void GetRegisterCode(String code);
    void TestRegisterCode(String code);
}
