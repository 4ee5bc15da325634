/*
 * Binds questions whose FieldType equals TextArea to their own layout and sets only the numbered
 * question label, such as 4.Comments. Nothing else in the row is set here, so its other views keep
 * whatever state they already hold.
 */
package com.misavo.introduction.business.adapter.questionadapter;

import android.text.TextUtils;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.QuesentionContent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TextAreaQuestionItemDelagate implements ItemViewDelegate<QuesentionContent.Question> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.question_textarea_check;
    }

    @Override
    public boolean isForViewType(QuesentionContent.Question item, int position) {
        // Matching is exact and case-sensitive, so a FieldType of Text is left to the other text
        // delegate.
        return TextUtils.equals(item.FieldType, "TextArea");
    }

    @Override
    public void convert(ViewHolder holder, QuesentionContent.Question question, int position) {
        holder.setText(R.id.tvQuestion, question.ID + "." + question.FieldName);
    }
}
