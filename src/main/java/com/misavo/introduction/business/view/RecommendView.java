/*
 * Callback contract for a screen fed by several separate requests: banner, activity and recommend
 * lists all use BannerBean, alongside top news, park info beans, a phone number and a message
 * string.
 */
package com.misavo.introduction.business.view;

import com.misavo.introduction.base.BaseView;
import com.misavo.introduction.business.bean.BannerBean;
import com.misavo.introduction.business.bean.ParkInfoBean;
import com.misavo.introduction.business.bean.TopNewBean;

import java.util.List;

public interface RecommendView extends BaseView {
    void refreshBanner(List<BannerBean> bannerBeans);

    void refreshTopNews(List<TopNewBean> topNewBeans);

    void refreshActivitys(List<BannerBean> activityBeans);

    void refreshRecommend(List<BannerBean> bannerBeans);
    void GetPhonecallNumber(String number);
    void refreshParkInfo(List<ParkInfoBean> parkInfoBeans);
    void JudgeOutMenJinSuccess(String message);
}
