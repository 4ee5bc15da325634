/*
 * Callback contract that hands the screen one ScanDetailBean holding scan detail data.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.ScanDetailBean;

public interface ScanDetailView extends BaseView {
    void refreshScanDetail(ScanDetailBean scanDetailBean);
}
