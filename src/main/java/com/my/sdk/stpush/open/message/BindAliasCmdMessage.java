package com.my.sdk.stpush.open.message;

/**
 * Adds nothing; BaseMessage's CREATOR rebuilds it from its class name.
 */
public class BindAliasCmdMessage extends STCmdMessage {
}
