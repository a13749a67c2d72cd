// Stand-in for the Agora RTM SDK's file message: the app handles none, and the stand-in sends none.
package io.agora.rtm;

public class RtmFileMessage {
}
