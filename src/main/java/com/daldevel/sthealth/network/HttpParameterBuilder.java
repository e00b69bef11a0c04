/*
 * Collects form parts in insertion order: text values as text/plain, and files as
 * multipart/form-data. It returns them as a map of RequestBody keyed by part name.
 */
package com.daldevel.sthealth.network;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 表单参数构建：文本参数与文件参数
 */
public class HttpParameterBuilder {
    private final Map<String, RequestBody> params = new LinkedHashMap<>();

    public static HttpParameterBuilder newBuilder() {
        return new HttpParameterBuilder();
    }

    public HttpParameterBuilder addParameter(String key, String value) {
        params.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
        return this;
    }

    public HttpParameterBuilder addFiles(String key, List<String> paths) {
        for (String path : paths) {
            File file = new File(path);
            // Used as a multipart part name, this key makes the header read name="key";
            // filename="file". Two files with the same name under one key replace each other in
            // the map.
            params.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        return this;
    }

    public Map<String, RequestBody> bulider() {
        return params;
    }
}
