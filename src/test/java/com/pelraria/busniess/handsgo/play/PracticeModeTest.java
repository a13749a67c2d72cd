package com.pelraria.busniess.handsgo.play;

import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.busniess.handsgo.activity.AutonomyModeActivity;
import com.pelraria.busniess.handsgo.activity.CaptureModeActivity;
import com.pelraria.busniess.handsgo.activity.CoachModeActivity;
import com.pelraria.busniess.handsgo.activity.DuelModeActivity;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.adapter.PracticeSettingAdapter;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.PracticeThreeBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.MainRoutes;
import standin.StandInServer;

/** The practice tab's AI modes: settings rows, the AI-guide quota, the AI game and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class PracticeModeTest {

    @After
    public void tearDown() {
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
    }

    /** Waits while the main looper's clock runs 100 ms each step (the hall's posts are delayed). */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(MainRoutes.received().toString(), done.call());
    }

    /** Logs "me" in with the token "tok-play". */
    static void logIn() {
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-play");
        info.setOnLine(true);
        info.setAccid("me");
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
    }

    @Test
    public void duelModeAsksForLoginRestoresTheSettingsShowsTheQuotaAndAUsedUpQuotaOpensTheMall() throws Exception {
        AppProcess.restart();
        MainRoutes.setFreeGuides(0);
        Activity page = Robolectric.buildActivity(DuelModeActivity.class).setup().get();
        tap(page.findViewById(R.id.tv_start));
        assertEquals(LoginPigActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.finish();

        logIn();
        Map<String, Integer> settings = new HashMap<>();
        settings.put("boardSize", 2);
        settings.put("difficulty", 1);
        UserScopedCache.saveMap("GAME_AI_DUEL_MODE_PARAMS", settings);
        final Activity duel = Robolectric.buildActivity(DuelModeActivity.class).setup().get();
        PracticeSettingAdapter rows = (PracticeSettingAdapter) ((RecyclerView) duel.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(8, rows.getData().size());
        assertEquals(2, ((PracticeThreeBean) rows.getData().get(0).t).position);
        // the quota used up: 0 of 3
        await(() -> ((TextView) duel.findViewById(R.id.tv_start)).getText().toString().contains("0/3"));
        tap(duel.findViewById(R.id.tv_start));
        assertEquals(UrlConfig.h5GameMallUrl, shadowOf(duel).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void captureModeStartsAnAiGameWithTheChosenCaptureCountOnTheAiPage() throws Exception {
        AppProcess.restart();
        logIn();
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
        WebSocketManager2.startWebService("wss://127.0.0.1:" + StandInServer.PORT + "/hall");
        await(() -> MainRoutes.received().contains(20005));
        final Activity page = Robolectric.buildActivity(CaptureModeActivity.class).setup().get();
        // 吃子数量 7子, the row's third choice
        ((PracticeSelectorBean) ((PracticeSettingAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter()).getData().get(0).t).position = 2;
        tap(page.findViewById(R.id.tv_start));
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent game = shadowOf(page).getNextStartedActivity();
        assertEquals(GameH5Activity.class.getName(), game.getComponent().getClassName());
        assertEquals(UrlConfig.h5GamePracticeAiUrl, game.getStringExtra("url"));
        assertTrue(game.getStringExtra("H5_KEY_WEB_SOCKET_URL").startsWith("wss://127.0.0.1:" + StandInServer.PORT + "/game/"));
        // what the game page gets from the bridge's getGameParameter
        assertTrue(JsonUtils.toJson(DuelHallState.gameH5Params).contains("\"captureSize\":\"7\""));
    }

    @Test
    public void coachAndAutonomyRestoreTheirSettingsShowTheQuotaAndStartAnAiGame() throws Exception {
        AppProcess.restart();
        logIn();
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
        MainRoutes.setFreeGuides(2);
        WebSocketManager2.startWebService("wss://127.0.0.1:" + StandInServer.PORT + "/hall");
        await(() -> MainRoutes.received().contains(20005));
        Map<String, Integer> coach = new HashMap<>();
        coach.put("difficulty", 3);
        coach.put("komi", 8); // 让先: no komi, handicap 1
        UserScopedCache.saveMap("GAME_AI_COACH_MODE_PARAMS", coach);
        Map<String, Integer> autonomy = new HashMap<>();
        autonomy.put("marker", 4);
        UserScopedCache.saveMap("GAME_AI_AUTONOMY_MODE_PARAMS", autonomy);

        for (Class<? extends Activity> mode : Arrays.asList(CoachModeActivity.class, AutonomyModeActivity.class)) {
            final Activity page = Robolectric.buildActivity(mode).setup().get();
            List<PracticeSettingBean> rows = ((PracticeSettingAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter()).getData();
            boolean isCoach = mode == CoachModeActivity.class;
            assertEquals(isCoach ? 5 : 2, rows.size());
            assertEquals(isCoach ? 3 : 4, ((PracticeSelectorBean) rows.get(isCoach ? 4 : 1).t).position);
            await(() -> ((TextView) page.findViewById(R.id.tv_start)).getText().toString().contains("2/3"));
            tap(page.findViewById(R.id.tv_start));
            await(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent game = shadowOf(page).getNextStartedActivity();
            assertEquals(UrlConfig.h5GamePracticeAiUrl, game.getStringExtra("url"));
            assertTrue(game.getStringExtra("H5_KEY_WEB_SOCKET_URL").startsWith("wss://127.0.0.1:" + StandInServer.PORT + "/game/"));
            if (isCoach) {
                assertTrue(JsonUtils.toJson(DuelHallState.gameH5Params).contains("\"handicap\":\"1\""));
            }
        }
    }
}
