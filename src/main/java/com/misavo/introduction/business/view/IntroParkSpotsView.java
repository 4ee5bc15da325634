/*
 * Callback contract for spot screens: one method delivers a list of IntroSpotBean items and the
 * other a single SpotDetailBean for one spot.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.IntroSpotBean;
import com.misavo.introduction.business.bean.SpotDetailBean;

import java.util.List;

public interface IntroParkSpotsView extends BaseView {
    void refrestImportSpots(List<IntroSpotBean> importSpots);
    void refreshSpotInfo(SpotDetailBean spotDetailBean);
}
