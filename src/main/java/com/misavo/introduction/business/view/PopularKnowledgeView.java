package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.CultureDesBean;

import java.util.List;

/**
 * Receives science education items plus the fabulous and reading counts and the RowGuid as strings.
 */
public interface PopularKnowledgeView extends BaseView {
    void GetScienceEducation(List<CultureDesBean> cultureDesBeans,String fabulousNum,String readingNum,String rowGuid);
}
