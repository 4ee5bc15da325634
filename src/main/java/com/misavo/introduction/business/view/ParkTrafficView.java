/*
 * Callback contract that hands the screen one ParkTrafficInfoBean carrying park traffic
 * information.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.ParkTrafficInfoBean;

public interface ParkTrafficView extends BaseView {
    void GetParkInfo(ParkTrafficInfoBean info);
}
