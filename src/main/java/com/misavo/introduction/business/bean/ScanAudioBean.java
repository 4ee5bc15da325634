/*
 * Holds an audio name, URL and duration, with a start time defaulting to "00:00" and a play flag
 * that starts false.
 */
package com.misavo.introduction.business.bean;

public class ScanAudioBean {
    public String AudioName;
    public String AudioUrl;
    public String Duration;
    public String StartTime = "00:00";

    /**
     * Package-private; outside this package use isPlayStatus and setPlayStatus.
     */
    boolean playStatus = false;

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }
}
