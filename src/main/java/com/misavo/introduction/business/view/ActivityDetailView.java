/*
 * Callback contract through which a presenter hands one ParkActivityDetailBean to the screen.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.ParkActivityDetailBean;

public interface ActivityDetailView extends BaseView {

    void refreshWebPage(ParkActivityDetailBean detailBean);
}
