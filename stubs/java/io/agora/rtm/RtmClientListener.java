// Stand-in for the Agora RTM SDK's client listener: the stand-in service sends no peer messages or media.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);

    void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId);

    void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId);
}
