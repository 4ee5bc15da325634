/*
 * Callback contract reporting whether a nickname change succeeded, with a message.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

public interface ChangeNicknameView extends BaseView {
    void ChangeNickName(boolean succ,String message);
}
