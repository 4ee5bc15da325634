/*
 * Adapter that appends footer views after the rows of an inner adapter. Positions below the inner
 * count are passed through unchanged, and positions past it map to footer views. A footer's view
 * type is its index in a list of every view ever added, offset by a large base. When a holder is
 * created for that type, the stored view is detached from any old parent and wrapped in a plain
 * holder. The caller must notify the wrapper after adding or removing footers, since neither
 * method does so.
 */
package com.misavo.introduction.business.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of the inner adapter followed by footer views. Each footer view keeps its own
 * view type from FOOTER_TYPE up, so a recycled holder never shows another footer and the types
 * never meet the inner adapter's.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER_TYPE = 200000;
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> footViews = new ArrayList<>();
    /**
     * This list only grows; removeFootView does not touch it, so a footer keeps the same type if
     * it is added again.
     */
    private final List<View> typedViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addFootView(View view) {
        footViews.add(view);
        // Adding the same view twice puts it twice in footViews but gives it only one type.
        if (!typedViews.contains(view)) {
            typedViews.add(view);
        }
    }

    /**
     * Removes the last footer added, if any.
     */
    public void removeFootView() {
        if (!footViews.isEmpty()) {
            // The view stays in typedViews.
            footViews.remove(footViews.size() - 1);
        }
    }

    public int getFootersCount() {
        return footViews.size();
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getRealItemCount()) {
            // Example: with 5 inner rows, position 6 is footViews.get(1). Its type is 200000 plus
            // that view's index in typedViews.
            return FOOTER_TYPE + typedViews.indexOf(footViews.get(position - getRealItemCount()));
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The upper bound check sends any other type of 200000 or above to the inner adapter.
        if (viewType >= FOOTER_TYPE && viewType - FOOTER_TYPE < typedViews.size()) {
            View view = typedViews.get(viewType - FOOTER_TYPE);
            // A view can have only one parent, so a footer moved to a new holder is first taken
            // out of its old one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer positions are not bound; their view is shown as the caller built it.
        if (position < getRealItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the inner rows plus the current footers; with no footers it equals the
        // inner count.
        return getRealItemCount() + footViews.size();
    }
}
