/*
 * Plain data holder with getters only and no setters or constructor, so whatever decodes the reply
 * fills the private fields by reflection. Any key absent from the reply leaves its field null.
 */
package com.ixneren.dxkt.modules.discovery.domain;

import java.util.List;

/**
 * Reply of ktiku port/fault/getFaultList: the questions the user answered wrong.
 */
public class ErrorQuestionListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as the raw string from the reply; nothing here parses it as a time.
         */
        private String ctime;
        private PaperBean paper;
        private QuestionBean question;

        public String getCtime() {
            return ctime;
        }

        public PaperBean getPaper() {
            return paper;
        }

        public QuestionBean getQuestion() {
            return question;
        }

        /**
         * The paper and question names each sit one object down, so callers read
         * getPaper().getPaper() and getQuestion().getQuestion(), and must null-check the outer
         * object first.
         */
        public static class PaperBean {
            private String paper;

            public String getPaper() {
                return paper;
            }
        }

        public static class QuestionBean {
            private String question;

            public String getQuestion() {
                return question;
            }
        }
    }
}
