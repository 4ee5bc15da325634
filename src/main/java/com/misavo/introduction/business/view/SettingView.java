/*
 * View callback, extending BaseView, that receives app setting strings and the isOk flag and
 * message of a logout result.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;

/**
 * 更多-设置相关接口
 */
public interface SettingView extends BaseView{
    void getAppSetting(String instruction,String version,String support);
    void ExitLogin(String isOk, String msg);

}
