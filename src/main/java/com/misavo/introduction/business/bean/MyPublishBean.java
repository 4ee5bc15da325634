/*
 * Holds a publish time, theme and RowGuid as plain strings.
 */
package com.misavo.introduction.business.bean;

public class MyPublishBean {
    public String PublishTime;
    public String Theme;
    public String RowGuid;
}
