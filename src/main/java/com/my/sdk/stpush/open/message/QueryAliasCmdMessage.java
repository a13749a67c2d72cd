package com.my.sdk.stpush.open.message;

/**
 * The values array is returned as is, not copied, so changes to it show through.
 */
public class QueryAliasCmdMessage extends STCmdMessage {

    public String[] getAlias() {
        return values;
    }
}
