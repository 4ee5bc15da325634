/*
 * Shows TouristCommentBean entries in a ListView, one row each with the author's avatar and
 * nickname, a picture, the title, the date, and the reading and like counts. getView inflates
 * gardenstrategy_adapter only when no recycled row is offered. It then builds a ViewHolder and
 * stores it as the row's tag. A reused row gets its holder back from the tag, so each row calls
 * findViewById only once. The bean list is held by reference, not copied.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.TouristCommentBean;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Describe : 游客评论 Adapter
 */
public class GardenStrategyAdapter extends BaseAdapter {

    private List<TouristCommentBean> mList;
    private Context mContext;

    public GardenStrategyAdapter(Context context, List<TouristCommentBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gardenstrategy_adapter, parent, false);
            holder = new ViewHolder(convertView);
            // The tag set here is read back in the else branch whenever this row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TouristCommentBean bean = mList.get(position);
        // bean.userInfo is dereferenced without a check, so every comment must carry its user
        // info. The avatar and the picture use different placeholders.
        ImageLoader.getInstance().displayImage(bean.userInfo.HeadImgUrl, holder.iv_header, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_cyc, false, true));
        ImageLoader.getInstance().displayImage(bean.ImgUrl, holder.iv_img, ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        holder.tv_NickName.setText(bean.userInfo.NickName);
        holder.tv_title.setText(bean.Title);
        holder.tv_AddDate.setText(bean.AddDate);
        // The count is joined to a fixed label, so a ReadingNum of 12 shows as "阅读 12".
        holder.tv_read.setText("阅读 " + bean.ReadingNum);
        holder.tv_zan.setText("赞 " + bean.FabulousNum);
        return convertView;
    }

    /**
     * Keeps the seven views of one inflated row, looked up once in the constructor.
     */
    static class ViewHolder {
        ImageView iv_header;
        ImageView iv_img;
        TextView tv_NickName;
        TextView tv_title;
        TextView tv_AddDate;
        TextView tv_read;
        TextView tv_zan;

        ViewHolder(View itemView) {
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_NickName = (TextView) itemView.findViewById(R.id.tv_NickName);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_AddDate = (TextView) itemView.findViewById(R.id.tv_AddDate);
            tv_read = (TextView) itemView.findViewById(R.id.tv_read);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
        }
    }
}
