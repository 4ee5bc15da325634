/*
 * Feeds a ViewPager with picture cards, each showing one image with its title and subtitle, and
 * opens an image preview when a card is tapped. With two or more pictures the pager reports a
 * near-endless page count and folds each page position back onto the picture list, so the user can
 * keep swiping through the pictures in a loop. Each page is a freshly inflated view that also
 * serves as its own page key.
 */
package com.misavo.introduction.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.SpotDetailBean;
import com.misavo.introduction.ui.imagepreview.ImgPreviewClick;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpotViewPagerParkCardAdapter extends PagerAdapter {
    List<SpotDetailBean.ImgList> pics;

    public SpotViewPagerParkCardAdapter(List<SpotDetailBean.ImgList> pics) {
        this.pics = pics;
    }

    public void setPics(List<SpotDetailBean.ImgList> pics) {
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // No pictures give no pages and one picture gives a single page. Two or more give
        // Integer.MAX_VALUE pages, so 3 pictures still report 2147483647 pages.
        return pics == null || pics.size() == 0 ? 0 : (pics.size() == 1 ? 1 : Integer.MAX_VALUE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough
        // to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the page position onto the list: with 3 pictures, position 7 gives 7 % 3 = 1,
        // which is the second picture. The count ensures that at least one picture exists when
        // this runs.
        final int pos = position % pics.size();
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fragment_park_intro_his_1, null);
        TextView txt_fragment_park_intro_his_title = (TextView) view.findViewById(R.id.txt_fragment_park_intro_his_title);
        TextView txt_fragment_park_intro_his_subtitle = (TextView) view.findViewById(R.id.txt_fragment_park_intro_his_subtitle);
        ImageLoader.getInstance().displayImage(pics.get(pos).Url, (ImageView) view.findViewById(R.id.img_fragment_park_intro_his_pic), ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        txt_fragment_park_intro_his_title.setText(pics.get(pos).Title);
        txt_fragment_park_intro_his_subtitle.setText(pics.get(pos).SubTitle);
        // The preview needs an Activity, so a card in a non-Activity context gets no click
        // handler. The preview receives every URL plus this card's index into them.
        if (context instanceof Activity) {
            List<String> urls = new ArrayList<>();
            for (SpotDetailBean.ImgList pic : pics) {
                urls.add(pic.Url);
            }
            view.setOnClickListener(new ImgPreviewClick((Activity) context, pos, urls));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
