package com.my.sdk.stpush.open.message;

/**
 * The values array is returned as is, not copied, so changes to it show through.
 */
public class QueryTagsCmdMessage extends STCmdMessage {

    public String[] getTags() {
        return values;
    }
}
