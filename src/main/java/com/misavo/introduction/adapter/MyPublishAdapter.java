/*
 * Shows MyPublishBean entries in a ListView, one row each with the theme and the publish time.
 * getView reuses the recycled row when one is offered and otherwise inflates mypublish_adapter.
 * Both text views are looked up again on every bind, because no holder is kept. The bean list is
 * held by reference.
 */
package com.misavo.introduction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.MyPublishBean;

import java.util.List;

/**
 * Describe : 我的发布 Adapter
 */
public class MyPublishAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyPublishBean> mList;

    public MyPublishAdapter(Context context, List<MyPublishBean> mList) {
        this.mContext = context;
        this.mList = mList;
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
        // The id is the position, so it is not stable when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mypublish_adapter, parent, false);
        }
        // Nothing else in the row is set, so every field shown is rewritten on each bind.
        MyPublishBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_Theme)).setText(bean.Theme);
        ((TextView) convertView.findViewById(R.id.tv_PublishTime)).setText(bean.PublishTime);
        return convertView;
    }
}
