/*
 * Holds one audio track's URL, cover, name and duration as strings, with a start time and a play
 * flag that both have defaults.
 */
package com.misavo.introduction.business.bean;

public class AudioInfoBean {
    public String AudioUrl;
    public String AudioPost;
    public String AudioName;
    public String AudioDuration;
    /**
     * Starts at "00:00" until setStartTime replaces it.
     */
    public String StartTime = "00:00";

    /**
     * Package-private and starts false; outside this package it is reached only through
     * isPlayStatus and setPlayStatus.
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
