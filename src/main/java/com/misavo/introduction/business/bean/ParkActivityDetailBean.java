/*
 * Holds the fields that ActivityDetailPresenter fills with Gson from a GetInfoContent reply, every
 * one kept as a string.
 */
package com.misavo.introduction.business.bean;

public class ParkActivityDetailBean {
    public String RowGuid;
    public String Title;
    public String SubTitle;
    public String FabulousNum;
    public String ReadingNum;
    public String Source;
    public String Summary;
    public String Author;
    public String AddDate;
    public String Tags;
    public String ImageUrl;
    public String Content;
}
