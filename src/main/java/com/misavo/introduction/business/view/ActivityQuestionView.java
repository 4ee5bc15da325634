package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.QuesentionContent;

import java.util.List;

/**
 * Receives questions with their RowGuid, plus a post-success notice.
 */
public interface ActivityQuestionView extends BaseView {
    void refreshQuestionList(List<QuesentionContent> questionContents, String rowGuid);
    void refreshAfterSuccess();
}
