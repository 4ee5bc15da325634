package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.CultureDesBean;

import java.util.List;

/**
 * Receives culture items, together with the tit1, txt1 and tit2 strings.
 */
public interface HistoricalCultureView extends BaseView {
    void GetHistoricalCulture(List<CultureDesBean> cultureDesBeans,String tit1,String txt1,String tit2);
}
