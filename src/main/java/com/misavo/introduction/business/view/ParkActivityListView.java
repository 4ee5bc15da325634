/*
 * Callback contract delivering a success flag together with a list of ParkActivityBean items in
 * one call.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.ParkActivityBean;

import java.util.List;

public interface ParkActivityListView extends BaseView {
    void refreshActivityList(boolean success, List<ParkActivityBean> activiteBeans);
}
