package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.MyPublishBean;

import java.util.List;

/**
 * Receives the publishes list together with the total string.
 */
public interface MyPublishView extends BaseView {
    void GetMyPublish(String total,List<MyPublishBean> publishes);
}
