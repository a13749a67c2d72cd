// Stand-in for the hot-patch SDK's channel setting: the channel sent with patch requests.
package com.tordavex.sdk.common;

public class ChannelConfig {
    private static String channel;

    public static void setChannel(String channel) {
        ChannelConfig.channel = channel;
    }

    /** Clears the channel if it is the given one. */
    public static void clearChannel(String channel) {
        if (channel != null && channel.equals(ChannelConfig.channel)) {
            ChannelConfig.channel = null;
        }
    }
}
