package com.my.sdk.stpush.open.message;

/**
 * The result of a tag or alias command: its task id and code (0 on success).
 */
public class STCmdMessage extends BaseMessage {
}
