/*
 * View callback, extending BaseView, that receives a single TouristCommentBean whose detail is to
 * be shown.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.TouristCommentBean;

//游客详情
public interface TouristCommentDetailView extends BaseView {
    void GetTouristComment(TouristCommentBean bean);
}
