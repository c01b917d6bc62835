/*
 * Reads values out of org.json objects with defaults, and maps JSON text to and from model classes
 * through Gson; null input and malformed JSON become null.
 */
package foundation.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

/** JSON helpers over org.json and Gson. */
public class JSONUtils {

    /**
     * One Gson instance is reused for every call that does not need null fields written.
     */
    private static final Gson gson = new Gson();

    /** Maps a whole JSON object onto a Gson model; null when the object is null or does not fit. */
    public static <T> T getObject(JSONObject json, Class<T> cls) {
        if (json == null) return null;
        // The object is turned back into text so that Gson can map it.
        return fromJson(json.toString(), cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null) return null;
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** Serializes obj; serializeNulls writes null fields too. */
    public static String toJson(Object obj, boolean serializeNulls) {
        if (obj == null) return null;
        // A Gson with serializeNulls is built anew on each such call.
        return serializeNulls ? new GsonBuilder().serializeNulls().create().toJson(obj) : gson.toJson(obj);
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        // The isNull check sends a JSON null to defaultValue rather than turning it into text.
        if (json == null || key == null || !json.has(key) || json.isNull(key)) return defaultValue;
        return json.optString(key, defaultValue);
    }

    public static String getString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        if (json == null || key == null) return defaultValue;
        // optJSONObject gives null for a missing key or a value that is not an object; both fall
        // back to defaultValue.
        JSONObject value = json.optJSONObject(key);
        return value != null ? value : defaultValue;
    }
}
