/*
 * Renders a multiple-choice question as one check box per option under the numbered question text,
 * for a multi-type list adapter that picks a delegate for each item. It claims only items whose
 * FieldType equals CheckBox. It rebuilds the boxes only when the container starts showing a
 * different question object, so ticks survive a rebind of the same question. Each rebuild creates
 * the boxes in option order, gives each a themed drawable, and ticks the first one.
 */
package com.misavo.introduction.business.adapter.questionadapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.misavo.introduction.R;
import com.misavo.introduction.business.bean.QuesentionContent;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CheckBoxQuestionItemDelagate implements ItemViewDelegate<QuesentionContent.Question> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.question_multify_check;
    }

    @Override
    public boolean isForViewType(QuesentionContent.Question item, int position) {
        // TextUtils.equals accepts a null FieldType and returns false for it instead of throwing.
        return TextUtils.equals(item.FieldType, "CheckBox");
    }

    @Override
    public void convert(ViewHolder holder, QuesentionContent.Question question, int position) {
        // The label is the ID, a dot and the name, so a question with ID 3 and name Age shows as
        // 3.Age.
        holder.setText(R.id.tvQuestion, question.ID + "." + question.FieldName);
        LinearLayout checkContainer = holder.getView(R.id.check_container);
        // A view still showing this question keeps its boxes and their state, and only the
        // question text is rebound. A recycled view drops the other question's boxes.
        if (checkContainer.getTag() == question) {
            return;
        }
        checkContainer.removeAllViews();
        checkContainer.setTag(question);
        List<QuesentionContent.QFieldOptions> list = question.getQFieldOptions();
        // A null option list leaves the container empty, so only the question text is shown.
        for (int i = 0; list != null && i < list.size(); i++) {
            CheckBox checkBox = new CheckBox(checkContainer.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 40;
            // An empty StateListDrawable hides the platform box, and the themed QMUI drawable
            // drawn on the left takes its place. The margin and padding of 40 are in pixels, and
            // the text size of 14 is in sp.
            checkBox.setButtonDrawable(new StateListDrawable());
            Drawable drawable = QMUIResHelper.getAttrDrawable(checkContainer.getContext(), R.attr.qmui_s_checkbox);
            checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            checkBox.setCompoundDrawablePadding(40);
            checkBox.setTextSize(14);
            // Ids are option indexes, so they repeat across questions but are unique within one
            // container.
            checkBox.setId(i);
            checkBox.setText(list.get(i).OptionName);
            // The first option starts ticked every time the boxes are rebuilt.
            if (i == 0) {
                checkBox.setChecked(true);
            }
            checkContainer.addView(checkBox, layoutParams);
        }
    }
}
