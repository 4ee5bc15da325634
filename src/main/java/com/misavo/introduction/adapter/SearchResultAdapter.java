/*
 * Binds SearchResultBean results into a RecyclerView. Each row shows an image and the name, with
 * every non-overlapping occurrence of searchStr coloured main_red. A click posts a MessageEvent on
 * the default EventBus, carrying the result's RowGuid and a type chosen from bean.Type, and then
 * finishes the hosting Activity. setSearchStr and setDatas only replace fields and do not notify,
 * so the caller must refresh the RecyclerView.
 */
package com.misavo.introduction.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.SearchResultBean;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.util.ImageDisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局搜索结果 Adapter：名称里的搜索词标色，点击跳到该项所在的版块
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private List<SearchResultBean> mList;
    /**
     * Starts empty, and an empty string turns off the highlighting.
     */
    private String searchStr = "";

    public SearchResultAdapter(List<SearchResultBean> mList) {
        this.mList = mList;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public void setDatas(List<SearchResultBean> datas) {
        this.mList = datas;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SearchResultBean bean = mList.get(position);
        ImageLoader.getInstance().displayImage(bean.ImageUrl, holder.iv_icon,
                ImageDisplayUtils.getImageLoaderOptions(R.mipmap.ic_default_rect_port, false, true));
        SpannableString name = new SpannableString(bean.Name);
        if (!TextUtils.isEmpty(searchStr)) {
            int color = ContextCompat.getColor(holder.itemView.getContext(), R.color.main_red);
            // Each search starts one match length past the last hit, so matches never overlap. For
            // example, "花园花园" searched for "花园" colours 0–2 and 2–4, while "aaa" searched for "aa"
            // colours only 0–2. indexOf is case-sensitive.
            for (int i = bean.Name.indexOf(searchStr); i >= 0; i = bean.Name.indexOf(searchStr, i + searchStr.length())) {
                // A new span object is made for each match, because setting the same span instance
                // again would move it rather than add a second one.
                name.setSpan(new ForegroundColorSpan(color), i, i + searchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tv_name.setText(name);
        holder.itemView.setOnClickListener(v -> {
            Map<String, Object> data = new HashMap<>();
            data.put("RowGuid", bean.RowGuid);
            // The same RowGuid is stored under two spellings of the key, so a receiver that reads
            // either spelling finds it.
            data.put("rowguid", bean.RowGuid);
            // Finishing the page casts the row's context to an Activity, so the RecyclerView must
            // sit in an Activity context.
            EventBus.getDefault().post(new MessageEvent(eventType(bean.Type), data));
            // 回到主页面显示对应版块
            ((Activity) v.getContext()).finish();
        });
    }

    /**
     * 结果所在版块对应的切换消息
     */
    private static int eventType(String type) {
        // type must not be null, because a switch on a null String throws NullPointerException.
        // Any unlisted type falls to the spot introduction.
        switch (type) {
            case "Park":
                return MessageEvent.TYPE_CHNAGETO_IntroductionPark;
            case "EcologicalCulture":
                return MessageEvent.TYPE_CHNAGETO_EcologicalCulture;
            case "HistoricalCulture":
                return MessageEvent.TYPE_CHNAGETO_HistoricalCulture;
            case "PopularScience":
                return MessageEvent.TYPE_CHNAGETO_KNOWLADGE;
            case "Toilet":
                return MessageEvent.TYPE_CHNAGETO_FiINDBATHROOM;
            default:
                return MessageEvent.TYPE_CHNAGETO_SPOTINTRO;
        }
    }

    /**
     * Holds the icon and the name view for one inflated search_result_item row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
