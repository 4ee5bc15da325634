/*
 * Holds a RowGuid, titles, author, date, image and target URLs, content and two numbers kept as
 * strings; every field is public.
 */
package com.misavo.introduction.business.bean;

public class NewsWebInfoBean {
    public String RowGuid;
    public String Title;
    public String SubTitle;
    public String Author;
    public String AddDate;
    public String ImageUrl;
    public String TargetUrl;
    public String Content;
    public String FabulousNum;
    public String ReadingNum;
}
