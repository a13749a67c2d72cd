package com.pelraria.busniess.handsgo.play;

import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.common.view.dialog.GoShellDialog;
import com.pelraria.busniess.handsgo.activity.CaptureModeActivity;
import com.pelraria.busniess.handsgo.activity.GameLiveH5Activity;
import com.pelraria.busniess.handsgo.adapter.LiveChatAdapter;
import com.pelraria.busniess.handsgo.dialog.GameGoExercisesDialog;
import com.pelraria.busniess.handsgo.fragment.LiveChatFragment;
import com.pelraria.busniess.handsgo.fragment.LiveMemberFragment;
import com.pelraria.busniess.handsgo.presenter.LiveRoomPresenter;
import com.pelraria.busniess.nativeh5.BridgeDispatchTest;
import com.tencent.smtt.sdk.WebView;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.bean.LiveParamBean;
import com.pelraria.busniess.handsgo.bean.LiveSocketParamBean;
import com.pelraria.busniess.handsgo.bean.LiveSocketResultBean;
import com.pelraria.busniess.handsgo.manager.LiveRoomManager;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.pig.PigScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmAttribute;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;
import standin.MainRoutes;
import standin.StandInServer;

/** The live class's room: the pupil logs in to RTM, joins the lesson's channel and chats with the teacher. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private final List<String> chat = new CopyOnWriteArrayList<>();
    private final List<String> teacherHeard = new CopyOnWriteArrayList<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof AppEvent && ((AppEvent) arg).getCode() == 59) {
            chat.add(((LiveChatBean) ((AppEvent) arg).getData()).message);
        }
    };
    private RtmClient teacher;
    private RtmClient pupil;

    @After
    public void tearDown() {
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
        AppChangeNotifier.getInstance().deleteObserver(observer);
        LiveRoomManager.getInstance().release(new Done());
        for (RtmClient client : new RtmClient[]{teacher, pupil}) {
            if (client != null) {
                client.setChannelAttributes("7", new ArrayList<RtmChannelAttribute>(), null, null); // the service outlives the test
                client.logout(new Done());
                client.release();
            }
        }
    }

    @Test
    public void thePupilJoinsTheLessonAndChatsWithTheTeacher() throws Exception {
        Application app = AppProcess.restart();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-play");
        info.setOnLine(true);
        info.setInviteid("pupil");
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);
        AppChangeNotifier.getInstance().addObserver(observer);

        teacher = RtmClient.createInstance(app, "standin", null);
        teacher.login("t", "teacher", new Done());
        final RtmChannel lesson = teacher.createChannel("7", new Teacher());
        lesson.join(new Done());

        LiveParamBean param = new LiveParamBean();
        param.lessonId = 7;
        LiveRoomManager.getInstance().init(app, new FrameLayout(app), param);
        LiveRoomManager.getInstance().login("rtm-token", null);
        final List<RtmChannelMember> members = new CopyOnWriteArrayList<>();
        PigScreensTest.await(() -> {
            lesson.getMembers(new Done<List<RtmChannelMember>>() {
                @Override
                public void onSuccess(List<RtmChannelMember> list) {
                    members.clear();
                    members.addAll(list);
                }
            });
            return members.size() == 2;
        });

        RtmMessage hello = teacher.createMessage();
        hello.setText("hello");
        lesson.sendMessage(hello, new Done());
        PigScreensTest.await(() -> chat.contains("hello"));

        LiveRoomManager.getInstance().sendMessage("hi", new Done());
        PigScreensTest.await(() -> teacherHeard.contains("hi"));

        // the room's game address comes from the hall (initLiveSocket)
        WebSocketManager2.startWebService("wss://127.0.0.1:" + StandInServer.PORT + "/hall");
        PigScreensTest.await(() -> MainRoutes.received().contains(20005));
        final String[] address = new String[1];
        LiveSocketParamBean room = new LiveSocketParamBean();
        room.roomId = "7";
        room.roomType = "7";
        WebSocketRequests.sendLiveSocketParams(room, new TypeCallback<LiveSocketResultBean>() {
            @Override
            public void onSuccess(LiveSocketResultBean result) {
                address[0] = result.room.address;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        PigScreensTest.await(() -> address[0] != null);
        assertTrue(address[0], address[0].endsWith("/game/live7"));

        // leaving while the second member's attributes wait their turn
        PigScreensTest.await(() -> !LiveRoomManager.getInstance().getChatMessages().isEmpty());
        Thread.sleep(100);
        LiveRoomManager.getInstance().release(new Done());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void theLiveScreenJoinsTheRoomChatsTakesTheTeachersSettingsAndShowsTheAfterClassDialogs() throws Exception {
        Application app = AppProcess.restart();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-play");
        info.setOnLine(true);
        info.setAccid("pupil");
        info.setInviteid("1234");
        info.setNickname("Pat");
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
        MainRoutes.addPlayer("pupil", "Pat", "1K", "tok-play");
        WebSocketManager2.startWebService("wss://127.0.0.1:" + StandInServer.PORT + "/hall");
        PigScreensTest.await(() -> MainRoutes.received().contains(20005));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        teacher = RtmClient.createInstance(app, "standin", null);
        teacher.login("t", "teacher", new Done());
        final RtmChannel lesson = teacher.createChannel("7", new Teacher());
        lesson.join(new Done());
        RtcEngine camera = RtcEngine.create(app, "standin", new IRtcEngineEventHandler() {
        });
        camera.setClientRole(1);
        camera.enableVideo();
        camera.joinChannel("t", "7", "", 99);

        // the course page's toLive
        Activity course = Robolectric.buildActivity(CaptureModeActivity.class).setup().get();
        LiveParamBean param = new LiveParamBean();
        param.id = 3;
        param.lessonId = 7;
        param.teacherAccid = "teacher";
        param.practiceCnt = 2;
        GameLiveH5Activity.start(course, param);
        final GameLiveH5Activity live = Robolectric.buildActivity(GameLiveH5Activity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) live.findViewById(R.id.fl_web_layout)).getChildAt(0);
        assertEquals(UrlConfig.h5GameLiveBoardUrl, shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());

        // tokens, RTM login and join, the members and the teacher's video
        awaitClock(() -> "在线（2）".equals(((TextView) live.findViewById(R.id.tv_chat_member_title)).getText().toString()));
        PigScreensTest.await(() -> live.findViewById(R.id.iv_video_bg).getVisibility() == View.GONE);
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.fl_video_layout)).getChildCount());

        // chat both ways
        RtmMessage hello = teacher.createMessage();
        hello.setText("hello");
        lesson.sendMessage(hello, new Done());
        final List<LiveChatBean> shown = ((LiveChatAdapter) ((RecyclerView) fragment(live, LiveChatFragment.class).getView()
                .findViewById(R.id.recycler_view)).getAdapter()).getData();
        PigScreensTest.await(() -> !shown.isEmpty() && "hello".equals(shown.get(shown.size() - 1).message));
        ((EditText) live.findViewById(R.id.et_edit)).setText("hi");
        tap(live.findViewById(R.id.bt_send));
        PigScreensTest.await(() -> teacherHeard.contains("hi") && "hi".equals(shown.get(shown.size() - 1).message));

        // emoji
        tap(((View) live.findViewById(R.id.bt_send).getParent()).findViewById(R.id.iv_emoji)); // chat rows hold an iv_emoji too
        RecyclerView emojis = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView();
        ((BaseQuickAdapter) emojis.getAdapter()).setOnItemClick(emojis, 0);
        PigScreensTest.await(() -> teacherHeard.contains("[" + LiveRoomPresenter.stickerCodes[0] + "]"));

        // raise hand, when the page opens it
        BridgeDispatchTest.post(page, "{method:'openRaiseHand',callback:'cb',params:{}}");
        PigScreensTest.await(() -> live.findViewById(R.id.iv_hands).isEnabled());
        tap(live.findViewById(R.id.iv_hands));
        assertEquals("javascript:raiseStateUpdated({\"status\":\"1\"})", BridgeDispatchTest.lastScript(page));

        // the teacher's talk interval and loop text
        teacher.setChannelAttributes("7", Arrays.asList(attribute("talkInterval", "-1"), attribute("loopText", "{\"text\":\"look\",\"loopTime\":0}")),
                new ChannelAttributeOptions(true), new Done());
        PigScreensTest.await(() -> !live.findViewById(R.id.bt_send).isEnabled());
        assertEquals("look", ((TextView) live.findViewById(R.id.tv_loop)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_loop_layout).getVisibility());

        // the class ends: after the end animation, the reward and then the exercises
        BridgeDispatchTest.post(page, "{method:'endLiveCourse',callback:'cb',params:{}}");
        PigScreensTest.await(() -> ShadowDialog.getLatestDialog() instanceof GoShellDialog);
        ShadowDialog.getLatestDialog().dismiss();
        PigScreensTest.await(() -> ShadowDialog.getLatestDialog() instanceof GameGoExercisesDialog);

        // a listed id that holds the pupil's own is not the pupil
        teacher.setChannelAttributes("7", Arrays.asList(attribute("", "[\"pupil2\"]"), attribute("loopText", "{\"text\":\"next\",\"loopTime\":0}")),
                new ChannelAttributeOptions(true), new Done());
        PigScreensTest.await(() -> "next".equals(((TextView) live.findViewById(R.id.tv_loop)).getText().toString()));
        ShadowLooper.idleMainLooper();
        assertFalse(live.isFinishing());

        // kick-out (the teacher's list under its blank key)
        teacher.setChannelAttributes("7", Arrays.asList(attribute("", "[\"pupil\"]")), new ChannelAttributeOptions(true), new Done());
        PigScreensTest.await(live::isFinishing);
        RtcEngine.destroy();
    }

    @Test
    public void theTeachersTalkIntervalLoopTextAndKickOutReachThePupil() throws Exception {
        Application app = AppProcess.restart();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-teach");
        info.setOnLine(true);
        info.setAccid("teach");
        info.setInviteid("42");
        info.setNickname("Tia");
        info.setRole(2);
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);
        MainRoutes.addPlayer("teach", "Tia", "5D", "tok-teach");
        MainRoutes.addTeacher("teach");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        final List<String> pupilSees = new CopyOnWriteArrayList<>();
        pupil = RtmClient.createInstance(app, "standin", null);
        pupil.login("p", "kid", new Done());
        pupil.setLocalUserAttributes(Arrays.asList(new RtmAttribute("accid", "kid"), new RtmAttribute("nickName", "Kim"),
                new RtmAttribute("identity", "0")), new Done());
        pupil.createChannel("7", new Teacher() {
            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
                for (RtmChannelAttribute attribute : attributes) {
                    pupilSees.add(attribute.getKey() + "=" + attribute.getValue());
                }
            }
        }).join(new Done());

        Activity course = Robolectric.buildActivity(CaptureModeActivity.class).setup().get();
        LiveParamBean param = new LiveParamBean();
        param.lessonId = 7;
        GameLiveH5Activity.start(course, param);
        final GameLiveH5Activity live = Robolectric.buildActivity(GameLiveH5Activity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        awaitClock(() -> live.findViewById(R.id.iv_message_setting).getVisibility() == View.VISIBLE
                && "在线（2）".equals(((TextView) live.findViewById(R.id.tv_chat_member_title)).getText().toString()));

        tap(live.findViewById(R.id.iv_message_setting));
        RecyclerView intervals = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        ((BaseQuickAdapter) intervals.getAdapter()).setOnItemClick(intervals, 1); // 间隔1秒发言
        PigScreensTest.await(() -> pupilSees.contains("talkInterval=1"));

        tap(live.findViewById(R.id.iv_loop));
        Dialog loop = ShadowDialog.getLatestDialog();
        ((TextView) loop.findViewById(R.id.et_loop_text)).setText("look");
        tap(loop.findViewById(R.id.bt_send));
        PigScreensTest.await(() -> pupilSees.stream().anyMatch(seen -> seen.startsWith("loopText=") && seen.contains("\"look\"")));

        tap(live.findViewById(R.id.tv_chat_member_title));
        RecyclerView members = fragment(live, LiveMemberFragment.class).getView().findViewById(R.id.recycler_view);
        PigScreensTest.await(() -> {
            members.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            members.layout(0, 0, 480, 800);
            return members.getChildCount() == 2;
        });
        for (int row = 0; row < 2; row++) {
            tap(members.getChildAt(row).findViewById(R.id.cl_layout));
        }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)); // 请出教室
        PigScreensTest.await(() -> pupilSees.contains("=[\"kid\"]"));
        live.finish();
    }

    /** Waits while the main looper's clock runs 100 ms a step: members' attributes are asked 800 ms apart. */
    private static void awaitClock(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    private static RtmChannelAttribute attribute(String key, String value) {
        RtmChannelAttribute attribute = new RtmChannelAttribute();
        attribute.setKey(key);
        attribute.setValue(value);
        return attribute;
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getName());
    }

    private static class Done<T> implements ResultCallback<T> {
        @Override
        public void onSuccess(T t) {
        }

        @Override
        public void onFailure(ErrorInfo errorInfo) {
        }
    }

    private class Teacher implements RtmChannelListener {
        public void onMemberCountUpdated(int memberCount) {
        }

        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
        }

        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            teacherHeard.add(message.getText());
        }

        public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) {
        }

        public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) {
        }

        public void onMemberJoined(RtmChannelMember member) {
        }

        public void onMemberLeft(RtmChannelMember member) {
        }
    }
}
