/*
 * Holds timetables, coordinates, a banner image and update time as strings, with a ParkInfo list
 * whose entries each carry a name, total, rest and UpDateTime.
 */
package com.misavo.introduction.business.bean;

import java.util.List;

/**
 * 园区交通信息
 */
public class ParkTrafficInfoBean {
    public String CarTimeTable;
    public String LatiShipTimeTabletude;
    public String Longitude;
    public String Latitude;
    public String BannerImage;
    public String UpdateTime;
    public List<ParkInfoBean> ParkInfo;

    /**
     * Inside ParkTrafficInfoBean this inner type shadows the top-level ParkInfoBean of the same
     * package.
     */
    public class ParkInfoBean {
        public String Name;
        public String total;
        public String rest;
        public String UpDateTime;
    }
}
