// Stand-in for the OkGo library's HttpParams, which the registry does not serve: text and file
// parameters of a request. Text values travel as form fields (or the query string for GET); any
// file makes a POST multipart. A key may hold several values ("ids[]" style arrays).
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * Holds plain Files, where the library's HttpParams keeps FileWrapper entries carrying a file
     * name and content type.
     */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace (default true): replace earlier values of the key instead of adding one more. */
    public void put(String key, String value, boolean... isReplace) {
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace(isReplace)) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        // A null value is stored as an empty string here, while the library's HttpParams drops a
        // pair whose key or value is null.
        values.add(value == null ? "" : value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        if (file == null) return;
        // A second put under the same key replaces its earlier files here, while the library's put
        // adds to them.
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    public void put(Map<String, String> params, boolean... isReplace) {
        if (params == null) return;
        for (Map.Entry<String, String> e : params.entrySet()) put(e.getKey(), e.getValue(), isReplace);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
    }

    /** Adds each value under the same key; a null or empty list adds nothing. */
    public void putUrlParams(String key, List<String> values) {
        if (values == null) return;
        for (String v : values) put(key, v, false);
    }

    /** Adds each file under the same key; a null or empty list adds nothing. */
    public void putFileParams(String key, List<File> files) {
        if (files == null) return;
        for (File f : files) {
            if (f == null) continue;
            List<File> list = fileParamsMap.get(key);
            if (list == null) fileParamsMap.put(key, list = new ArrayList<>());
            list.add(f);
        }
    }

    public boolean hasFiles() {
        return !fileParamsMap.isEmpty();
    }

    private static boolean replace(boolean[] isReplace) {
        return isReplace == null || isReplace.length == 0 || isReplace[0];
    }
}
