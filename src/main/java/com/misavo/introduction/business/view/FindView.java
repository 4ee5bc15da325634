/*
 * Callback contract through which a presenter delivers a list of FindBean entries to display.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.FindBean;

import java.util.List;

public interface FindView extends BaseView {
    void GetFindList(List<FindBean> findBeanList);
}
