package com.pelraria.common.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.busniess.model.ShareInfo;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each test shows dialogs over a fresh activity and closes everything on teardown.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // ButterKnife's click guard is one static flag, re-armed by a post that a closed dialog drops.
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        // Set to true so the first click in each test is not swallowed.
        armed.set(null, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // tearDown finishes everything pushed here.
        ActivityStack.push(activity);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
    }

    @After
    public void tearDown() {
        ActivityStack.finishAll();
    }

    /**
     * Idles before the click so pending posts have run, and after it so the click's posted effects
     * are done.
     */
    private static void click(Dialog dialog, int id) {
        ShadowLooper.idleMainLooper();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void textCommonDialogConfirms() {
        TextCommonDialog.Builder builder = new TextCommonDialog.Builder(activity).build(TextCommonDialog.DialogType.PROMPT_TO_BUY);
        builder.setListener(new TextCommonDialog.TextCommonListener() {
            public void onClose() {
                calls.add("close");
            }

            public void onConfirm() {
                calls.add("confirm");
            }
        });
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("购买课程后可以解锁更多章节", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        click(dialog, R.id.tv_ok);
        assertEquals(Collections.singletonList("confirm"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginDialogRefusesAnEmptyPhoneAndCountsDownForAValidOne() {
        LoginDialog.Builder builder = new LoginDialog.Builder(activity, true).create().setCallback(new LoginDialog.LoginCallback() {
            public void login(String phone, String smsCode) {
                calls.add("login " + phone);
            }

            public void sendCode(String phone) {
                calls.add("code " + phone);
            }
        });
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an empty phone number, neither the code request nor login reaches the callback.
        click(dialog, R.id.tv_get_identifyCode);
        click(dialog, R.id.btn_sure);
        assertTrue(calls.isEmpty());

        ((TextView) dialog.findViewById(R.id.edit_phone)).setText("13800138000");
        click(dialog, R.id.tv_get_identifyCode);
        // sendCode does not start the countdown, so the test starts it, as a caller would.
        builder.startCountDown();
        ShadowLooper.idleMainLooper();
        TextView getCode = (TextView) dialog.findViewById(R.id.tv_get_identifyCode);
        assertEquals(Collections.singletonList("code 13800138000"), calls);
        // It reads 60 or 59 depending on whether the first tick has already run.
        assertTrue(getCode.getText().toString().matches("60|59"));
        assertFalse(getCode.isEnabled());
        // Running 61 s passes the whole 60 s count, so the button is enabled again.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void shareDialogHandsTheSelectedCardToTheChannelAndSexDialogAnswers() {
        ShareInfo card = new ShareInfo();
        card.setBitmap(Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888));
        ShareDialog.Builder share = new ShareDialog.Builder(activity).build(Collections.singletonList(card));
        // which is the index of the selected card, 0 for the only one here.
        share.setOnWxClickListener((d, which) -> calls.add("wx " + which));
        share.setOnCloseListener(d -> calls.add("closed"));
        share.show();
        click(ShadowDialog.getLatestDialog(), R.id.tv_wx);

        share = new ShareDialog.Builder(activity).build(Collections.singletonList(card));
        share.setOnCloseListener(d -> calls.add("closed"));
        share.show();
        click(ShadowDialog.getLatestDialog(), R.id.bt_cancel);

        SexTypeDialog.Builder sex = new SexTypeDialog.Builder(activity).create();
        sex.setOnSexTextListener(s -> calls.add("sex"));
        sex.showDialog();
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        click(sexDialog, R.id.tv_man);
        // The wx click does not call the close listener. "closed" comes only from cancel in the
        // second dialog.
        assertEquals(java.util.Arrays.asList("wx 0", "closed", "sex"), calls);
        assertFalse(sexDialog.isShowing());
    }
}
