package com.pelraria.busniess.handsgo.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.drarelin.mmwq.R;

import com.pelraria.AppProcess;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.CaptureModeActivity;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.busniess.handsgo.manager.WebSocketManager;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.nativeh5.BridgeDispatchTest;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.tencent.smtt.sdk.WebView;
import com.pelraria.busniess.pig.PigScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.ByteString;
import standin.MainRoutes;
import standin.PlayRoutes;
import standin.StandInServer;

/** The game page and its socket (the bridge's openGame/sendData) against the stand-in's game socket. */
@RunWith(RobolectricTestRunner.class)
public class GameSocketTest {
    /**
     * Copy-on-write lists, because events may be added on other threads while the test thread
     * reads them.
     */
    private final List<Object> messages = new CopyOnWriteArrayList<>();
    private final List<Integer> types = new CopyOnWriteArrayList<>();
    private final Observer observer = (o, arg) -> {
        if (arg instanceof AppEvent) {
            types.add(((AppEvent) arg).getType());
            // Every event type is recorded, but only type 37 payloads are collected as messages.
            if (((AppEvent) arg).getType() == 37) {
                messages.add(((AppEvent) arg).getData());
            }
        }
    };

    @After
    public void tearDown() {
        // The notifier outlives the test, so the observer is removed and the game socket closed
        // before the next test.
        WebSocketManager.disconnect();
        AppChangeNotifier.getInstance().deleteObserver(observer);
        PlayRoutes.reset();
    }

    @Test
    public void theGamePageOpensTheSocketThroughTheBridgeSendsAndHearsFramesAndClosesItWithThePage() throws Exception {
        AppProcess.restart();
        // Reset after the restart so the open and closed counts start at zero. The assertions
        // below expect exactly 1.
        PlayRoutes.reset();
        logIn();
        Activity mode = Robolectric.buildActivity(CaptureModeActivity.class).setup().get();
        GameH5Activity.startGame(mode, true, "wss://127.0.0.1:" + StandInServer.PORT + "/game/7");
        ActivityController<GameH5Activity> game = Robolectric.buildActivity(GameH5Activity.class,
                shadowOf(mode).getNextStartedActivity()).setup();
        WebView page = (WebView) ((ViewGroup) game.get().findViewById(R.id.webViewContainer)).getChildAt(0);

        // the page's script: openGame with its heartbeat, then a move
        BridgeDispatchTest.post(page, "{method:'openGame',callback:'cb',params:{data:'" + ByteString.encodeUtf8("hb").base64() + "'}}");
        PigScreensTest.await(() -> PlayRoutes.open() == 1);
        // onGameOpen is the page's signal that the socket is open. The move is sent only after it.
        PigScreensTest.await(() -> "javascript:onGameOpen()".equals(BridgeDispatchTest.lastScript(page)));
        BridgeDispatchTest.post(page, "{method:'sendData',callback:'cb',params:{data:'" + ByteString.encodeUtf8("move").base64() + "'}}");
        // the answer is posted before the stand-in's echo of the frame: run the tasks one by one
        String answer = "javascript:cb('{\"result\":\"true\"}')";
        // At most ten single tasks. await would drain the whole queue, and the echo's script would
        // then replace the answer as the last evaluated one.
        for (int i = 0; i < 10 && !answer.equals(shadowOf((android.webkit.WebView) page.getView()).getLastEvaluatedJavascript()); i++) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertEquals(answer, shadowOf((android.webkit.WebView) page.getView()).getLastEvaluatedJavascript());
        PigScreensTest.await(() -> PlayRoutes.received().contains(ByteString.encodeUtf8("move")));

        PlayRoutes.push(ByteString.encodeUtf8("board"));
        // The page receives the pushed bytes as base64.
        String message = "javascript:onGameMessage(\"" + ByteString.encodeUtf8("board").base64() + "\")";
        PigScreensTest.await(() -> message.equals(BridgeDispatchTest.lastScript(page)));

        game.pause().stop().destroy();
        PigScreensTest.await(() -> PlayRoutes.closed() == 1);
    }

    private static void logIn() {
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-play");
        info.setOnLine(true);
        // Saves a logged-in account carrying the token tok-play.
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
    }

    @Test
    public void framesGoBothWaysHeldInTheBackgroundAndTheSocketCloses() throws Exception {
        AppProcess.restart();
        PlayRoutes.reset();
        logIn();
        // Registered after the restart so the observer sees the events of this process.
        AppChangeNotifier.getInstance().addObserver(observer);

        String heartbeat = ByteString.encodeUtf8("hb").base64();
        WebSocketManager.connect("wss://127.0.0.1:" + StandInServer.PORT + "/game/1", heartbeat);
        // Waits for a type 50 event before expecting any heartbeat.
        PigScreensTest.await(() -> types.contains(50));
        // the page's heartbeat goes out every 3 s
        for (int i = 0; i < 50 && !PlayRoutes.received().contains(ByteString.encodeUtf8("hb")); i++) {
            Thread.sleep(100);
        }
        assertEquals(ByteString.encodeUtf8("hb"), PlayRoutes.received().get(0));

        // no screen is shown: the server's answer waits until the app comes back
        WebSocketManager.send2(ByteString.encodeUtf8("move"));
        PigScreensTest.await(() -> PlayRoutes.received().contains(ByteString.encodeUtf8("move")));
        // 300 ms of real time, so a missing message means held rather than just slow.
        Thread.sleep(300);
        assertFalse(messages.contains(ByteString.encodeUtf8("move").base64()));
        // Starting any visible activity brings the app to the foreground and releases the held
        // frame.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PigScreensTest.await(() -> messages.contains(ByteString.encodeUtf8("move").base64()));

        // in the foreground a server frame reaches the page at once
        PlayRoutes.push(ByteString.encodeUtf8("board"));
        PigScreensTest.await(() -> messages.contains(ByteString.encodeUtf8("board").base64()));

        WebSocketManager.disconnect();
        PigScreensTest.await(() -> PlayRoutes.closed() == 1);
        screen.finish();
    }

    @Test
    public void aReplayOpensOnTheReplayPageAndClosingItLeavesTheRoom() throws Exception {
        AppProcess.restart();
        logIn();
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
        // The replay page leaves the room over the hall socket, so that socket must be up first.
        WebSocketManager2.startWebService("wss://127.0.0.1:" + StandInServer.PORT + "/hall");
        PigScreensTest.await(() -> MainRoutes.received().contains(20005));
        // MyRecordActivity, with the address of the hall's 10042
        Activity records = Robolectric.buildActivity(CaptureModeActivity.class).setup().get();
        GameH5Activity.startReplay(records, "wss://127.0.0.1:" + StandInServer.PORT + "/game/replay", "g1");
        ActivityController<GameH5Activity> replay = Robolectric.buildActivity(GameH5Activity.class,
                shadowOf(records).getNextStartedActivity()).setup();
        WebView page = (WebView) ((ViewGroup) replay.get().findViewById(R.id.webViewContainer)).getChildAt(0);
        assertEquals(UrlConfig.h5GamePayBackUrl, shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());

        replay.pause().stop().destroy();
        // Closing the replay page has to send 10043 on the hall socket.
        PigScreensTest.await(() -> MainRoutes.received().contains(10043));
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
    }
}
