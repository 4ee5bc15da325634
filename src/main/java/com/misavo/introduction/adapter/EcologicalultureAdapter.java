/*
 * Shows a list of CultureDesBean entries as cards. Each card has an image loaded from the bean's
 * Url, an HTML-rendered description and a title, plus a more button. The title goes in the left
 * slot on odd positions and the right slot on even ones, so the layout zig-zags down the list.
 * Tapping the more button opens CultureDetailActivity for that entry. The adapter keeps the
 * caller's list by reference, so any change to that list must be followed by a RecyclerView notify
 * call.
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
import com.misavo.introduction.view.CultureDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Describe : 生态文化详情 Adapter
 */
public class EcologicalultureAdapter extends RecyclerView.Adapter<EcologicalultureAdapter.ViewHolder> {

    /**
     * Shared with the caller; getItemCount and onBindViewHolder read it directly.
     */
    private List<CultureDesBean> mList;
    private Context mContext;

    public EcologicalultureAdapter(Context context, List<CultureDesBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public EcologicalultureAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecologicalculture_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The bean is final so the click listener below can capture it; each bind installs a new
        // listener, replacing the one from the holder's previous position.
        final CultureDesBean culture = mList.get(position);
        //给ImageView设置资源，本地或者网络图片
        ImageLoader.getInstance().displayImage(culture.Url, holder.iv_icon, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        // Description is parsed as HTML, so its tags render as styled text rather than literal
        // markup.
        holder.tv_Description.setText(Html.fromHtml(culture.Description));

        // Both title views are always set, because holders are recycled: a holder last bound at an
        // odd position would otherwise keep its old left title. Position 3 gives 1, so the title
        // goes left; position 0 gives 0, so it goes right.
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
                Intent intent = new Intent(mContext, CultureDetailActivity.class);
                intent.putExtra("guid", culture.RowGuid);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Returns 1 when the lowest bit is set (odd x), else 0. Example: 5 & 1 = 1 gives 1, and 4 & 1
     * = 0 gives 0.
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
