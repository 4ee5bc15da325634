/*
 * Groups the two callbacks ModuleCardAdapter uses to report a row tap or long press with the
 * adapter, view and position.
 */
package com.misavo.introduction.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义Adapter 接口
 */

public class RvItemClick {

    public interface OnRvItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }

    public interface OnRvItemLongClickListener {
        void onItemLongClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
