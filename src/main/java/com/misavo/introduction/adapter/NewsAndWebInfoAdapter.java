/*
 * Shows NewsWebInfoBean entries in a ListView, one row each with the title, the date and an image.
 * getView inflates ai_parkactivity_adapter only when no recycled row is offered. It fills a
 * ViewHolder with the row's three views and stores it as the row's tag. A reused row gets its
 * holder back from the tag, so each row runs findViewById only once. The list is held by
 * reference.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.NewsWebInfoBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 新闻动态、通知公告列表
 */
public class NewsAndWebInfoAdapter extends BaseAdapter {

    private Context context;
    private List<NewsWebInfoBean> list;

    public NewsAndWebInfoAdapter(Context context, List<NewsWebInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row layout's ids, tv_actyTitle, tvDate and item_acty_attractions_iv, are what
            // the holder is filled from.
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_parkactivity_adapter, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_actyTitle);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.item_acty_attractions_iv);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        NewsWebInfoBean bean = list.get(position);
        holder.tvTitle.setText(bean.Title);
        holder.tvDate.setText(bean.AddDate);
        // Every bind sets the title, the date and the image again, so a reused row never shows the
        // values of its previous entry.
        ImageLoader.getInstance().displayImage(bean.ImageUrl, holder.ivPhoto, ImageDisplayUtils.getImageLoaderOptions(0, false, true));
        return convertView;
    }

    /**
     * A plain holder with no constructor; its fields are filled in getView when the row is first
     * inflated.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        ImageView ivPhoto;
    }
}
