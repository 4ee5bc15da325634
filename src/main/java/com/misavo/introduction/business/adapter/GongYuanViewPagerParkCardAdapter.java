/*
 * Shows park pictures in a ViewPager as cards with an image, title and subtitle. A tap on a card
 * opens a preview of every picture. With two or more pictures the page count is Integer.MAX_VALUE,
 * and instantiateItem folds each page position back into the list with a modulo so swiping keeps
 * cycling. setPics swaps the list by reference, and a PagerAdapter only picks up the new count
 * after notifyDataSetChanged.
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
import com.misavo.introduction.business.bean.ParkIntroduceBean;
import com.misavo.introduction.ui.imagepreview.ImgPreviewClick;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GongYuanViewPagerParkCardAdapter extends PagerAdapter {
    List<ParkIntroduceBean.ImgList> pics;

    public void setPics(List<ParkIntroduceBean.ImgList> pics) {
        this.pics = pics;
    }

    public GongYuanViewPagerParkCardAdapter(List<ParkIntroduceBean.ImgList> pics) {
        this.pics = pics;
    }

    /**
     * A null or empty list gives zero pages, so instantiateItem never runs and its modulo never
     * divides by zero. One picture gives a single page with no looping.
     */
    @Override
    public int getCount() {
        // 多张图片时返回极大值以实现循环滑动
        return pics == null || pics.isEmpty() ? 0 : pics.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual page to a list index. For example, page 7 with three pictures shows
        // picture 1.
        position %= pics.size();
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fragment_park_intro_his_1, null);
        TextView txt_fragment_park_intro_his_title =(TextView)view.findViewById(R.id.txt_fragment_park_intro_his_title);
        TextView txt_fragment_park_intro_his_subtitle =(TextView)view.findViewById(R.id.txt_fragment_park_intro_his_subtitle);
        ImageView img_fragment_park_intro_his_pic =(ImageView)view.findViewById(R.id.img_fragment_park_intro_his_pic);
        ImageLoader.getInstance().displayImage(pics.get(position).Url, img_fragment_park_intro_his_pic, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        txt_fragment_park_intro_his_title.setText(pics.get(position).Title);
        txt_fragment_park_intro_his_subtitle.setText(pics.get(position).SubTitle);

        // 点击查看大图
        if (context instanceof Activity) {
            // The preview gets all URLs plus the folded index, so it can open at the tapped
            // picture. Without an Activity context no click handler is set.
            List<String> urls = new ArrayList<>();
            for (ParkIntroduceBean.ImgList pic:pics){
                urls.add(pic.Url);
            }
            view.setOnClickListener(new ImgPreviewClick((Activity)context, position, urls));
        }
        // The page view is itself the key object, which is why isViewFromObject compares by
        // identity and destroyItem casts it back to remove it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
