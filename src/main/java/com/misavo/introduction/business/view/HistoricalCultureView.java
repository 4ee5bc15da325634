package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.CultureDesBean;

import java.util.List;

/**
 * Receives culture items, together with the fabulous and reading counts and the RowGuid as strings.
 */
public interface HistoricalCultureView extends BaseView {
    void GetHistoricalCulture(List<CultureDesBean> cultureDesBeans,String fabulousNum,String readingNum,String rowGuid);
}
