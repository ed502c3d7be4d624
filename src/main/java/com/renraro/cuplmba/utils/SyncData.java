/*
 * Gson model of the sync-material reply: a flag and a list of topics, each with an order, a name
 * and content.
 */
package com.renraro.cuplmba.utils;

import java.util.List;

/**
 * Reply of port/video/get_video_topic: the sync material (topics) of a section.
 */
public class SyncData {
    private int flag;
    private List<DataBean> data;

    public int getFlag() {
        return flag;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as the JSON string, so ordering by it needs a numeric parse; as text, "10" sorts
         * before "2".
         */
        private String topicorder;
        private String topicname;
        private String topiccontent;

        public String getTopicorder() {
            return topicorder;
        }

        public String getTopicname() {
            return topicname;
        }

        public String getTopiccontent() {
            return topiccontent;
        }
    }
}
