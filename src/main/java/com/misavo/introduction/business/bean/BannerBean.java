/*
 * Plain data item filled into public fields, with getters for its image url and title.
 */
package com.misavo.introduction.business.bean;

/**
 * 首页轮播、推荐景点、最新活动和植物二维码列表的一项
 */
public class BannerBean {
    public String Title;
    public String SubTitle;
    public String ImageUrl;
    public String AddDate;
    public String RowGuid;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTitle() {
        return Title;
    }
}
