package com.xm.sdk.event;

import org.json.JSONObject;

/**
 * One user action for the analytics log.
 */
public class XmEvent {
    private final JSONObject fields = new JSONObject();

    private XmEvent() {
    }

    /**
     * Returns the builder's live object, not a copy, so later changes show in it.
     */
    public JSONObject toJson() {
        return fields;
    }

    public static class Builder {
        private final XmEvent event = new XmEvent();

        /**
         * A null value is stored as "", so every field that was set is present in the JSON. A
         * failed put is only printed.
         */
        private Builder put(String key, String value) {
            try {
                event.fields.put(key, value == null ? "" : value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder action(String action) {
            return put("action", action);
        }

        public Builder context(String context) {
            return put("context", context);
        }

        public Builder elemName(String elemName) {
            return put("elemname", elemName);
        }

        public Builder elemType(String elemType) {
            return put("elemtype", elemType);
        }

        public Builder result(String result) {
            return put("result", result);
        }

        public Builder reason(String reason) {
            return put("reason", reason);
        }

        /**
         * Every build() on one builder returns the same event, so setter calls after it still
         * change that event.
         */
        public XmEvent build() {
            return event;
        }
    }
}
