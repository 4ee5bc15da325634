/*
 * Callback contract delivering visitor knowledge entries as a list of TouristknowBean items to the
 * screen.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.TouristknowBean;

import java.util.List;

public interface NoticeVisitorsView extends BaseView {
    void GetKnowInfo(List<TouristknowBean> knowInfos);
}
