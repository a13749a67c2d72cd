// Stand-in for the Agora RTM SDK's channel: members of one channel id in this process hear each other's joins, leaves and messages.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    final RtmClient client;
    final RtmChannelListener listener;
    private final String id;
    // The user this channel joined as; null while not joined.
    private String memberId;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (client.userId == null || memberId != null) {
                RtmClient.fail(callback, "not logged in or already joined");
                return;
            }
            memberId = client.userId;
            List<RtmChannel> members = RtmClient.joinedChannels.get(id);
            if (members == null) {
                members = new ArrayList<>();
                RtmClient.joinedChannels.put(id, members);
            }
            for (RtmChannel other : members) {
                RtmChannelMember joined = new RtmChannelMember(memberId, id);
                RtmClient.post(() -> other.listener.onMemberJoined(joined));
            }
            members.add(this);
            countChanged(members);
        }
        RtmClient.succeed(callback, null);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> result = new ArrayList<>();
        synchronized (RtmClient.class) {
            if (memberId == null) {
                RtmClient.fail(callback, "not joined");
                return;
            }
            for (RtmChannel member : RtmClient.joinedChannels.get(id)) {
                result.add(new RtmChannelMember(member.memberId, id));
            }
        }
        RtmClient.succeed(callback, result);
    }

    // The message reaches every other member of the channel, not the sender.
    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (memberId == null) {
                RtmClient.fail(callback, "not joined");
                return;
            }
            for (RtmChannel other : RtmClient.joinedChannels.get(id)) {
                if (other != this) {
                    RtmMessage received = new RtmMessage();
                    received.setText(message.getText());
                    RtmChannelMember from = new RtmChannelMember(memberId, id);
                    RtmClient.post(() -> other.listener.onMessageReceived(received, from));
                }
            }
        }
        RtmClient.succeed(callback, null);
    }

    public void release() {
        synchronized (RtmClient.class) {
            if (memberId != null) {
                leave();
            }
        }
    }

    // Called under the RtmClient.class lock while joined.
    void leave() {
        List<RtmChannel> members = RtmClient.joinedChannels.get(id);
        members.remove(this);
        for (RtmChannel other : members) {
            RtmChannelMember left = new RtmChannelMember(memberId, id);
            RtmClient.post(() -> other.listener.onMemberLeft(left));
        }
        countChanged(members);
        memberId = null;
    }

    private static void countChanged(List<RtmChannel> members) {
        int count = members.size();
        for (RtmChannel member : members) {
            RtmClient.post(() -> member.listener.onMemberCountUpdated(count));
        }
    }
}
