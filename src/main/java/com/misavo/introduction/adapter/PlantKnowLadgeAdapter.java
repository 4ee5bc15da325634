/*
 * Lists PlantBean records, showing each tree name and its scan time as plain text in the plant
 * knowledge row layout. The list is held by reference, and there are no images or click handling.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.PlantBean;

import java.util.List;

/**
 * Describe : 植物知识 Adapter
 */
public class PlantKnowLadgeAdapter extends RecyclerView.Adapter<PlantKnowLadgeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list; its size drives getItemCount.
     */
    private List<PlantBean> mList;

    public PlantKnowLadgeAdapter(Context context, List<PlantBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public PlantKnowLadgeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to parent; RecyclerView attaches it when the row is laid out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plantknowledge_adapter, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both fields are written on every bind, so a recycled row never keeps values from another
        // plant.
        final PlantBean plant = mList.get(position);
        holder.tv_TreeName.setText(plant.TreeName);
        // ScanTime is shown exactly as stored, with no parsing or formatting.
        holder.tv_ScanTime.setText(plant.ScanTime);
    }

    /**
     * Caches the two text views so each bind avoids a new findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_TreeName;
        TextView tv_ScanTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_TreeName = (TextView) itemView.findViewById(R.id.tv_TreeName);
            tv_ScanTime = (TextView) itemView.findViewById(R.id.tv_ScanTime);
        }
    }
}
