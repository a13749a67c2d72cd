// Stand-in for the Agora RTM SDK's media upload/download progress: the stand-in moves no media.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
