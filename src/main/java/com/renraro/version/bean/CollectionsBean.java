/*
 * Holds one favourited item with an inner Infos record of its details, and orders items by that
 * record's expire_time. Sorting a list of these beans calls compareTo, which reads
 * data.expire_time from both beans. So each bean's public data field must already hold an Infos
 * whose expire_time parses as a long.
 */
package com.renraro.version.bean;

public class CollectionsBean implements Comparable<CollectionsBean>{
	public String id;
	public String kid;
	public String item_id;
	/**
	 * Fields are public as well as exposed through accessors, so they can be assigned directly.
	 */
	public String item_type;
	public Infos data;

	public void setId(String id) {
		this.id = id;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public void setData(Infos data) {
		
	}

	public String getId() {
		return id;
	}

	public String getKid() {
		return kid;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getItem_type() {
		return item_type;
	}

	public Infos getData() {
		return data;
	}

	/**
	 * Orders in descending expire_time. For example, 200 against 100 gives -(200 - 100) = -100, so
	 * the later expiry sorts first. Long.parseLong throws NumberFormatException if either value is
	 * null or not a whole number, and any sort that calls this method fails with it.
	 */
	@Override
	public int compareTo(CollectionsBean another) {
		return -(int)(Long.parseLong(this.getData().expire_time)-Long.parseLong(another.getData().expire_time));
	}
	/**
	 * Infos is a non-static inner class, so each instance needs an enclosing CollectionsBean and
	 * is created as outer.new Infos().
	 */
	public class Infos {
		public String id;
		public String kctype;
		public String video_title;
		public String middle_ids;
		public String small_ids;
		public String middle_img;
		public String small_img;
		public String favorite_num;
		/**
		 * Stored as a string but must hold a decimal long for compareTo to work.
		 */
		public String expire_time;

		public void setId(String id) {
			this.id = id;
		}

		public void setKctype(String kctype) {
			this.kctype = kctype;
		}

		public void setVideo_title(String video_title) {
			this.video_title = video_title;
		}

		public void setMiddle_ids(String middle_ids) {
			this.middle_ids = middle_ids;
		}

		public void setSmall_ids(String small_ids) {
			this.small_ids = small_ids;
		}

		public void setMiddle_img(String middle_img) {
			this.middle_img = middle_img;
		}

		public void setSmall_img(String small_img) {
			this.small_img = small_img;
		}

		public void setFavorite_num(String favorite_num) {
			this.favorite_num = favorite_num;
		}

		public void setExpire_time(String expire_time) {
			this.expire_time = expire_time;
		}

		public String getId() {
			return id;
		}

		public String getKctype() {
			return kctype;
		}

		public String getVideo_title() {
			return video_title;
		}

		public String getMiddle_ids() {
			return middle_ids;
		}

		public String getSmall_ids() {
			return small_ids;
		}

		public String getMiddle_img() {
			return middle_img;
		}

		public String getSmall_img() {
			return small_img;
		}

		public String getFavorite_num() {
			return favorite_num;
		}

		public String getExpire_time() {
			return expire_time;
		}
	}
}
