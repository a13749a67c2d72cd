package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A message the push SDK hands to the app: a pushed message or a command result. The one
 * CREATOR rebuilds the concrete class that was written.
 */
public class BaseMessage implements Parcelable {

    protected String taskId;
    protected int code;
    protected int msgId;
    protected String title;
    protected String content;
    protected String payload;
    protected int openType;
    protected String symbolId;
    protected boolean fromThird;
    /**
     * Starts empty and fill keeps it non-null, so writeStringArray always has an array.
     */
    protected String[] values = new String[0];

    public String getTaskId() {
        return taskId;
    }

    public int getCode() {
        return code;
    }

    public int getMsgId() {
        return msgId;
    }

    /**
     * Fills the fields; MessageFinder builds messages through it.
     */
    public void fill(String taskId, int code, int msgId, String title, String content, String payload,
                     int openType, String symbolId, boolean fromThird, String[] values) {
        this.taskId = taskId;
        this.code = code;
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.payload = payload;
        this.openType = openType;
        this.symbolId = symbolId;
        this.fromThird = fromThird;
        // A null values array becomes an empty one.
        this.values = values == null ? new String[0] : values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name goes first; CREATOR reads it back to rebuild the same subclass.
        dest.writeString(getClass().getName());
        // The order below must match the fill call in CREATOR exactly; a new field changes both.
        dest.writeString(taskId);
        dest.writeInt(code);
        dest.writeInt(msgId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(payload);
        dest.writeInt(openType);
        dest.writeString(symbolId);
        // The boolean is written as 1 or 0.
        dest.writeInt(fromThird ? 1 : 0);
        dest.writeStringArray(values);
    }

    public static final Creator<BaseMessage> CREATOR = new Creator<BaseMessage>() {
        @Override
        public BaseMessage createFromParcel(Parcel in) {
            try {
                // Every subclass needs a public no-argument constructor and must be loadable by
                // BaseMessage's class loader.
                BaseMessage message = (BaseMessage) Class.forName(in.readString()).newInstance();
                // Java evaluates arguments left to right, so the reads follow the write order.
                message.fill(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString(),
                        in.readString(), in.readInt(), in.readString(), in.readInt() == 1, in.createStringArray());
                return message;
            } catch (Exception e) {
                // An unknown class name or a failed read throws instead of returning null.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public BaseMessage[] newArray(int size) {
            return new BaseMessage[size];
        }
    };

    @Override
    public String toString() {
        // Payload and symbol id are not shown in this text.
        return getClass().getSimpleName() + "{taskId=" + taskId + ", code=" + code + ", msgId=" + msgId
                + ", title=" + title + ", content=" + content + ", openType=" + openType
                + ", values=" + Arrays.toString(values) + "}";
    }
}
