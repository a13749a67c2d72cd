package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pushed message inside the SDK, or a command result (sn and code).
 */
public class Msg implements Parcelable {

    private String sn;
    private String code;
    private int msgId;
    private String title;
    private String text;
    private String time;
    private String content;
    private String payload;
    private int type;
    private int priority;
    private int flag;
    private int status;
    private int source;
    private boolean silent;

    /**
     * A new Msg has null strings and zero numbers, so its type 0 is invalid and its status 0 means
     * nothing to show.
     */
    public Msg() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A timestamp in milliseconds or "yyyy-MM-dd HH:mm:ss".
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * What a tap opens: the URL, URI or action that the type names.
     */
    public String content() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * 1 open the app, 2 H5 page, 3/6 intent URI, 4 activity by action, 5 URI activity, 7 download.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 2 shows the custom layout.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 2 queues the message last, else first.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 0 nothing to show, 1 a notification, 2 data for the app.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The vendor platform that showed it (101 Huawei, 103 Meizu), 0 for the SDK's own messages.
     */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public MsgExtra getExtra() {
        // A new MsgExtra is built from the silent flag on every call.
        return new MsgExtra(silent);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public static boolean isTypeInvalid(Msg msg) {
        // Valid types are 1 to 7 inclusive, and a null msg is invalid.
        return msg == null || msg.type < 1 || msg.type > 7;
    }

    public static boolean isStatusInvalid(Msg msg) {
        // Valid statuses are 0, 1 and 2, and a null msg is invalid.
        return msg == null || msg.status < 0 || msg.status > 2;
    }

    @Override
    public int describeContents() {
        // A Msg holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel exactly. A new field has to go at the same
        // position in both.
        dest.writeString(sn);
        dest.writeString(code);
        dest.writeInt(msgId);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(payload);
        dest.writeInt(type);
        dest.writeInt(priority);
        dest.writeInt(flag);
        dest.writeInt(status);
        dest.writeInt(source);
        // The boolean travels as an int, with 1 meaning true.
        dest.writeInt(silent ? 1 : 0);
    }

    /**
     * Android finds this by the name CREATOR when it unmarshals a Msg.
     */
    public static final Creator<Msg> CREATOR = new Creator<Msg>() {
        @Override
        public Msg createFromParcel(Parcel in) {
            Msg msg = new Msg();
            msg.sn = in.readString();
            msg.code = in.readString();
            msg.msgId = in.readInt();
            msg.title = in.readString();
            msg.text = in.readString();
            msg.time = in.readString();
            msg.content = in.readString();
            msg.payload = in.readString();
            msg.type = in.readInt();
            msg.priority = in.readInt();
            msg.flag = in.readInt();
            msg.status = in.readInt();
            msg.source = in.readInt();
            // Only 1 reads back as true.
            msg.silent = in.readInt() == 1;
            return msg;
        }

        @Override
        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };

    @Override
    public String toString() {
        // Text, time, content, payload and flag are left out, so log lines of a Msg do not show
        // them.
        return "Msg{sn=" + sn + ", code=" + code + ", msgId=" + msgId + ", title=" + title + ", type=" + type
                + ", priority=" + priority + ", status=" + status + ", source=" + source + ", silent=" + silent + "}";
    }
}
