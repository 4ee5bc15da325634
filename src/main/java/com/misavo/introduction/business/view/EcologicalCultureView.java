/*
 * Callback contract through which a presenter delivers a list of CultureDesBean items for
 * ecological culture.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.CultureDesBean;

import java.util.List;

public interface EcologicalCultureView extends BaseView {
    void GetEcologicalCulture(List<CultureDesBean> beans);
}
