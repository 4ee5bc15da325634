/*
 * Lists spot entries as cards with an icon and a title, drawing the title red for entries flagged
 * as checked and black for all others. Taps and long presses are passed on with this adapter, the
 * pressed view and the row's layout position, so a listener can look up the entry through
 * getDataList. The adapter reads the list it was given on every count and bind, and getDataList
 * returns that same list.
 */
package com.misavo.introduction.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.IntroSpotBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpotsCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IntroSpotBean> dataList;
    private RvItemClick.OnRvItemClickListener clickListener;
    private RvItemClick.OnRvItemLongClickListener longClickListener;

    private Context context;

    public SpotsCardAdapter(Context context, List<IntroSpotBean> list) {
        dataList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.spots_module_adapter, parent, false);
        RecyclerView.ViewHolder holder = new ModuleViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every holder created by onCreateViewHolder is a ModuleViewHolder, so this check passes
        // for each row.
        if (holder instanceof ModuleViewHolder) {
            ModuleViewHolder viewHolder = (ModuleViewHolder) holder;
            viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it follows rows that have moved since they were bound.
                        clickListener.onItemClick(SpotsCardAdapter.this, v, holder.getLayoutPosition());
                    }
                }
            });
            // The long-press handler is attached only if a listener is already set at bind time.
            // Rows bound before setItemLongclickListener is called get no handler until they are
            // bound again.
            if (longClickListener != null) {
                viewHolder.rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(SpotsCardAdapter.this, v, holder.getLayoutPosition());
                        // Returning true consumes the long press, so the same gesture is not also
                        // delivered as a tap.
                        return true;
                    }
                });
            }
            IntroSpotBean bean = dataList.get(position);
            ImageLoader.getInstance().displayImage(bean.ImageUrl, viewHolder.ivIcon, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_cyc, false, true));
            viewHolder.tvTitle.setText(bean.Title);
            // Both branches set a color because a recycled card may still show red from an earlier
            // checked entry.
            if (bean.isChecked) {
                viewHolder.tvTitle.setTextColor(Color.RED);
            } else {
                viewHolder.tvTitle.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<IntroSpotBean> getDataList() {
        return dataList;
    }

    public void setItemclickListener(RvItemClick.OnRvItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemLongclickListener(RvItemClick.OnRvItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Holds the icon, title and root views of one card. The root view receives both click
     * handlers.
     */
    private class ModuleViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivIcon;

        public TextView tvTitle;
        public RelativeLayout rlRoot;

        private ModuleViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        }
    }
}
