/*
 * Holds a response made of an int flag, a msg string and a list of DataBean entries, each entry a
 * flat set of string and int values with a getter and setter apiece. Nothing here validates or
 * converts values, and getters hand back the stored references, so getData stays null until
 * setData is called and the list a caller receives is the same one that was set.
 */
package com.ixneren.dxkt.modules.home.domain;

import java.util.List;

public class RecentLiveBean {

    /**
     * No field has an initializer, so an unset flag reads as 0 and an unset msg or data as null.
     */
    private int flag;
    private String msg;
    private List<DataBean> data;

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
     * Returns the held list reference itself, so changes made through it are visible to every
     * holder of this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Prices, times, ids and URLs are all kept as String and only state, on_air and is_buy as int,
     * so a caller comparing or computing with t_price or broadcast_time must parse them itself,
     * and an unset int reads as 0.
     */
    public static class DataBean {

        private String id;
        private String video_title;
        private String kctype;
        private String big_ids;
        private String small_ids;
        private String t_price;
        /**
         * broadcast_time and broadcast_endtime are independent strings; nothing here ties the end
         * to the start or checks their format.
         */
        private String broadcast_time;
        private String broadcast_endtime;
        private String live_room_id;
        private String live_playback_url;
        private int state;
        private int on_air;
        private String imgurl;
        private String small_img_url;
        private int   is_buy;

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

        public String getKctype() {
            return kctype;
        }

        public void setKctype(String kctype) {
            this.kctype = kctype;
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

        public String getT_price() {
            return t_price;
        }

        public void setT_price(String t_price) {
            this.t_price = t_price;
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

        public String getLive_room_id() {
            return live_room_id;
        }

        public void setLive_room_id(String live_room_id) {
            this.live_room_id = live_room_id;
        }

        public String getLive_playback_url() {
            return live_playback_url;
        }

        public void setLive_playback_url(String live_playback_url) {
            this.live_playback_url = live_playback_url;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getOn_air() {
            return on_air;
        }

        public void setOn_air(int on_air) {
            this.on_air = on_air;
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

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }
    }

}
