/*
 * Binds home menu entries to a RecyclerView, with each row showing an icon resource and a module
 * name. Taps and long presses on a row's root layout go to optional listeners registered through
 * the two setters. Each listener call carries this adapter, the view and the row position. The
 * click listener is read at tap time, while the long-press listener is read at bind time.
 */
package com.misavo.introduction.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.HomeMenu;

import java.util.List;

/**
 * 主功能模块列表Adapter
 */
public class ModuleCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getDataList returns this same list, so edits made through it change what is shown once the
     * RecyclerView is notified.
     */
    private List<HomeMenu> dataList;
    private Context context;
    private RvItemClick.OnRvItemClickListener clickListener;
    private RvItemClick.OnRvItemLongClickListener longClickListener;

    public ModuleCardAdapter(Context context, List<HomeMenu> list) {
        dataList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(context).inflate(R.layout.home_module_adapter, parent, false);
        holder = new ModuleViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ModuleViewHolder) {
            ModuleViewHolder bindViewHolder = (ModuleViewHolder) holder;
            // The click listener is looked up when the tap happens, so one set later still
            // receives taps. getLayoutPosition gives the row's position at tap time, not the
            // captured bind position.
            bindViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(ModuleCardAdapter.this, v,holder.getLayoutPosition());
                    }
                }
            });
            // The long-press handler is attached only if a listener exists at bind time, so rows
            // bound before setItemLongclickListener get no long press until they are rebound.
            // Returning true consumes the press so no normal click follows.
            if (longClickListener != null) {
                bindViewHolder.rlRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(ModuleCardAdapter.this, v,holder.getLayoutPosition());
                        return true;
                    }
                });
            }
            HomeMenu bean = dataList.get(position);
            // iconid goes straight to setImageResource, so it must be a drawable resource id.
            bindViewHolder.ivIcon.setImageResource(bean.iconid);
            bindViewHolder.tvTitle.setText(bean.modulename);
        }
    }

    @Override
    public int getItemCount() {
        // dataList must not be null, since its size is read directly.
        return dataList.size();
    }

    public List<HomeMenu> getDataList() {
        return dataList;
    }

    public void setItemclickListener(RvItemClick.OnRvItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setItemLongclickListener(RvItemClick.OnRvItemLongClickListener longclickListener) {
        this.longClickListener = longclickListener;
    }

    /**
     * Looks up the icon, title and root views once per inflated row so that binding only refills
     * them.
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
