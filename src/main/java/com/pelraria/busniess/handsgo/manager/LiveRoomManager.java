/*
 * Runs one live classroom session as a process-wide singleton: an RTM messaging client handles
 * login, per-user attributes, channel attributes and chat, and an RTC engine receives the host's
 * video and moves this user between audience and broadcaster. Callers call init first, then login,
 * which chains four steps: setting local user attributes, loading channel attributes, creating and
 * joining the channel, and loading its members. joinChannel starts the RTC side, and release tears
 * both sides down and resets the shared state. Member attribute lookups go through a FIFO queue
 * that spaces requests about 800 ms apart, and channel attribute reads pass through a loading flag
 * plus parked callbacks keyed by channel id. Results reach the UI as AppChangeNotifier status
 * codes and events, not as return values.
 */
package com.pelraria.busniess.handsgo.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.bean.LiveParamBean;
import com.pelraria.busniess.handsgo.bean.LoopTextBean;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.drarelin.mmwq.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveRoomManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-constructed manager.
     */
    private static volatile LiveRoomManager instance;
    /**
     * Holds one LiveChatBean per channel member, built from that member's user attributes, with
     * identity "1" beans inserted at the front. Incoming chat text is dispatched as events and
     * never stored here. Copy-on-write lets SDK callbacks and main-thread code add and remove
     * while readers iterate a stable snapshot.
     */
    private CopyOnWriteArrayList<LiveChatBean> chatMessages = new CopyOnWriteArrayList();
    /**
     * Members as reported by getMembers and by the join and leave callbacks; its size is what
     * getMemberCount returns.
     */
    private CopyOnWriteArrayList<RtmChannelMember> channelMembers = new CopyOnWriteArrayList();
    Context context;
    String channelName;
    RtcEngine rtcEngine;
    RtmChannel rtmChannel;
    RtmClient rtmClient;
    private LiveParamBean liveParam;
    /**
     * Raw JSON array text of the blackList channel attribute; membership is tested by substring
     * search for the quoted accid, not by parsing.
     */
    private String blackList;
    /**
     * Raw text of the kick-list channel attribute; when it contains this account's accid in
     * quotes, the room activity is finished.
     */
    private String kickList;
    /**
     * Last parsed talkInterval channel value; stays 0 when the attribute is absent or not a
     * number, and release resets it to 0.
     */
    private int talkInterval;
    private LoopTextBean loopTextBean;
    /**
     * Callbacks that fetchChannelAttributes parked while no load was flagged, one per channel id;
     * a second put for the same id replaces the first callback.
     */
    private ConcurrentHashMap<String, ResultCallback> pendingChannelAttrCallbacks = new ConcurrentHashMap<>();
    /**
     * Same parking map, used when fetchChannelAttributes is called with flag true, which is how
     * setChannelAttribute calls it.
     */
    private ConcurrentHashMap<String, ResultCallback> pendingChannelAttrCallbacksByFlag = new ConcurrentHashMap<>();
    /**
     * FIFO of user id and callback pairs waiting for getUserAttributes; requestUserAttributes
     * removes the head when it sends it, and a failed pair is appended again at the tail.
     */
    CopyOnWriteArrayList<Pair<String, ResultCallback<List<RtmAttribute>>>> userAttrQueue = new CopyOnWriteArrayList<>();
    /**
     * Holds the start time of the request in flight, then is overwritten with the delay before the
     * next queued request may start.
     */
    long lastRequestDelay;
    /**
     * True from the moment a request is sent until the delayed follow-up runnable or the
     * empty-queue branch clears it; while true, queueUserAttributes only appends.
     */
    private boolean requestBusy;
    FrameLayout videoContainer;
    public OutlineInfo outlineInfo;
    private AccountManager accountManager;
    /**
     * fetchChannelAttributes sends a request only while this is true, so callers set it to true
     * right before calling; every completion sets it back to false.
     */
    boolean channelAttrLoading = false;

    private LiveRoomManager() {
    }

    /**
     * Double-checked locking: the unsynchronized null check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static LiveRoomManager getInstance() {
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before login and initRtcEngine, since both return early while liveParam is null. A
     * fresh chatMessages list is created, so a list obtained earlier from getChatMessages no
     * longer receives members.
     */
    public void init(Context context, FrameLayout videoContainer, LiveParamBean liveParam) {
        this.accountManager = AccountManager.getInstance(AppContext.getContext());
        this.chatMessages = new CopyOnWriteArrayList<>();
        this.context = context;
        this.videoContainer = videoContainer;
        this.liveParam = liveParam;
    }

    public void login(String accid, OutlineInfo outlineInfo) {
        // Stored before the early return so that setUserAttributes can publish the identity role
        // and getTalkInterval can read it.
        this.outlineInfo = outlineInfo;
        if (this.liveParam == null || this.accountManager == null) {
            return;
        }
        // The client is created on first login and kept until logout's posted release nulls it, so
        // the next login builds a new one.
        if (this.rtmClient == null) {
            initRtmClient();
        }
        // The nested callbacks fix the order: attributes are set only after login succeeds, and
        // the channel is created and joined only after the attributes are set.
        this.rtmClient.login(accid, this.accountManager.getInviteid(), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
                LogUtil.debug("");

                try {
                    //设置用户信息
                    setUserAttributes(rtmClient, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            LogUtil.debug("设置用户信息成功 Thread=" + Thread.currentThread());

                            //获取频道属性
                            channelAttrLoading = true;
                            loadChannelAttributes(rtmClient);

                            // The channel is named by the lesson id; its listener applies pushed
                            // attribute changes, turns chat messages into events and keeps the
                            // member lists current.
                            rtmChannel = rtmClient.createChannel(liveParam.lessonId + "", new RtmChannelListener() {
                                @Override
                                public void onMemberCountUpdated(int i) {
                                    LogUtil.debug("RTM::onMemberCountUpdated::i=" + i);
                                }

                                @Override
                                public void onAttributesUpdated(List<RtmChannelAttribute> list) {
                                    LogUtil.debug("RTM::onAttributesUpdated::list=" + JsonUtils.toJson(list));
                                    for (RtmChannelAttribute rtmChannelAttribute : list) {
                                        if ("talkInterval".equals(rtmChannelAttribute.getKey())) {
                                            int intValue = 0;
                                            try {
                                                // A value such as "abc" throws, is logged, and
                                                // leaves intValue at 0, so a bad value is treated
                                                // the same as 0.
                                                intValue = Integer.parseInt(rtmChannelAttribute.getValue());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Status 67 fires only on a real change: a push of
                                            // "30" while talkInterval is already 30 leaves
                                            // listeners undisturbed.
                                            if (intValue != talkInterval) {
                                                talkInterval = intValue;
                                                AppChangeNotifier.getInstance().notifyStatus(67);
                                            }
                                        }
                                        if ("loopText".equals(rtmChannelAttribute.getKey())) {
                                            String value = rtmChannelAttribute.getValue();
                                            // An empty or absent value clears loopTextBean; status
                                            // 72 fires in both cases so the rolling text is shown
                                            // or hidden.
                                            if (!TextUtils.isEmpty(value)) {
                                                loopTextBean = JsonUtils.fromJson(value, LoopTextBean.class);
                                            } else {
                                                loopTextBean = null;
                                            }
                                            AppChangeNotifier.getInstance().notifyStatus(72);
                                        }
                                        if ("blackList".equals(rtmChannelAttribute.getKey())) {
                                            blackList = rtmChannelAttribute.getValue();
                                        }
                                        if ("".equals(rtmChannelAttribute.getKey())) {
                                            kickList = rtmChannelAttribute.getValue();
                                            // The accid is wrapped in quotes so that, with text
                                            // ["abc","def"], accid "abc" matches but accid "ab"
                                            // does not match inside "abc".
                                            if (kickList != null && accountManager != null && !TextUtils.isEmpty(accountManager.getAccid()) && kickList.contains("\"" + accountManager.getAccid() + "\"")) {
                                                ToastUtil.showText("你已被请出教室");
                                                // The finish is posted to the UI thread, and it
                                                // happens only when the context given to init is an
                                                // Activity.
                                                MainHandler.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (context instanceof Activity) {
                                                            ((Activity) context).finish();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onMessageReceived(final RtmMessage rtmMessage, final RtmChannelMember rtmChannelMember) {
                                    LogUtil.debug("RTM::onMessageReceived::rtmMessage=" + JsonUtils.toJson(rtmMessage) + " rtmChannelMember=" + JsonUtils.toJson(rtmChannelMember));
                                    // Looks up the sender's attributes directly, bypassing the
                                    // throttled queue, so each incoming message costs one lookup
                                    // before it is shown.
                                    rtmClient.getUserAttributes(rtmChannelMember.getUserId(), new ResultCallback<List<RtmAttribute>>() {
                                        @Override
                                        public void onSuccess(List<RtmAttribute> list) {
                                            LogUtil.debug("RTM::getUserAttributes::rtmAttributes=" + JsonUtils.toJson(list));
                                            LiveChatBean chatBean = buildChatBean(rtmChannelMember.getUserId(), list);
                                            chatBean.message = rtmMessage.getText();
                                            AppEvent msgEvent = new AppEvent();
                                            // itemType 0 and own false mark the bean as a text
                                            // message from another member; event code 59 carries
                                            // it to listeners together with the text.
                                            chatBean.itemType = 0;
                                            chatBean.own = false;
                                            msgEvent.setCode(59);
                                            msgEvent.setData(chatBean);
                                            AppChangeNotifier.getInstance().dispatch(msgEvent);
                                        }

                                        @Override
                                        public void onFailure(ErrorInfo errorInfo) {
                                            LogUtil.debug("RTM::getUserAttributes::errorInfo=" + JsonUtils.toJson(errorInfo));
                                        }
                                    });
                                }

                                @Override
                                public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {
                                }

                                @Override
                                public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {
                                    LogUtil.debug("RTM::onFileMessageReceived::rtmFileMessage=" + JsonUtils.toJson(rtmFileMessage) + " rtmChannelMember=" + JsonUtils.toJson(rtmChannelMember));
                                }

                                @Override
                                public void onMemberJoined(final RtmChannelMember rtmChannelMember) {
                                    LogUtil.debug("RTM::onMemberJoined::rtmChannelMember=" + JsonUtils.toJson(rtmChannelMember));
                                    // The member is counted at once, while its chat bean is added
                                    // only later, when the queued attribute lookup succeeds.
                                    channelMembers.add(rtmChannelMember);
                                    LiveRoomManager.getInstance().queueUserAttributes(rtmChannelMember.getUserId(), new ResultCallback<List<RtmAttribute>>() {
                                        @Override
                                        public void onSuccess(List<RtmAttribute> list) {
                                            LogUtil.debug("RTM::getUserAttributes::rtmAttributes=" + JsonUtils.toJson(list) + " thread=" + Thread.currentThread());
                                            LiveChatBean chatBean = LiveRoomManager.getInstance().buildChatBean(rtmChannelMember.getUserId(), list);
                                            // Beans whose identity attribute is "1" go to the head
                                            // of the list so they stay in front of ordinary
                                            // members.
                                            if ("1".equals(chatBean.identity)) {
                                                chatMessages.add(0, chatBean);
                                            } else {
                                                chatMessages.add(chatBean);
                                            }
                                            AppChangeNotifier.getInstance().notifyStatus(60);
                                        }

                                        @Override
                                        public void onFailure(ErrorInfo errorInfo) {
                                            LogUtil.debug("RTM::getUserAttributes::errorInfo=" + JsonUtils.toJson(errorInfo));
                                        }
                                    });
                                }

                                @Override
                                public void onMemberLeft(final RtmChannelMember rtmChannelMember) {
                                    LogUtil.debug("RTM::onMemberLeft::rtmChannelMember=" + JsonUtils.toJson(rtmChannelMember) + " thread=" + Thread.currentThread());
                                    // Guards against a null member or user id, since the loop
                                    // below calls equals on the user id.
                                    if (rtmChannelMember == null || rtmChannelMember.getUserId() == null || chatMessages == null) {
                                        return;
                                    }
                                    channelMembers.remove(rtmChannelMember);
                                    // The loop walks a snapshot, so the remove inside it is
                                    // allowed. Only the first bean with a matching userId is
                                    // removed before status 60 fires; with no match, no status
                                    // fires.
                                    for (LiveChatBean next : chatMessages) {
                                        if (rtmChannelMember.getUserId().equals(next.userId)) {
                                            chatMessages.remove(next);
                                            AppChangeNotifier.getInstance().notifyStatus(60);
                                            return;
                                        }
                                    }

                                }
                            });
                            // Joins right after createChannel; the member list is fetched only
                            // once the join succeeds, so it reflects a channel this user is
                            // already in.
                            if (rtmChannel != null) {
                                //首先加入频道
                                rtmChannel.join(new ResultCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {
                                        LogUtil.debug("加入频道成功");
                                        loadChannelMembers(rtmChannel);
                                    }

                                    @Override
                                    public void onFailure(ErrorInfo errorInfo) {
                                        LogUtil.debug("加入频道失败：errorInfo=" + JsonUtils.toJson(errorInfo));
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(ErrorInfo errorInfo) {
                            LogUtil.debug("" + JsonUtils.toJson(errorInfo));
                        }
                    });
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    LogUtil.debug("" + e.getMessage());
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.debug("" + JsonUtils.toJson(errorInfo));
            }
        });

    }

    /**
     * Publishes only the account fields that are non-empty, plus a microphone flag that is always
     * present. With a null client, it returns without calling the callback, so the login chain
     * stops silently.
     */
    private void setUserAttributes(RtmClient rtmClient, ResultCallback<Void> resultCallback) {
        if (rtmClient == null) {
            return;
        }
        AccountManager instance = AccountManager.getInstance(AppContext.getContext());
        List arrayList = new ArrayList();
        if (!TextUtils.isEmpty(instance.getNickname())) {
            arrayList.add(new RtmAttribute("nickName", instance.getNickname()));
        }
        if (!TextUtils.isEmpty(instance.getUserKey())) {
            arrayList.add(new RtmAttribute("figureUrl", instance.getUserKey()));
        }
        if (!TextUtils.isEmpty(instance.getRankChName())) {
            arrayList.add(new RtmAttribute("rankChName", instance.getRankChName()));
        }
        if (!TextUtils.isEmpty(instance.getAccid())) {
            arrayList.add(new RtmAttribute("accid", instance.getAccid()));
        }
        if (this.outlineInfo != null && this.outlineInfo.getProfile() != null) {
            // The profile role is sent as a string; a role of 1 becomes identity "1", which other
            // clients use to put this user at the front of their lists.
            arrayList.add(new RtmAttribute("identity", this.outlineInfo.getProfile().getRole() + ""));
        }
        arrayList.add(new RtmAttribute("microphone", this.liveParam != null && this.liveParam.microphone ? "1" : "0"));
        LogUtil.debug("设置用户信息：" + JsonUtils.toJson(arrayList));
        // setLocalUserAttributes replaces this user's whole attribute set, so any key left out of
        // the list is dropped on the server.
        rtmClient.setLocalUserAttributes(arrayList, resultCallback);
    }

    /**
     * Does the initial read of the lesson channel's attributes and applies them through the same
     * per-key rules used for pushed updates.
     */
    private void loadChannelAttributes(final RtmClient rtmClient) {
        //获取频道自定义属性
        if (liveParam == null || rtmClient == null) {
            return;
        }
        fetchChannelAttributes(false, liveParam.lessonId + "", new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> list) {
                LogUtil.debug("RTM::getChannelAttributes 获取用户自定义属性成功::rtmChannelAttributes=" + JsonUtils.toJson(list));
                for (RtmChannelAttribute rtmChannelAttribute : list) {
                    if ("talkInterval".equals(rtmChannelAttribute.getKey())) {
                        int intValue = 0;
                        try {
                            intValue = Integer.parseInt(rtmChannelAttribute.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (intValue != talkInterval) {
                            talkInterval = intValue;
                            AppChangeNotifier.getInstance().notifyStatus(67);
                        }
                    }
                    if ("loopText".equals(rtmChannelAttribute.getKey())) {
                        String value = rtmChannelAttribute.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            loopTextBean = JsonUtils.fromJson(value, LoopTextBean.class);
                        } else {
                            loopTextBean = null;
                        }
                        AppChangeNotifier.getInstance().notifyStatus(72);
                    }
                    if ("blackList".equals(rtmChannelAttribute.getKey())) {
                        blackList = rtmChannelAttribute.getValue();
                    }
                    if ("".equals(rtmChannelAttribute.getKey())) {
                        kickList = rtmChannelAttribute.getValue();
                        if (kickList != null && accountManager != null && !TextUtils.isEmpty(accountManager.getAccid()) && kickList.contains("\"" + accountManager.getAccid() + "\"")) {
                            ToastUtil.showText("你已被请出教室");
                            MainHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (context instanceof Activity) {
                                        ((Activity) context).finish();
                                    }
                                }
                            });
                        }
                    }
                }
                // Fires once after the whole list has been applied, even if the list is empty, so
                // listeners learn that the first load is done.
                AppChangeNotifier.getInstance().notifyStatus(68);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.debug("RTM::getChannelAttributes 获取用户自定义属性失败::errorInfo=" + JsonUtils.toJson(errorInfo));
            }
        });
    }

    /**
     * Sends a request only while channelAttrLoading is true. Otherwise the callback is parked in
     * one of two maps chosen by flag, keyed by channel id. On completion the flag is cleared and
     * the parked entries are passed back into this method.
     */
    public void fetchChannelAttributes(final boolean flag, final String channelId, final ResultCallback<List<RtmChannelAttribute>> resultCallback) {
        if (!this.channelAttrLoading) {
            if (flag) {
                this.pendingChannelAttrCallbacksByFlag.put(channelId, resultCallback);
            } else {
                this.pendingChannelAttrCallbacks.put(channelId, resultCallback);
            }
        } else {
            this.channelAttrLoading = true;
            this.rtmClient.getChannelAttributes(channelId, new ResultCallback<List<RtmChannelAttribute>>() {
                @Override
                public void onSuccess(List<RtmChannelAttribute> list) {
                    // The caller's callback runs before the flag is cleared, so a fetch started
                    // from inside that callback sees the load as still in progress.
                    resultCallback.onSuccess(list);
                    channelAttrLoading = false;
                    for (String str : pendingChannelAttrCallbacksByFlag.keySet()) {
                        fetchChannelAttributes(flag, str, pendingChannelAttrCallbacksByFlag.get(str));
                    }
                    for (String str2 : pendingChannelAttrCallbacks.keySet()) {
                        fetchChannelAttributes(flag, str2, pendingChannelAttrCallbacks.get(str2));
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // On failure the caller is told first, then the same callback is also parked
                    // under its channel id, so it can be invoked again by a later pass over the
                    // parked entries.
                    resultCallback.onFailure(errorInfo);
                    channelAttrLoading = false;
                    if (flag) {
                        pendingChannelAttrCallbacksByFlag.put(channelId, resultCallback);
                    } else {
                        pendingChannelAttrCallbacks.put(channelId, resultCallback);
                    }
                }
            });
        }
    }

    /**
     * Replaces both member collections with the channel's current member list and then fills
     * chatMessages through the throttled attribute queue.
     */
    private void loadChannelMembers(RtmChannel channel) {
        //获取频道成员列表
        channel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(List<RtmChannelMember> list) {
                LogUtil.debug("【getMembers：查询成功：" + JsonUtils.toJson(list) + " thread=" + Thread.currentThread());
                // Posted to the main handler so the clear-and-refill of the shared lists runs on
                // the same thread as the queue's delayed follow-ups.
                MainHandler.post(() -> applyMembers(list));
            }

            private void applyMembers(List<RtmChannelMember> members) {
                // Clearing both lists first makes the result a fresh roster rather than a merge;
                // beans reappear one by one as queued lookups succeed.
                chatMessages.clear();
                channelMembers.clear();
                channelMembers.addAll(members);
                for (RtmChannelMember rtmChannelMember : members) {
                    LiveRoomManager.getInstance().queueUserAttributes(rtmChannelMember.getUserId(),
                            new ResultCallback<List<RtmAttribute>>() {
                                @Override
                                public void onSuccess(List<RtmAttribute> list) {
                                    LogUtil.debug("RTM::getUserAttributes::rtmAttributes="
                                            + JsonUtils.toJson(list) + " thread="
                                            + Thread.currentThread());
                                    LiveChatBean chatBean = LiveRoomManager.getInstance()
                                            .buildChatBean(rtmChannelMember.getUserId(), list);
                                    if ("1".equals(chatBean.identity)) {
                                        chatMessages.add(0, chatBean);
                                    } else {
                                        chatMessages.add(chatBean);
                                    }
                                    // Compares references with the last member of the batch:
                                    // status 60 fires once, when that member's lookup succeeds; if
                                    // that one fails, this batch sends no status.
                                    if (rtmChannelMember == members.get(members.size() - 1)) {
                                        AppChangeNotifier.getInstance().notifyStatus(60);
                                    }
                                }

                                @Override
                                public void onFailure(ErrorInfo errorInfo) {
                                    LogUtil.debug("RTM::getUserAttributes::errorInfo="
                                            + JsonUtils.toJson(errorInfo));
                                }
                            });
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.debug("" + JsonUtils.toJson(errorInfo));
            }
        });
    }

    /**
     * Logs out through the SDK and reports the outcome to resultCallback. The channel and client
     * are released separately on the main thread, and the blackList and kickList texts are cleared
     * at once.
     */
    private void logout(ResultCallback<Void> resultCallback) {
        if (this.rtmClient != null) {
            this.rtmClient.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    LogUtil.debug("");
                    resultCallback.onSuccess(unused);
                    LogUtil.debug("Agora::logout::onSuccess rtmChannel=" + (rtmChannel == null));
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtil.debug("Agora::logout::onFailure");
                    LogUtil.debug("" + JsonUtils.toJson(errorInfo));
                    resultCallback.onFailure(errorInfo);
                }
            });
        } else {
            // With no client, the callback fails at once with a null ErrorInfo, so callers must
            // accept null there.
            resultCallback.onFailure(null);
        }
        // Release runs on the main thread after this method returns; nulling both fields there
        // makes the next login or lookup create a new client.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (rtmChannel != null) {
                    rtmChannel.release();
                }
                rtmChannel = null;
                if (rtmClient != null) {
                    rtmClient.release();
                }
                rtmClient = null;
            }
        });
        LogUtil.debug("RTM退出频道成功");
        this.blackList = null;
        this.kickList = null;
    }

    /**
     * Creates the RTM client with the app id read from string resources; if creation throws, the
     * error is logged and rtmClient keeps its previous value.
     */
    private void initRtmClient() {
        //初始化RTM
        try {
            //初始化RTM SDK
            rtmClient = RtmClient.createInstance(AppContext.getContext(),
                    AppContext.getContext().getString(R.string.agora_app_id),
                    new RtmClientListener() {
                        @Override
                        public void onConnectionStateChanged(int state, int reason) {
                            LogUtil.debug("RTC::onConnectionStateChanged::state=" + state + " reason=" + reason);
                        }

                        @Override
                        public void onMessageReceived(RtmMessage message, String peerId) {
                            LogUtil.debug("RTM::onMessageReceived::rtmMessage=" + JsonUtils.toJson(message)
                                    + " peerId=" + peerId);
                            // Peer messages are compared as exact strings, so text with extra
                            // spaces or another key order matches neither command and is ignored.
                            if ("{\"type\":\"onWheat\"}".equals(message.getText())) {
                                onWheatOn();
                            } else if ("{\"type\":\"offWheat\"}".equals(message.getText())) {
                                onWheatOff();
                            }
                        }

                        @Override
                        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long id) {
                        }

                        @Override
                        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long id) {
                        }

                        @Override
                        public void onTokenExpired() {
                            LogUtil.debug("RTM::onTokenExpired");
                        }

                        @Override
                        public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
                        }

                        @Override
                        public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {
                        }

                        @Override
                        public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
                        }
                    });
        } catch (Exception e) {
            LogUtil.debug("【RTM初始化】RTM SDK init fatal error!");
            e.printStackTrace();
        }
    }

    /**
     * Every lookup enters the queue first; when no request is in flight, the current head is sent,
     * which is the new pair only if the queue was empty.
     */
    private void queueUserAttributes(final String userId, ResultCallback<List<RtmAttribute>> resultCallback) {
        if (rtmClient == null) {
            initRtmClient();
        }

        //发起查询用户属性的先进入队列等待处理
        userAttrQueue.add(new Pair<>(userId, resultCallback));

        if (requestBusy) {
            return;
        }

        final Pair<String, ResultCallback<List<RtmAttribute>>> pair = userAttrQueue.get(0);
        requestUserAttributes(pair.first, pair, pair.second);
    }

    private void requestUserAttributes(String s, final Pair<String, ResultCallback<List<RtmAttribute>>> pair, final ResultCallback<List<RtmAttribute>> resultCallback) {
        //开始查询
        if (context == null) {
            return;
        }
        lastRequestDelay = System.currentTimeMillis();
        requestBusy = true;
        // Removed before the call goes out, so a queueUserAttributes call during the request sees
        // only the pairs still waiting.
        userAttrQueue.remove(pair);

        rtmClient.getUserAttributes(s, new ResultCallback<List<RtmAttribute>>() {
            @Override
            public void onSuccess(List<RtmAttribute> list) {
                LogUtil.debug("RTM::getUserAttributes::requestAttr onSuccess" + Thread.currentThread());
                if (resultCallback != null) {
                    resultCallback.onSuccess(list);
                }
                //1个接口查询完 根据间隔时间计算下个需要延迟多久执行
                lastRequestDelay = (long) 800 - (System.currentTimeMillis() - lastRequestDelay);
                if (!userAttrQueue.isEmpty() && context != null) {
                    //已经完成了一次查询的话等待执行下一次查询
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared only when the delayed run fires, so pairs queued during the
                            // wait just append and do not jump ahead of the timer.
                            requestBusy = false;
                            // release() empties the queue while this waits
                            if (userAttrQueue.isEmpty()) {
                                return;
                            }
                            Pair pair = userAttrQueue.get(0);
                            requestUserAttributes((String) pair.first, pair, (ResultCallback) pair.second);
                        }
                    }, lastRequestDelay);
                } else {
                    requestBusy = false;
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.debug("RTM::getUserAttributes::requestAttr onFailure" + Thread.currentThread());
                if (resultCallback != null) {
                    resultCallback.onFailure(errorInfo);
                }
                // A failed pair goes back to the tail, so the other users' lookups run before it
                // is retried; its callback's onFailure runs on every failed attempt.
                userAttrQueue.add(pair);
                //一个接口查询完 根据间隔时间计算下个需要延迟多久执行
                lastRequestDelay = (long) 800 - (System.currentTimeMillis() - lastRequestDelay);
                if (!userAttrQueue.isEmpty() && context != null) {
                    //已经完成了一次查询的话等待执行下一次查询
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestBusy = false;
                            if (userAttrQueue.isEmpty()) {
                                return;
                            }
                            Pair pair = userAttrQueue.get(0);
                            requestUserAttributes((String) pair.first, (Pair<String, ResultCallback<List<RtmAttribute>>>) pair, (ResultCallback<List<RtmAttribute>>) pair.second);
                        }
                    }, lastRequestDelay);
                } else {
                    requestBusy = false;
                }
            }
        });
    }

    /**
     * Copies the five known attribute keys onto a new bean for userId; unknown keys are skipped,
     * missing keys leave their fields null, and a repeated key keeps its last value.
     */
    private LiveChatBean buildChatBean(String userId, List<RtmAttribute> list) {
        LiveChatBean liveChatBean = new LiveChatBean();
        liveChatBean.userId = userId;
        for (RtmAttribute rtmAttribute : list) {
            // Starts at a value that none of the cases 0 to 4 use, so a key not listed in the
            // first switch falls through the second switch untouched.
            char c = 65535;
            switch (rtmAttribute.getKey()) {
                case "rankChName":
                    c = 2;
                    break;
                case "accid":
                    c = 0;
                    break;
                case "figureUrl":
                    c = 3;
                    break;
                case "nickName":
                    c = 1;
                    break;
                case "identity":
                    c = 4;
                    break;
                default:
                    break;
            }
            switch (c) {
                case 0:
                    liveChatBean.accid = rtmAttribute.getValue();
                    break;
                case 1:
                    liveChatBean.nickName = rtmAttribute.getValue();
                    break;
                case 2:
                    liveChatBean.rankChName = rtmAttribute.getValue();
                    break;
                case 3:
                    liveChatBean.figureUrl = rtmAttribute.getValue();
                    break;
                case 4:
                    liveChatBean.identity = rtmAttribute.getValue();
                    break;
            }
        }
        return liveChatBean;
    }

    /**
     * Returns the live shared list, not a copy; iteration works on a snapshot, so concurrent
     * updates do not disturb the reader.
     */
    public CopyOnWriteArrayList<LiveChatBean> getChatMessages() {
        return this.chatMessages;
    }

    public int getMemberCount() {
        return this.channelMembers.size();
    }

    /**
     * Sends only when both client and channel exist; otherwise nothing is sent and resultCallback
     * is never called.
     */
    public void sendMessage(String text, ResultCallback<Void> resultCallback) {
        if (this.rtmClient == null && this.rtmChannel != null) {
            initRtmClient();
        }
        if (this.rtmClient != null && this.rtmChannel != null) {
            RtmMessage message = this.rtmClient.createMessage();
            message.setText(text);
            this.rtmChannel.sendMessage(message, resultCallback);
        }
    }

    /**
     * Read-modify-write of the channel's attributes: the current list is fetched, the entry for
     * key is changed or added, and the whole list is written back.
     */
    public void setChannelAttribute(String key, final String value, final ResultCallback<Void> callback) {
        if (this.rtmClient == null && this.rtmChannel != null) {
            if (callback != null) {
                callback.onFailure(null);
            }
            initRtmClient();
        }
        if (this.rtmClient != null && this.rtmChannel != null) {
            // Set right before the fetch, because fetchChannelAttributes only issues the request
            // while this flag is true.
            this.channelAttrLoading = true;
            fetchChannelAttributes(true, this.rtmChannel.getId(), new ResultCallback<List<RtmChannelAttribute>>() {
                @Override
                public void onSuccess(List<RtmChannelAttribute> list) {
                    String jsonData = JsonUtils.toJson(list);
                    LogUtil.debug("RTM::getChannelAttributes 获取用户自定义属性成功::rtmChannelAttributes=" + jsonData);
                    // Existing attributes are edited in place, so every other key in the list is
                    // written back unchanged.
                    Iterator<RtmChannelAttribute> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        RtmChannelAttribute next = it.next();
                        if ("talkInterval".equals(key) && "talkInterval".equals(next.getKey())) {
                            // Four specific values are rewritten to a fixed literal before
                            // storing; any other value is stored as given.
                            if (value.equals("2")) {
                                next.setValue("");
                            } else if (value.equals("3")) {
                                next.setValue("");
                            } else if (value.equals("4")) {
                                next.setValue("");
                            } else if (value.equals("5")) {
                                next.setValue("");
                            } else {
                                next.setValue(value);
                            }
                        }
                        if ("loopText".equals(key) && "loopText".equals(next.getKey())) {
                            next.setValue(value);
                        }

                        if ("blackList".equals(key) && "blackList".equals(next.getKey())) {
                            // Toggles the user: with blackList ["a"], the value "a" is removed and
                            // [] is written, while the value "b" gives ["a","b"]. The choice rests
                            // on the cached blackList text, not on this freshly read value.
                            List list2 = (List) JsonUtils.fromJsonType(next.getValue(), new TypeToken<List<String>>() {
                            }.getType());
                            if (!isInBlackList(value)) {
                                list2.add(value);
                            } else {
                                list2.remove(value);
                            }
                            next.setValue(JsonUtils.toJson(list2));
                        }
                        if ("".equals(key) && "".equals(next.getKey())) {
                            List list2 = (List) JsonUtils.fromJsonType(next.getValue(), new TypeToken<List<String>>() {
                            }.getType());
                            // The kick list only grows here: the value is appended without
                            // checking for duplicates, so kicking the same id twice stores it
                            // twice.
                            list2.add(value);
                            next.setValue(JsonUtils.toJson(list2));
                        }
                    }
                    // A single new attribute object serves all the add-if-missing branches; key
                    // holds one value, so at most one of those branches can use it.
                    RtmChannelAttribute rtmChannelAttribute = new RtmChannelAttribute();
                    // Presence is judged by searching the serialized list text for the key name,
                    // and a missing attribute is created with the value rules used above.
                    if (!jsonData.contains("talkInterval") && "talkInterval".equals(key)) {
                        rtmChannelAttribute.setKey("talkInterval");
                        if (value.equals("2")) {
                            rtmChannelAttribute.setValue("");
                        } else if (value.equals("3")) {
                            rtmChannelAttribute.setValue("");
                        } else if (value.equals("4")) {
                            rtmChannelAttribute.setValue("");
                        } else if (value.equals("5")) {
                            rtmChannelAttribute.setValue("");
                        } else {
                            rtmChannelAttribute.setValue(value);
                        }
                        list.add(rtmChannelAttribute);
                    }
                    if (!jsonData.contains("loopText") && "loopText".equals(key)) {
                        rtmChannelAttribute.setKey("loopText");
                        rtmChannelAttribute.setValue(value);
                        list.add(rtmChannelAttribute);
                    }

                    if (!jsonData.contains("blackList") && "blackList".equals(key)) {
                        rtmChannelAttribute.setKey("blackList");
                        List arrayList = new ArrayList();
                        if (!isInBlackList(value)) {
                            arrayList.add(value);
                        }
                        rtmChannelAttribute.setValue(JsonUtils.toJson(arrayList));
                        list.add(rtmChannelAttribute);
                    }
                    boolean hasKickList = false; // the text holds "" whatever it is: look for the key itself
                    for (RtmChannelAttribute attribute : list) {
                        hasKickList |= "".equals(attribute.getKey());
                    }
                    if (!hasKickList && "".equals(key)) {
                        rtmChannelAttribute.setKey("");
                        List arrayList2 = new ArrayList();
                        arrayList2.add(value);
                        rtmChannelAttribute.setValue(JsonUtils.toJson(arrayList2));
                        list.add(rtmChannelAttribute);
                    }
                    // setChannelAttributes replaces the channel's full attribute set, so the whole
                    // edited list is sent. The true option asks the service to notify members,
                    // whose onAttributesUpdated then applies the change.
                    rtmClient.setChannelAttributes(rtmChannel.getId(), list,
                            new ChannelAttributeOptions(true), new ResultCallback<Void>() {
                                @Override
                                public void onSuccess(Void unused) {
                                    if (callback != null) {
                                        callback.onSuccess(unused);
                                    }
                                }

                                @Override
                                public void onFailure(ErrorInfo errorInfo) {
                                    if (callback != null) {
                                        callback.onFailure(errorInfo);
                                    }
                                }
                            }
                    );
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (callback != null) {
                        callback.onFailure(errorInfo);
                    }
                }
            });
        }
    }


    /**
     * Ends the session: RTM logout and RTC leave, then all per-room state is reset so that a later
     * init and login start clean. The engine itself stays alive until destroyRtcEngine.
     */
    public void release(ResultCallback<Void> resultCallback) {
        logout(resultCallback);
        releaseRtcEngine();
        this.accountManager = null;
        this.liveParam = null;
        this.videoContainer = null;
        this.context = null;

        this.kickList = null;
        this.blackList = null;
        this.talkInterval = 0; // the next class starts from its own channel's settings
        this.loopTextBean = null;
        // Emptying the queue lets a pending delayed runnable find nothing to send and stop.
        this.userAttrQueue.clear();
        // the next room's first request starts at once
        this.requestBusy = false;
        this.pendingChannelAttrCallbacksByFlag.clear();
        this.pendingChannelAttrCallbacks.clear();
        this.channelMembers.clear();
        this.chatMessages.clear();
    }


    /**
     * Destroys the SDK engine object created by RtcEngine.create; releaseRtcEngine only leaves the
     * channel and drops this manager's reference.
     */
    public void destroyRtcEngine() {
        RtcEngine.destroy();
    }

    /**
     * Remembers the channel name, which onWheatOn and onWheatOff require to be non-null, and
     * starts the RTC engine.
     */
    public void joinChannel(String channelName) {
        LogUtil.debug("");
        this.channelName = channelName;
        initRtcEngine(channelName);
    }

    /**
     * Creates the engine and joins as a receiver; it returns early before init, and any exception
     * during setup is only logged.
     */
    public void initRtcEngine(String channelName) {
        LogUtil.debug("initRtcEngine");
        if (this.liveParam == null) {
            return;
        }
        try {
            LogUtil.debug("RtcEngine.create");
            this.rtcEngine = RtcEngine.create(AppContext.getContext(),
                    AppContext.getContext().getString(R.string.agora_app_id), rtcEventHandler);
            // Profile 1 is the SDK's live-broadcasting profile and role 2 its audience role, so
            // this user only receives until onWheatOn switches it to role 1, the broadcaster.
            this.rtcEngine.setChannelProfile(1);
            this.rtcEngine.setClientRole(2);
            // The join result code is only logged; success or failure shows up later in
            // rtcEventHandler.
            LogUtil.debug("" + this.rtcEngine.joinChannel(channelName, this.liveParam.lessonId + "", "", getUid()));
            LogUtil.debug("rtcEngine.enableVideo() =" + this.rtcEngine.enableVideo());
            // Video is enabled so remote streams can be decoded, while local camera capture stays
            // off for this receiver.
            this.rtcEngine.enableLocalVideo(false);
            this.rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        } catch (Exception e) {
            LogUtil.debug("" + e.getMessage());
        }
    }

    /**
     * Parses the invite id as the RTC uid; a non-numeric id such as "12ab" falls back to 0, for
     * which the SDK assigns a uid itself.
     */
    private int getUid() {
        if (this.accountManager == null) {
            this.accountManager = AccountManager.getInstance(AppContext.getContext());
        }
        String inviteId = this.accountManager.getInviteid();
        int i = 0;
        try {
            i = Integer.parseInt(inviteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Engine callbacks only log, except the first decoded remote frame, which creates the video
     * view and announces status 63.
     */
    IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtil.debug("onJoinChannelSuccess RTC加入渠道成功:: channel=" + channel + " elapsed=" + elapsed);
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LogUtil.debug("onUserJoined:: uid=" + uid + " elapsed=" + elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, final int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            LogUtil.debug("onFirstRemoteVideoDecoded 第一帧推流:: uid=" + uid + " width=" + width + " height=" + height + " elapsed=" + elapsed);
            // Posted to the UI thread because setupRemoteVideo creates a view and adds it to the
            // container.
            MainHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                    LogUtil.debug("onUserJoined 主播加入房间:: uid=" + uid + " elapsed=" + elapsed);
                    AppChangeNotifier.getInstance().notifyStatus(63);
                }
            });

        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            LogUtil.debug("onClientRoleChanged 用户角色变更:: oldRole=" + oldRole + " newRole=" + newRole);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtil.debug("RTC onError:: err=" + err);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            LogUtil.debug("" + uid + " state=" + state + " reason=" + reason + " elapsed=" + elapsed);
        }
    };

    /**
     * Creates a render surface for uid inside the container given to init; each call adds another
     * SurfaceView, and nothing happens after release has cleared the context.
     */
    public void setupRemoteVideo(int uid) {
        if (this.context == null || this.videoContainer == null || this.liveParam == null) {
            return;
        }
        SurfaceView surfaceView = RtcEngine.CreateRendererView(this.context);
        this.videoContainer.addView(surfaceView);
        VideoCanvas canvas = new VideoCanvas(surfaceView, 2, uid);
        canvas.mirrorMode = 1;
        this.rtcEngine.setupRemoteVideo(canvas);
    }


    /**
     * Turns off video, leaves the channel and detaches the handler before dropping the reference,
     * so no later callback reaches this manager.
     */
    public void releaseRtcEngine() {
        LogUtil.debug("releaseRTC rtcEngine != null" + (this.rtcEngine != null));
        if (this.rtcEngine != null) {
            this.rtcEngine.disableVideo();
            this.rtcEngine.leaveChannel();
            this.rtcEngine.removeHandler(this.rtcEventHandler);
            this.rtcEngine = null;
        }
    }

    /**
     * The toast shows even when the guard below returns, for example before joinChannel; only with
     * the engine and session ready does the role change to broadcaster.
     */
    public void onWheatOn() {
        ToastUtil.showText("老师邀请你连麦");
        try {
            if (this.rtcEngine == null || this.channelName == null || this.liveParam == null || this.accountManager == null) {
                return;
            }
            this.rtcEngine.setClientRole(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors onWheatOn: after the toast, the role goes back to audience (2) if the engine and
     * session are still set.
     */
    public void onWheatOff() {
        ToastUtil.showText("老师已断开连麦");
        try {
            if (this.rtcEngine == null || this.channelName == null || this.liveParam == null || this.accountManager == null) {
                return;
            }
            this.rtcEngine.setClientRole(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LoopTextBean getLoopText() {
        return this.loopTextBean;
    }

    /**
     * Returns 0 for a profile whose role is 2, so that role is never rate-limited; all others get
     * the channel's talkInterval.
     */
    public int getTalkInterval() {
        if (this.outlineInfo == null || this.outlineInfo.getProfile() == null || this.outlineInfo.getProfile().getRole() != 2) {
            return this.talkInterval;
        }
        return 0;
    }

    /**
     * Returns the channel value regardless of the role, for callers that need the actual setting.
     */
    public int getStoredTalkInterval() {
        return this.talkInterval;
    }

    /**
     * Substring test on the raw JSON text: with ["u1","u22"], "u2" is not found because the search
     * includes the quotes; a null list means nobody is blacklisted.
     */
    public boolean isInBlackList(String accid) {
        return this.blackList != null && this.blackList.contains("\"" + accid + "\"");
    }
}
