/*
 * Holds a title, subtitle, author, date, RowGuid and image URL for one entry.
 */
package com.misavo.introduction.business.bean;

/**
 *
 * 资讯列表
 *
 */
public class TopNewBean {
    public String Title;
    public String SubTitle;
    public String Author;
    public String AddDate;
    public String RowGuid;
    public String ImageUrl;
}
