package com.pelraria.business.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /** A new manager, as after a restart of the app: it reads the stored account. */
    private static AccountManager restart() throws Exception {
        // Clearing the private singleton field makes getInstance build a new manager, which must
        // read the stored account. The name "instance" has to match the field in AccountManager.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AccountManager.getInstance(AppContext.getContext());
    }

    @Test
    public void savedAccountSurvivesARestartAndLogoutEndsTheSession() throws Exception {
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        phone.setNickname("Ann");
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-1");
        info.setMid("m1");
        info.setOnLine(true);
        // The account is saved through one manager and read through a new one, so the checks below
        // cover what was stored, not what is held in memory.
        restart().saveAccountInfoWithCode(info, 3);

        AccountManager manager = restart();
        assertTrue(manager.isSessionValid());
        assertEquals("tok-1", manager.getLoginToken());
        assertEquals("m1", manager.getMid());

        final List<Integer> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(((AppEvent) arg).getType());
        AppChangeNotifier.getInstance().addObserver(observer);
        manager.logout();
        // logout's event reaches observers only when the main looper runs, so the looper is idled
        // before the observer is removed.
        ShadowLooper.idleMainLooper();
        AppChangeNotifier.getInstance().deleteObserver(observer);

        assertEquals(6, (int) events.get(0));
        assertFalse(manager.isSessionValid());
        // A fresh manager also finds no session, so logout cleared the stored account as well as
        // this manager.
        assertFalse(restart().isSessionValid());
        // After logout the stored token reads back as an empty string, not null.
        assertEquals("", restart().getLoginToken());
    }
}
