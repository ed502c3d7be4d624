/*
 * Data holder for the paper-list reply: a status code and message beside a list of titled groups,
 * each holding its papers. Fields are private without setters, so decoding fills them by
 * reflection; absent keys stay null, or 0 for state.
 */
package com.ixneren.dxkt.modules.discovery.domain;

import java.util.List;

/**
 * Reply of ktiku port/paper/getPaperList: paper groups, each with its papers; a paper's id is
 * _id.$id.
 */
public class ExamPaperListBean {
    /**
     * Left uninterpreted here; callers decide which codes mean success before reading data.
     */
    private int state;
    private String msg;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<ItemsBean> items;

        public String getTitle() {
            return title;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String paper;
            private IdBean _id;

            public String getPaper() {
                return paper;
            }

            public IdBean get_id() {
                return _id;
            }

            /**
             * Reaching a paper's id takes get_id().get$id(), and get_id() is null when the reply
             * has no _id object.
             */
            public static class IdBean {
                private String $id;

                public String get$id() {
                    return $id;
                }
            }
        }
    }
}
