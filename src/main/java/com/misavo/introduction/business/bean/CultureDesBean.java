/*
 * Holds a title, description, RowGuid and URL as public strings.
 */
package com.misavo.introduction.business.bean;

public class CultureDesBean {
    public String Title;
    public String Description;
    public String RowGuid;
    public String Url;
}
