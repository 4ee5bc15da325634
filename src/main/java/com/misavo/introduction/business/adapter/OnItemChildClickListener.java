/*
 * Reports a tap on a child view inside an AudioListAdapter row.
 */
package com.misavo.introduction.business.adapter;

import android.view.View;

/**
 * 子项点击事件接口
 */

public interface OnItemChildClickListener {

    void onItemChildClick(AudioListAdapter adapter, View view, int position);
}
