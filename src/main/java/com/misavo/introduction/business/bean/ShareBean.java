/*
 * Holds the target URL, title, subtitle and image URL for one share.
 */
package com.misavo.introduction.business.bean;

public class ShareBean {
    public String TargetUrl;
    public String Title;
    public String SubTitle;
    public String ImgUrl;
}
