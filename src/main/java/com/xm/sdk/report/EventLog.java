package com.xm.sdk.report;

import android.text.TextUtils;

import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.business.config.HostLinkConfig;
import com.xm.xmcommon.business.net.HttpClient;
import com.xm.xmcommon.business.net.request.RequestBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The open log ("1" = a session starts), sent with the channel that brought the user in (e.g.
 * "push"); also the one sender of every analytics log.
 */
public class EventLog {
    /**
     * Static and unsynchronized; "" is sent while it is unset.
     */
    public static String channel;
    private static final Set<String> sent = new HashSet<>();

    /**
     * Without repeat, a type is sent once a process.
     */
    public static synchronized void report(String type, boolean repeat) {
        // sent.add is false for a type already sent. With repeat the set is not touched, so a
        // later call without repeat still sends once.
        if (!repeat && !sent.add(type)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("channel", channel == null ? "" : channel);
        send(HostLinkConfig.getInstance().getLogOpen(), params);
    }

    /**
     * Posts the common params and the given ones to a log host; nothing when the host is unknown.
     */
    public static void send(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The given params are laid over the common ones and win on a shared key. The reply is not
        // handled.
        Map<String, String> all = CommonParams.getCommonParams();
        all.putAll(params);
        HttpClient.send(new RequestBuilder().url(url).params(all).post().build(), null);
    }
}
