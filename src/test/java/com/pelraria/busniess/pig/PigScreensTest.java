package com.pelraria.busniess.pig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.business.AppResources;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.pig.activity.AdressEditActivity;
import com.pelraria.busniess.pig.activity.EmailDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.activity.FeedbackActivity;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.pig.activity.UserCenterActivity;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.JsonUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.Callable;

import standin.PigRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PigScreensTest {

    /** Runs the main looper until the condition holds (a reply from the stand-in has arrived). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * A tap as a person makes it, seconds after the last one. The clock restarts each test, so the
     * click throttles' static state (ClickUtils, ButterKnife's debounce) is cleared before and after.
     */
    public static void tap(View view) throws Exception {
        clearThrottles();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clearThrottles();
    }

    private static void clearThrottles() throws Exception {
        Field lastClick = ClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The row of the list that shows this text (the list laid out on a tall screen). */
    public static View row(RecyclerView list, String text) {
        return row(list, R.id.tv_title, text);
    }

    /** The row whose view of this id shows this text. */
    public static View row(RecyclerView list, int labelId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row instanceof TextView ? (TextView) row : row.findViewById(labelId);
            if (label != null && text.equals(label.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The text of the newest toast shown on this screen (the app's toasts float on the top screen). */
    public static String toast(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            TextView text = content.getChildAt(i).findViewById(AppResources.IdRes.msg);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    public static List<AppEvent> events() {
        final List<AppEvent> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add((AppEvent) arg);
        AppChangeNotifier.getInstance().addObserver(observer);
        return events;
    }

    @After
    public void tearDown() {
        PigRoutes.reset();
    }

    @Test
    public void exchangeFormChecksItsFieldsInOrderPicksTheRegionAndIsListedAfterSubmit() throws Exception {
        StandInServer.start();
        TestApp.start();
        MallBean.DataBean.InfoBean.ListBean goods = JsonUtils.fromJson(
                "{\"materialid\":\"m1\",\"name\":\"保温杯\",\"price\":\"120\",\"goods_type\":\"2\"}",
                MallBean.DataBean.InfoBean.ListBean.class);
        ExchangeGDTDetailActivity.start(TestApp.start(), goods);
        Intent started = shadowOf(TestApp.start()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ExchangeGDTDetailActivity.class, started).setup().get();
        List<AppEvent> events = events();
        assertTrue(((TextView) activity.findViewById(R.id.s_)).getText().toString().contains("本次需消耗金豆：120"));

        View submit = activity.findViewById(R.id.bo);
        tap(submit);
        assertEquals("手机号不能为空", toast(activity));
        ((EditText) activity.findViewById(R.id.dl)).setText("123");
        tap(submit);
        assertEquals("姓名不能为空", toast(activity));
        ((EditText) activity.findViewById(R.id.dg)).setText("小明");
        tap(submit);
        assertEquals("请选择您所在的地区", toast(activity));

        tap(activity.findViewById(R.id.pe));
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        tap(row(areas, "广东省"));
        tap(row(areas, "广州市"));
        tap(row(areas, "天河区"));
        assertEquals("广东省 广州市 天河区", ((TextView) activity.findViewById(R.id.pe)).getText().toString());

        tap(submit);
        assertEquals("请填写详细的收货地址", toast(activity));
        ((EditText) activity.findViewById(R.id.d_)).setText("天河路1号");
        tap(submit);
        assertEquals("请输入正确的手机号", toast(activity));
        ((EditText) activity.findViewById(R.id.dl)).setText("13800138000");
        int orders = PigRoutes.orderCount();
        tap(submit); // 120 金豆 of the 88 held
        await(() -> "金豆不足".equals(toast(activity)));
        assertEquals(orders, PigRoutes.orderCount());
        EmailDetailActivity.start(TestApp.start(), JsonUtils.fromJson("{\"mail_id\":\"1\",\"title\":\"欢迎\",\"content\":\"见面礼\","
                + "\"mail_type\":\"1\",\"is_read\":\"0\"}", EmailInfo.DataBean.ListBean.class));
        ActivityController<EmailDetailActivity> mail = Robolectric.buildActivity(EmailDetailActivity.class,
                shadowOf(TestApp.start()).getNextStartedActivity()).setup();
        await(() -> mail.get().findViewById(R.id.of).getVisibility() == View.VISIBLE); // 50 金豆 more
        mail.pause().stop().destroy();
        tap(submit);
        await(() -> "兑换申请已提交，请耐心等待".equals(toast(activity)));
        assertEquals(orders + 1, PigRoutes.orderCount());
        assertEquals(21, events.get(events.size() - 1).getCode());
        tap(submit); // again while the page waits to close: no second order goes out (the stand-in would refuse it)
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("兑换申请已提交，请耐心等待", toast(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());

        FragmentActivity history = Robolectric.buildActivity(ExchangeGDTHistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView ordering = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        await(() -> ordering.getAdapter().getItemCount() == PigRoutes.orderCount());
        View order = row(ordering, R.id.sa, "保温杯\n120金豆");
        assertEquals("审核中", ((TextView) order.findViewById(R.id.s3)).getText().toString());
        tap(order.findViewById(R.id.bi));
        assertEquals(ExchangeGDTDetailActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        TextView balance = Robolectric.buildActivity(UserCenterActivity.class).setup().get().findViewById(R.id.q8);
        await(() -> "红包券 18".equals(balance.getText().toString())); // 88 + 50 - 120
    }

    @Test
    public void feedbackNeedsAProblemAndForALoneOtherProblemATextThenIsSubmitted() throws Exception {
        StandInServer.start();
        TestApp.start();
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View submit = activity.findViewById(R.id.btn_login_exit);
        tap(submit);
        assertEquals("请选择反馈问题", toast(activity));
        tap(row(list, "其他异常"));
        tap(submit);
        assertEquals("请填写详细描述", toast(activity));

        tap(row(list, "卡顿"));
        EditText text = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.et_content);
        text.setText("第三步就卡住了");
        tap(submit);
        await(() -> "提交成功".equals(toast(activity)));
        assertEquals("3,6,|第三步就卡住了", PigRoutes.lastFeedback());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mailDetailShowsTheRewardsOfARewardMailAndReportsItRead() throws Exception {
        StandInServer.start();
        TestApp.start();
        EmailInfo.DataBean.ListBean mail = JsonUtils.fromJson("{\"mail_id\":\"1\",\"title\":\"欢迎\",\"content\":\"<b>见面礼</b>\","
                + "\"mail_type\":\"1\",\"gowhere\":\"0\",\"is_read\":\"0\"}", EmailInfo.DataBean.ListBean.class);
        EmailDetailActivity.start(TestApp.start(), mail);
        Intent started = shadowOf(TestApp.start()).getNextStartedActivity();
        List<AppEvent> events = events();
        Activity activity = Robolectric.buildActivity(EmailDetailActivity.class, started).setup().get();
        assertEquals("见面礼", ((TextView) activity.findViewById(R.id.oh)).getText().toString());

        TextView rewards = activity.findViewById(R.id.of);
        await(() -> rewards.getVisibility() == View.VISIBLE);
        assertEquals("金豆:50　红包券:2　", rewards.getText().toString());
        assertEquals("领取成功", ((TextView) activity.findViewById(R.id.s3)).getText().toString());
        assertEquals(31, events.get(0).getCode());
        assertEquals("1", events.get(0).getData());
        assertEquals(21, events.get(1).getCode());
    }

    @Test
    public void addressFormChecksConsentAndFieldsInOrderPicksTheRegionAndSubmitsTheOrder() throws Exception {
        StandInServer.start();
        TestApp.start();
        AdressEditInfo info = new AdressEditInfo();
        info.type = "3";
        info.new_type = "2";
        AdressEditActivity.start(TestApp.start(), info);
        Activity activity = Robolectric.buildActivity(AdressEditActivity.class,
                shadowOf(TestApp.start()).getNextStartedActivity()).setup().get();
        View submit = activity.findViewById(R.id.bo);
        tap(submit);
        assertEquals("请先勾选“我同意以上声明”后继续", toast(activity));
        ((CheckBox) activity.findViewById(R.id.od)).setChecked(true);
        tap(submit);
        assertEquals("姓名不能为空", toast(activity));
        ((EditText) activity.findViewById(R.id.dg)).setText("小红");
        tap(submit);
        assertEquals("手机号不能为空", toast(activity));
        ((EditText) activity.findViewById(R.id.dl)).setText("13800138000");
        tap(submit);
        assertEquals("请选择您所在的地区", toast(activity));
        tap(activity.findViewById(R.id.pe));
        RecyclerView areas = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        tap(row(areas, "北京市"));
        tap(row(areas, "北京市"));
        tap(row(areas, "西城区"));
        assertEquals("北京市 北京市 西城区", ((TextView) activity.findViewById(R.id.pe)).getText().toString());
        tap(submit);
        assertEquals("请填写详细的收货地址", toast(activity));
        ((EditText) activity.findViewById(R.id.d_)).setText("长安街1号");
        int orders = PigRoutes.orderCount();
        tap(submit);
        await(activity::isFinishing);
        assertEquals(orders + 1, PigRoutes.orderCount());
    }

    @Test
    public void miniGamePageShowsErrorOfflineRetriesLoadsWithProgressOffersTheStandAlonePageAndExitsOnDoubleBack() throws Exception {
        TestApp.start();
        ConnectivityManager connectivity = (ConnectivityManager) TestApp.start().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String url = "https://127.0.0.1:18443/h5/pig.html";
        MainPigH5Activity page = Robolectric.buildActivity(MainPigH5Activity.class,
                new Intent().putExtra("url", url)).setup().get();
        ShadowWebView web = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView)
                ((ViewGroup) page.findViewById(R.id.webViewContainer)).getChildAt(0)).getView());
        View error = page.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(error);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        assertEquals(url, web.getLastLoadedUrl());
        tap(page.findViewById(R.id.iv_standalone));
        assertEquals("file:///android_asset/index.html", web.getLastLoadedUrl());
        AccountConfig.autoLoginEnabled = false;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.onBackPressed();
        assertEquals(false, page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
