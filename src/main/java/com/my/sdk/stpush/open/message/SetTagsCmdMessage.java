package com.my.sdk.stpush.open.message;

/**
 * Adds nothing; the type alone tells which command this result answers.
 */
public class SetTagsCmdMessage extends STCmdMessage {
}
