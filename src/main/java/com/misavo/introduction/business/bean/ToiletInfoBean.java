/*
 * Holds a name and a DetailInfo list whose entries each carry a name, value and unit string.
 */
package com.misavo.introduction.business.bean;

import java.util.List;

/**
 * 厕所信息
 */
public class ToiletInfoBean {
    public String Name;
    public List<DetailInfo> DetailInfo;

    public class DetailInfo {
        public String Name;
        public String Value;
        public String Unit;
    }
}
