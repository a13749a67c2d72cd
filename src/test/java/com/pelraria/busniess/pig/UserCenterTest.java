package com.pelraria.busniess.pig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.busniess.personalcenter.ModifyNickNameTest;
import com.pelraria.busniess.pig.activity.EmailActivity;
import com.pelraria.busniess.pig.activity.EmailDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTDetailActivity;
import com.pelraria.busniess.pig.activity.FeedbackActivity;
import com.pelraria.busniess.pig.activity.MallActivity;
import com.pelraria.busniess.pig.activity.SettingPigActivity;
import com.pelraria.busniess.pig.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CoreRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static Activity open(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checks the intent targets the expected screen before building it, so a wrong navigation
        // fails here.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void userCenterShowsBalanceAndOpensTheMallToAnExchangeAndTheMailboxToAMail() throws Exception {
        StandInServer.start();
        TestApp.start();
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // R.id.id is an existing resource id name.
        LinearLayout wallet = center.findViewById(R.id.id);
        // the wallet row and the balance come from two requests
        PigScreensTest.await(() -> wallet.getChildCount() == 1 && ((TextView) center.findViewById(R.id.q8)).getText().toString().contains("88"));

        PigScreensTest.tap(wallet.getChildAt(0));
        Activity mall = open(center, MallActivity.class);
        RecyclerView goods = mall.findViewById(R.id.ke);
        // Rows exist only after the goods reply. The list is then laid out tall so every row is
        // created.
        PigScreensTest.await(() -> goods.getAdapter().getItemCount() > 3);
        goods.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 720, 2400);
        View cup = null;
        // Keeps the last row whose name starts with the goods name. If none matches, cup stays
        // null and the tap throws.
        for (int i = 0; i < goods.getChildCount(); i++) {
            TextView name = goods.getChildAt(i).findViewById(R.id.sa);
            cup = name != null && name.getText().toString().startsWith("保温杯") ? goods.getChildAt(i) : cup;
        }
        PigScreensTest.tap(cup);
        open(mall, ExchangeGDTDetailActivity.class);

        PigScreensTest.tap(center.findViewById(R.id.o3));
        Activity mail = open(center, EmailActivity.class);
        RecyclerView mails = mail.findViewById(R.id.ke);
        // Waits for at least two mails, so the row to tap has been bound.
        PigScreensTest.await(() -> mails.getAdapter().getItemCount() >= 2);
        PigScreensTest.tap(PigScreensTest.row(mails, "系统公告"));
        open(mail, EmailDetailActivity.class);
    }

    @Test
    public void settingsShowTheVersionCheckForAnUpdateOpenFeedbackAndLogOut() throws Exception {
        Application app = ModifyNickNameTest.login("tok-set", 1);
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        PigScreensTest.tap(center.findViewById(R.id.rq));
        Activity settings = open(center, SettingPigActivity.class);
        RecyclerView rows = settings.findViewById(R.id.ke);
        View update = PigScreensTest.row(rows, "检查更新");
        assertEquals("V" + DeviceInfo.getVersionName(), ((TextView) update.findViewById(R.id.tv_tips)).getText().toString());
        // With no update set, the server answers that this version is current, and the screen
        // shows the English toast.
        CoreRoutes.setUpdate(null, 0);
        PigScreensTest.tap(update);
        PigScreensTest.await(() -> "This is the latest version".equals(PigScreensTest.toast(settings)));

        PigScreensTest.tap(PigScreensTest.row(rows, "反馈投诉"));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logging out goes through a confirm dialog. After it the screen finishes and the session
        // is no longer valid.
        PigScreensTest.tap(settings.findViewById(R.id.bl));
        PigScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_ok));
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance(app).isSessionValid());
    }
}
