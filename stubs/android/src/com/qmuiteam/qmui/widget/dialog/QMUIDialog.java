// Stand-in for QMUI 1.x (com.qmuiteam.qmui), whose served 2.x builds are on androidx: a dialog with a title, a message and a row of action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context, int style) {
        super(context, style);
    }

    public static class MessageDialogBuilder {
        private final Context context;
        private String title, message;
        private final List<String> actionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> actionListeners = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder addAction(String text, QMUIDialogAction.ActionListener listener) {
            actionTexts.add(text);
            actionListeners.add(listener);
            return this;
        }

        public QMUIDialog create(int style) {
            QMUIDialog dialog = new QMUIDialog(context, style);
            int pad = QMUIDisplayHelper.dp2px(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            // This stub gives the dialog a fixed look (white background, set text sizes and
            // colours, plain buttons), unlike QMUI, whose builder takes the dialog's look from its
            // own theme attributes.
            root.setBackgroundColor(Color.WHITE);
            if (title != null) root.addView(text(title, 18, Color.BLACK));
            if (message != null) root.addView(text(message, 15, Color.DKGRAY));
            LinearLayout actions = new LinearLayout(context);
            actions.setGravity(Gravity.END);
            for (int i = 0; i < actionTexts.size(); i++) {
                final int index = i;
                Button button = new Button(context);
                button.setText(actionTexts.get(i));
                button.setOnClickListener(v -> actionListeners.get(index).onClick(dialog, index));
                actions.addView(button);
            }
            root.addView(actions);
            dialog.setContentView(root);
            return dialog;
        }

        private TextView text(String s, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(s);
            view.setTextSize(sp);
            view.setTextColor(color);
            view.setPadding(0, 0, 0, QMUIDisplayHelper.dp2px(context, 12));
            return view;
        }
    }
}
