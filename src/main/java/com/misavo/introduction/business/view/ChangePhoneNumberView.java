package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

/**
 * Receives IsOk for the register code request, and the phone change result with a message.
 */
public interface ChangePhoneNumberView extends BaseView {
    void GetRegisterCode(String isOk);
    void ChangePhoneNumber(boolean succ,String message);
}
