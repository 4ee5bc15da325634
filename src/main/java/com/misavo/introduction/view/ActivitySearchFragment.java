/*
 * Builds a survey form at runtime and submits the answers. Once the fragment's activity is
 * created, it requests questions from the presenter. refreshQuestionList flattens the returned
 * groups into submitQuestion and renders one inflated widget per question into questionContainer.
 * Each widget's listener writes the user's answer straight into its Question object (result for
 * radio and text, mutifyList for check boxes), so those objects are the shared state that
 * clickSubmit later reads. Submitting checks required questions, asks for confirmation and sends
 * the answers as JSON together with RowGuid; a successful submit scrolls to the top and requests
 * the questions again.
 */
package com.misavo.introduction.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseFragment;
import com.misavo.introduction.business.bean.QuesentionContent;
import com.misavo.introduction.business.presenter.ActivityQuestionPresenter;
import com.misavo.introduction.business.view.ActivityQuestionView;
import com.misavo.introduction.business.view.ObservableScrollView;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: activity问题调查
 */
public class ActivitySearchFragment extends BaseFragment<ActivityQuestionPresenter> implements ActivityQuestionView {
    /**
     * Identifier received with the latest question list in refreshQuestionList and sent back with
     * every submission; it stays empty until the first list arrives.
     */
    String RowGuid = "";
    @BindView(R.id.ll_question)
    LinearLayout questionContainer;

    @BindView(R.id.btn_submit)
    Button submit;

    @BindView(R.id.sv)
    ObservableScrollView sv;

    /**
     * Style passed to create() for the submit confirmation dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    @Override
    protected ActivityQuestionPresenter createPresenter() {
        return new ActivityQuestionPresenter(this);
    }

    /**
     * Attaches an empty arguments bundle, so getArguments() returns a bundle rather than null.
     */
    public static ActivitySearchFragment newInstance() {

        ActivitySearchFragment fragment = new ActivitySearchFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Collects answers keyed by question ID, then asks for confirmation before sending. A required
     * check-box question needs at least one ticked option, and any other required question needs a
     * non-empty result; the first one that fails shows an error naming its ID and returns, so
     * nothing is sent. Optional questions are added only when answered. Check-box answers are the
     * ticked option IDs joined with '|' in the order they were ticked, e.g. ticking C then A gives
     * "C|A".
     */
    @OnClick(R.id.btn_submit)
    public void clickSubmit() {
        Map<String, String> data = new HashMap<String, String>();
        if (submitQuestion != null && submitQuestion.size() > 0) {
            for (QuesentionContent.Question question : submitQuestion) {
                if ("required".equals(question.CheckRule)) {
                    //获取必填控件的值提交
                    if ("CheckBox".equals(question.FieldType)) {
                        if (question.mutifyList.size() > 0) {
                            data.put(question.ID, listToString(question.mutifyList, '|'));
                        } else {
                            showError("题目" + question.ID + "必须填写！");
                            return;
                        }
                    } else {
                        if (!TextUtils.isEmpty(question.result)) {
                            data.put(question.ID, question.result);
                        } else {
                            showError("题目" + question.ID + "必须填写！");
                            return;
                        }
                    }
                } else {
                    if ("CheckBox".equals(question.FieldType)) {
                        if (question.mutifyList.size() > 0) {
                            data.put(question.ID, listToString(question.mutifyList, '|'));
                        }
                    } else {
                        if (!TextUtils.isEmpty(question.result)) {
                            data.put(question.ID, question.result);
                        }
                    }
                }
            }
        }
        // The map is built before the dialog opens, so answers changed while it is showing are not
        // included; cancelling only closes the dialog and leaves the form as filled.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("活动调查")
                .setMessage("确定要提交吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Gives one string property per answered question, e.g.
                        // {"1":"opt2","3":"C|A"}; if a question ID appears twice, the map keeps
                        // only the later answer.
                        JSONObject answers = new JSONObject(data);
                        Log.e("survey", answers.toString());
                        presenter.SubmitQuestion(answers.toString(), RowGuid);

                    }
                }).create(mCurrentDialogStyle).show();
    }

    /**
     * Appends each element's toString() followed by the separator, then drops the final character,
     * which is the trailing separator. Callers pass only non-empty lists; with ["A"] the builder
     * holds "A|" and the result is "A".
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.activity_question_fragment);
        // Runs after setLayout, because initData scrolls sv and starts the question request.
        initView();
        initData();
    }

    public void initView() {

    }

    public void initData() {
        // Resets the scroll position to the top before a new question list is requested; this
        // matters when it is called again after a successful submit.
        sv.fullScroll(ScrollView.FOCUS_UP);
        presenter.GetQuestion();

    }

    @Override
    public void refreshQuestionList(List<QuesentionContent> quesentionContents, String RowGuid) {
        this.RowGuid = RowGuid;
        List<QuesentionContent.Question> questions = new ArrayList<>();
        for (QuesentionContent quesentionContent : quesentionContents) {
            questions.addAll(quesentionContent.QuestionList);
        }
        submitQuestion.clear();
        submitQuestion.addAll(questions);
        rendViewFromQuestion(submitQuestion);
    }

    @Override
    public void refreshAfterSuccess() {
        // Calls initData again, which scrolls up and requests a fresh question list; the form is
        // rebuilt only when that list comes back through refreshQuestionList.
        showtoast("提交成功");
        initData();
    }

    public void rendViewFromQuestion(List<QuesentionContent.Question> list) {
        // Old widgets are removed first, so each render shows only the current list; an empty or
        // null list leaves the container empty.
        questionContainer.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                View view = switchQuestionWidget(list.get(i));
                questionContainer.addView(view);
            }
        }
    }

    /**
     * Question objects shown on screen; their result and mutifyList fields hold the user's answers
     * between rendering and submitting.
     */
    private List<QuesentionContent.Question> submitQuestion = new ArrayList<>();

    /**
     * Picks a layout by FieldType and wires its listener to the question. "Radio" and "CheckBox"
     * go to the option builders below, while "Text" and "TextArea" inflate an edit box whose full
     * current text is copied into question.result after every change. Labels read "ID.FieldName：",
     * e.g. ID 2 and name Age give "2.Age：".
     */
    private View switchQuestionWidget(QuesentionContent.Question question) {
        View mWidget = null;
        switch (question.FieldType) {
            case "Radio":
                mWidget = LayoutInflater.from(getContext()).inflate(R.layout.question_single_check, null);
                rendSingeButton(mWidget, question);
                break;
            case "CheckBox":
                mWidget = LayoutInflater.from(getContext()).inflate(R.layout.question_multify_check, null);
                rendMutifyButton(mWidget, question);
                break;
            case "Text":
                mWidget = LayoutInflater.from(getContext()).inflate(R.layout.question_text_check, null);
                TextView tvQuestion = (TextView) mWidget.findViewById(R.id.tvQuestion);
                tvQuestion.setText(question.ID + "." + question.FieldName + "：");

                EditText editText = (EditText) mWidget.findViewById(R.id.et_text);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Only afterTextChanged stores the text; clearing the box sets result to
                        // "", which the required check treats as unanswered.
                        question.result = editable.toString();
                    }
                });
                break;
            case "TextArea":
                mWidget = LayoutInflater.from(getContext()).inflate(R.layout.question_textarea_check, null);
                TextView tv = (TextView) mWidget.findViewById(R.id.tvQuestion);
                tv.setText(question.ID + "." + question.FieldName + "：");

                EditText editTextArea = (EditText) mWidget.findViewById(R.id.et_textarea);
                editTextArea.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        question.result = editable.toString();
                    }
                });

                break;
        }
        return mWidget;


    }

    /**
     * Adds one RadioButton per option to the group and stores the checked option's ID as the
     * answer. Each button hides the platform button by setting an empty StateListDrawable and
     * shows the QMUI check-box drawable on its left instead, with 40 px padding, a 40 px bottom
     * margin and 14 sp text.
     */
    public void rendSingeButton(View rootView, QuesentionContent.Question question) {
        TextView tvQuestion = (TextView) rootView.findViewById(R.id.tvQuestion);
        tvQuestion.setText(question.ID + "." + question.FieldName + "：");
        final RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.rg_material);
        //注意使用这种方式需要有这个条件  否则会多次添加
        if (radioGroup.getChildCount() <= 0) {
            List<QuesentionContent.QFieldOptions> list = question.getQFieldOptions();
            for (int i = 0; list != null && i < list.size(); i++) {
                RadioButton r = new RadioButton(radioGroup.getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 40;
                r.setButtonDrawable(new StateListDrawable());
                Drawable drawable = QMUIResHelper.getAttrDrawable(radioGroup.getContext(), R.attr.qmui_s_checkbox);
                r.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                r.setCompoundDrawablePadding(40);
                r.setTextSize(14);
                // The id is the option index. The listener below uses it to index getQFieldOptions(),
                // so ids must stay 0..n-1.
                r.setId(i);
                r.setText(list.get(i).OptionName);
                radioGroup.addView(r, params);
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {


                    // checkedId is the option index set through setId, so checking the second
                    // option gives checkedId 1 and result becomes getQFieldOptions().get(1).ID.
                    question.result = question.getQFieldOptions().get(checkedId).ID;


                }
            });
        }
    }

    /**
     * Builds one CheckBox per option, styled like the radio options, and keeps question.mutifyList
     * as the list of ticked option IDs. The label has no trailing colon, unlike the other question
     * types.
     */
    public void rendMutifyButton(View rootView, QuesentionContent.Question question) {
        TextView tvQuestion = (TextView) rootView.findViewById(R.id.tvQuestion);
        tvQuestion.setText(question.ID + "." + question.FieldName);
        final LinearLayout checkContainer = (LinearLayout) rootView.findViewById(R.id.check_container);
        // A fresh list is assigned on every render, so ticks from an earlier render are dropped
        // and clickSubmit sees only ticks made on the current widgets.
        question.mutifyList = new ArrayList<>();
        if (checkContainer.getChildCount() <= 0) {
            List<QuesentionContent.QFieldOptions> list = question.getQFieldOptions();
            for (int i = 0; list != null && i < list.size(); i++) {
                CheckBox r = new CheckBox(checkContainer.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 40;
                r.setButtonDrawable(new StateListDrawable());
                Drawable drawable = QMUIResHelper.getAttrDrawable(checkContainer.getContext(), R.attr.qmui_s_checkbox);
                r.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                r.setCompoundDrawablePadding(40);
                r.setTextSize(14);
                // As with the radio buttons, the id is the option index that the listener below
                // uses to look up the option.
                r.setId(i);
                r.setText(list.get(i).OptionName);
                checkContainer.addView(r, params);
                r.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking adds the option ID only if it is absent, and unticking removes
                        // it only if it is present. The list therefore holds no duplicates and
                        // keeps the order in which options were ticked, which becomes the order of
                        // the '|'-joined answer.
                        if (isChecked) {
                            if (!question.mutifyList.contains(question.getQFieldOptions().get(buttonView.getId()).ID)) {
                                question.mutifyList.add(question.getQFieldOptions().get(buttonView.getId()).ID);

                            }
                        } else {
                            if (question.mutifyList.contains(question.getQFieldOptions().get(buttonView.getId()).ID)) {
                                question.mutifyList.remove(question.getQFieldOptions().get(buttonView.getId()).ID);
                            }
                        }
                    }
                });


            }
        }
    }
}
