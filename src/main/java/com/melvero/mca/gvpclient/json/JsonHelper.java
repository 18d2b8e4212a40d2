package com.melvero.mca.gvpclient.json;

import android.util.Log;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.JsonParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ObjectParser;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Type;

public class JsonHelper {

	public static JacksonFactory factory = new JacksonFactory();

	private static final String TAG = "GVPParser";

	public static <T> T fromJson(String jsonData, Class<T> objectClass) {
		T value = null;
		try {
			value = factory.fromString(jsonData, objectClass);
		} catch (Exception e) {
			Log.d(TAG, "Exception parsing string data: " + jsonData, e);
		}

		return value;
	}

	/**
	 * Converts a String json representation to a java object
	 * 
	 * @param text
	 *            String json representation
	 * @param type
	 *            Class instance with the java object type
	 * @return Generic object instance of the specific java object type
	 */
	public static Object parseJson(String text, Type type) {
		ObjectParser jsonParser = factory.createJsonObjectParser();
		Object parsedObject = null;
		try {
			parsedObject = jsonParser.parseAndClose(new StringReader(text), type);
		} catch (Exception e) {
			Log.d(TAG, "Exception parsing JSON document:\n " + text, e);
		}
		return parsedObject;
	}

	/**
	 * Converts a java object instance to a json representation String
	 * 
	 * @param o
	 *            Java object instance to convert in json
	 * @return String json representation
	 */
	public static String toJson(Object o) {
		try {
			return new Gson().toJson(o).replaceAll("[()!*]", "");
		} catch (Exception e) {
			return null;
		}
	}

	public static JsonParser createParser(String jsonData) {
		JsonParser parser = null;

		try {
			parser = factory.createJsonParser(jsonData);
		} catch (Exception e) {
			Log.d(TAG, "Exception parsing JSON document:\n " + jsonData, e);
		}
		return parser;
	}

	public static JsonObjectParser createObjectParser() {
		return factory.createJsonObjectParser();
	}

	public static JsonGenerator createGenerator(Writer out) {
		JsonGenerator generator = null;
		try {
			generator = factory.createJsonGenerator(out);
		} catch (IOException e) {
			Log.d(TAG, "Exception creating JSON generator", e);
		}
		return generator;
	}

	public static String toPrettyJson(Object o) {
		try {
			return factory.toPrettyString(o);
		} catch (Exception e) {
			return null;
		}
	}
}
