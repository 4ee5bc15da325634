package com.misavo.introduction.util;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

public class RichTextWhiteLineUtil {
    /** Collapses runs of blank lines in the rendered text to one line break, keeping its spans. */
    public static void removeRepeatWhiteLine(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
        for (int i = text.length() - 1; i > 0; i--) {
            if (text.charAt(i) == '\n' && text.charAt(i - 1) == '\n') {
                text.delete(i, i + 1);
            }
        }
        textView.setText(text);
    }
}
