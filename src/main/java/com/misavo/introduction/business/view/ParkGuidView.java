/*
 * Callback contract that hands the screen a single TouristInfoBean with tourist information.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.TouristInfoBean;

public interface ParkGuidView extends BaseView {
    void GetTouristInfo(TouristInfoBean info);
}
