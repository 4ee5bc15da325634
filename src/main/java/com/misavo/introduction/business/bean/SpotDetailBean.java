/*
 * Holds text fields, coordinates, a LineMapUrl and two numbers as strings, plus an audio record,
 * an EcologicalEnvironment list and an image list behind getters and setters.
 */
package com.misavo.introduction.business.bean;

import java.util.List;

public class SpotDetailBean {
    public String RowGuid;
    public String Title;
    public String SubTitle;
    /**
     * A boolean here, false by default, while ParkIntroduceBean keeps HasAudio as a string.
     */
    public boolean HasAudio;
    public String FabulousNum;
    public String ReadingNum;
    public String Content;
    public String Longitude;
    public String Latitude;
    public String LineMapUrl;
    /**
     * Package-private and named like their types; in the setters the bare name resolves to the
     * field.
     */
    AudioInfo AudioInfo;
    List<EcologicalEnvironment> EcologicalEnvironment;
    List<ImgList> ImgList;

    /**
     * Returns the stored list itself, not a copy; it stays null until assigned.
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

    /**
     * Separate types from the same-named inner classes in ParkIntroduceBean, so lists from the two
     * beans are not interchangeable.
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

    /**
     * Unlike ParkIntroduceBean.AudioInfo, this one has no StartTime.
     */
    public class AudioInfo {
        public String Title;
        public String Duration;
        public String Url;
    }
}
