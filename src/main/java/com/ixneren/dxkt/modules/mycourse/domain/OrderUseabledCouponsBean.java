/*
 * Plain data holder for a response made of an int flag, a message and a list of entries. Each
 * entry carries one record's fields. Getters and setters only store and return values, with no
 * validation or conversion, so any parsing or checking is left to callers.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

import java.util.List;

public class OrderUseabledCouponsBean {

    /**
     * No meaning is attached to particular flag values here; callers decide how to interpret it.
     */
    private int flag;
    private String msg;
    /**
     * Stays null until setData is called, so readers must guard against null as well as against an
     * empty list.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list. Every field except is_do is a String, so a missing value reads as
     * null rather than a default.
     */
    public static class DataBean {

        private String code;
        /**
         * bat_id and batid are separate fields with separate accessors; setting one never changes
         * the other.
         */
        private String bat_id;
        private String name;
        private String application_type;
        private String type;
        private String limit_goods_id;
        private String using_the_deadline;
        /**
         * min_expense and discount are kept as text, so any arithmetic or comparison on them needs
         * parsing by the caller, which must also handle null or malformed strings.
         */
        private String min_expense;
        private String coverage;
        private String info_id;
        private String batid;
        private String discount;
        /**
         * No format is enforced for expire_time or using_the_deadline; they are stored exactly as
         * given.
         */
        private String expire_time;
        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int is_do;
        private String id;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getBat_id() {
            return bat_id;
        }

        public void setBat_id(String bat_id) {
            this.bat_id = bat_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApplication_type() {
            return application_type;
        }

        public void setApplication_type(String application_type) {
            this.application_type = application_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLimit_goods_id() {
            return limit_goods_id;
        }

        public void setLimit_goods_id(String limit_goods_id) {
            this.limit_goods_id = limit_goods_id;
        }

        public String getUsing_the_deadline() {
            return using_the_deadline;
        }

        public void setUsing_the_deadline(String using_the_deadline) {
            this.using_the_deadline = using_the_deadline;
        }

        public String getMin_expense() {
            return min_expense;
        }

        public void setMin_expense(String min_expense) {
            this.min_expense = min_expense;
        }

        public String getCoverage() {
            return coverage;
        }

        public void setCoverage(String coverage) {
            this.coverage = coverage;
        }

        public String getInfo_id() {
            return info_id;
        }

        public void setInfo_id(String info_id) {
            this.info_id = info_id;
        }

        public String getBatid() {
            return batid;
        }

        public void setBatid(String batid) {
            this.batid = batid;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public int getIs_do() {
            return is_do;
        }

        public void setIs_do(int is_do) {
            this.is_do = is_do;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
