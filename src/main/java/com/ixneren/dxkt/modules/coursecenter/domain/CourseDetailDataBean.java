/*
 * Holds one course-detail reply as plain objects: an outer envelope with a status flag, a message
 * and a data payload. The payload nests a last_info record with its study_info record, and a video
 * record with its other_message entries and tags. Gson, whose annotation the code uses, fills
 * these classes by matching each JSON key to the field of the same name, which is why fields keep
 * underscore spellings such as sold_count. Renaming a field silently leaves it at its Java
 * default. Every method only reads or writes its own field, so all parsing of numbers, times and
 * flags falls to the caller.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A key missing from the JSON leaves its field at the Java default, so data can be null, flag 0
 * and msg null.
 */
public class CourseDetailDataBean {

    /**
     * data : {"last_info":{"id":"4063","video_title":"复利思维","pid":"5","video_id":"126","isfree":"Y","order":"172","expire_time":"2028-06-10 00:00:00","porder":"2","format_duration":"2:09","is_study":0,"study_info":{"id":"","uid":"","kid":"","zid":"","jid":"","studytime":"0","endtime":"0","app_platform":"","video_from":"0","video_to":"0","type":null}},"video":{"id":"5","video_title":"培训","pid":"0","duration":"0:00","video_id":"4","isfree":"N","starlevel":"0","video_tag_names":null,"video_str_tag":"","video_intro":"","video_introduction":"","big_ids":"","small_ids":"","page_views":"0","kctype":"","category":"","subject":"","v_price":"0.00","t_price":"0.00","expire_time":"2018-05-19 15:21:14","virtual_sale_count":"","is_tlimit":0,"starttime":"1558249274","endtime":"1532061058","small_img_url":"","isbuy":0,"jieNum":2,"jie_buy_count":521,"count_buy":0,"other_message":[],"class_course_tag":[]},"sold_count":521,"expire":false,"expire_time":"2028-06-10 00:00:00"}
     * msg : 数据获取成功
     * flag : 0
     */

    private DataBean data;
    /**
     * A missing flag also reads as 0, which is the value in the sample success reply, so check
     * data for null as well instead of trusting flag alone.
     */
    private int flag;
    /**
     * Text meant for display; branch on flag, not on this string.
     */
    private String msg;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns null when the reply has no data key or sends null, so guard before reading any
     * nested bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of a reply: the last_info record, the video record, a sold count and two expiry
     * fields.
     */
    public static class DataBean {
        /**
         * last_info : {"id":"4063","video_title":"复利思维","pid":"5","video_id":"126","isfree":"Y","order":"172","expire_time":"2028-06-10 00:00:00","porder":"2","format_duration":"2:09","is_study":0,"study_info":{"id":"","uid":"","kid":"","zid":"","jid":"","studytime":"0","endtime":"0","app_platform":"","video_from":"0","video_to":"0","type":null}}
         * video : {"id":"5","video_title":"培训","pid":"0","duration":"0:00","video_id":"4","isfree":"N","starlevel":"0","video_tag_names":null,"video_str_tag":"","video_intro":"","video_introduction":"","big_ids":"","small_ids":"","page_views":"0","kctype":"","category":"","subject":"","v_price":"0.00","t_price":"0.00","expire_time":"2018-05-19 15:21:14","virtual_sale_count":"","is_tlimit":0,"starttime":"1558249274","endtime":"1532061058","small_img_url":"","isbuy":0,"jieNum":2,"jie_buy_count":521,"count_buy":0,"other_message":[],"class_course_tag":[]}
         * sold_count : 521
         * expire : false
         * expire_time : 2028-06-10 00:00:00
         */

        private LastInfoBean last_info;
        private VideoBean video;
        /**
         * Arrives as a JSON number. In the sample it equals video.jie_buy_count (521), but nothing
         * links the two, so read each from its own field.
         */
        private int sold_count;
        /**
         * Arrives as a ready-made boolean; nothing here compares expire_time with the clock, so
         * this flag is the value to test.
         */
        private boolean expire;
        /**
         * Kept as the server's text in yyyy-MM-dd HH:mm:ss shape; parse it with a matching pattern
         * before doing any date arithmetic.
         */
        private String expire_time;

        public LastInfoBean getLast_info() {
            return last_info;
        }

        public void setLast_info(LastInfoBean last_info) {
            this.last_info = last_info;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public int getSold_count() {
            return sold_count;
        }

        public void setSold_count(int sold_count) {
            this.sold_count = sold_count;
        }

        /**
         * Gson sets the field directly, so this getter's name has no effect on the JSON key
         * expire.
         */
        public boolean isExpire() {
            return expire;
        }

        public void setExpire(boolean expire) {
            this.expire = expire;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        /**
         * Record for last_info. Its numeric-looking values (id, pid, video_id, order, porder) are
         * Strings, so compare them with equals, not ==, and use Integer.parseInt when a number is
         * needed, e.g. order "172" gives 172.
         */
        public static class LastInfoBean {
            /**
             * id : 4063
             * video_title : 复利思维
             * pid : 5
             * video_id : 126
             * isfree : Y
             * order : 172
             * expire_time : 2028-06-10 00:00:00
             * porder : 2
             * format_duration : 2:09
             * is_study : 0
             * study_info : {"id":"","uid":"","kid":"","zid":"","jid":"","studytime":"0","endtime":"0","app_platform":"","video_from":"0","video_to":"0","type":null}
             */

            private String id;
            /**
             * Title text exactly as sent; no trimming or escaping is done here.
             */
            private String video_title;
            private String pid;
            private String video_id;
            /**
             * Holds "Y" or "N" in the sample; compare as "Y".equals(isfree) so that a missing key
             * (null) reads as not free instead of throwing.
             */
            private String isfree;
            private String order;
            /**
             * Separate from DataBean.expire_time; the two match in the sample, but each is filled
             * from its own key.
             */
            private String expire_time;
            private String porder;
            /**
             * Display text such as "2:09". If seconds are needed, split on ':' and compute 2 × 60
             * + 9 = 129; "0:00" gives 0.
             */
            private String format_duration;
            /**
             * 0 in the sample; an int cannot hold null, so a missing key also reads as 0 and the
             * two cases cannot be told apart.
             */
            private int is_study;
            /**
             * Nested record; null when the key is absent, so guard before calling its getters.
             */
            private StudyInfoBean study_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getIsfree() {
                return isfree;
            }

            public void setIsfree(String isfree) {
                this.isfree = isfree;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getPorder() {
                return porder;
            }

            public void setPorder(String porder) {
                this.porder = porder;
            }

            public String getFormat_duration() {
                return format_duration;
            }

            public void setFormat_duration(String format_duration) {
                this.format_duration = format_duration;
            }

            public int getIs_study() {
                return is_study;
            }

            public void setIs_study(int is_study) {
                this.is_study = is_study;
            }

            public StudyInfoBean getStudy_info() {
                return study_info;
            }

            public void setStudy_info(StudyInfoBean study_info) {
                this.study_info = study_info;
            }

            /**
             * Every field but type is a String. In the sample the id-like fields arrive as empty
             * text, so test them for both null and empty.
             */
            public static class StudyInfoBean {
                /**
                 * id :
                 * uid :
                 * kid :
                 * zid :
                 * jid :
                 * studytime : 0
                 * endtime : 0
                 * app_platform :
                 * video_from : 0
                 * video_to : 0
                 * type : null
                 */

                private String id;
                /**
                 * uid, kid, zid and jid are opaque text here; nothing in this class parses or
                 * checks them.
                 */
                private String uid;
                private String kid;
                private String zid;
                private String jid;
                /**
                 * Numeric text such as "0". Long.parseLong("0") gives 0, but an empty or null
                 * value makes the parse throw, so check first.
                 */
                private String studytime;
                private String endtime;
                private String app_platform;
                /**
                 * Also numeric text; parse before comparing, since text order puts "10" before
                 * "9".
                 */
                private String video_from;
                private String video_to;
                /**
                 * Declared Object, so Gson stores whatever JSON arrives: null in the sample,
                 * otherwise a String, a Double for any number, a Boolean, a List or a map. Cast
                 * only after an instanceof check.
                 */
                private Object type;

                /**
                 * The getters below hand back the stored values unchanged, with no defaults
                 * substituted for null.
                 */
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUid() {
                    return uid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public String getKid() {
                    return kid;
                }

                public void setKid(String kid) {
                    this.kid = kid;
                }

                public String getZid() {
                    return zid;
                }

                public void setZid(String zid) {
                    this.zid = zid;
                }

                public String getJid() {
                    return jid;
                }

                public void setJid(String jid) {
                    this.jid = jid;
                }

                public String getStudytime() {
                    return studytime;
                }

                public void setStudytime(String studytime) {
                    this.studytime = studytime;
                }

                public String getEndtime() {
                    return endtime;
                }

                public void setEndtime(String endtime) {
                    this.endtime = endtime;
                }

                public String getApp_platform() {
                    return app_platform;
                }

                public void setApp_platform(String app_platform) {
                    this.app_platform = app_platform;
                }

                public String getVideo_from() {
                    return video_from;
                }

                public void setVideo_from(String video_from) {
                    this.video_from = video_from;
                }

                public String getVideo_to() {
                    return video_to;
                }

                public void setVideo_to(String video_to) {
                    this.video_to = video_to;
                }

                public Object getType() {
                    return type;
                }

                public void setType(Object type) {
                    this.type = type;
                }
            }
        }

        /**
         * Record for the course video. Almost all values are Strings even when they look numeric,
         * while is_tlimit, isbuy, jieNum, jie_buy_count and count_buy are ints that default to 0
         * when absent.
         */
        public static class VideoBean {
            /**
             * id : 5
             * video_title : 培训
             * pid : 0
             * duration : 0:00
             * video_id : 4
             * isfree : N
             * starlevel : 0
             * video_tag_names : null
             * video_str_tag :
             * video_intro :
             * video_introduction :
             * big_ids :
             * small_ids :
             * page_views : 0
             * kctype :
             * category :
             * subject :
             * v_price : 0.00
             * t_price : 0.00
             * expire_time : 2018-05-19 15:21:14
             * virtual_sale_count :
             * is_tlimit : 0
             * starttime : 1558249274
             * endtime : 1532061058
             * small_img_url :
             * isbuy : 0
             * jieNum : 2
             * jie_buy_count : 521
             * count_buy : 0
             * other_message : []
             * class_course_tag : []
             */

            private String id;
            private String video_title;
            private String pid;
            /**
             * Text such as "0:00", in the same shape as LastInfoBean.format_duration, so the same
             * minute-and-second split applies.
             */
            private String duration;
            private String video_id;
            private String isfree;
            /**
             * Numeric text "0" in the sample; use Integer.parseInt before any numeric use.
             */
            private String starlevel;
            /**
             * A String field that is null in the sample; a JSON null leaves it null, so guard
             * before use.
             */
            private String video_tag_names;
            /**
             * The tag and intro texts may arrive empty, as in the sample, and are stored
             * untouched.
             */
            private String video_str_tag;
            private String video_intro;
            private String video_introduction;
            /**
             * big_ids and small_ids are single Strings, not lists; any splitting into separate
             * values is left to callers.
             */
            private String big_ids;
            private String small_ids;
            private String page_views;
            /**
             * kctype, category and subject are empty text in the sample; treat empty and null
             * alike when testing them.
             */
            private String kctype;
            private String category;
            private String subject;
            /**
             * Prices arrive as decimal text such as "0.00". new
             * BigDecimal("0.00").compareTo(BigDecimal.ZERO) returns 0, whereas equals against
             * BigDecimal.ZERO is false because the scales differ, so use compareTo for price
             * checks.
             */
            private String v_price;
            private String t_price;
            private String expire_time;
            /**
             * A String that may be empty, unlike the int counts below; parse only after an empty
             * check.
             */
            private String virtual_sale_count;
            private int is_tlimit;
            /**
             * Digit strings. Compare them after Long.parseLong, since comparing the text gives
             * numeric order only when both values have the same length.
             */
            private String starttime;
            private String endtime;
            /**
             * The sample reply has no imgurl key, and without one this field stays null.
             */
            private String imgurl;
            private String small_img_url;
            /**
             * 0 in the sample; a missing key also reads as 0.
             */
            private int isbuy;
            /**
             * Gson matches the exact key jieNum, so this field must keep its camel-case spelling
             * while its neighbours use underscores.
             */
            private int jieNum;
            private int jie_buy_count;
            /**
             * Distinct from jie_buy_count: the sample has 0 here and 521 there, so the two are not
             * interchangeable.
             */
            private int count_buy;
            /**
             * Null when the key is absent and an empty list for [], so check for null before
             * iterating.
             */
            private List<OtherMessageBean> other_message;
            /**
             * Every element is read as a String; an element that is a JSON object or array makes
             * parsing throw.
             */
            private List<String> class_course_tag;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getIsfree() {
                return isfree;
            }

            public void setIsfree(String isfree) {
                this.isfree = isfree;
            }

            public String getStarlevel() {
                return starlevel;
            }

            public void setStarlevel(String starlevel) {
                this.starlevel = starlevel;
            }

            public String getVideo_tag_names() {
                return video_tag_names;
            }

            public void setVideo_tag_names(String video_tag_names) {
                this.video_tag_names = video_tag_names;
            }

            public String getVideo_str_tag() {
                return video_str_tag;
            }

            public void setVideo_str_tag(String video_str_tag) {
                this.video_str_tag = video_str_tag;
            }

            public String getVideo_intro() {
                return video_intro;
            }

            public void setVideo_intro(String video_intro) {
                this.video_intro = video_intro;
            }

            public String getVideo_introduction() {
                return video_introduction;
            }

            public void setVideo_introduction(String video_introduction) {
                this.video_introduction = video_introduction;
            }

            public String getBig_ids() {
                return big_ids;
            }

            public void setBig_ids(String big_ids) {
                this.big_ids = big_ids;
            }

            public String getSmall_ids() {
                return small_ids;
            }

            public void setSmall_ids(String small_ids) {
                this.small_ids = small_ids;
            }

            public String getPage_views() {
                return page_views;
            }

            public void setPage_views(String page_views) {
                this.page_views = page_views;
            }

            public String getKctype() {
                return kctype;
            }

            public void setKctype(String kctype) {
                this.kctype = kctype;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getV_price() {
                return v_price;
            }

            public void setV_price(String v_price) {
                this.v_price = v_price;
            }

            public String getT_price() {
                return t_price;
            }

            public void setT_price(String t_price) {
                this.t_price = t_price;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getVirtual_sale_count() {
                return virtual_sale_count;
            }

            public void setVirtual_sale_count(String virtual_sale_count) {
                this.virtual_sale_count = virtual_sale_count;
            }

            public int getIs_tlimit() {
                return is_tlimit;
            }

            public void setIs_tlimit(int is_tlimit) {
                this.is_tlimit = is_tlimit;
            }

            public String getStarttime() {
                return starttime;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getSmall_img_url() {
                return small_img_url;
            }

            public void setSmall_img_url(String small_img_url) {
                this.small_img_url = small_img_url;
            }

            public int getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            public int getJieNum() {
                return jieNum;
            }

            public void setJieNum(int jieNum) {
                this.jieNum = jieNum;
            }

            public int getJie_buy_count() {
                return jie_buy_count;
            }

            public void setJie_buy_count(int jie_buy_count) {
                this.jie_buy_count = jie_buy_count;
            }

            public int getCount_buy() {
                return count_buy;
            }

            public void setCount_buy(int count_buy) {
                this.count_buy = count_buy;
            }

            /**
             * Returns the stored list itself, so a caller's changes to it show up in this bean.
             */
            public List<OtherMessageBean> getOther_message() {
                return other_message;
            }

            public void setOther_message(List<OtherMessageBean> other_message) {
                this.other_message = other_message;
            }

            public List<String> getClass_course_tag() {
                return class_course_tag;
            }

            public void setClass_course_tag(List<String> class_course_tag) {
                this.class_course_tag = class_course_tag;
            }

            public static class OtherMessageBean {

                /**
                 * short :
                 * normal :
                 */

                @SerializedName("short")
                private String shortX;
                private String normal;

                /**
                 * Gives the value that arrived under the key short.
                 */
                public String getShortX() {
                    return shortX;
                }

                public void setShortX(String shortX) {
                    this.shortX = shortX;
                }

                public String getNormal() {
                    return normal;
                }

                public void setNormal(String normal) {
                    this.normal = normal;
                }
            }
        }
    }
}
