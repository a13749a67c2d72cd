package com.my.sdk.core.http;

/**
 * A request body sent as application/json.
 */
public class JsonBody {
    private final String json;

    public JsonBody(String json) {
        this.json = json;
    }

    /**
     * Returns the JSON text exactly as given; Http.connect sends it verbatim.
     */
    @Override
    public String toString() {
        return json;
    }
}
