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
import com.pelraria.busniess.handsgo.activity.FastMatchActivity;
import com.pelraria.busniess.pig.PigScreensTest;

import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.busniess.handsgo.activity.UpgradeDuelActivity;
import com.pelraria.busniess.handsgo.bean.FastMatchBean;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.pig.activity.GameH5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.MainRoutes;
import standin.StandInServer;

/** Matchmaking: the fast-match page as the duel hall opens it. */
@RunWith(RobolectricTestRunner.class)
public class FastMatchTest {

    @After
    public void tearDown() {
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
    }

    /** Logs "me" in and opens the hall connection that the main screen would. */
    private static void enterHall() throws Exception {
        AppProcess.restart();
        PracticeModeTest.logIn();
        // Stops and resets before adding the player, so frames from an earlier test's socket
        // cannot show up after the reset.
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-play");
        WebSocketManager2.startWebService("wss://127.0.0.1:" + StandInServer.PORT + "/hall");
        PigScreensTest.await(() -> MainRoutes.received().contains(20005));
    }

    /** Waits while the main looper's clock runs 100 ms each step (the robot fallback waits up to 10 s). */
    private static void awaitClock(Callable<Boolean> done) throws Exception {
        // At most 300 steps of 100 ms move the looper clock 30 s, well past the 10 s fallback. The
        // 10 ms real sleep gives socket threads time to deliver between steps.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(MainRoutes.received().toString(), done.call());
    }

    @Test
    public void aMatchTypeWaitsOnTheUpgradePageAndTheMatchPushOpensTheGame() throws Exception {
        enterHall();
        final Activity page = Robolectric.buildActivity(FastMatchActivity.class).setup().get();
        RecyclerView types = page.findViewById(R.id.recycler_view);
        // The third match type is the one this test expects to open the upgrade page.
        tap(types.getChildAt(2));
        Intent waiting = shadowOf(page).getNextStartedActivity();
        assertEquals(UpgradeDuelActivity.class.getName(), waiting.getComponent().getClassName());

        final Activity upgrade = Robolectric.buildActivity(UpgradeDuelActivity.class, waiting).setup().get();
        assertEquals("9路对局-升降级", text(upgrade, R.id.tv_middle));
        // Nothing cancels here, so the match push is what starts the game and finishes the waiting
        // page.
        PigScreensTest.await(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        Intent game = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(UrlConfig.h5GameUrl, game.getStringExtra("url"));
        assertTrue(game.getStringExtra("H5_KEY_WEB_SOCKET_URL").startsWith("wss://127.0.0.1:" + StandInServer.PORT + "/game/"));
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void cancelSends10013AndWithNoOpponentTheRobotGameStarts() throws Exception {
        enterHall();
        MainRoutes.matchAlone();
        FastMatchBean nineLines = new FastMatchBean();
        nineLines.roadNum = "9";
        Intent waiting = new Intent(RuntimeEnvironment.getApplication(), UpgradeDuelActivity.class).putExtra("extraInfo", nineLines);

        // This first page only shows that cancel sends 10013 and finishes the page.
        Activity cancelled = Robolectric.buildActivity(UpgradeDuelActivity.class, waiting).setup().get();
        PigScreensTest.await(() -> MainRoutes.received().contains(10001));
        tap(cancelled.findViewById(R.id.bt_cancel));
        PigScreensTest.await(() -> MainRoutes.received().contains(10013));
        assertTrue(cancelled.isFinishing());

        // A second page with the same intent. It uses awaitClock rather than await because the
        // robot game starts only after the fallback delay has run on the looper clock.
        final Activity upgrade = Robolectric.buildActivity(UpgradeDuelActivity.class, waiting).setup().get();
        awaitClock(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        List<Integer> sent = MainRoutes.received();
        // the robot request follows a cancel of the unanswered match
        assertEquals(Arrays.asList(10013, 10001), sent.subList(sent.size() - 2, sent.size()));
        assertEquals(GameH5Activity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInfoPageShowsTheRankAndTheMatchTypes() throws Exception {
        AppProcess.restart();
        PracticeModeTest.logIn();
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-play");

        // DuelHallFragment's fast-match entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastMatchActivity.class);
        final Activity page = Robolectric.buildActivity(FastMatchActivity.class, intent).setup().get();
        // The level arrives asynchronously. The fields below are asserted without waiting, so they
        // must be set together with it.
        PigScreensTest.await(() -> "1K".equals(text(page, R.id.tv_level)));
        assertEquals("Ann", text(page, R.id.tv_name));
        assertEquals("3胜", text(page, R.id.tv_recent_win_number));
        assertEquals("2负", text(page, R.id.tv_recent_lose_number));
        assertEquals("- 胜", text(page, R.id.tv_total_win_number));
        // Four match types are listed.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
