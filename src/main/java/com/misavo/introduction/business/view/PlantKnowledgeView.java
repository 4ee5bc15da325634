package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.PlantBean;

import java.util.List;

/**
 * Receives the total with plant beans. ClearTwoCode carries no data.
 */
public interface PlantKnowledgeView extends BaseView {
    void GetTwoCodeCount(String total,List<PlantBean> plantBeans);
    void ClearTwoCode();
}
