/*
 * Holds request arguments as a string-keyed map that can be rendered either as a URL query string
 * or as a JSON object through Gson. Array values are converted to a Gson JsonArray when added, so
 * they serialize as JSON arrays and appear in a query as their JSON text.
 */
package com.syretor.sonicauth.server.request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class ArgumentSet extends HashMap<String, Object> {

	/**
	 * A single instance is shared by all argument sets; toJsonString uses it.
	 */
	private static Gson gson = new Gson();

	/**
	 * Add entry
	 * 
	 * @param key
	 * @param values
	 * @throws IllegalArgumentException
	 */
	public void add(String key, Object[] values) {
		if (key == null) {
			throw new IllegalArgumentException("The provided key is null");
		}

		// Each element must be a Boolean, String, Character, Number or JsonElement. A null element
		// or any other type throws IllegalArgumentException, which leaves the map unchanged
		// because put runs last.
		JsonArray array = new JsonArray();

		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof Boolean) {
				array.add((Boolean) values[i]);
			} else if (values[i] instanceof String) {
				array.add((String) values[i]);
			} else if (values[i] instanceof Character) {
				array.add((Character) values[i]);
			} else if (values[i] instanceof Number) {
				array.add((Number) values[i]);
			} else if (values[i] instanceof JsonElement) {
				array.add((JsonElement) values[i]);
			} else {
				throw new IllegalArgumentException("The provided value is invalid type");
			}
		}

		this.put(key, array);
	}

	/**
	 * Add entry
	 * 
	 * @param key
	 * @param value
	 */
	public void add(String key, Object value) {
		this.put(key, value);
	}

	public String getQueryString() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		final Iterator<String> i = keySet().iterator();

		int size = size();
		while (i.hasNext()) {
			final String key = i.next();
			// Keys are appended unencoded, while values go through toString and UTF-8 form
			// encoding. The countdown adds "&" between pairs only. For {a="x y", b=null} the
			// result is "a=x+y&b=", with pair order following HashMap iteration.
			builder.append(key + "=" + stringToUrlString(get(key) == null ? null : get(key).toString()) + (--size == 0 ? "" : "&"));
		}

		return builder.toString();
	}

	private static String stringToUrlString(String value) throws UnsupportedEncodingException {
		String urlValue = value;

		if (urlValue != null) {
			try {
				urlValue = URLEncoder.encode(urlValue, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				urlValue = "";
			}
		} else {
			urlValue = "";
		}

		return urlValue;
	}

	public String toJsonString() {
		// Serializes the whole map, so array entries become JSON arrays and other values use
		// Gson's default mapping.
		return gson.toJson(this);
	}

}
