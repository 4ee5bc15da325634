/*
 * Reuses the culture card layout for ToiletInfoBean entries but binds no data. Each row therefore
 * shows only the layout's own default content, one row per list element. The list supplies only
 * the item count.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.ToiletInfoBean;

import java.util.List;

/**
 * Describe : 厕所信息 Adapter
 */
public class FindBathRoomAdapter extends RecyclerView.Adapter<FindBathRoomAdapter.ViewHolder> {

    /**
     * Only its size is read.
     */
    private List<ToiletInfoBean> mList;
    private Context mContext;

    public FindBathRoomAdapter(Context context, List<ToiletInfoBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public FindBathRoomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same layout as the culture adapters, so the view ids looked up in ViewHolder match.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecologicalculture_adapter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Nothing is set here, so a recycled row keeps whatever it showed before, which is the
     * layout's defaults because no bind ever writes to it.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
       //不绑定任何数据
    }

    /**
     * Returns 1 for odd x and 0 for even x, from the lowest bit.
     */
    public int oddOrEven2(int x) {
        return ((x & 1) == 1) ? 1 : 0;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the text views and the button of the shared layout; the image view in that layout
     * is not looked up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Description;
        TextView tv_right;
        TextView tv_left;
        Button btn_more;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_Description = (TextView) itemView.findViewById(R.id.tv_Description);
            tv_right = (TextView) itemView.findViewById(R.id.tv_right);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            btn_more = (Button) itemView.findViewById(R.id.btn_more);
        }
    }
}
