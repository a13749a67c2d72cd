// Stand-in for the Agora RTM SDK's client: one in-process real-time service that every client of this process shares (login, user and channel attributes, channels), calling back on a thread of its own as the SDK does.
package io.agora.rtm;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtmClient {
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtm-callbacks");
        thread.setDaemon(true);
        return thread;
    });
    // The service's state, guarded by RtmClient.class.
    private static final Map<String, List<RtmAttribute>> userAttributes = new HashMap<>();
    private static final Map<String, List<RtmChannelAttribute>> channelAttributes = new HashMap<>();
    static final Map<String, List<RtmChannel>> joinedChannels = new HashMap<>();

    String userId;

    private RtmClient() {
    }

    // The listener hears of peer messages and connection changes; this service sends it none.
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (this.userId != null || TextUtils.isEmpty(userId)) {
                fail(callback, "already logged in or no user id");
                return;
            }
            this.userId = userId;
        }
        succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        if (!leaveService()) {
            fail(callback, "not logged in");
            return;
        }
        succeed(callback, null);
    }

    public void release() {
        leaveService();
    }

    // Logging out leaves every channel this client joined and drops its user attributes.
    private boolean leaveService() {
        synchronized (RtmClient.class) {
            if (userId == null) {
                return false;
            }
            for (List<RtmChannel> members : joinedChannels.values()) {
                for (RtmChannel channel : new ArrayList<>(members)) {
                    if (channel.client == this) {
                        channel.leave();
                    }
                }
            }
            userAttributes.remove(userId);
            userId = null;
            return true;
        }
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        synchronized (RtmClient.class) {
            return userId == null || TextUtils.isEmpty(channelId) ? null : new RtmChannel(this, channelId, listener);
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void setLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, "not logged in");
                return;
            }
            userAttributes.put(userId, new ArrayList<>(attributes));
        }
        succeed(callback, null);
    }

    public void getUserAttributes(String peerId, ResultCallback<List<RtmAttribute>> callback) {
        List<RtmAttribute> result;
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, "not logged in");
                return;
            }
            List<RtmAttribute> stored = userAttributes.get(peerId);
            result = stored == null ? new ArrayList<>() : new ArrayList<>(stored);
        }
        succeed(callback, result);
    }

    public void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> callback) {
        List<RtmChannelAttribute> result;
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, "not logged in");
                return;
            }
            result = copy(channelAttributes.get(channelId));
        }
        succeed(callback, result);
    }

    // Replaces the channel's attributes; with the notification option every member hears of them.
    public void setChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                     ChannelAttributeOptions options, ResultCallback<Void> callback) {
        synchronized (RtmClient.class) {
            if (userId == null) {
                fail(callback, "not logged in");
                return;
            }
            channelAttributes.put(channelId, copy(attributes));
            List<RtmChannel> members = joinedChannels.get(channelId);
            if (options != null && options.enableNotificationToChannelMembers && members != null) {
                for (RtmChannel member : members) {
                    List<RtmChannelAttribute> update = copy(attributes);
                    post(() -> member.listener.onAttributesUpdated(update));
                }
            }
        }
        succeed(callback, null);
    }

    private static List<RtmChannelAttribute> copy(List<RtmChannelAttribute> attributes) {
        List<RtmChannelAttribute> result = new ArrayList<>();
        if (attributes != null) {
            for (RtmChannelAttribute attribute : attributes) {
                RtmChannelAttribute item = new RtmChannelAttribute();
                item.setKey(attribute.getKey());
                item.setValue(attribute.getValue());
                result.add(item);
            }
        }
        return result;
    }

    static void post(Runnable runnable) {
        CALLBACKS.execute(runnable);
    }

    static <T> void succeed(ResultCallback<T> callback, T result) {
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    static void fail(ResultCallback<?> callback, String description) {
        if (callback != null) {
            // Every failure carries code 1 here; the Agora RTM SDK gives each failure its own
            // code.
            post(() -> callback.onFailure(new ErrorInfo(1, description)));
        }
    }
}
