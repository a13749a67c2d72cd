package com.pelraria.busniess.personalcenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.business.AppContext;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.busniess.pig.PigScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameTest {

    @Test
    public void anEmptyNicknameIsRefusedANewOneIsSavedToTheAccount() throws Exception {
        StandInServer.start();
        TestApp.start();
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        phone.setNickname("Ann");
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(new AccountInfo(logins, true, 1), 3);
        List<AppEvent> events = PigScreensTest.events();

        Activity activity = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("Ann", name.getText().toString());
        TextView save = activity.findViewById(R.id.core_title_right);

        PigScreensTest.tap(activity.findViewById(R.id.iv_clear));
        PigScreensTest.tap(save);
        assertEquals("昵称不能为空", PigScreensTest.toast(activity));

        name.setText("Bo");
        PigScreensTest.tap(save);
        PigScreensTest.await(activity::isFinishing);
        assertEquals("Bo", AccountManager.getInstance(AppContext.getContext()).getLoginInfo(1).getNickname());
        assertEquals(15, events.get(events.size() - 1).getType());
    }
}
