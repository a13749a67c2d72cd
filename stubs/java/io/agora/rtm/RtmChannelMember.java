// Stand-in for the Agora RTM SDK's channel member.
package io.agora.rtm;

public class RtmChannelMember {
    private final String userId;
    private final String channelId;

    RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    // Each event hands out its own member object; the same user in the same channel is one member.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RtmChannelMember)) {
            return false;
        }
        RtmChannelMember other = (RtmChannelMember) o;
        return userId.equals(other.userId) && channelId.equals(other.channelId);
    }

    @Override
    public int hashCode() {
        return userId.hashCode() * 31 + channelId.hashCode();
    }
}
