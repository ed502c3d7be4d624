/*
 * Carries one course comment's four strings (avatar address, user name, text and time) through a
 * Bundle as a Parcelable. The only constructor reads a Parcel, so instances here are rebuilt from
 * parcels.
 */
package com.ixneren.dxkt.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条课程评论，在Bundle中以"data_set"列表传给评论页
 */
public class CommentUtils implements Parcelable {

    private String data01;// 头像地址
    private String data02;// 用户名
    private String data03;// 评论内容
    private String data04;// 评论时间

    public String getData01() {
        return data01;
    }

    public String getData02() {
        return data02;
    }

    public String getData03() {
        return data03;
    }

    public String getData04() {
        return data04;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; changing one side
        // alone shifts every field.
        dest.writeString(data01);
        dest.writeString(data02);
        dest.writeString(data03);
        dest.writeString(data04);
    }

    protected CommentUtils(Parcel in) {
        data01 = in.readString();
        data02 = in.readString();
        data03 = in.readString();
        data04 = in.readString();
    }

    /**
     * CREATOR is the static field that the Parcelable machinery looks up by name to rebuild single
     * instances and arrays.
     */
    public final static Parcelable.Creator<CommentUtils> CREATOR = new Parcelable.Creator<CommentUtils>() {
        @Override
        public CommentUtils createFromParcel(Parcel in) {
            return new CommentUtils(in);
        }

        @Override
        public CommentUtils[] newArray(int size) {
            return new CommentUtils[size];
        }
    };
}
