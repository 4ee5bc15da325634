package com.misavo.introduction.business.bean;

import java.util.List;

/**
 * 活动调查问卷的一节：题目及其选项
 */
public class QuesentionContent {
    public List<Question> QuestionList;

    public static class Question {
        public String ID;
        public String FieldName;
        /** Radio, CheckBox, Text or TextArea. */
        public String FieldType;
        /** "required" when the question must be answered. */
        public String CheckRule;
        public List<QFieldOptions> QFieldOptions;
        /** The answer of a Radio, Text or TextArea question. */
        public String result;
        /** The chosen option IDs of a CheckBox question. */
        public List<String> mutifyList;

        public List<QFieldOptions> getQFieldOptions() {
            return QFieldOptions;
        }
    }

    public static class QFieldOptions {
        public String ID;
        public String OptionName;
    }
}
