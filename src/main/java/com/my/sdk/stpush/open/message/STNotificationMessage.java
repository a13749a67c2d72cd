package com.my.sdk.stpush.open.message;

/**
 * A notification the SDK showed (arrived) or that the user tapped (clicked).
 */
public class STNotificationMessage extends BaseMessage {

    /**
     * What a tap opens: 1 the app, 2 an H5 page, 3/5/6 a URI, 4 an activity by action, 7 a download.
     */
    public int getOpenType() {
        // Returned as stored; a value outside the listed types is not checked here.
        return openType;
    }
}
