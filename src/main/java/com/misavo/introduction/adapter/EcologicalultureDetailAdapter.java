/*
 * Shows CultureDesBean entries in a ListView, one row each with an image, a title and a
 * description rendered from HTML. getView reuses the recycled row when one is offered and
 * otherwise inflates culture_detail_item. It then looks up the row's three views again on every
 * bind, because no holder is kept. The list is held by reference, so the row count follows the
 * caller's list each time it is asked.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Describe : 文化/知识详情 ListView Adapter, one row per CultureDesBean (title, image, HTML description)
 */
public class EcologicalultureDetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<CultureDesBean> mList;

    public EcologicalultureDetailAdapter(Context context, List<CultureDesBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.culture_detail_item, parent, false);
        }
        CultureDesBean culture = mList.get(position);
        // The image is fetched from Url with the shared ImageLoader, and ic_default_rect_port is
        // shown in its place until it loads.
        ImageLoader.getInstance().displayImage(culture.Url, (ImageView) convertView.findViewById(R.id.iv_icon), ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        ((TextView) convertView.findViewById(R.id.tv_left)).setText(culture.Title);
        ((TextView) convertView.findViewById(R.id.tv_Description)).setText(Html.fromHtml(culture.Description));
        return convertView;
    }
}
