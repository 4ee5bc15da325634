/*
 * Binds FindBean posts into cards with a cover image, the poster's avatar and nickname, a theme
 * line and a like control. Both images go through the Universal Image Loader singleton and use the
 * same placeholder options. The like count comes from parsing a string field. Tapping the cover
 * opens FindDetailActivity, keyed by the post's RowGuid. The list is held by reference, so changes
 * to it must be followed by a RecyclerView notify call.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.FindBean;
import com.misavo.introduction.ui.LikeView;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.misavo.introduction.view.FindDetailActivity;
import com.itheima.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 列表item的适配器
 */

public class FindAdapter extends RecyclerView.Adapter<FindAdapter.BeautyViewHolder> {

    /**
     * The caller's list, not a copy; its size is the item count.
     */
    private List<FindBean> data;
    private Context mContext;


    public FindAdapter(List<FindBean> data, Context context) {

        this.data = data;
        this.mContext = context;
    }


    @Override
    @NonNull
    public BeautyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //装载View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_adapter_item, parent, false);

        //把View 放到ViewHolder里,此处view相当于ListView中getView中的convertView
        BeautyViewHolder holder = new BeautyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BeautyViewHolder holder, int position) {


        // Final so the cover's click listener can capture the bean for this position.
        final FindBean beauty = data.get(position);

        // The cover image (img) and the avatar (UserPic) load asynchronously into their views,
        // with the same placeholder options for both.
        ImageLoader.getInstance().displayImage(beauty.img, holder.beautyImage,
                ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        ImageLoader.getInstance().displayImage(beauty.UserPic, holder.iv_header, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        holder.tv_NickName.setText(beauty.NickName);
        holder.nameTv.setText(beauty.Theme);
        // FabulousNum is a string. "12" gives a count of 12, while null, empty or non-numeric text
        // throws and falls back to 0. Any exception thrown by the first setLike call also leads to
        // the retry with 0. Both calls pass false as the first argument and the same RowGuid.
        try {
            holder.iv_zan.setLike(false, Integer.parseInt(beauty.FabulousNum), beauty.RowGuid);
        } catch (Exception e) {
            holder.iv_zan.setLike(false, 0, beauty.RowGuid);
        }

        // Only the cover image is clickable here. The detail screen reads the id under the extra
        // key "RowGuid", not the "guid" key used by the culture adapters.
        holder.beautyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FindDetailActivity.class);
                intent.putExtra("RowGuid", beauty.RowGuid);
                mContext.startActivity(intent);
            }
        });


    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 内部类 RecyclerView.Adapter一定要使用ViewHolder
     */
    static class BeautyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once per inflated item and reused on each rebind.
         */
        ImageView beautyImage;
        TextView nameTv;
        RoundedImageView iv_header;
        TextView tv_NickName;
        LikeView iv_zan;

        public BeautyViewHolder(View itemView) {
            super(itemView);

            beautyImage = (ImageView) itemView.findViewById(R.id.image_item);
            nameTv = (TextView) itemView.findViewById(R.id.name_item);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_NickName = itemView.findViewById(R.id.tv_NickName);
            iv_zan = itemView.findViewById(R.id.iv_zan);

        }
    }


}
