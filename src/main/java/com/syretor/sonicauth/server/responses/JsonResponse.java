/*
 * Wraps a response string and turns it into a key-to-value map with JsonToMapParser at
 * construction; a null map rejects the response, so both getters can rely on values being set.
 */
package com.syretor.sonicauth.server.responses;

import com.syretor.sonicauth.exceptions.InvalidResponseException;

import java.util.Map;

public class JsonResponse extends StringResponse {
    Map<String, Object> values;

    public JsonResponse(String entity) throws InvalidResponseException {
        super(entity);
        values = JsonToMapParser.createHashMapFromJsonString(entity);
        if (values == null) {
            throw new InvalidResponseException();
        }
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public String getStringValue(String key) {
        Object value = values.get(key);
        // A missing key and a key stored with a null value both give null here.
        if (value == null) return null;
        return value.toString();
    }
}
