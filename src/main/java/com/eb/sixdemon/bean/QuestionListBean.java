/*
 * Lists questions under data, each with an id, text, type and a list of answer options holding an
 * id and text. DataBean and ListBean implement Serializable, so a question and its options can go
 * into an Intent or Bundle as one object; the outer class is not Serializable and cannot.
 */
package com.eb.sixdemon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷：type 1 为单选，list 为选项
 */
public class QuestionListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String content;
        private List<ListBean> list;
        private int questionId;
        private int type;

        public String getContent() {
            return content;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getQuestionId() {
            return questionId;
        }

        public int getType() {
            return type;
        }

        public static class ListBean implements Serializable {

            private String answerContent;
            private int answerId;

            public String getAnswerContent() {
                return answerContent;
            }

            public int getAnswerId() {
                return answerId;
            }
        }
    }
}
