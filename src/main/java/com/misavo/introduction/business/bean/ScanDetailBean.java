/*
 * Plain data item for a scanned plant page; only Location has a getter.
 */
package com.misavo.introduction.business.bean;

/**
 * 植物二维码详情
 */
public class ScanDetailBean {
    public String Title;
    public String Url;
    public String Content;
    public String ReadingNum;
    public String Location;

    public String getLocation() {
        return Location;
    }
}
