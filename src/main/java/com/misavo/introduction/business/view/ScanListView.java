/*
 * View callback, extending BaseView, that receives a list of BannerBean rows to refresh the list
 * shown.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.BannerBean;

import java.util.List;

/**
 * 扫描获取详情
 */
public interface ScanListView extends BaseView {
    void refreshScanList(List<BannerBean> rows);
}
