/*
 * Plain data item for one search hit, held in public fields.
 */
package com.misavo.introduction.business.bean;

/**
 * 全局搜索结果的一项；Type 是它所在的版块
 */
public class SearchResultBean {
    public String RowGuid;
    public String Name;
    public String Type;
    public String ImageUrl;
}
