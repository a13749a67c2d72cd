package com.pelraria.busniess.handsgo.play;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.pelraria.AppProcess;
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
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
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

    @After
    public void tearDown() {
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
        AppChangeNotifier.getInstance().deleteObserver(observer);
        LiveRoomManager.getInstance().release(new Done());
        if (teacher != null) {
            teacher.logout(new Done());
            teacher.release();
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
