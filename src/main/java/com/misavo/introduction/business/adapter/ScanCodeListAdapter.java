/*
 * Shows a list of BannerBean entries as rows with a title, a subtitle and a remote image, and
 * passes the tapped row's bean to a single listener. The list given to the constructor is held as
 * is and read on every count and bind, so its size and order decide what the RecyclerView shows.
 * The listener can be set before or after binding, because each click reads the field only when it
 * fires.
 */
package com.misavo.introduction.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.BannerBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ScanCodeListAdapter extends RecyclerView.Adapter<ScanCodeListAdapter.NewsViewHolder> {
    public Context context;
    List<BannerBean> list;
    OnItemClickListener listener;

    public ScanCodeListAdapter(Context context, List<BannerBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ai_scan_list_adapter, parent, false);
        NewsViewHolder viewHolder = new NewsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // Each bind sets the row height back to wrap content, so a row takes the height of its own
        // text and image rather than a height set earlier on a recycled view.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(layoutParams);
        holder.tvActyTitle.setText(list.get(position).Title);
        holder.tvDescription.setText(list.get(position).SubTitle);
        // The image is loaded asynchronously through the shared ImageLoader singleton into this
        // row's ImageView.
        ImageLoader.getInstance().displayImage(list.get(position).ImageUrl, holder.ivPhoto, ImageDisplayUtils.getImageLoaderOptions(0, false, true));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click made before any listener is set does nothing.
                if (listener != null) {
                    listener.onItemClick(list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the held list, so the constructor must be given a non-null
        // list.
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BannerBean bean);
    }

    /**
     * Looks up the title, subtitle, image and clickable root views once per created row, so each
     * bind only fills in their contents.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvActyTitle;
        public TextView tvDescription;
        public ImageView ivPhoto;
        public ViewGroup root;

        public NewsViewHolder(View itemView) {
            super(itemView);
            tvActyTitle = (TextView) itemView.findViewById(R.id.tv_actyTitle);
            ivPhoto = (ImageView) itemView.findViewById(R.id.item_acty_attractions_iv);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            root = (ViewGroup) itemView.findViewById(R.id.lay_root);
        }
    }
}
