// Stand-in for the Agora RTM SDK's channel attribute options.
package io.agora.rtm;

public class ChannelAttributeOptions {
    final boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }
}
