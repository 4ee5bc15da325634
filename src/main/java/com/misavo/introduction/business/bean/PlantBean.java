/*
 * Holds a TreeName and ScanTime string; the fields are public, so the getters and setters are only
 * one way to reach them.
 */
package com.misavo.introduction.business.bean;

public class PlantBean {

    public String TreeName;
    public String ScanTime;

    public String getTreeName() {
        return TreeName;
    }

    public void setTreeName(String TreeName) {
        this.TreeName = TreeName;
    }

    public String getScanTime() {
        return ScanTime;
    }

    public void setScanTime(String ScanTime) {
        this.ScanTime = ScanTime;
    }
}
