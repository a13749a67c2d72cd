// Stand-in for the Agora RTC SDK's engine (a video device): engines in one channel of this process see each other's hosts that send video; nothing is captured or drawn. Events come on a thread of the engine's own, as the SDK's do.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static final int ROLE_BROADCASTER = 1;
    private static final int ROLE_AUDIENCE = 2;
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "rtc-events");
        thread.setDaemon(true);
        return thread;
    });
    // Every engine created and not destroyed, guarded by RtcEngine.class.
    private static final List<RtcEngine> engines = new ArrayList<>();

    private volatile IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private int role = ROLE_AUDIENCE;
    private boolean videoEnabled;
    private boolean localVideoEnabled = true;
    private VideoEncoderConfiguration configuration;
    // The remote hosts whose video this engine has been told of.
    private final Set<Integer> remoteVideos = new HashSet<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine(handler);
        engines.add(engine);
        return engine;
    }

    public static synchronized void destroy() {
        for (RtcEngine engine : engines) {
            engine.leave();
            engine.handler = null;
        }
        engines.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * The profile is ignored here; in Agora it chooses communication or live broadcasting.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        synchronized (RtcEngine.class) {
            int oldRole = this.role;
            this.role = role;
            if (channel != null && oldRole != role) {
                event(this, h -> h.onClientRoleChanged(oldRole, role));
            }
            shareVideo();
        }
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return -1;
            }
            channel = channelName;
            this.uid = uid;
            event(this, h -> h.onJoinChannelSuccess(channelName, uid, 0));
            shareVideo();
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            leave();
        }
        return 0;
    }

    public int enableVideo() {
        return setVideo(true);
    }

    public int disableVideo() {
        return setVideo(false);
    }

    private int setVideo(boolean enabled) {
        synchronized (RtcEngine.class) {
            videoEnabled = enabled;
            shareVideo();
        }
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        synchronized (RtcEngine.class) {
            localVideoEnabled = enabled;
            shareVideo();
        }
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        synchronized (RtcEngine.class) {
            this.configuration = configuration;
        }
        return 0;
    }

    // The view would show the remote user's video; the stand-in draws nothing in it.
    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        if (this.handler == handler) {
            this.handler = null;
        }
    }

    private boolean sendsVideo() {
        return channel != null && role == ROLE_BROADCASTER && videoEnabled && localVideoEnabled;
    }

    // Called under the RtcEngine.class lock: each engine in a channel hears once of each host there
    // that sends video, and again after that host stopped and started once more.
    private static void shareVideo() {
        for (RtcEngine sender : engines) {
            for (RtcEngine receiver : engines) {
                if (receiver == sender || receiver.channel == null || !receiver.channel.equals(sender.channel)) {
                    continue;
                }
                // A host that stops sending is dropped silently here, while Agora reports
                // onRemoteVideoStateChanged.
                if (!sender.sendsVideo()) {
                    receiver.remoteVideos.remove(sender.uid);
                } else if (receiver.remoteVideos.add(sender.uid)) {
                    int uid = sender.uid;
                    VideoEncoderConfiguration.VideoDimensions size = sender.configuration == null
                            ? new VideoEncoderConfiguration.VideoDimensions(0, 0) : sender.configuration.dimensions;
                    event(receiver, h -> h.onUserJoined(uid, 0));
                    event(receiver, h -> h.onFirstRemoteVideoDecoded(uid, size.width, size.height, 0));
                }
            }
        }
    }

    // Called under the RtcEngine.class lock.
    private void leave() {
        if (channel == null) {
            return;
        }
        for (RtcEngine other : engines) {
            if (channel.equals(other.channel)) {
                // The others hear nothing of this leave, while Agora gives them onUserOffline.
                other.remoteVideos.remove(uid);
            }
        }
        channel = null;
        remoteVideos.clear();
    }

    private interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    private static void event(RtcEngine engine, Event event) {
        EVENTS.execute(() -> {
            IRtcEngineEventHandler handler = engine.handler;
            if (handler != null) {
                event.deliver(handler);
            }
        });
    }
}
