/*
 * Holds a response in three layers. The outer object carries an int flag, a msg string and one
 * DataBean. DataBean carries a sold count, an expiry flag and an expiry time, plus one VideoBean
 * with the fields of a single video record. Nothing here computes, checks or converts anything:
 * every getter returns its stored field and every setter overwrites it. All meaning of the values
 * is left to callers. A video field is read through getData().getVideo(), and either step may
 * return null.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * There is no explicit constructor, so the implicit no-argument one is used. A new instance has
 * flag 0 and both msg and data null until their setters run.
 */
public class BookOfflineCoursesBean {

    /**
     * Because flag is an int, a value that was never set cannot be told apart from a stored 0. Any
     * test on flag sees 0 on a fresh object.
     */
    private int flag;
    private String msg;
    /**
     * Held by reference, so getData returns this same DataBean, and changes made through the
     * returned object also change this response. It stays null until setData is called, so chained
     * reads such as getData().getVideo() need a null check first.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference without copying. Passing null clears it, and one DataBean passed to
     * two responses stays shared between them.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance, and it keeps no link back to
     * the response that contains it.
     */
    public static class DataBean {

        private VideoBean video;
        /**
         * sold_count is an int, while the sale-like counters inside VideoBean are Strings. No code
         * keeps these values in step, so they can disagree.
         */
        private int sold_count;
        /**
         * Defaults to false, and a primitive boolean has no third state, so "never set" reads the
         * same as false.
         */
        private boolean expire;
        /**
         * Raw text with no parsing or format check. It is a separate field from VideoBean's
         * expire_time, so setting one leaves the other unchanged.
         */
        private String expire_time;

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
         * A flat record with one field per value, no nested beans and no logic. Most values are
         * Strings, even where the name reads as a number, id, time or flag, so callers must parse
         * and compare them themselves. A few fields are typed Object or int, and those are noted
         * where they are declared.
         */
        public static class VideoBean {

            /**
             * Ids are Strings, so compare them with equals. Using == on two id Strings checks
             * object identity, not content.
             */
            private String id;
            private String seo_title;
            private String seo_keywords;
            private String seo_description;
            /**
             * Typed Object, so the getter returns whatever was set with no cast and null by
             * default. Callers must check the runtime type with instanceof before using the value.
             */
            private Object video_cate_json;
            private Object video_cate_tag;
            /**
             * Both are single Strings. Any splitting into separate ids or names is left to
             * callers, and nothing here keeps the two fields aligned with each other.
             */
            private String video_tag_ids;
            private String video_tag_names;
            private String class_id;
            private String kctype;
            private String pid;
            private String type;
            private String video_title;
            /**
             * Unlike video_title, which is a String, this field is an Object. Calling toString on
             * it throws NullPointerException while it is unset.
             */
            private Object video_title_short;
            private String uid;
            private String qiniu_key;
            private String video_address;
            private String video_id;
            private String filesize;
            private String broadcast_time;
            private String broadcast_endtime;
            private String live_url;
            /**
             * live_url is a String, but this field is an Object. Code that treats the two alike
             * must cast this one first, and that cast throws ClassCastException if a non-String
             * was stored.
             */
            private Object live_playback_url;
            private Object video_cccode;
            /**
             * Prices are held as text, so arithmetic needs parsing first. Double.parseDouble
             * throws NullPointerException on null and NumberFormatException on text that is not a
             * number.
             */
            private String v_price;
            private String t_price;
            private String cover_id;
            private String cover_large_id;
            private String cover_big_id;
            private String cover_small_id;
            private String discount;
            /**
             * The only int among the is_ fields here; is_activity, is_del and the rest are
             * Strings. So this one is tested with == and defaults to 0, while the others need
             * equals and default to null.
             */
            private int is_tlimit;
            /**
             * Both are unparsed strings, and nothing checks that endtime comes after starttime.
             */
            private String starttime;
            private String endtime;
            private String teach_material_file;
            private String video_category;
            private String category;
            private String subject;
            private String object_type;
            private String del_video_sale_count;
            /**
             * The counters are Strings, so "3" + "4" gives "34", not 7. Both values must be parsed
             * before they are added.
             */
            private String video_collect_count;
            private String video_comment_count;
            private String video_question_count;
            private String video_note_count;
            private String video_score;
            /**
             * One String for what the name shows as several ids. Any splitting is done by callers.
             */
            private String videofile_ids;
            private String ctime;
            /**
             * These flags are Strings with no fixed set of values enforced here. Compare them with
             * equals on the String, never with ==.
             */
            private String is_activity;
            private String utime;
            private String is_del;
            private String is_hide;
            private String is_original;
            private String icon_type;
            /**
             * video_intro is an Object, while video_introduction and video_txt are Strings. The
             * three are independent, and setting one does not fill the others.
             */
            private Object video_intro;
            private String video_introduction;
            private String video_txt;
            /**
             * Kept as raw text, so comparing two times as Strings orders them character by
             * character. That ordering matches time order only when both values use the same
             * fixed-width format.
             */
            private String listingtime;
            private String uctime;
            /**
             * Three separate id strings, none derived from the others.
             */
            private String big_ids;
            private String middle_ids;
            private String small_ids;
            private String original_recommend;
            private String re_sort;
            private String be_sort;
            private String best_recommend;
            private String limit_discount;
            private String fullcategorypath;
            private String video_order_count;
            private String video_str_tag;
            private String video_tag_id;
            private String is_offical;
            private String teaching_ids;
            private String show_time;
            private String teacher_id;
            private String order;
            private String isfree;
            private String starlevel;
            private String duration;
            private String vcattype;
            /**
             * Typed Object, like video_cate_json: cast it only after an instanceof check.
             */
            private Object url;
            private String desc;
            private String knowledges;
            private String is_vip;
            private String allow_download;
            private String is_commission;
            private String expire_type;
            /**
             * This video's own expiry text. It is not linked to DataBean.expire_time, and either
             * one may be set while the other is null.
             */
            private String expire_time;
            private String cart_recmd_id;
            private String effective_time;
            private String live_platform;
            /**
             * Typed Object, while live_platform is a String. Check the type before using it as
             * text.
             */
            private Object live_room_id;
            private String home_recommend;
            /**
             * page_views and virtual_page_views are stored apart, and no code here adds them
             * together. A total shown to users must be computed by the caller after parsing both.
             */
            private String page_views;
            private String virtual_page_views;
            private String virtual_sale_count;
            private String img_keywords;
            private String class_evaluate_tag;
            private String class_two_money;
            /**
             * A second start time, end time and price, held separately from starttime, endtime and
             * v_price. Nothing here picks between the two sets.
             */
            private String s_starttime;
            private String s_endtime;
            private String s_price;
            private String sale_goods_id;
            /**
             * Two separate image strings. Neither getter falls back to the other when its own
             * value is null.
             */
            private String imgurl;
            private String small_img_url;
            /**
             * An int that defaults to 0. A record whose isbuy was never set reads the same as one
             * where 0 was stored.
             */
            private int isbuy;
            private int count_buy;

            /**
             * Getters from here down return the field directly. Strings cannot be changed through
             * the returned value, but an Object field returns the same instance that was set.
             */
            public String getId() {
                return id;
            }

            /**
             * Setters accept any value, null included, and overwrite it with no validation. They
             * send no change notification, so anything already showing the old value is not
             * refreshed.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getSeo_title() {
                return seo_title;
            }

            public void setSeo_title(String seo_title) {
                this.seo_title = seo_title;
            }

            public String getSeo_keywords() {
                return seo_keywords;
            }

            public void setSeo_keywords(String seo_keywords) {
                this.seo_keywords = seo_keywords;
            }

            public String getSeo_description() {
                return seo_description;
            }

            public void setSeo_description(String seo_description) {
                this.seo_description = seo_description;
            }

            /**
             * For example, if a String was set, (String) getVideo_cate_json() works. If a map or
             * other object was set, the same cast throws ClassCastException.
             */
            public Object getVideo_cate_json() {
                return video_cate_json;
            }

            public void setVideo_cate_json(Object video_cate_json) {
                this.video_cate_json = video_cate_json;
            }

            public Object getVideo_cate_tag() {
                return video_cate_tag;
            }

            public void setVideo_cate_tag(Object video_cate_tag) {
                this.video_cate_tag = video_cate_tag;
            }

            public String getVideo_tag_ids() {
                return video_tag_ids;
            }

            public void setVideo_tag_ids(String video_tag_ids) {
                this.video_tag_ids = video_tag_ids;
            }

            public String getVideo_tag_names() {
                return video_tag_names;
            }

            public void setVideo_tag_names(String video_tag_names) {
                this.video_tag_names = video_tag_names;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getKctype() {
                return kctype;
            }

            public void setKctype(String kctype) {
                this.kctype = kctype;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVideo_title() {
                return video_title;
            }

            public void setVideo_title(String video_title) {
                this.video_title = video_title;
            }

            public Object getVideo_title_short() {
                return video_title_short;
            }

            public void setVideo_title_short(Object video_title_short) {
                this.video_title_short = video_title_short;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getQiniu_key() {
                return qiniu_key;
            }

            public void setQiniu_key(String qiniu_key) {
                this.qiniu_key = qiniu_key;
            }

            public String getVideo_address() {
                return video_address;
            }

            public void setVideo_address(String video_address) {
                this.video_address = video_address;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getFilesize() {
                return filesize;
            }

            public void setFilesize(String filesize) {
                this.filesize = filesize;
            }

            public String getBroadcast_time() {
                return broadcast_time;
            }

            public void setBroadcast_time(String broadcast_time) {
                this.broadcast_time = broadcast_time;
            }

            public String getBroadcast_endtime() {
                return broadcast_endtime;
            }

            public void setBroadcast_endtime(String broadcast_endtime) {
                this.broadcast_endtime = broadcast_endtime;
            }

            public String getLive_url() {
                return live_url;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }

            public Object getLive_playback_url() {
                return live_playback_url;
            }

            public void setLive_playback_url(Object live_playback_url) {
                this.live_playback_url = live_playback_url;
            }

            public Object getVideo_cccode() {
                return video_cccode;
            }

            public void setVideo_cccode(Object video_cccode) {
                this.video_cccode = video_cccode;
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

            public String getCover_id() {
                return cover_id;
            }

            public void setCover_id(String cover_id) {
                this.cover_id = cover_id;
            }

            public String getCover_large_id() {
                return cover_large_id;
            }

            public void setCover_large_id(String cover_large_id) {
                this.cover_large_id = cover_large_id;
            }

            public String getCover_big_id() {
                return cover_big_id;
            }

            public void setCover_big_id(String cover_big_id) {
                this.cover_big_id = cover_big_id;
            }

            public String getCover_small_id() {
                return cover_small_id;
            }

            public void setCover_small_id(String cover_small_id) {
                this.cover_small_id = cover_small_id;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            /**
             * Returns 0 when the value was never set, the same as a stored 0.
             */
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

            public String getTeach_material_file() {
                return teach_material_file;
            }

            public void setTeach_material_file(String teach_material_file) {
                this.teach_material_file = teach_material_file;
            }

            public String getVideo_category() {
                return video_category;
            }

            public void setVideo_category(String video_category) {
                this.video_category = video_category;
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

            public String getObject_type() {
                return object_type;
            }

            public void setObject_type(String object_type) {
                this.object_type = object_type;
            }

            public String getDel_video_sale_count() {
                return del_video_sale_count;
            }

            public void setDel_video_sale_count(String del_video_sale_count) {
                this.del_video_sale_count = del_video_sale_count;
            }

            public String getVideo_collect_count() {
                return video_collect_count;
            }

            public void setVideo_collect_count(String video_collect_count) {
                this.video_collect_count = video_collect_count;
            }

            public String getVideo_comment_count() {
                return video_comment_count;
            }

            public void setVideo_comment_count(String video_comment_count) {
                this.video_comment_count = video_comment_count;
            }

            public String getVideo_question_count() {
                return video_question_count;
            }

            public void setVideo_question_count(String video_question_count) {
                this.video_question_count = video_question_count;
            }

            public String getVideo_note_count() {
                return video_note_count;
            }

            public void setVideo_note_count(String video_note_count) {
                this.video_note_count = video_note_count;
            }

            public String getVideo_score() {
                return video_score;
            }

            public void setVideo_score(String video_score) {
                this.video_score = video_score;
            }

            public String getVideofile_ids() {
                return videofile_ids;
            }

            public void setVideofile_ids(String videofile_ids) {
                this.videofile_ids = videofile_ids;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getIs_activity() {
                return is_activity;
            }

            public void setIs_activity(String is_activity) {
                this.is_activity = is_activity;
            }

            public String getUtime() {
                return utime;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public String getIs_hide() {
                return is_hide;
            }

            public void setIs_hide(String is_hide) {
                this.is_hide = is_hide;
            }

            public String getIs_original() {
                return is_original;
            }

            public void setIs_original(String is_original) {
                this.is_original = is_original;
            }

            public String getIcon_type() {
                return icon_type;
            }

            public void setIcon_type(String icon_type) {
                this.icon_type = icon_type;
            }

            public Object getVideo_intro() {
                return video_intro;
            }

            public void setVideo_intro(Object video_intro) {
                this.video_intro = video_intro;
            }

            public String getVideo_introduction() {
                return video_introduction;
            }

            public void setVideo_introduction(String video_introduction) {
                this.video_introduction = video_introduction;
            }

            public String getVideo_txt() {
                return video_txt;
            }

            public void setVideo_txt(String video_txt) {
                this.video_txt = video_txt;
            }

            public String getListingtime() {
                return listingtime;
            }

            public void setListingtime(String listingtime) {
                this.listingtime = listingtime;
            }

            public String getUctime() {
                return uctime;
            }

            public void setUctime(String uctime) {
                this.uctime = uctime;
            }

            public String getBig_ids() {
                return big_ids;
            }

            public void setBig_ids(String big_ids) {
                this.big_ids = big_ids;
            }

            public String getMiddle_ids() {
                return middle_ids;
            }

            public void setMiddle_ids(String middle_ids) {
                this.middle_ids = middle_ids;
            }

            public String getSmall_ids() {
                return small_ids;
            }

            public void setSmall_ids(String small_ids) {
                this.small_ids = small_ids;
            }

            public String getOriginal_recommend() {
                return original_recommend;
            }

            public void setOriginal_recommend(String original_recommend) {
                this.original_recommend = original_recommend;
            }

            public String getRe_sort() {
                return re_sort;
            }

            public void setRe_sort(String re_sort) {
                this.re_sort = re_sort;
            }

            public String getBe_sort() {
                return be_sort;
            }

            public void setBe_sort(String be_sort) {
                this.be_sort = be_sort;
            }

            public String getBest_recommend() {
                return best_recommend;
            }

            public void setBest_recommend(String best_recommend) {
                this.best_recommend = best_recommend;
            }

            public String getLimit_discount() {
                return limit_discount;
            }

            public void setLimit_discount(String limit_discount) {
                this.limit_discount = limit_discount;
            }

            public String getFullcategorypath() {
                return fullcategorypath;
            }

            public void setFullcategorypath(String fullcategorypath) {
                this.fullcategorypath = fullcategorypath;
            }

            public String getVideo_order_count() {
                return video_order_count;
            }

            public void setVideo_order_count(String video_order_count) {
                this.video_order_count = video_order_count;
            }

            public String getVideo_str_tag() {
                return video_str_tag;
            }

            public void setVideo_str_tag(String video_str_tag) {
                this.video_str_tag = video_str_tag;
            }

            public String getVideo_tag_id() {
                return video_tag_id;
            }

            public void setVideo_tag_id(String video_tag_id) {
                this.video_tag_id = video_tag_id;
            }

            public String getIs_offical() {
                return is_offical;
            }

            public void setIs_offical(String is_offical) {
                this.is_offical = is_offical;
            }

            public String getTeaching_ids() {
                return teaching_ids;
            }

            public void setTeaching_ids(String teaching_ids) {
                this.teaching_ids = teaching_ids;
            }

            public String getShow_time() {
                return show_time;
            }

            public void setShow_time(String show_time) {
                this.show_time = show_time;
            }

            public String getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(String teacher_id) {
                this.teacher_id = teacher_id;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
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

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getVcattype() {
                return vcattype;
            }

            public void setVcattype(String vcattype) {
                this.vcattype = vcattype;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getKnowledges() {
                return knowledges;
            }

            public void setKnowledges(String knowledges) {
                this.knowledges = knowledges;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
            }

            public String getAllow_download() {
                return allow_download;
            }

            public void setAllow_download(String allow_download) {
                this.allow_download = allow_download;
            }

            public String getIs_commission() {
                return is_commission;
            }

            public void setIs_commission(String is_commission) {
                this.is_commission = is_commission;
            }

            public String getExpire_type() {
                return expire_type;
            }

            public void setExpire_type(String expire_type) {
                this.expire_type = expire_type;
            }

            /**
             * Reads this video's own expiry. getData().getExpire_time() can return a different
             * value or null.
             */
            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getCart_recmd_id() {
                return cart_recmd_id;
            }

            public void setCart_recmd_id(String cart_recmd_id) {
                this.cart_recmd_id = cart_recmd_id;
            }

            public String getEffective_time() {
                return effective_time;
            }

            public void setEffective_time(String effective_time) {
                this.effective_time = effective_time;
            }

            public String getLive_platform() {
                return live_platform;
            }

            public void setLive_platform(String live_platform) {
                this.live_platform = live_platform;
            }

            public Object getLive_room_id() {
                return live_room_id;
            }

            public void setLive_room_id(Object live_room_id) {
                this.live_room_id = live_room_id;
            }

            public String getHome_recommend() {
                return home_recommend;
            }

            public void setHome_recommend(String home_recommend) {
                this.home_recommend = home_recommend;
            }

            public String getPage_views() {
                return page_views;
            }

            public void setPage_views(String page_views) {
                this.page_views = page_views;
            }

            public String getVirtual_page_views() {
                return virtual_page_views;
            }

            public void setVirtual_page_views(String virtual_page_views) {
                this.virtual_page_views = virtual_page_views;
            }

            public String getVirtual_sale_count() {
                return virtual_sale_count;
            }

            public void setVirtual_sale_count(String virtual_sale_count) {
                this.virtual_sale_count = virtual_sale_count;
            }

            public String getImg_keywords() {
                return img_keywords;
            }

            public void setImg_keywords(String img_keywords) {
                this.img_keywords = img_keywords;
            }

            public String getClass_evaluate_tag() {
                return class_evaluate_tag;
            }

            public void setClass_evaluate_tag(String class_evaluate_tag) {
                this.class_evaluate_tag = class_evaluate_tag;
            }

            public String getClass_two_money() {
                return class_two_money;
            }

            public void setClass_two_money(String class_two_money) {
                this.class_two_money = class_two_money;
            }

            public String getS_starttime() {
                return s_starttime;
            }

            public void setS_starttime(String s_starttime) {
                this.s_starttime = s_starttime;
            }

            public String getS_endtime() {
                return s_endtime;
            }

            public void setS_endtime(String s_endtime) {
                this.s_endtime = s_endtime;
            }

            /**
             * Returned as stored. Like v_price, it must be parsed before any comparison, because
             * as text "10".compareTo("9") is negative, so "10" sorts before "9".
             */
            public String getS_price() {
                return s_price;
            }

            public void setS_price(String s_price) {
                this.s_price = s_price;
            }

            public String getSale_goods_id() {
                return sale_goods_id;
            }

            public void setSale_goods_id(String sale_goods_id) {
                this.sale_goods_id = sale_goods_id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            /**
             * May be null even when imgurl is set, since the two are independent.
             */
            public String getSmall_img_url() {
                return small_img_url;
            }

            public void setSmall_img_url(String small_img_url) {
                this.small_img_url = small_img_url;
            }

            /**
             * An int, so callers test it with ==, unlike the String is_ fields, which need equals.
             */
            public int getIsbuy() {
                return isbuy;
            }

            public void setIsbuy(int isbuy) {
                this.isbuy = isbuy;
            }

            public int getCount_buy() {
                return count_buy;
            }

            /**
             * Stores any int, negatives included, with no bounds check here.
             */
            public void setCount_buy(int count_buy) {
                this.count_buy = count_buy;
            }
        }
    }
}
