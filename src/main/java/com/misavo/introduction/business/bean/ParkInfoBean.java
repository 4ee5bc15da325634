/*
 * Holds one name, value and unit triple, each a string.
 */
package com.misavo.introduction.business.bean;

/**
 * 公园信息
 */
public class ParkInfoBean {
    public String Name;
    public String Value;
    public String Unit;
}
