/*
 * Callback contract with two separate deliveries, each through its own method: visitor knowledge
 * entries as TouristknowBean items and tourist comments as TouristCommentBean items.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.TouristCommentBean;
import com.misavo.introduction.business.bean.TouristknowBean;

import java.util.List;

public interface GardenStrategyView extends BaseView {
    void GetKnowInfo(List<TouristknowBean> knowInfos);
    void GetTouristCommentList(List<TouristCommentBean> comments);
}
