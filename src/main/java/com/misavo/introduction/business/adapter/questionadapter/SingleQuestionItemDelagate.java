/*
 * Renders a single-choice question as a RadioGroup with one button per option under the numbered
 * question text, for a multi-type list adapter that picks a delegate for each item. It claims only
 * items whose FieldType equals Radio. It rebuilds the buttons only when the group starts showing a
 * different question object, so a choice survives a rebind of the same question. Each rebuild adds
 * the buttons in option order and selects the first one.
 */
package com.misavo.introduction.business.adapter.questionadapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.QuesentionContent;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SingleQuestionItemDelagate implements ItemViewDelegate<QuesentionContent.Question> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.question_single_check;
    }

    @Override
    public boolean isForViewType(QuesentionContent.Question item, int position) {
        // A null FieldType gives false here rather than an exception, and the match is exact and
        // case-sensitive.
        return TextUtils.equals(item.FieldType, "Radio");
    }

    @Override
    public void convert(ViewHolder holder, QuesentionContent.Question question, int position) {
        holder.setText(R.id.tvQuestion, question.ID + "." + question.FieldName);
        RadioGroup radioGroup = holder.getView(R.id.rg_material);
        // A view still showing this question keeps its buttons and their state, and only the
        // question text is rebound. A recycled view drops the other question's buttons.
        if (radioGroup.getTag() == question) {
            return;
        }
        radioGroup.removeAllViews();
        radioGroup.setTag(question);
        List<QuesentionContent.QFieldOptions> list = question.getQFieldOptions();
        // A null option list leaves the group empty, so only the question text is shown.
        for (int i = 0; list != null && i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(radioGroup.getContext());
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 40;
            // An empty StateListDrawable hides the platform radio circle, and the themed QMUI
            // drawable on the left replaces it. The margin and padding of 40 are in pixels.
            radioButton.setButtonDrawable(new StateListDrawable());
            Drawable drawable = QMUIResHelper.getAttrDrawable(radioGroup.getContext(), R.attr.qmui_s_checkbox);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            radioButton.setCompoundDrawablePadding(40);
            radioButton.setTextSize(14);
            // The RadioGroup tracks its selection by child id, so option indexes serve as ids and
            // stay distinct within one group.
            radioButton.setId(i);
            radioButton.setText(list.get(i).OptionName);
            if (i == 0) {
                // The first option starts selected. Adding it already checked makes the group
                // record it as the current choice, so picking another option unchecks it.
                radioButton.setChecked(true);
            }
            radioGroup.addView(radioButton, layoutParams);
        }
    }
}
