/*
 * Serves any item type T from one row layout. onCreateViewHolder inflates itemLayoutId into a
 * BaseRecyclerHolder. onBindViewHolder sets the row's click handler and hands the item, its
 * position and the current scroll state to convert. onAttachedToRecyclerView records the
 * RecyclerView that is later passed to the click listener and adds a scroll listener that keeps
 * isScrolling up to date.
 */
package com.misavo.introduction.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over one item layout; subclasses fill each row in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected Context mCxt;
    protected List<T> mDatas;
    private final int itemLayoutId;
    private RecyclerView recyclerView;
    /**
     * True while the list is being dragged or is settling, so convert can hold back heavy work
     * such as image loads.
     */
    private boolean isScrolling;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mCxt = context;
        this.mDatas = datas;
        this.itemLayoutId = itemLayoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Only SCROLL_STATE_IDLE counts as not scrolling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mCxt).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerHolder holder, int position) {
        // The listener is checked and the position is read when the click happens, so a listener
        // set later still works and the position stays correct after changes.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(recyclerView, v, holder.getAdapterPosition());
            }
        });
        convert(holder, mDatas.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);
}
