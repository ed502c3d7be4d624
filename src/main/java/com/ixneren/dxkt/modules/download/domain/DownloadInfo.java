/*
 * Holds the state of one video download together with its course context, and is serializable so
 * it can be stored or passed whole. Download fields such as status, progress, progressText and
 * definition feed the download list rows, and getStatusInfo turns the numeric status into a
 * display label. The constructors chain. The two short ones set only identity, status, byte range
 * and time. The long pair fills course metadata, and the 23-argument form adds isfree, user,
 * progressText and createTime on top of the 18-argument one. equals and hashCode use a fixed
 * subset of fields, so changing those fields changes how the object matches in hash-based
 * collections.
 */
package com.ixneren.dxkt.modules.download.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件信息类
 * 
 */
public class DownloadInfo implements Serializable {

	private int id;
	private String videoId;
	/**
	 * Byte range bounds. Only the first two constructors and setStart/setEnd set them, so the long
	 * constructors leave both at 0.
	 */
	private long start;
	private long end;
	/**
	    第几章的名称
	*/
	private String jie_data;
	private int is_favor;
	/**
	    下载课程的序号
	*/
	private String xuhao;
	private String hasExercises;
	private String zhangid;
	private String jieid;
	private String duration;
	private String video_title;
	private String imageurl;
	private String coursetitle;
	private String isfree;
	private int is_play;
	private String courseTime;
	private String vid;
	private String courseduration;

	public int getIs_favor() {
		return is_favor;
	}

	public void setIs_favor(int is_favor) {
		this.is_favor = is_favor;
	}

	public String getHasExercises() {
		return hasExercises;
	}

	public void setHasExercises(String hasExercises) {
		this.hasExercises = hasExercises;
	}

	public String getZhangid() {
		return zhangid;
	}

	public void setZhangid(String zhangid) {
		this.zhangid = zhangid;
	}

	public String getJieid() {
		return jieid;
	}

	public void setJieid(String jieid) {
		this.jieid = jieid;
	}

	public int getIs_play() {
		return is_play;
	}

	public void setIs_play(int is_play) {
		this.is_play = is_play;
	}

	public String getCourseduration() {
		return courseduration;
	}

	public void setCourseduration(String courseduration) {
		this.courseduration = courseduration;
	}

	public String getCourseTime() {
		return courseTime;
	}

	public void setCourseTime(String courseTime) {
		this.courseTime = courseTime;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}


	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getCoursetitle() {
		return coursetitle;
	}

	public void setCoursetitle(String coursetitle) {
		this.coursetitle = coursetitle;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getJie_data() {
		return jie_data;
	}

	public void setJie_data(String jie_data) {
		this.jie_data = jie_data;
	}

	/**
	 * Set only by the 23-argument constructor or by setUser.
	 */
	private String user;
	
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getXuhao() {
		return xuhao;
	}

	public void setXuhao(String xuhao) {
		this.xuhao = xuhao;
	}

	public String getVideo_title() {
		return video_title;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public int getDefinition() {
		return definition;
	}
	public void setDefinition(int definition) {
		this.definition = definition;
	}
	public long getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(long currentPosition) {
		this.currentPosition = currentPosition;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	
	/**
	 * On first read a null field is filled with the zero placeholder and kept, so later reads and
	 * equals see the placeholder.
	 */
	public String getProgressText() {
		if (progressText==null){
			progressText = "0M / 0M";
		}
		return progressText;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	/**
	 * Returns the live map, which starts as an empty HashMap for each instance; callers that edit
	 * it change this record.
	 */
	public Map<String, String> getProgressTextMap() {
		return progressTextMap;
	}

	public void setProgressTextMap(Map<String, String> progressTextMap) {
		this.progressTextMap = progressTextMap;
	}

	/**
	 * Maps status 100, 200, 300 and 400 to the waiting, downloading, paused and downloaded labels.
	 * Any other code, for example 0 or 500, gets the failure label.
	 */
	public String getStatusInfo() {
		String info = "下载失败";
		switch(status){
			case 100:
					info = "等待中";
				break;
			case 200:
					info = "下载中";
				break;
			case 300:
					info = "暂停中";
				break;
			case 400:
					info = "已下载";
				break;
		}
		return info;
	}
	
	/**
	 * definition starts at -1 here and in the 18-argument constructor, so records from those
	 * constructors carry -1 until setDefinition or the 23-argument constructor overrides it.
	 */
	public DownloadInfo(String videoId, String title, int status, long start, long end, Date createTime) {
		super();
		this.videoId = videoId;
		this.title = title;
		this.status = status;
		this.createTime = createTime;
		this.definition = -1;
		this.start = start;
		this.end = end;
	}
	
	public DownloadInfo(String videoId, String title, int status, long start, long end, Date createTime, int definition) {
		this(videoId, title, status, start, end, createTime);
		this.definition = definition;
	}

	/**
	 * Leaves isfree, user, progressText, createTime, start, end, currentPosition, downloadUrl and
	 * size unset.
	 */
	public DownloadInfo(String jie_data,String xuhao, String hasExercises, String zhangid, String jieid, String imageurl, String coursetitle,
			String videoId, String title,String video_title, int progress,
			String vid,String courseduration, String duration, int status,int is_play,String courseTime,int is_favor) {
		super();
		this.jie_data = jie_data;
		this.xuhao = xuhao;
		this.hasExercises = hasExercises;
		this.zhangid = zhangid;
		this.jieid = jieid;
		this.imageurl = imageurl;
		this.coursetitle = coursetitle;
		this.videoId = videoId;
		this.title = title;
		this.video_title = video_title;
		this.progress = progress;
		this.definition = -1;
		this.vid = vid;
		this.courseduration = courseduration;
		this.duration = duration;
		this.status = status;
		this.is_play = is_play;
		this.courseTime = courseTime;
		this.is_favor = is_favor;
	}

	public DownloadInfo(String isfree, String jie_data, String user, String xuhao, String hasExercises, String zhangid, String jieid, String imageurl, String coursetitle,
			String videoId, String title, int progress,
			String progressText, int status, Date createTime,String video_title,int definition,
			String courseTime,String vid,String courseduration,String duration,int is_play,int is_favor) {
		// Delegates the shared course fields first, then overwrites the -1 definition and sets the
		// four fields the shorter form lacks.
		this(jie_data, xuhao, hasExercises, zhangid,jieid, imageurl, coursetitle, videoId, title,  video_title, progress,
			 vid, courseduration, duration, status, is_play, courseTime,is_favor);
		this.definition = definition;
		this.isfree = isfree;
		this.user = user;
		this.progressText = progressText;
		this.createTime = createTime;

	}
	

	/**
	 * Returns this so start and end can be set in a chain, for example
	 * info.setStart(0).setEnd(1024).
	 */
	public DownloadInfo setStart(long start) {
		this.start = start;
		return this;
	}
	
	public long getStart() {
		return start;
	}
	
	public DownloadInfo setEnd(long end) {
		this.end = end;
		return this;
	}
	
	public long getEnd() {
		return end;
	}
	
	/**
	 * These have no constructor argument and change only through their setters.
	 */
	private long currentPosition;
	private String downloadUrl;
	private long size;
	/**
	 * 视频名称
	 */
	private String title;
	/**
	 * 下载进度
	 */
	private int progress;
	/**
	 * 下载状态
	 */
	private int status;
	/**
	 * Set only by the constructors that take it or by setCreateTime; the 18-argument form leaves
	 * it null.
	 */
	private Date createTime;
	/**
	 * 下载清晰度
	 */
	private int definition;
	
	/**
	 * 下载进度文本
	 */
	private String progressText;
	
	/**
	 *下载进度文本框
	 */
	private Map<String, String> progressTextMap = new HashMap<String, String>();
	

	@Override
	public boolean equals(Object o) {
	    if (o == this) {
	      return true;
	    }

	    // getClass is used rather than instanceof, so an instance of a subclass never equals a
	    // plain DownloadInfo.
	    if (o==null||o.getClass() != this.getClass()) {
	      return false;
	    }

	    DownloadInfo that = (DownloadInfo) o;
	    // The first group passes only when id, progress, status and definition all match.
	    // videoId, title, video_title, progressText and createTime must all match, and two nulls
	    // count as equal. progressText is compared by field, so a null field differs from one
	    // already filled by getProgressText.
	    return (this.id == that.id && this.progress==that.progress&& this.status == that.status && this.definition == that.definition)
	        && (this.videoId == that.videoId || (this.videoId != null && this.videoId.equals(that.videoId)))
	        && (this.title == that.title || (this.title != null && this.title.equals(that.title)))
	        && (this.video_title == that.video_title || (this.video_title != null && this.video_title.equals(that.video_title)))
	        && (this.progressText == that.progressText || (this.progressText != null && this.progressText.equals(that.progressText)))
	        && (this.createTime == that.createTime || (this.createTime != null && this.createTime.equals(that.createTime)));
	}
	  
	@Override
	public int hashCode() {
	    // Mixes id, progress, status, definition, title, video_title, progressText and createTime
	    // with the 31 multiplier. videoId is left out, which still gives equal objects equal
	    // hashes because each hashed field is also checked in equals. For example, id 1 with the
	    // other ints at 0 gives 31*7+1 = 218, and then 31*218 = 6758 after progress.
	    int result = 7;
	    result = 31 * result + this.id;
	    result = 31 * result + this.progress;
	    result = 31 * result + this.status;
	    result = 31 * result + this.definition;
	    // Null strings and a null date each contribute 0.
	    result = 31 * result + (this.title == null ? 0: this.title.hashCode());
	    result = 31 * result + (this.video_title == null ? 0: this.video_title.hashCode());
	    result = 31 * result + (this.progressText == null ? 0: this.progressText.hashCode());
	    result = 31 * result + (this.createTime == null ? 0
	        : this.createTime.hashCode());
	    return result;
	} 

}
