package com.pelraria.busniess.handsgo.play;

import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.activity.FriendDuelActivity;
import com.pelraria.busniess.handsgo.adapter.FriendDuelAdapter;
import com.pelraria.busniess.pig.PigScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import standin.MainRoutes;
import standin.StandInServer;

/** Friend duel: the duel hall's friend list. */
@RunWith(RobolectricTestRunner.class)
public class FriendDuelTest {

    /**
     * Drops players and friendships so each test sees only its own.
     */
    @After
    public void tearDown() {
        MainRoutes.reset();
    }

    @Test
    public void theFriendListIsFilled() throws Exception {
        AppProcess.restart();
        PracticeModeTest.logIn();
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-play");
        MainRoutes.addPlayer("bob", "Bob", "2K", null);
        Map<String, String> params = new HashMap<>();
        params.put("targetAccid", "bob");
        params.put("Authorization", "tok-play");
        new ApiRequest().request(ApiUrls.addFriendUrl, params, new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        // Adding a friend is asynchronous. Opening the page first would load a list without this
        // friend.
        PigScreensTest.await(() -> MainRoutes.isFriend("tok-play", "bob"));

        final Activity page = Robolectric.buildActivity(FriendDuelActivity.class).setup().get();
        final FriendDuelAdapter list = (FriendDuelAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        PigScreensTest.await(() -> list.getData().size() > 0);
        assertEquals("Bob", list.getData().get(0).nickName);
    }

    @Test
    public void theFriendListLoadsPageByPageAndFiltersByStatus() throws Exception {
        AppProcess.restart();
        PracticeModeTest.logIn();
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-play");
        // 21 friends, f10 to f30: 20 fill the first page and F30 is the only row of the second.
        for (int i = 10; i < 31; i++) {
            MainRoutes.addPlayer("f" + i, "F" + i, "2K", null);
            Map<String, String> params = new HashMap<>();
            params.put("targetAccid", "f" + i);
            params.put("Authorization", "tok-play");
            new ApiRequest().request(ApiUrls.addFriendUrl, params, new TypeCallback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailure(String code, String msg) {
                }
            });
        }
        // f10 is in the hall: online
        WebSocket f10 = new OkHttpClient().newWebSocket(new Request.Builder().url("wss://127.0.0.1:" + StandInServer.PORT + "/hall").build(), new WebSocketListener() {
        });
        f10.send(ByteString.encodeUtf8("{\"type\":20005,\"data\":{\"accid\":\"f10\"}}"));
        // Waits for the last friend and for f10's 20005, so the list and the online state are both
        // in place.
        PigScreensTest.await(() -> MainRoutes.isFriend("tok-play", "f30") && MainRoutes.received().contains(20005));

        final Activity page = Robolectric.buildActivity(FriendDuelActivity.class).setup().get();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        final FriendDuelAdapter list = (FriendDuelAdapter) rows.getAdapter();
        PigScreensTest.await(() -> list.getData().size() == 20);
        // Scrolling to the last row makes the list load its next page.
        rows.scrollToPosition(list.getItemCount() - 1);
        PigScreensTest.await(() -> list.getData().size() == 21);
        assertEquals("F30", list.getData().get(20).nickName);

        tap(page.findViewById(R.id.fl_status));
        ListView statuses = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only f10 has a hall connection, so it is the one friend left under this status.
        statuses.performItemClick(null, 1, 1); // 空闲
        PigScreensTest.await(() -> list.getData().size() == 1);
        assertEquals("f10", list.getData().get(0).accid);
        // 1000 is the normal WebSocket close code. Closing keeps f10 from counting as online in
        // later tests.
        f10.close(1000, null);
    }
}
