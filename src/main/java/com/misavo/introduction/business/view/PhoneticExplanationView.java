/*
 * Callback contract through which a presenter delivers a list of AudioInfoBean entries for the
 * screen to refresh.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.AudioInfoBean;

import java.util.List;

public interface PhoneticExplanationView extends BaseView {
    void refreshAudioList(List<AudioInfoBean> audioList);
}
