/*
 * Shows CultureDesBean entries with an image, an HTML-rendered description and a title, using its
 * own item layout. Unlike the ecological and knowledge adapters, it has no alternating title
 * placement and no click handling. The list is kept by reference, so changes to it need a
 * RecyclerView notify call.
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
 * Describe : 历史文化 Adapter
 */
public class HistoricalCultureAdapter extends RecyclerView.Adapter<HistoricalCultureAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list; it is read at bind time and for the item count.
     */
    private List<CultureDesBean> mList;

    public HistoricalCultureAdapter(Context context, List<CultureDesBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public HistoricalCultureAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates into parent without attaching (false), so RecyclerView can add the view itself
        // while the parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historicalculture_adapter, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // Url can point to a local or a network image; the loader shows the placeholder mipmap
        // until it resolves.
        final CultureDesBean culture = mList.get(position);
        //给ImageView设置资源，本地或者网络图片
        ImageLoader.getInstance().displayImage(culture.Url, holder.iv_icon, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        // Description is treated as HTML, so its markup is rendered instead of shown as text.
        holder.tv_Description.setText(Html.fromHtml(culture.Description));
        // The title always goes in the left view at every position.
        holder.tv_left.setText(culture.Title);

    }

    /**
     * Holds the image, the description and the left title view for one row, looked up once per
     * inflated item.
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
