/*
 * Callback contract through which a presenter delivers a list of NewsWebInfoBean entries for
 * display.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.NewsWebInfoBean;

import java.util.List;

public interface NewsAndWebInfoListView extends BaseView {
    void GetInfoList(List<NewsWebInfoBean> infos);
}
