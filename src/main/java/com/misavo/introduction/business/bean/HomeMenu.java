/*
 * Pairs a module name with an icon id; the constructor takes the name first.
 */
package com.misavo.introduction.business.bean;

public class HomeMenu {
    public int iconid;
    public String modulename;
    public HomeMenu(String name,int id){
        this.iconid=id;
        this.modulename=name;
    }
}
