package com.pelraria.busniess.handsgo.play;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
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

import java.util.HashMap;
import java.util.Map;

import standin.MainRoutes;

/** Friend duel: the duel hall's friend list. */
@RunWith(RobolectricTestRunner.class)
public class FriendDuelTest {

    @After
    public void tearDown() {
        MainRoutes.reset();
    }

    @Test
    public void theFriendListIsFilled() throws Exception {
        AppProcess.restart();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-play");
        info.setOnLine(true);
        info.setAccid("me");
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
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
        PigScreensTest.await(() -> MainRoutes.isFriend("tok-play", "bob"));

        final Activity page = Robolectric.buildActivity(FriendDuelActivity.class).setup().get();
        final FriendDuelAdapter list = (FriendDuelAdapter) ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter();
        PigScreensTest.await(() -> list.getData().size() > 0);
        assertEquals("Bob", list.getData().get(0).nickName);
    }
}
