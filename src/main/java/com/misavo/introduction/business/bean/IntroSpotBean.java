/*
 * Holds an image URL, title, RowGuid, FabulousNum and ReadingNum as strings, with isChecked
 * starting false.
 */
package com.misavo.introduction.business.bean;

public class IntroSpotBean {
    public String ImageUrl;
    public String Title;
    public String RowGuid;
    public String FabulousNum;
    public String ReadingNum;
    public boolean isChecked = false;
}
