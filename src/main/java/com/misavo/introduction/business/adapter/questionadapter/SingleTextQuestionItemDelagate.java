/*
 * Binds questions whose FieldType equals Text to a plain text layout and sets only the numbered
 * question label, such as 2.Name. Nothing else in the row is set here, so its other views keep
 * whatever state they already hold.
 */
package com.misavo.introduction.business.adapter.questionadapter;

import android.text.TextUtils;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.QuesentionContent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SingleTextQuestionItemDelagate implements ItemViewDelegate<QuesentionContent.Question> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.question_text_check;
    }

    @Override
    public boolean isForViewType(QuesentionContent.Question item, int position) {
        // Matching is exact and case-sensitive, and a null FieldType simply returns false.
        return TextUtils.equals(item.FieldType, "Text");
    }

    @Override
    public void convert(ViewHolder holder, QuesentionContent.Question question, int position) {
        holder.setText(R.id.tvQuestion, question.ID + "." + question.FieldName);
    }
}
