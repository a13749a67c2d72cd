package com.pelraria.busniess.handsgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationPushBean;
import com.pelraria.busniess.handsgo.bean.RefuseInvitedBean;
import com.pelraria.busniess.handsgo.bean.WssAddressBean;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;

import android.app.Activity;

import com.drarelin.mmwq.R;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationSuccessBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.GameParamsBean;
import com.pelraria.busniess.handsgo.bean.RoomBean;
import com.pelraria.busniess.handsgo.bean.RoomIdBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.dialog.GameInviteModifyDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.MainRoutes;
import standin.StandInServer;

/** The duel-hall socket as MainActivity opens it: address, account message, heartbeat, replies, pushes. */
@RunWith(RobolectricTestRunner.class)
public class DuelHallSocketTest {
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final Observer observer = (o, arg) -> events.add(arg);

    /** Waits while the main looper's clock runs 100 ms each step. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(MainRoutes.received().toString(), done.getAsBoolean());
    }

    private AppEvent event(int type) {
        for (Object e : events) {
            if (e instanceof AppEvent && ((AppEvent) e).getType() == type) {
                return (AppEvent) e;
            }
        }
        return null;
    }

    private static int count(int type) {
        return Collections.frequency(MainRoutes.received(), type);
    }

    @After
    public void tearDown() {
        AppChangeNotifier.getInstance().deleteObserver(observer);
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
    }

    /** Logs in and opens the hall the way MainActivity.requestWssAddress does; answers the address. */
    private String connectHall() throws Exception {
        StandInServer.start();
        TestApp.start();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-hall");
        info.setOnLine(true);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
        AppChangeNotifier.getInstance().addObserver(observer);

        // The address comes from the hall-server endpoint, as MainActivity.requestWssAddress asks it.
        final String[] address = new String[1];
        new ApiRequest().request(ApiUrls.HALL_SERVER_INFO_URL, new HashMap<String, String>(), new TypeCallback<WssAddressBean>() {
            @Override
            public void onSuccess(WssAddressBean data) {
                address[0] = data.address;
                WebSocketManager2.startWebService(data.address);
            }

            @Override
            public void onFailure(String code, String msg) {
                address[0] = code + ":" + msg;
            }
        });
        waitFor(() -> address[0] != null);
        return address[0];
    }

    @Test
    public void connectsToTheGivenHallAndMatchesRepliesPushesAndTimeouts() throws Exception {
        String address = connectHall();
        assertTrue(address, address.endsWith("/hall"));
        waitFor(() -> count(20005) == 1 && count(20002) > 0);
        waitFor(() -> event(46) != null);

        // Each reply reaches the request it answers.
        final Map<String, Object> answers = new HashMap<>();
        WebSocketRequests.sendRefuseInvitation(new RefuseInvitedBean(true), new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
                WebSocketRequests.fetchRefuseInvitedInfo(new TypeCallback<RefuseInvitedBean>() {
                    @Override
                    public void onSuccess(RefuseInvitedBean state) {
                        answers.put("rejectInvite", state.rejectInvite);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        answers.put("rejectInvite", code);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                answers.put("rejectInvite", code);
            }
        });
        waitFor(() -> answers.containsKey("rejectInvite"));
        assertEquals(true, answers.get("rejectInvite"));

        // A request the hall leaves unanswered fails with -999 after the wait.
        MainRoutes.silence(10041);
        WebSocketRequests.fetchWssAddress(new TypeCallback<WssAddressBean>() {
            @Override
            public void onSuccess(WssAddressBean data) {
                answers.put("address", data.address);
            }

            @Override
            public void onFailure(String code, String msg) {
                answers.put("address", code);
            }
        });
        waitFor(() -> answers.containsKey("address"));
        assertEquals("-999", answers.get("address"));

        // An invitation pushed by the hall becomes event 42 with its bean; a login elsewhere, event 53.
        MainRoutes.push(11014, new JSONObject().put("roomId", "9").put("inviterAccid", "a2"));
        MainRoutes.push(20007, null);
        waitFor(() -> event(42) != null && event(53) != null);
        assertEquals("9", ((DirectedInvitationPushBean) event(42).getData()).roomId);

        // When the hall drops the connection, the socket connects again and sends its account anew.
        com.pelraria.busniess.handsgo.manager.WebSocketConnection hall = WebSocketManager2.getSocket();
        okhttp3.WebSocket dropped = org.robolectric.util.ReflectionHelpers.getField(hall, "webSocket");
        MainRoutes.reset();
        waitFor(() -> count(20005) == 1);
        // the dropped socket's close, heard late, leaves the new one open
        hall.onClosed(dropped, 1000, null);
        assertEquals(com.pelraria.busniess.handsgo.manager.ConnectStatus.Open, hall.getStatus());
    }

    @Test
    public void aReceivedInvitationIsAcceptedOrRefusedFromItsDialog() throws Exception {
        connectHall();
        waitFor(() -> count(20005) == 1);
        final String[] room = new String[1];
        WebSocketRequests.sendRoomRequest(new RoomBean(), new TypeCallback<RoomIdBean>() {
            @Override
            public void onSuccess(RoomIdBean data) {
                room[0] = data.roomId;
            }

            @Override
            public void onFailure(String code, String msg) {
                room[0] = code;
            }
        });
        waitFor(() -> room[0] != null);
        DirectedInvitationBean invitation = new DirectedInvitationBean();
        invitation.roomId = room[0];
        invitation.gameParams = new GameParamsBean();
        invitation.gameParams.boardSize = "19";
        invitation.gameParams.komi = "7.5";
        invitation.extraInfo = new ExtraInfo();
        invitation.extraInfo.nickName = "Bob";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Accepting sends 10033; the hall then starts the game for both players (event 43).
        new GameInviteModifyDialog.Builder(activity).bindInvitation(invitation, false).showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
        waitFor(() -> event(43) != null);
        assertEquals(1, count(10033));
        assertEquals("Bob", DuelHallState.extraInfo.nickName);
        DirectedInvitationSuccessBean started = (DirectedInvitationSuccessBean) event(43).getData();
        assertEquals(room[0], started.roomId);

        // An invitation without the inviter's details is accepted all the same.
        events.clear();
        invitation.extraInfo = null;
        new GameInviteModifyDialog.Builder(activity).bindInvitation(invitation, false).showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
        waitFor(() -> event(43) != null);
        assertEquals(2, count(10033));

        // Refusing sends the room action 10005 with the room.
        new GameInviteModifyDialog.Builder(activity).bindInvitation(invitation, false).showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_right).performClick();
        waitFor(() -> count(10005) == 1);
    }
}
