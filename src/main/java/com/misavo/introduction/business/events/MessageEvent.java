/*
 * Pairs an int event type with an optional map of extra values keyed by string.
 */
package com.misavo.introduction.business.events;

import java.util.Map;

public class MessageEvent {
    /**
     * Twenty type codes fill every number from 4086 to 4105 exactly once, so no two constants
     * share a value and a switch on type can tell each apart.
     */
    public static final int TYPE_CHNAGETO_HistoricalCulture = 4087;
    public static final int TYPE_CHNAGETO_EcologicalCulture = 4090;
    public static final int TYPE_CHNAGETO_SERVICE = 4088;
    public static final int TYPE_CHNAGETO_LOGOUT = 4100;
    public static final int TYPE_CHNAGETO_IntroductionPark = 4092;
    public static final int TYPE_CHNAGETO_SPOTINTRO = 4098;
    public static final int TYPE_LOCATION_SUCCESS = 4097;//定位成功
    public static final int TYPE_CHNAGETO_KNOWLADGE = 4096;
    public static final int TYPE_CHNAGETO_PASSENGER_STATISTICS = 4104;//旅客统计
    public static final int TYPE_CHNAGETO_FRAGMENTHistoricalCulture = 4086;
    public static final int TYPE_CHNAGETO_FRAGMENTEcologicalCulture = 4089;//生态文化
    public static final int TYPE_CHNAGETO_FRAGMENTIntroductionPark = 4091;//园区介绍
    public static final int TYPE_CHNAGETO_FRAGMENTFiINDBATHROOM = 4093;
    public static final int TYPE_CHNAGETO_FiINDBATHROOM = 4094;
    public static final int TYPE_CHNAGETO_FRAGMNTKNOWLADGE = 4095;//展示游玩须知
    public static final int TYPE_CHNAGETO_FRAGMNTPlAY = 4101;
    public static final int TYPE_CHNAGETO_FRAGMNTSPOTINTRO = 4099;
    public static final int TYPE_CHNAGETO_FRAGMNTTranffic = 4102;//交通信息
    public static final int TYPE_CHNAGETO_FRAGMNTTranffic1 = 4103;
    public static final int TYPE_CHNAGETO_FRAGMNTParkGuid1 = 4105;//展示公园指南

    /**
     * Leaves data null, so a receiver must check data before reading it.
     */
    public MessageEvent(int type) {
        this.type = type;
    }
    /**
     * Stores the given map itself, so later changes to it are seen through the event.
     */
    public MessageEvent(int type, Map<String,Object> data) {
        this.type = type;
        this.data=data;
    }

    /**
     * Field initializers run before either constructor body, so type is always overwritten by the
     * constructor argument and the 0 is never seen afterwards.
     */
    public int type = 0;
    public Map<String,Object> data;
}
