/*
 * Pairs each figure with its own title and unit, for the current and today numbers, plus a title
 * and publish date; TouristInfoBean embeds it.
 */
package com.misavo.introduction.business.bean;

/**
 * 人流量实时信息
 */
public class PeopleStreamBean {
    public String Title;
    public String CurrentNumberTitle;
    public String CurrentNumber;
    public String CurrentNumberUnit;
    public String TodayNumberTitle;
    public String TodayNumber;
    public String TodayNumberUnit;
    public String PublishDate;
}
