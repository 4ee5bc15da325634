/*
 * Renders CultureDesBean knowledge entries as cards with an image, an HTML description and a
 * title. The title alternates between the left slot on odd positions and the right slot on even
 * ones. A more button opens KnowLadgeDetailActivity, passing the entry's RowGuid under "guid". The
 * binding matches the ecological culture adapter and inflates the same layout; only the target
 * screen differs.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.CultureDesBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.misavo.introduction.view.KnowLadgeDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Describe : 人文知识 Adapter
 */
public class KnowladgeAdapter extends RecyclerView.Adapter<KnowladgeAdapter.ViewHolder> {

    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private List<CultureDesBean> mList;
    private Context mContext;

    public KnowladgeAdapter(Context context, List<CultureDesBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public KnowladgeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecologicalculture_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Final so the more-button listener can capture it; rebinding a recycled holder replaces
        // the listener.
        final CultureDesBean culture = mList.get(position);
        //给ImageView设置资源，本地或者网络图片
        ImageLoader.getInstance().displayImage(culture.Url, holder.iv_icon, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        // Parsed as HTML so tags in the description render as formatting.
        holder.tv_Description.setText(Html.fromHtml(culture.Description));
        // Both title slots are written on every bind so a recycled holder never keeps a stale
        // title. Position 1 puts the title left, and position 2 puts it right.
        if (oddOrEven2(position) == 1) {
            holder.tv_left.setText(culture.Title);
            holder.tv_right.setText("");
        } else {
            holder.tv_left.setText("");
            holder.tv_right.setText(culture.Title);
        }

        holder.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the entry's RowGuid under the extra key "guid".
                Intent intent = new Intent(mContext, KnowLadgeDetailActivity.class);
                intent.putExtra("guid", culture.RowGuid);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Lowest-bit test: 7 & 1 = 1 returns 1, and 6 & 1 = 0 returns 0.
     */
    public int oddOrEven2(int x) {
        return ((x & 1) == 1) ? 1 : 0;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_Description;
        TextView tv_right;
        TextView tv_left;
        Button btn_more;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_Description = (TextView) itemView.findViewById(R.id.tv_Description);
            tv_right = (TextView) itemView.findViewById(R.id.tv_right);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            btn_more = (Button) itemView.findViewById(R.id.btn_more);
        }
    }
}
