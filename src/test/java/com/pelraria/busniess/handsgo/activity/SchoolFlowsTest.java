package com.pelraria.busniess.handsgo.activity;

import static com.pelraria.busniess.pig.PigScreensTest.await;
import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.AppContext;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.pig.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import standin.ScreensRoutes;

/** The Go school's own screens, each reached as the app reaches it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SchoolFlowsTest {
    private Activity host;
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppProcess.restart();
        ScreensRoutes.reset();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-screens");
        info.setAccid("me");
        info.setOnLine(true);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @org.junit.After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        com.pelraria.busniess.handsgo.manager.WebSocketManager2.stopWebService();
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return open(type, started);
    }

    /** Screens opened by a test are destroyed after it, so that none of them hears a later test's events. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        opened.add(0, Robolectric.buildActivity(type, intent).setup());
        return type.cast(opened.get(0).get());
    }

    /** Lays the list out tall, so that every row is bound (and a last row asks for the next page). */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        return list;
    }

    private static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void ordersLoadPageByPage() throws Exception {
        for (int i = 0; i < 25; i++) {
            ScreensRoutes.addOrder("课程" + i, 10 + i, "WXPAY", 1700000000000L);
        }
        OrderActivity.launch(host);
        OrderActivity orders = next(OrderActivity.class);
        await(() -> rows(list(orders)) == 20);
        await(() -> rows(list(orders)) == 25);
        assertEquals("课程24", ((com.pelraria.busniess.handsgo.bean.OrderBean.OrderData.OrderItem)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(orders).getAdapter()).getData().get(0)).getGoodsName());
        ScreensRoutes.addOrder("新课", 5, "ALIPAY", 1700000000000L);
        orders.refresh_layout.autoRefresh();
        await(() -> rows(list(orders)) == 20 && "新课".equals(((com.pelraria.busniess.handsgo.bean.OrderBean.OrderData.OrderItem)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(orders).getAdapter()).getData().get(0)).getGoodsName()));
    }

    @Test
    public void wrongBookShowsTotalsAndTheSearchFindsByKeywordAndKeepsHistory() throws Exception {
        ScreensRoutes.setAnswered(10);
        ScreensRoutes.addWrongQuestion("A-101", "JI5");
        ScreensRoutes.addWrongQuestion("B-202", "JI3");
        host.startActivity(new Intent(host, WrongBookActivity.class));
        WrongBookActivity book = next(WrongBookActivity.class);
        await(() -> rows(list(book)) == 2);
        assertEquals("10", SchoolScreensTest.text(book, R.id.tv_total));
        assertEquals("2", SchoolScreensTest.text(book, R.id.tv_wrong));
        tap(book.findViewById(R.id.tv_right));
        Intent started = shadowOf(book).getNextStartedActivity();
        WrongBookSearchActivity search = Robolectric.buildActivity(WrongBookSearchActivity.class, started).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("B-2");
        tap(search.findViewById(R.id.tv_right));
        await(() -> rows(list(search)) == 1);
        WrongBookSearchActivity again = Robolectric.buildActivity(WrongBookSearchActivity.class, started).setup().get();
        RecyclerView history = again.findViewById(R.id.recycler_view_history);
        assertTrue(history.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void aLibrarysQuestionsLoadWithTheirTotal() throws Exception {
        for (int i = 0; i < 3; i++) {
            ScreensRoutes.addQuestion(7, "题" + i);
        }
        QuestionResultBean.ListBean chapter = new QuestionResultBean.ListBean();
        chapter.name = "入门";
        chapter.chessLibResps = new ArrayList<>();
        QuestionResultBean.ListBean.ChessLibRespsBean library = new QuestionResultBean.ListBean.ChessLibRespsBean();
        library.id = 7;
        library.name = "吃子";
        chapter.chessLibResps.add(library);
        QuestionMenuActivity.start(host, chapter);
        QuestionMenuActivity menu = next(QuestionMenuActivity.class);
        assertEquals(1, list(menu).getAdapter().getItemCount());
        tap(list(menu).getChildAt(0).findViewById(R.id.bt_menu));
        Intent started = shadowOf(menu).getNextStartedActivity();
        QuestionSubmenuActivity questions = Robolectric.buildActivity(QuestionSubmenuActivity.class, started).setup().get();
        await(() -> rows(list(questions)) == 3);
        assertTrue(((TextView) questions.findViewById(R.id.tv_total)).getText().toString().contains("3"));
        tap(list(questions).getChildAt(1).findViewById(R.id.cl_layout));
        Intent page = shadowOf(questions).getNextStartedActivity();
        assertEquals(com.pelraria.business.ApiUrls.goldMallBaseUrl, page.getStringExtra("url"));
        assertEquals("2", page.getStringExtra("id"));
    }

    @Test
    public void recordsLoadTheGameHistoryAndAGameOpensItsReplay() throws Exception {
        ScreensRoutes.addGame("g1", "me", "me", "p2");
        ScreensRoutes.addGame("g2", "p2", "p2", "p3"); // another pair's game: not among the records
        com.pelraria.busniess.handsgo.manager.WebSocketManager2.stopWebService();
        standin.MainRoutes.reset();
        standin.MainRoutes.addPlayer("p2", "Bob", "3D", null);
        com.pelraria.busniess.handsgo.manager.WebSocketManager2.startWebService("wss://127.0.0.1:18443/hall");
        await(() -> standin.MainRoutes.received().contains(20005));
        host.startActivity(new Intent(host, MyRecordActivity.class));
        MyRecordActivity records = next(MyRecordActivity.class);
        await(() -> rows(list(records)) > 0);
        assertEquals(1, rows(list(records)));
        assertEquals("Bob", ((TextView) list(records).getChildAt(0).findViewById(R.id.tv_player_name)).getText().toString());
        assertEquals("中盘胜", ((TextView) list(records).getChildAt(0).findViewById(R.id.tv_result)).getText().toString());
        tap(list(records).getChildAt(0).findViewById(R.id.ll_record_list_title));
        await(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent replay = shadowOf(records).getNextStartedActivity();
        assertEquals(com.pelraria.busniess.pig.activity.GameH5Activity.class.getName(), replay.getComponent().getClassName());
        assertEquals("g1", replay.getStringExtra("id"));
        assertTrue(replay.getStringExtra("H5_KEY_WEB_SOCKET_URL").endsWith("/game/replay"));
        // a refresh that finds no games any more empties the list
        ScreensRoutes.reset();
        records.refresh_layout.autoRefresh();
        await(() -> rows(list(records)) == 0);
    }

    @Test
    public void recordsShowTheWinsAndLossesOfTheOutlineTheMineTabHandsOn() throws Exception {
        com.pelraria.busniess.handsgo.bean.OutlineInfo outline = com.pelraria.lib.common.utils.JsonUtils.fromJson(
                "{\"statistics\":{\"winTotal\":3,\"failTotal\":1,\"recentlyWin\":2,\"recentlyFail\":1}}",
                com.pelraria.busniess.handsgo.bean.OutlineInfo.class);
        host.startActivity(new Intent(host, MyRecordActivity.class).putExtra("OutlineInfo", outline));
        MyRecordActivity records = next(MyRecordActivity.class);
        assertEquals("3", SchoolScreensTest.text(records, R.id.tv_overall_result_s));
        assertEquals("1", SchoolScreensTest.text(records, R.id.tv_overall_result_f));
        assertEquals("2", SchoolScreensTest.text(records, R.id.tv_recent_result_s));
        assertEquals("1", SchoolScreensTest.text(records, R.id.tv_recent_result_f));
    }

    @Test
    public void aRecordedPhaseShowsItsLessonsAndPlayingTheFreeOneReportsIt() throws Exception {
        String url = "https://127.0.0.1:18443/lesson1.mp4";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        ScreensRoutes.addPhase(3, "围棋入门", 99.0, url, "https://127.0.0.1:18443/lesson2.mp4");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("", 3);
        CurriculumDetailsActivity.start(host, bundle);
        CurriculumDetailsActivity detail = next(CurriculumDetailsActivity.class);
        await(() -> "围棋入门".equals(((TextView) detail.findViewById(R.id.tv_detail_title_name)).getText().toString()));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        RecyclerView lessons = detail.findViewById(R.id.rv_list);
        lessons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 720, 4000);
        tap(lessons.getChildAt(0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        await(() -> ScreensRoutes.reports().toString().contains("/cat/live_watch")
                && ScreensRoutes.reports().toString().contains("report-watch-progress")
                && ScreensRoutes.reports().toString().contains("report-study-duration"));
    }

    @Test
    public void aPhaseWithNoLessonsYetOpensWithoutAnError() throws Exception {
        ScreensRoutes.addPhase(6, "官子", 19.0);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("", 6);
        CurriculumDetailsActivity.start(host, bundle);
        CurriculumDetailsActivity detail = next(CurriculumDetailsActivity.class);
        await(() -> "官子".equals(SchoolScreensTest.text(detail, R.id.tv_detail_title_name)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(com.pelraria.busniess.pig.PigScreensTest.toast(detail));
    }

    @Test
    public void aLockedLessonOffersThePurchaseAndTheHomeworkOpensItsPage() throws Exception {
        ScreensRoutes.addPhase(4, "定式", 49.0, "https://127.0.0.1:18443/l1.mp4", "https://127.0.0.1:18443/l2.mp4");
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("", 4);
        CurriculumDetailsActivity.start(host, bundle);
        CurriculumDetailsActivity detail = next(CurriculumDetailsActivity.class);
        await(() -> "定式".equals(SchoolScreensTest.text(detail, R.id.tv_detail_title_name)));
        tap(detail.tv_home_work);
        Intent homework = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.pelraria.business.AppConstants.APP_HOST_G, homework.getStringExtra("url"));
        assertEquals("401", homework.getStringExtra("id"));
        RecyclerView lessons = detail.findViewById(R.id.rv_list);
        lessons.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 720, 4000);
        tap(lessons.getChildAt(1));
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        tap(offer.findViewById(R.id.tv_ok));
        assertEquals(PayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fragmentContainerHostsEachOfItsFourFragments() throws Exception {
        Class<?>[] types = {com.pelraria.busniess.handsgo.fragment.CurriculumFragment.class,
                com.pelraria.busniess.handsgo.fragment.CourseListFragment.class,
                com.pelraria.busniess.handsgo.fragment.QuestionFragment.class,
                com.pelraria.busniess.handsgo.fragment.TeacherCourseFragment.class};
        for (int type = 1; type <= 4; type++) {
            FragmentContainerActivity.start(host, type);
            FragmentContainerActivity container = next(FragmentContainerActivity.class);
            assertEquals(types[type - 1], container.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
        }
    }

    @Test
    public void payingAsksForAPhoneFirstThenTheUnpaidAnswerOffersPayAgain() throws Exception {
        org.json.JSONObject params = new org.json.JSONObject().put("goodsId", "g3").put("goodsName", "围棋入门")
                .put("realPrice", "99").put("orderType", 0);
        ScreensRoutes.addPhase(3, "围棋入门", 99.0, "https://127.0.0.1:18443/l.mp4");
        Intent intent = new Intent(host, PayActivity.class).putExtra("params", params.toString());
        PayActivity pay = open(PayActivity.class, intent);
        tap(pay.findViewById(R.id.sure));
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        AccountManager.getInstance(pay).getAccountInfo().setMobile("13800000000");
        tap(pay.findViewById(R.id.sure));
        await(() -> pay.findViewById(R.id.lay_pay_result).getVisibility() == View.VISIBLE);
        assertFalse(pay.findViewById(R.id.sure).isShown());
        assertTrue(pay.findViewById(R.id.pay_button).isShown());
        assertEquals("支付失败！", ((TextView) pay.findViewById(R.id.pay_result_text)).getText().toString());
        assertEquals("重新支付", ((TextView) pay.findViewById(R.id.pay_button)).getText().toString());
        assertEquals(0, ScreensRoutes.purchases());
    }

    @Test
    public void weChatAnswersUnpaidThenAPaidAlipayAnswerSetByTheTestMarksTheCourseBought() throws Exception {
        ScreensRoutes.addPhase(5, "死活", 29.0, "https://127.0.0.1:18443/l1.mp4", "https://127.0.0.1:18443/l2.mp4");
        AccountManager.getInstance(host).getAccountInfo().setMobile("13800000000");
        org.json.JSONObject params = new org.json.JSONObject().put("goodsId", "g5").put("goodsName", "死活").put("realPrice", "29");
        PayActivity pay = open(PayActivity.class, new Intent(host, PayActivity.class).putExtra("params", params.toString()));
        tap(pay.findViewById(R.id.lay_weichat));
        tap(pay.findViewById(R.id.sure));
        await(() -> "支付失败！".equals(SchoolScreensTest.text(pay, R.id.pay_result_text)));
        tap(pay.findViewById(R.id.pay_button));
        tap(pay.findViewById(R.id.lay_ailipay));
        com.alipay.sdk.app.PayTask.payNext();
        ScreensRoutes.payNext();
        tap(pay.findViewById(R.id.sure));
        await(() -> "支付成功！".equals(SchoolScreensTest.text(pay, R.id.pay_result_text)));
        assertEquals("查看", SchoolScreensTest.text(pay, R.id.pay_button));
        assertEquals(1, ScreensRoutes.purchases());
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("", 5);
        CurriculumDetailsActivity.start(host, bundle);
        CurriculumDetailsActivity detail = next(CurriculumDetailsActivity.class);
        await(() -> "死活".equals(SchoolScreensTest.text(detail, R.id.tv_detail_title_name)));
        assertEquals(View.GONE, detail.tv_toast.getVisibility());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLogoutLeadsToLogin() throws Exception {
        SettingActivity.start(host);
        SettingActivity settings = next(SettingActivity.class);
        String[] pages = {"com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity",
                "com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity", FeedbackActivity.class.getName()};
        for (int i = 0; i < pages.length; i++) {
            tap(list(settings).findViewHolderForAdapterPosition(4 + 2 * i).itemView);
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(pages[i], page.getComponent().getClassName());
            Robolectric.buildActivity(Class.forName(pages[i]).asSubclass(Activity.class), page).setup();
        }
        tap(settings.findViewById(R.id.tv_logout));
        assertTrue(settings.isFinishing());
        SettingActivity.start(host);
        SettingActivity again = next(SettingActivity.class);
        tap(list(again).findViewHolderForAdapterPosition(8).itemView);
        assertEquals(LoginPigActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsChangePasswordCancelAccountAndVersionRows() throws Exception {
        standin.LoginRoutes.setPassword("kid", "old123");
        AccountManager.getInstance(host).getAccountInfo().setLoginToken("token-kid");
        standin.CoreRoutes.setUpdate(null, 0);
        SettingActivity.start(host);
        SettingActivity settings = next(SettingActivity.class);
        tap(list(settings).findViewHolderForAdapterPosition(10).itemView);
        assertEquals(com.pelraria.business.app.urls.UrlConfig.h5GameCancellationUrl,
                shadowOf(settings).getNextStartedActivity().getStringExtra("url"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        tap(list(settings).findViewHolderForAdapterPosition(12).itemView);
        await(() -> settings.findViewById(com.pelraria.business.AppResources.IdRes.msg) != null && "This is the latest version"
                .equals(((TextView) settings.findViewById(com.pelraria.business.AppResources.IdRes.msg)).getText().toString()));

        tap(list(settings).findViewHolderForAdapterPosition(2).itemView);
        Intent started = shadowOf(settings).getNextStartedActivity();
        EditPswdActivity password = Robolectric.buildActivity(EditPswdActivity.class, started).setup().get();
        ((TextView) password.findViewById(R.id.et_old_pswd)).setText("old123");
        ((TextView) password.findViewById(R.id.et_new_pswd)).setText("new456");
        ((TextView) password.findViewById(R.id.et_re_new_pswd)).setText("new456");
        tap(password.findViewById(R.id.bt_ok));
        await(() -> "new456".equals(standin.LoginRoutes.password("kid")));
        // the answer may reach the screen after the server saved it: the clock runs until it closes
        for (int i = 0; i < 30 && !password.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(password.isFinishing());
    }

    @Test
    public void gameSettingsChangedOnTheScreenReachTheGamePage() throws Exception {
        GameSettingActivity.start(host);
        GameSettingActivity settings = next(GameSettingActivity.class);
        tap(list(settings).findViewHolderForAdapterPosition(0).itemView);
        tap(list(settings).findViewHolderForAdapterPosition(6).itemView);
        assertEquals("绿色", ((TextView) list(settings).findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_tips)).getText().toString());
        com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity page = open(com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity.class,
                new Intent().putExtra("url", "https://127.0.0.1:18443/h5/game.html"));
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) ((android.widget.LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0);
        com.pelraria.busniess.nativeh5.BridgeDispatchTest.post(web, "{method:'getBoardSet',callback:'board'}");
        assertEquals("javascript:board({\"stoneSound\":false,\"stoneSure\":false,\"stoneStyle\":0,\"boardStyle\":1})",
                com.pelraria.busniess.nativeh5.BridgeDispatchTest.lastScript(web));
    }

    @Test
    public void theBindPhoneRowBindsTheNumberWithTheImageAndSmsCodes() throws Exception {
        standin.LoginRoutes.captchaShown = null;
        SettingActivity.start(host);
        SettingActivity settings = next(SettingActivity.class);
        tap(list(settings).findViewHolderForAdapterPosition(0).itemView);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        await(() -> standin.LoginRoutes.captchaShown != null);
        ((TextView) bind.findViewById(R.id.et_bind_phone)).setText("13900001111");
        tap(bind.findViewById(R.id.tv_send_code));
        await(() -> standin.LoginRoutes.SMS_CODES.containsKey("13900001111"));
        ((TextView) bind.findViewById(R.id.et_bind_ver_code)).setText(standin.LoginRoutes.captchaShown);
        ((TextView) bind.findViewById(R.id.et_bind_code)).setText(standin.LoginRoutes.SMS_CODES.get("13900001111"));
        tap(bind.findViewById(R.id.bt_bind));
        await(bind::isFinishing);
        assertEquals("13900001111", AccountManager.getInstance(host).getMobile());
    }

    @Test
    public void theProfileShowsTheAccountAndItsRowsOpenTheirScreens() throws Exception {
        AccountManager.getInstance(host).getAccountInfo().setNickname("小棋手");
        AccountManager.getInstance(host).getAccountInfo().setRank("5");
        host.startActivity(new Intent(host, UserActivity.class));
        UserActivity profile = next(UserActivity.class);
        RecyclerView rows = list(profile);
        assertEquals("小棋手", ((com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter) rows.getAdapter()).getSettingBean(0).getTips());
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(com.pelraria.busniess.personalcenter.ModifyNickNameActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        tap(rows.findViewHolderForAdapterPosition(4).itemView);
        assertEquals(LoginLevelActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        tap(profile.findViewById(R.id.iv_head));
        assertEquals(ImgPreviewActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
