package com.syretor.sonicauth.server.responses;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public final class JsonToMapParser {

    private static final Gson gson = new Gson();

    private JsonToMapParser() {
    }

    /**
     * Parses a JSON object into a map (numbers become Double). Returns null when the text is null
     * or not a JSON object.
     */
    public static Map<String, Object> createHashMapFromJsonString(String json) {
        try {
            return gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
