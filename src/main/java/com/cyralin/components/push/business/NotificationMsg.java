/*
 * Holds one push notification's ids, text, links, icon paths and raw payload, and makes them
 * Parcelable. PushNotifier can then marshal the whole message into intent extras, and the
 * receiving side rebuilds it through CREATOR. writeToParcel and the Parcel constructor must handle
 * the same thirteen strings in the same order, because a Parcel carries no field names. A new
 * field has to be added to both at the same position.
 */
package com.cyralin.components.push.business;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationMsg implements android.os.Parcelable {
    /**
     * Fields without setters are filled only by the Parcel constructor or, for protected ones, by
     * code in this package or subclasses. PushNotifier reads largeIconUrl and smallIconUrl
     * directly as local file paths.
     */
    protected String messageId;
    private   String tag;
    protected String type;    //    消息类型
    protected String title;   //    标题
    protected String content; //    内容
    protected String channel;
    protected String packageName;
    protected String payload;
    //    落地页URL
    protected String url;
    //    消息的图片url
    protected String imageUrl;
    //大图标
    protected String largeIconUrl;
    //小图标
    protected String smallIconUrl;
    private String symbolId;

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(tag);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(channel);
        dest.writeString(packageName);
        dest.writeString(payload);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(largeIconUrl);
        dest.writeString(smallIconUrl);
        dest.writeString(symbolId);
    }

    /**
     * Used by PushNotifier.parseMessage, which then fills the fields through the setters.
     */
    public NotificationMsg() {

    }


    public NotificationMsg(Parcel parcel){
        messageId = parcel.readString();
        tag = parcel.readString();
        type = parcel.readString();
        title = parcel.readString();
        content = parcel.readString();
        channel = parcel.readString();
        packageName = parcel.readString();
        payload = parcel.readString();
        url = parcel.readString();
        imageUrl = parcel.readString();
        largeIconUrl = parcel.readString();
        smallIconUrl = parcel.readString();
        symbolId = parcel.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPayload(String payload){
        this.payload = payload;
    }


    public void setUrl(String content) {
        this.url = content;
    }

    public void setImageUrl(String content) {
        this.imageUrl = content;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    /**
     * Required by the Parcelable contract; ParcelUtils.fromBytes takes it to rebuild a message
     * from bytes.
     */
    public static final Creator<NotificationMsg> CREATOR = new Creator<NotificationMsg>() {
        @Override
        public NotificationMsg createFromParcel(Parcel parcel) {
            return new NotificationMsg(parcel);
        }

        @Override
        public NotificationMsg[] newArray(int i) {
            return new NotificationMsg[i];
        }
    };
}
