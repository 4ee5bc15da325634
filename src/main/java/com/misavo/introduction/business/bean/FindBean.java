/*
 * Holds a theme, user picture, image, nickname, FabulousNum and RowGuid, all strings.
 */
package com.misavo.introduction.business.bean;

public class FindBean {
    public String Theme;
    public String UserPic;
    public String img;
    public String NickName;
    public String FabulousNum;
    public String RowGuid;

}
