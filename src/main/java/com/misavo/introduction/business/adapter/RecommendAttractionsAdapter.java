/*
 * Fills recommended-attraction rows from BannerBean items, passing the row layout id on to
 * BaseRecyclerAdapter.
 */
package com.misavo.introduction.business.adapter;

import android.content.Context;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseRecyclerAdapter;
import com.misavo.introduction.base.BaseRecyclerHolder;
import com.misavo.introduction.business.bean.BannerBean;

import java.util.List;

public class RecommendAttractionsAdapter extends BaseRecyclerAdapter<BannerBean> {


    public RecommendAttractionsAdapter(Context context, List<BannerBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, BannerBean item, int position, boolean isScrolling) {
        // Each row gets the item's image URL through showRoundImageUrlPercent, the bg_translucent
        // drawable on the tip view, and the item title. The numeric sizing arguments are
        // interpreted by BaseRecyclerHolder.
        holder.showRoundImageUrlPercent(mCxt, 1.0, 0.3, R.id.item_recommend_attractions_iv, 20, item.getImageUrl(), 1);
        holder.setPlaceholderResourcePercent(mCxt, 0.1, 0.21, R.id.item_recommend_attractions_tip, R.drawable.bg_translucent, 1);
        holder.setTextByPercent(mCxt, 1.1, R.id.item_recommend_attractions_tv, item.getTitle());
    }

}
