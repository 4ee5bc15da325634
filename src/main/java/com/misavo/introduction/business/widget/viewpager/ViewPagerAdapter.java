/*
 * Shows a fixed list of pages in a ViewPager, one page for each IPagerView, using that page's root
 * view. Each root view is created outside the adapter and reused. It is attached to the container
 * when its page is instantiated and removed when the page is destroyed.
 */
package com.misavo.introduction.business.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per IPagerView, showing its root view.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<IPagerView> pages;

    public ViewPagerAdapter(List<IPagerView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, not as an error.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a view matches only its own
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getRootView();
        // The same root view comes back each time its page is instantiated, and Android throws if
        // a view is added while it still has a parent. So the view is first removed from any
        // container it still sits in.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface IPagerView {
        View getRootView();
    }
}
