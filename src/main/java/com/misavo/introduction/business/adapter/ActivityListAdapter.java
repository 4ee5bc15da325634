/*
 * Binds park activity items to rows of one layout, showing title, date and an image loaded by
 * Universal Image Loader. A row click hands that row's bean to the listener set through
 * setOnItemClickListener. The list is held by reference, so the caller must notify the adapter
 * after changing it.
 */
package com.misavo.introduction.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.ParkActivityBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

/**
 * 园区活动列表
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    /**
     * Used only to inflate rows; the layout comes from R.layout.ai_parkactivity_adapter.
     */
    private Context context;
    private List<ParkActivityBean> list;
    private OnItemClickListener listener;

    public ActivityListAdapter(Context context, List<ParkActivityBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ai_parkactivity_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ParkActivityBean bean = list.get(position);
        holder.tvTitle.setText(bean.Title);
        holder.tvDate.setText(bean.AddDate);
        // The options come from ImageDisplayUtils with 0 as the first argument. Rows are rebound
        // on recycling, so each bind requests the image again for the reused view.
        ImageLoader.getInstance().displayImage(bean.ImageUrl, holder.ivPhoto, ImageDisplayUtils.getImageLoaderOptions(0, false, true));
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks. While it is null, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ParkActivityBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        QMUIRadiusImageView2 ivPhoto;

        /**
         * The views are looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_actyTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            ivPhoto = (QMUIRadiusImageView2) itemView.findViewById(R.id.item_acty_attractions_iv);
        }
    }
}
