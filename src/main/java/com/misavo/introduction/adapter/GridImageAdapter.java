/*
 * Binds the picked LocalMedia pictures into a RecyclerView grid. getItemCount adds one extra slot
 * past the pictures, and getItemViewType marks the slot at index list.size() as the add tile.
 * onBindViewHolder gives that tile the add icon and the add callback. It gives each picture its
 * file image, a visible delete mark and a click callback. Both kinds share the gv_filter_image
 * layout; the view type only decides how a row is bound.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misavo.introduction.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures in a grid, each with a delete mark, followed by an add tile while fewer than
 * the maximum are picked. The list is held by reference: a delete removes from the caller's list.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Nine unless setSelectMax changes it. getItemCount reads it on every call, so a new value
     * shows after the next refresh.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private OnItemDeleteClickListener mItemDeleteClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnItemDeleteClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView; the caller must refresh.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener, OnItemDeleteClickListener deleteListener) {
        this.mItemClickListener = listener;
        this.mItemDeleteClickListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        // With 3 pictures and a maximum of 9 there are 4 items, the last being the add tile. With
        // 9 pictures there are 9 items and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position reaches list.size(), so no slot becomes the add tile.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImg.setImageResource(R.mipmap.ic_add_image);
            // Both branches set the delete mark's visibility, so a rebound holder never keeps the
            // wrong state. INVISIBLE keeps the mark's space in the layout.
            holder.iv_del.setVisibility(View.INVISIBLE);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener given to the constructor is called here without a null check,
                    // so it must not be null.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        holder.iv_del.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("file://" + list.get(position).getPath(), holder.mImg,
                ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, because
                // earlier deletions shift rows. The read gives NO_POSITION while a layout update
                // is still pending.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    list.remove(index);
                    // A full refresh brings back the add tile when the count drops below the
                    // maximum. For example, deleting one of 9 pictures gives 8 pictures plus the
                    // add tile.
                    notifyDataSetChanged();
                    if (mItemDeleteClickListener != null) {
                        // The listener receives the index the picture had; by now the picture is
                        // already gone from the list.
                        mItemDeleteClickListener.onItemClick(index, v);
                    }
                }
            }
        });
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // This position is also read at click time, so it reflects any deletions made
                    // earlier.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Both kinds of tile use the same two views: fiv for the image and iv_del for the delete mark.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView iv_del;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            iv_del = view.findViewById(R.id.iv_del);
        }
    }
}
