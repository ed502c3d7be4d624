/*
 * Holds one record of four string fields and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must keep the same field order,
 * data01 through data04, because a Parcel reads values back by position, not by name. CREATOR is
 * the static factory that Android needs to rebuild single objects and arrays.
 */
package com.ixneren.dxkt.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class BuiedCarUtils implements Parcelable {

	private String data01;// 执行操作的时间 （时间戳）
	private String data02;// 执行操作的名称 如："查看某课程"
	private String data03;// 操作内容变量#N#附加内容 页面名称Constant.VALUE+具体名称，如“首页Constant.VALUE直播课”
	private String data04;// 标识符Constant.KEY带附加内容 具体的知识点（id），科目，地区，标准普通

	
	public String getData04() {
		return data04;
	}

	public void setData04(String data04) {
		this.data04 = data04;
	}

	public String getData01() {
		return data01;
	}

	public void setData01(String data01) {
		this.data01 = data01;
	}

	public String getData02() {
		return data02;
	}

	public void setData02(String data02) {
		this.data02 = data02;
	}

	public String getData03() {
		return data03;
	}

	public void setData03(String data03) {
		this.data03 = data03;
	}


	public BuiedCarUtils(String data01, String data02, String data03,
			String data04) {
		super();
		this.data01 = data01;
		this.data02 = data02;
		this.data03 = data03;
		this.data04 = data04;
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(data01);
		arg0.writeString(data02);
		arg0.writeString(data03);
		arg0.writeString(data04);
	}

	/**
	 * Adding a field means adding a write and a read at the same position in both methods, or
	 * every later field is read out of place.
	 */
	protected BuiedCarUtils(Parcel in) {
		data01 = in.readString();
		data02 = in.readString();
		data03 = in.readString();
		data04 = in.readString();
	}

	public final static Parcelable.Creator<BuiedCarUtils> CREATOR = new Parcelable.Creator<BuiedCarUtils>() {
		@Override
		public BuiedCarUtils createFromParcel(Parcel in) {
			return new BuiedCarUtils(in);
		}

		@Override
		public BuiedCarUtils[] newArray(int size) {
			return new BuiedCarUtils[size];
		}
	};

}
