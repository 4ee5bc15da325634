package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.CultureDesBean;

import java.util.List;

/**
 * Receives ecological culture detail items, plus fabulous and reading counts.
 */
public interface CultureDetailView extends BaseView {
    void GetEcologicalCultureDetail(List<CultureDesBean> beans,int fabulousCount,int readingNum);
}
