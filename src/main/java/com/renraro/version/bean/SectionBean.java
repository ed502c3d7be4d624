/*
 * Nests the reply as data, then dir chapters, then jielist sections, then the study position. Each
 * level is reached only through getters, and any level may be null when the reply lacks it.
 * DirBean, JielistBean and StudyBean implement Serializable so a chapter or section can travel in
 * an Intent with its nested objects. SectionBean and DataBean do not, so the whole reply cannot be
 * put in an Intent.
 */
package com.renraro.version.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of port/video2/get_video_zhanglist2: a course's chapters (dir), each with its sections
 * (jielist) and the user's state in them. Chapters and sections are Serializable because they are
 * passed in Intents.
 */
public class SectionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DirBean> dir;

        public List<DirBean> getDir() {
            return dir;
        }

        /**
         * id and order are text. Compare orders numerically, because as strings "10" sorts before
         * "2".
         */
        public static class DirBean implements Serializable {
            private String id;
            private String order;
            private String video_title;
            /**
             * Serializing a chapter also serializes every section in this list and each section's
             * study object. Every type reachable from here must stay Serializable, or putting a
             * chapter in an Intent fails at runtime with NotSerializableException.
             */
            private List<JielistBean> jielist;

            public String getId() {
                return id;
            }

            public String getOrder() {
                return order;
            }

            public String getVideo_title() {
                return video_title;
            }

            public List<JielistBean> getJielist() {
                return jielist;
            }

            /**
             * isBuy 1 bought; expire true when the purchase ran out; isStudy 1 when study holds the
             * last position (video_to, seconds); topic 1 when the section has a handout; status is
             * the local download state.
             */
            public static class JielistBean implements Serializable {
                private String id;
                private String order;
                private String video_id;
                private String video_title;
                private String duration;
                private String allow_download;
                private String expire_time;
                /**
                 * isBuy, isStudy and topic are int flags tested against 1, while expire is a
                 * separate boolean. A section can therefore be bought (isBuy 1) and still expired.
                 */
                private int isBuy;
                private boolean expire;
                private int isStudy;
                private int topic;
                /**
                 * Defaults to 0 when nothing sets it.
                 */
                private int status;
                /**
                 * Read video_to only when isStudy is 1; in other cases study may be absent and
                 * null.
                 */
                private StudyBean study;

                public String getId() {
                    return id;
                }

                public String getOrder() {
                    return order;
                }

                public String getVideo_id() {
                    return video_id;
                }

                public String getVideo_title() {
                    return video_title;
                }

                public String getDuration() {
                    return duration;
                }

                public String getAllow_download() {
                    return allow_download;
                }

                public String getExpire_time() {
                    return expire_time;
                }

                public int getIsBuy() {
                    return isBuy;
                }

                public boolean isExpire() {
                    return expire;
                }

                public int getIsStudy() {
                    return isStudy;
                }

                public int getTopic() {
                    return topic;
                }

                public int getStatus() {
                    return status;
                }

                public StudyBean getStudy() {
                    return study;
                }

                public static class StudyBean implements Serializable {
                    /**
                     * Seconds as text, for example "125" is 2 min 5 s, so parse it before using it
                     * as a position.
                     */
                    private String video_to;

                    public String getVideo_to() {
                        return video_to;
                    }
                }
            }
        }
    }
}
