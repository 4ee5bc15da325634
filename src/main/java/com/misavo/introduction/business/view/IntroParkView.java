/*
 * Callback contract that hands the screen one ParkIntroduceBean to refresh park information.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.ParkIntroduceBean;

public interface IntroParkView extends BaseView {
    void refreshParkInfo(ParkIntroduceBean introduceBean);
}
