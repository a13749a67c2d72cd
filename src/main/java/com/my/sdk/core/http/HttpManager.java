package com.my.sdk.core.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters: each key holds a list of values, in the order they were put.
 */
public class HttpManager {

    /**
     * Keys keep the order in which they were first put. The values of a key keep the order in
     * which they were added.
     */
    private final Map<String, List<Object>> params;

    private HttpManager(Map<String, List<Object>> params) {
        // The key map is copied, so keys added to the builder after build() do not appear here.
        this.params = Collections.unmodifiableMap(new LinkedHashMap<String, List<Object>>(params));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Params newParams() {
        return new Params();
    }

    public Set<Map.Entry<String, List<Object>>> entries() {
        return params.entrySet();
    }

    public Set<String> getKeys() {
        return params.keySet();
    }

    /**
     * The first value of the key, or null.
     */
    public Object getParam(String key) {
        // Returns null for a missing key, for an empty list, and for a key whose first value was
        // put as null.
        List<Object> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public static class Builder {
        private final Map<String, List<Object>> params = new LinkedHashMap<String, List<Object>>();

        public Builder clear() {
            params.clear();
            return this;
        }

        /**
         * Putting a key twice keeps both values. For example, put("a","1").put("a","2") sends a=1
         * and a=2.
         */
        private Builder add(String key, Object value) {
            List<Object> values = params.get(key);
            if (values == null) {
                values = new ArrayList<Object>();
                params.put(key, values);
            }
            values.add(value);
            return this;
        }

        public Builder put(String key, String value) {
            return add(key, value);
        }

        /**
         * The boolean flags are ignored, so this behaves like put(key, value).
         */
        public Builder put(String key, String value, boolean... ignored) {
            return add(key, value);
        }

        public Builder put(String key, Integer value) {
            return add(key, value);
        }

        public Builder put(String key, Boolean value) {
            return add(key, value);
        }

        public Builder put(String key, Float value) {
            return add(key, value);
        }

        public Builder put(String key, Double value) {
            return add(key, value);
        }

        public Builder put(String key, Long value) {
            return add(key, value);
        }

        public Builder put(String key, Short value) {
            return add(key, value);
        }

        /**
         * A null manager is a no-op. Its values are appended after any values already held for the
         * same key.
         */
        public Builder putAll(HttpManager manager) {
            if (manager != null) {
                for (Map.Entry<String, List<Object>> entry : manager.entries()) {
                    for (Object value : entry.getValue()) {
                        add(entry.getKey(), value);
                    }
                }
            }
            return this;
        }

        /**
         * Can be called more than once; each call builds a new HttpManager.
         */
        public HttpManager build() {
            return new HttpManager(params);
        }
    }

    /**
     * The name some callers use for {@link Builder}.
     */
    public static class Params extends Builder {
    }
}
