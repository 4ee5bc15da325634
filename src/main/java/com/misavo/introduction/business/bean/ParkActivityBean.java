/*
 * Plain data item for one park activity, held in public fields and read directly by the list
 * adapter.
 */
package com.misavo.introduction.business.bean;

/**
 * 园区活动列表的一项
 */
public class ParkActivityBean {
    public String RowGuid;
    public String Title;
    public String SubTitle;
    public String ImageUrl;
    public String AddDate;
}
