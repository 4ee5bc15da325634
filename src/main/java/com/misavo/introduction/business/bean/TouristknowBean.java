/*
 * Holds a RowGuid, titles, author, date, OuterImageUrl and ImageUrl, and content, all strings.
 */
package com.misavo.introduction.business.bean;

/**
 *  游玩须知
 */
public class TouristknowBean {
    public String RowGuid;
    public String Title;
    public String SubTitle;
    public String Author;
    public String AddDate;
    public String OuterImageUrl;
    public String ImageUrl;
    public String Content;
}
