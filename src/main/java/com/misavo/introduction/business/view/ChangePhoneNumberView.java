package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

/**
 * Receives the register code, and the phone change result with a message.
 */
public interface ChangePhoneNumberView extends BaseView {
    void GetRegisterCode(String code);
    void ChangePhoneNumber(boolean succ,String message);
}
