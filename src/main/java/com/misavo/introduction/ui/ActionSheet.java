/*
 * Builds a bottom-sheet style menu in a plain Dialog. Items are collected with addItems. Each
 * showMenu call builds a new dialog with one white button per item, in the order added, and a
 * light-gray cancel button below them. An item tap dismisses the dialog and reports that item's
 * index to the listener. A cancel tap only dismisses.
 */
package com.misavo.introduction.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.misavo.introduction.util.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A menu of buttons at the bottom of the screen with a cancel button under them. A tap on an item
 * closes the menu and reports the item's position in the order added.
 */
public class ActionSheet {
    private final Context context;
    /**
     * Items build up across addItems calls, and duplicates are kept. Item positions are indexes
     * into this list.
     */
    private final List<String> items = new ArrayList<>();
    private String cancelTitle = "取消";
    private boolean cancelableOutside = true;
    private MenuItemClickListener listener;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public void setCancelButtonTitle(String title) {
        cancelTitle = title;
    }

    public void addItems(String... titles) {
        // Each call adds its titles after those already present. Calling it twice with "A" and
        // then "B", "C" gives positions 0, 1, 2.
        items.addAll(Arrays.asList(titles));
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        cancelableOutside = cancelable;
    }

    public void showMenu() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        // The gap is converted once and used twice: as the padding around the menu and as the
        // space above the cancel button.
        int gap = DensityUtils.dip2px(context, 8);
        menu.setPadding(gap, gap, gap, gap);
        for (int i = 0; i < items.size(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            menu.addView(button(items.get(i), Color.WHITE, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs. The listener is read when the
                    // tap happens, so one set after showMenu is still used.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }, 1));
        }
        // The item buttons get a top margin of only 1 pixel, which draws thin dividers. The cancel
        // button gets the full gap, which separates it from the items.
        menu.addView(button(cancelTitle, Color.LTGRAY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, gap));
        dialog.setContentView(menu);
        // The cancelable-outside value is read when the menu is built, so changing it later
        // affects only the next showMenu.
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        // getWindow can return null. When a window is present, its transparent background, bottom
        // gravity and full-width layout make the menu sit along the bottom edge.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private Button button(String title, int color, View.OnClickListener click, int topMargin) {
        Button button = new Button(context);
        button.setText(title);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(color);
        button.setOnClickListener(click);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 48));
        // The top margin is in pixels.
        lp.topMargin = topMargin;
        button.setLayoutParams(lp);
        return button;
    }

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }
}
