/*
 * A lazily created single instance that maps JSON strings onto the app's bean and data classes. It
 * keeps no state: each method passes its string to JsonUtils.fromJson with the default date
 * pattern and returns the result. Null or empty input therefore yields null, and malformed JSON
 * raises a Gson exception. Methods that return ArrayList pass an anonymous TypeToken subclass so
 * that Gson learns the element type, which a Class argument cannot carry.
 */
package com.renraro.questionbank.json;

import com.ixneren.dxkt.modules.mycourse.domain.CourseBuiedUtils01;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renraro.cuplmba.utils.CourseCommentData;
import com.renraro.cuplmba.utils.CourseDetailData;
import com.renraro.cuplmba.utils.ExerciseData;
import com.renraro.cuplmba.utils.LearnTogetherData;
import com.renraro.cuplmba.utils.NoteObtainData;
import com.renraro.cuplmba.utils.SyncData;
import com.renraro.version.bean.Advertisement;
import com.renraro.version.bean.CourseAlbumBean;
import com.renraro.version.bean.InterviewBean;
import com.renraro.version.bean.User;

import java.util.ArrayList;

public class XpathJson {

	private XpathJson() {

	}

	private static XpathJson mXpathJsonInstance = null;

	/**
	 * Being synchronized makes the null check and the creation atomic, so concurrent first calls
	 * still share one instance.
	 */
	public synchronized static XpathJson getInstance() {
		if (mXpathJsonInstance == null) {
			mXpathJsonInstance = new XpathJson();
		}

		return mXpathJsonInstance;
	}

	public User getUserInfo(String userInfo) throws JsonParseException,
			JsonSyntaxException {

		// Expects a JSON object whose fields Gson matches to User's fields by name.
		return JsonUtils.fromJson(userInfo, User.class);

	}

	public ArrayList<Advertisement> getAdvertisement(String advertisement)
			throws JsonParseException, JsonSyntaxException {

		return JsonUtils.fromJson(advertisement,
				new TypeToken<ArrayList<Advertisement>>() {
				});

	}

	public ArrayList<InterviewBean> getInterviewBean(String interview)
			throws JsonParseException, JsonSyntaxException {

		// Expects a JSON array at the top level; WriteFragment passes it the "list" field of a
		// response or the cached copy of that field.
		return JsonUtils.fromJson(interview,
				new TypeToken<ArrayList<InterviewBean>>() {
				});

	}

	public ArrayList<CourseBuiedUtils01> getCourseBuiedUtils01(String course)
			throws JsonParseException, JsonSyntaxException {

		return JsonUtils.fromJson(course,
				new TypeToken<ArrayList<CourseBuiedUtils01>>() {
				});

	}

	public CourseDetailData getCourseDetail(String course)
			throws JsonParseException, JsonSyntaxException {

		// This getter, like the other single-object getters, expects a top-level JSON object.
		return JsonUtils.fromJson(course, CourseDetailData.class);

	}
	
	public SyncData getSyncData(String json)
			throws JsonParseException, JsonSyntaxException {

		return JsonUtils.fromJson(json, SyncData.class);

	}
	
	public ExerciseData getExerciseData(String exercise)
			throws JsonParseException, JsonSyntaxException {

		return JsonUtils.fromJson(exercise, ExerciseData.class);

	}
	
	//获取到笔记数据
	public 	NoteObtainData getNoteObtainData(String json)
			throws JsonParseException, JsonSyntaxException {

		return JsonUtils.fromJson(json, NoteObtainData.class);

	}
	
	//获得集体学习的课程
	public LearnTogetherData getLearnTogetherData(String json)
			throws JsonParseException, JsonSyntaxException {

		return JsonUtils.fromJson(json, LearnTogetherData.class);
	}
	
	//获得课程评论的JSON解析
	public CourseCommentData getCourseCommentData(String json)
			throws JsonParseException, JsonSyntaxException{
		
			return JsonUtils.fromJson(json, CourseCommentData.class);
		
	}
	
	public ArrayList<CourseAlbumBean> getCourseAlbumBean(String interview)
			throws JsonParseException, JsonSyntaxException {

		// Uses the same array handling as getInterviewBean, with CourseAlbumBean elements.
		return JsonUtils.fromJson(interview,
				new TypeToken<ArrayList<CourseAlbumBean>>() {
				});

	}
	

}
