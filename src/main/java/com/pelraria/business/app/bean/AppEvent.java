package com.pelraria.business.app.bean;

/**
 * An app-wide event sent through AppChangeNotifier: one int (what happened) and one payload.
 * Senders and listeners use several names for each; they all reach the same two fields,
 * since every observer receives the same instance.
 */
public class AppEvent {
    private int type;
    private Object data;

    /**
     * Until set, the type is 0 and data is null.
     */
    public AppEvent() {
    }

    public AppEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return type;
    }

    public void setCode(int code) {
        this.type = code;
    }

    public int getEventType() {
        return type;
    }

    public void setEventType(int eventType) {
        this.type = eventType;
    }

    public int getEventCode() {
        return type;
    }

    /**
     * Writes the same int as setType; a status is not kept apart from the type.
     */
    public void setStatus(int status) {
        this.type = status;
    }

    public int getWhat() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * setContent and setAccid both replace data, so a later getData returns that String.
     */
    public void setContent(String content) {
        this.data = content;
    }

    public void setAccid(String accid) {
        this.data = accid;
    }

    public Object getArg() {
        return data;
    }

    public Object getPayload() {
        return data;
    }

    /** Listeners call these before reading; the event is shared, so they change nothing. */
    public void apply() {
    }

    public void notifyChanged() {
    }

    public void consume() {
    }

    public void handle() {
    }

    public void reset() {
    }

    @Override
    public String toString() {
        // Shows the one int and the one payload, whichever names were used to set them.
        return "AppEvent{type=" + type + ", data=" + data + '}';
    }
}
