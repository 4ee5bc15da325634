/*
 * Feeds a ViewPager from a fixed list of main-screen fragments. Pages are the list elements in
 * order, and the list can be read back or searched for a fragment's position.
 */
package com.misavo.introduction.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 主界面ViewPagerAdapter
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * 主界面的Fragment list
     */
    private List<Fragment> mainTabList;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> mainTabList) {
        super(fm);
        this.mainTabList = mainTabList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the already-built fragment at that index rather than creating a new one, so the
        // list owns the page instances.
        return mainTabList.get(position);
    }

    @Override
    public int getCount() {
        return mainTabList.size();
    }

    /**
     * 获得FragmentList
     */
    public List<Fragment> getPageList() {
        return mainTabList;
    }

    /**
     * @param page page
     * @return the page position of the specified page if found or -1 otherwise
     */
    public int indexOfPage(Fragment page) {
        // A null list yields -1 instead of throwing.
        if (mainTabList != null) {
            for (int i = 0; i < mainTabList.size(); i++) {
                // Compares by identity, so only the exact instance in the list matches. An equal
                // but different fragment returns -1.
                if (mainTabList.get(i) == page) {
                    return i;
                }
            }
        }
        return -1;
    }
}
