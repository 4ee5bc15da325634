/*
 * Shows CultureDesBean popular-knowledge entries in their own row layout. Each row has an image
 * loaded through the Universal Image Loader singleton, a description rendered from HTML and a
 * title in the left view. There is no click handling or alternating layout. The list is held by
 * reference, so callers must notify after changing it.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Describe : 科普知识 Adapter
 */
public class PopularKnowledgeAdapter extends RecyclerView.Adapter<PopularKnowledgeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Read directly at bind time and for the count; not copied.
     */
    private List<CultureDesBean> mList;

    public PopularKnowledgeAdapter(Context context, List<CultureDesBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public PopularKnowledgeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the popularknowledge_adapter layout, which must contain the three ids looked up in
        // ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popularknowledge_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularKnowledgeAdapter.ViewHolder holder, final int position) {
        // Every row writes the image, description and title, so recycled holders show only this
        // entry's data.
        final CultureDesBean culture = mList.get(position);
        //给ImageView设置资源，本地或者网络图片
        ImageLoader.getInstance().displayImage(culture.Url, holder.iv_icon,
                ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        // The description string is interpreted as HTML before display.
        holder.tv_Description.setText(Html.fromHtml(culture.Description));
        // The title always goes in the left view.
        holder.tv_left.setText(culture.Title);
    }

    /**
     * Holds the image, description and title views, found once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_Description;
        TextView tv_left;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_Description = (TextView) itemView.findViewById(R.id.tv_Description);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
        }
    }
}
