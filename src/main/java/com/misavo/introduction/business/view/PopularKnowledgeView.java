package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.CultureDesBean;

import java.util.List;

/**
 * Receives science education items plus the tit1, txt1 and tit2 strings.
 */
public interface PopularKnowledgeView extends BaseView {
    void GetScienceEducation(List<CultureDesBean> cultureDesBeans,String tit1,String txt1,String tit2);
}
