// Stand-in for baseAdapter (com.zhy.adapter.recyclerview), which no registry serves: one item type of a multi-type list.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
