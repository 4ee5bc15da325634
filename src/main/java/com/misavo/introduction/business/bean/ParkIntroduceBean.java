/*
 * Holds text fields, coordinates and counts as strings, plus an audio record, an
 * EcologicalEnvironment list and an image list reached through getters and setters.
 */
package com.misavo.introduction.business.bean;

import java.util.List;

/**
 * 园区介绍
 */
public class ParkIntroduceBean {
    public String RowGuid;
    public String Title;
    public String SubTitle;
    public String ReadingNum;
    public String FabulousNum;
    /**
     * A string here, unlike the boolean HasAudio in SpotDetailBean.
     */
    public String HasAudio;
    public String Content;
    public String Latitude;
    public String Longitude;
    /**
     * These three fields are package-private and share their nested type's name; in an expression
     * the bare name means the field, which is why the setters assign without this.
     */
    AudioInfo AudioInfo;
    List<EcologicalEnvironment> EcologicalEnvironment;
    List<ImgList> ImgList;

    /**
     * Non-static inner classes: creating one with new outside this class needs an enclosing
     * ParkIntroduceBean instance.
     */
    public class EcologicalEnvironment {
        public String Name;
        public String Value;
        public String Unit;
    }

    public class ImgList {
        public String Url;
        public String Title;
        public String SubTitle;
    }

    public class AudioInfo {
        public String Title;
        public String Duration;
        public String Url;
        /**
         * Defaults to "00:00"; SpotDetailBean's AudioInfo has no such field.
         */
        public String StartTime = "00:00";
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this bean; it is
     * null until assigned.
     */
    public List<EcologicalEnvironment> getEcologicalEnvironment() {
        return EcologicalEnvironment;
    }

    public void setEcologicalEnvironment(List<EcologicalEnvironment> ecologicalEnvironment) {
        EcologicalEnvironment = ecologicalEnvironment;
    }

    public List<ImgList> getImgList() {
        return ImgList;
    }

    public void setImgList(List<ImgList> imgList) {
        ImgList = imgList;
    }

    public AudioInfo getAudioInfo() {
        return AudioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        AudioInfo = audioInfo;
    }
}
