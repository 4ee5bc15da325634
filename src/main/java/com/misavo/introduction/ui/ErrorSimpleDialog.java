/*
 * Builds a bottom-anchored error dialog through the nested Builder, whose setters only record
 * texts, listeners and flags and return the builder for chaining. create() inflates the layout and
 * hides the title, message, underlined link or either button when its text is empty. It wires each
 * visible clickable to dismiss the dialog first and then call its listener, if any. create()
 * neither shows nor keeps the dialog, so each call yields a new instance.
 */
package com.misavo.introduction.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.util.CommUtils;

/**
 * 报错提示框
 */
public class ErrorSimpleDialog extends Dialog {
    public ErrorSimpleDialog(@NonNull Context context) {
        super(context);
    }

    public ErrorSimpleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the context for resource lookups and the values that create() applies later. The same
     * builder can call create() again to get another dialog.
     */
    public static class Builder {
        private Context context;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private String title;
        private String message;
        private String tips;
        private DialogInterface.OnClickListener tipsNbTextViewClickListener;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, so this cast works only for plain string resources;
            // styled text comes back as a span type. The same holds for every int overload here.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * The listener runs after the dismiss when the underlined tips text is tapped. A null
         * listener makes the tap only dismiss.
         */
        public Builder setTips(String tips, DialogInterface.OnClickListener listener) {
            this.tips = tips;
            this.tipsNbTextViewClickListener = listener;
            return this;
        }

        public Builder setTips(int tips, DialogInterface.OnClickListener listener) {
            this.tips = (String) context.getText(tips);
            this.tipsNbTextViewClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.dismissListener = onDismissListener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a fresh dialog from the builder's current values. It is not shown here; the
         * caller calls show().
         */
        public ErrorSimpleDialog create() {
            final ErrorSimpleDialog dialog = new ErrorSimpleDialog(context, R.style.yjc_dialog);
            final View layout = LayoutInflater.from(context).inflate(R.layout.wpl_error_simple_dialog, null);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            TextView tvMessage = layout.findViewById(R.id.tv_message);
            NbTextView ntvLook = layout.findViewById(R.id.ntv_look);
            Button negativeButton = layout.findViewById(R.id.btn_negative);
            Button positiveButton = layout.findViewById(R.id.btn_positive);
            // Lets a long message scroll inside its TextView once it reaches the maximum height.
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            if (dismissListener != null) dialog.setOnDismissListener(dismissListener);

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else
                tvTitle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.VISIBLE);
                // The message is capped at 70% of the screen height only when there is no tips
                // link. For example, a screen 2000 px tall caps it at 1400 px.
                if (TextUtils.isEmpty(tips)) {
                    tvMessage.setMaxHeight((int) (CommUtils.getPhoneHeight(context) * 0.7));
                }
                tvMessage.setText(message);
            } else
                tvMessage.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(tips)) {
                // The tips text is spliced into HTML, so any markup it contains is interpreted
                // along with the added underline.
                ntvLook.setText(Html.fromHtml("<u>" + tips + "</u>"));
                ntvLook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The link and the two buttons pass BUTTON_NEUTRAL, BUTTON_POSITIVE and
                        // BUTTON_NEGATIVE, so one shared listener can tell the three apart.
                        if (tipsNbTextViewClickListener != null)
                            tipsNbTextViewClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            } else
                ntvLook.setVisibility(View.GONE);

            // An empty text hides the button, and its listener is then never called. A non-empty
            // text with a null listener just dismisses.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveButton.setText(positiveButtonText);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (positiveButtonClickListener != null)
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (negativeButtonClickListener != null)
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();
            // When getWindow returns null, the gravity, width and offset stay at the theme's
            // values.
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                // The width is 95% of the screen width, so 1080 px gives 1026 px. The y offset
                // below is in raw pixels, not dp.
                p.width = (int) (CommUtils.getPhoneWidth(context) * 0.95);
                p.y = 50;//设置Dialog距离底部的距离
                dialogWindow.setAttributes(p);
            }
            return dialog;
        }
    }
}
