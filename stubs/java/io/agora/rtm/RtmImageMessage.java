// Stand-in for the Agora RTM SDK's image message: the app handles none, and the stand-in sends none.
package io.agora.rtm;

public class RtmImageMessage {
}
