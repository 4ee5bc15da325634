package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.ShareBean;

/**
 * 分享功能接口
 */
public interface ShareView extends BaseView {
    /**
     * Receives the share data together with the RowGuid it was asked for.
     */
    void Share(ShareBean shareBean, String rowGuid);
}
