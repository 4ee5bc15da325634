/*
 * Holds titles, a description, MapUrl and MapUrl_temp strings, and one nested PeopleStreamBean.
 */
package com.misavo.introduction.business.bean;

/**
 * 游客信息
 */
public class TouristInfoBean {
    public String Title;
    public String SubTitle;
    public String Description;
    public String MapUrl;
    public String MapUrl_temp;
    public PeopleStreamBean PeopleStream;
}
