package com.pelraria.busniess.handsgo.play;

import static org.junit.Assert.assertEquals;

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
import com.pelraria.busniess.handsgo.activity.FastMatchActivity;
import com.pelraria.busniess.pig.PigScreensTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.MainRoutes;

/** Matchmaking: the fast-match page as the duel hall opens it. */
@RunWith(RobolectricTestRunner.class)
public class FastMatchTest {

    @After
    public void tearDown() {
        MainRoutes.reset();
    }

    @Test
    public void theInfoPageShowsTheRankAndTheMatchTypes() throws Exception {
        AppProcess.restart();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-play");
        info.setOnLine(true);
        info.setAccid("me");
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-play");

        // DuelHallFragment's fast-match entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastMatchActivity.class);
        final Activity page = Robolectric.buildActivity(FastMatchActivity.class, intent).setup().get();
        PigScreensTest.await(() -> "1K".equals(text(page, R.id.tv_level)));
        assertEquals("Ann", text(page, R.id.tv_name));
        assertEquals("3胜", text(page, R.id.tv_recent_win_number));
        assertEquals("2负", text(page, R.id.tv_recent_lose_number));
        assertEquals("- 胜", text(page, R.id.tv_total_win_number));
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
