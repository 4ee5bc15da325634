/*
 * Shows the newest activities as rows with a title, a date and an image, each taken from a
 * BannerBean. A tap reports the item to an optional listener. Views are found once per holder and
 * refilled on each bind. The listener field is read on every tap, so it may be set at any time.
 */
package com.misavo.introduction.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.BannerBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

/**
 *  首页-最新活动
 */

public class NewestActivityAdapter extends RecyclerView.Adapter<NewestActivityAdapter.NewsViewHolder> {

    public Context context;
    List<BannerBean> list;

    public NewestActivityAdapter(Context context, List<BannerBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ai_parkactivity_adapter, parent, false);
        NewsViewHolder viewHolder = new NewsViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, final int position) {
        // Forces every row to wrap its content height on each bind, replacing whatever height the
        // layout or a recycled row carried.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params);
        holder.tvActyTitle.setText(list.get(position).Title);
        holder.tvAddDate.setText(list.get(position).AddDate);
        // Loads ImageUrl into the image view asynchronously through the shared ImageLoader
        // instance.
        ImageLoader.getInstance().displayImage(list.get(position).ImageUrl, holder.ivPhoto, ImageDisplayUtils.getImageLoaderOptions(0, false, true));
        // The handler captures the bind-time position and hands the whole BannerBean to the
        // listener rather than an index. With no listener set, a tap does nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(list.get(position));
                }
            }
        });
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvActyTitle;
        public QMUIRadiusImageView2 ivPhoto;
        public TextView tvAddDate;
        public ImageView ivSee;
        public LinearLayout root;


        public NewsViewHolder(View itemView) {
            super(itemView);
            tvActyTitle = (TextView) itemView.findViewById(R.id.tv_actyTitle);
            ivPhoto = (QMUIRadiusImageView2) itemView.findViewById(R.id.item_acty_attractions_iv);
            tvAddDate = (TextView) itemView.findViewById(R.id.tvDate);
            ivSee = (ImageView) itemView.findViewById(R.id.ivSee);
            root = (LinearLayout) itemView.findViewById(R.id.lay_root);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BannerBean item);
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnItemClickListener listener;

    /**
     * 获取数据集长度
     *
     * @return 数据items长度
     */
    @Override
    public int getItemCount() {
        // The list is stored as given by the constructor, so it must be non-null, and changes to
        // the caller's list show after a notify.
        return list.size();
    }
}
