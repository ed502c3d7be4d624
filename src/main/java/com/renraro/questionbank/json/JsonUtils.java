/*
 * Gson-based helpers that turn a JSON string into an object of the requested type, given either a
 * plain Class or a TypeToken for generic types such as lists. The two-argument overloads pass a
 * null date pattern, which the three-argument ones replace with "yyyy-MM-dd HH:mm". A new Gson is
 * built on every call.
 */
package com.renraro.questionbank.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {

	private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm";

	public static <T> T fromJson(String json, TypeToken<T> typeOfT,
			String datePattern) throws JsonSyntaxException {
		T value = null;
		// Null or "" input returns null straight away, and no Gson is built.
		if (json == null || json.equals("")) {
			return value;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();

		if (datePattern == null || datePattern.equals("")) {
			datePattern = DEFAULT_DATE_PATTERN;
		}

		gsonBuilder.setDateFormat(datePattern);

		Gson gson = gsonBuilder.create();

		value = gson.fromJson(json, typeOfT.getType());

		return value;
	}

	/**
	 * Delegates with a null pattern, so the default date format applies.
	 */
	public static <T> T fromJson(String json, TypeToken<T> typeOfT)
			throws JsonSyntaxException {

		return fromJson(json, typeOfT, null);
	}

	public static <T> T fromJson(String json, Class<T> typeOfT,
			String datePattern) throws JsonSyntaxException {
		T value = null;
		if (json == null || json.equals("")) {
			return value;
		}
		GsonBuilder gsonBuilder = new GsonBuilder();

		if (datePattern == null || datePattern.equals("")) {
			datePattern = DEFAULT_DATE_PATTERN;
		}

		gsonBuilder.setDateFormat(datePattern);

		Gson gson = gsonBuilder.create();

		value = gson.fromJson(json, typeOfT);

		return value;
	}

	public static <T> T fromJson(String json, Class<T> typeOfT)
			throws JsonSyntaxException {

		return fromJson(json, typeOfT, null);
	}
}
