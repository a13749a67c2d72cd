package com.pelraria.busniess.handsgo;

import static com.pelraria.busniess.pig.PigScreensTest.await;
import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.content.Intent;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.handsgo.activity.CurriculumDetailsActivity;
import com.pelraria.busniess.handsgo.activity.FragmentContainerActivity;
import com.pelraria.busniess.handsgo.activity.MyRecordActivity;
import com.pelraria.busniess.handsgo.activity.QuestionMenuActivity;
import com.pelraria.busniess.handsgo.activity.UserActivity;
import com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.AutonomyModeActivity;
import com.pelraria.busniess.handsgo.activity.CaptureModeActivity;
import com.pelraria.busniess.handsgo.activity.CoachModeActivity;
import com.pelraria.busniess.handsgo.activity.DuelModeActivity;
import com.pelraria.busniess.handsgo.activity.FastMatchActivity;
import com.pelraria.busniess.handsgo.activity.FriendDuelActivity;
import com.pelraria.busniess.handsgo.activity.MainActivity;
import com.pelraria.busniess.handsgo.adapter.DuelHallAdapter;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.nativeh5.util.H5Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.MainRoutes;
import standin.ScreensRoutes;

/** MainActivity as H5Navigator.openMainActivity starts it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> screen;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppProcess.restart();
        // Screens an earlier test left open (a game page makes MainActivity skip the hall login) go, as in a new process.
        ActivityStack.finishAll();
        MainRoutes.reset();
        AccountInfo info = new AccountInfo(Collections.singletonMap(1, new LoginInfo()), true, 1);
        info.setLoginToken("tok-main");
        info.setAccid("me");
        info.setOnLine(true);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-main");
        open();
    }

    private void open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        H5Navigator.openMainActivity(host);
        screen = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        main = screen.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // The screen leaves the app's observers and the hall socket as a closed screen does.
        screen.pause().stop().destroy();
        WebSocketManager2.stopWebService();
        MainRoutes.reset();
    }

    private ViewPager pager() {
        return main.findViewById(R.id.pager);
    }

    private String pages() {
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < pager().getAdapter().getCount(); i++) {
            pages.add(((FragmentPagerAdapter) pager().getAdapter()).getItem(i).getClass().getSimpleName());
        }
        return pages.toString();
    }

    @Test
    public void aStudentSeesFiveTabsAndATapSwitchesThePage() throws Exception {
        assertEquals("[StudentCourseFragment, TrainFragment, PracticeFragment, DuelHallFragment, MineFragment]", pages());
        ViewGroup tabs = main.findViewById(R.id.ll_main);
        assertEquals(5, tabs.getChildCount());
        tap(tabs.getChildAt(4));
        assertEquals(4, pager().getCurrentItem());
    }

    @Test
    public void aTeacherSeesTheScheduleFirstAndTheStoredFlagsHideTheOptionalTabs() throws Exception {
        screen.pause().stop().destroy();
        AccountInfo info = AccountManager.getInstance(AppContext.getContext()).getAccountInfo();
        info.setRole(1);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
        SpHelper.putBoolean2("KEY_FOOTER_TAG_SHOW", true);
        SpHelper.putString2("KEY_FOOTER_TAG_SHOW_PEILIAN", "0");
        SpHelper.putString2("KEY_FOOTER_TAG_SHOW_DUIYI", "0");
        MainRoutes.addCourse(7, "Openings", "LIVE", 1);
        open();
        assertEquals("[TeacherCourseFragment, TrainFragment, MineFragment]", pages());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.ll_main)).getChildCount());
        RecyclerView schedule = page(0).findViewById(R.id.recycler_view);
        await(() -> ((BaseQuickAdapter<?, ?>) schedule.getAdapter()).getData().size() == 1);
    }

    @Test
    public void theCourseListLoadsItsBannerAndNextPageAndARowOpensItsCourse() throws Exception {
        ViewPager lists = page(0).findViewById(R.id.vp_course);
        View first = ((FragmentPagerAdapter) lists.getAdapter()).getItem(0).getView();
        first.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        first.layout(0, 0, 720, 1600);
        RecyclerView rows = first.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> courses = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        SmartRefreshLayout refresh = first.findViewById(R.id.refresh_layout);
        await(() -> courses.getHeaderLayoutCount() == 1 && !refresh.isRefreshing());

        // Courses published since: a pull refreshes the list, and its end loads the next page.
        MainRoutes.addCourse(1, "Basics", "RECORDED", 0);
        for (int i = 2; i <= 21; i++) {
            MainRoutes.addCourse(i, "Live " + i, "LIVE", 0);
        }
        pull(refresh);
        await(() -> courses.getData().size() == 20);
        rows.scrollToPosition(courses.getItemCount() - 1);
        rows.layout(0, 0, 720, 1600);
        await(() -> courses.getData().size() == 21);

        rows.scrollToPosition(0);
        rows.layout(0, 0, 720, 1600);
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_layout));
        assertEquals(CurriculumDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rows.scrollToPosition(2);
        rows.layout(0, 0, 720, 1600);
        tap(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cl_layout));
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theTrainLevelsShowTheirStagesAndTheQuestionBankOpensItsMenus() throws Exception {
        View train = page(1);
        ViewPager levels = train.findViewById(R.id.vp_train);
        for (int level = 0; level < 4; level++) {
            levels.setCurrentItem(level);
            View stages = ((FragmentPagerAdapter) levels.getAdapter()).getItem(level).getView();
            String name = "LV" + (level + 1) + "-2";
            await(() -> name.equals(((TextView) stages.findViewById(R.id.tv_train_name_2)).getText().toString()));
            assertEquals("1/10", ((TextView) stages.findViewById(R.id.tv_train_pro_2)).getText().toString());
        }

        tap(train.findViewById(R.id.tv_next));
        Intent bank = shadowOf(main).getNextStartedActivity();
        Activity container = Robolectric.buildActivity(FragmentContainerActivity.class, bank).setup().get();
        int[] categories = {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five};
        List<String> opened = new ArrayList<>();
        for (int id : categories) {
            tap(container.findViewById(id));
            Intent menu = shadowOf(container).getNextStartedActivity();
            assertEquals(QuestionMenuActivity.class.getName(), menu.getComponent().getClassName());
            opened.add(((QuestionResultBean.ListBean) menu.getSerializableExtra("QUESTION_MENU")).name);
        }
        assertEquals(5, new java.util.HashSet<>(opened).size());
    }

    @Test
    public void thePracticeCardsOpenTheFourModes() throws Exception {
        RecyclerView cards = page(2).findViewById(R.id.recycler_view);
        Class<?>[] modes = {CaptureModeActivity.class, DuelModeActivity.class, CoachModeActivity.class,
                AutonomyModeActivity.class};
        await(() -> cards.getAdapter().getItemCount() == 4);
        for (int i = 0; i < modes.length; i++) {
            cards.layout(0, 0, 720, 1600);
            tap(cards.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(modes[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theDuelHallFindsPlayersByNicknameAndRefusesInvitations() throws Exception {
        MainRoutes.addPlayer("p2", "Bob", "3D", null);
        MainRoutes.addPlayer("p3", "Bobby", "5K", null);
        MainRoutes.addPlayer("p4", "Cid", "2K", null);
        View hall = page(3);
        ((EditText) hall.findViewById(R.id.et_search)).setText("Bob");
        tap(hall.findViewById(R.id.bt_search));
        RecyclerView players = hall.findViewById(R.id.recycler_view);
        DuelHallAdapter found = (DuelHallAdapter) players.getAdapter();
        await(() -> found.getData().size() == 2);
        assertTrue(found.getData().get(0).nickName.startsWith("Bob"));

        // Refusing invitations is told to the hall over its socket, and stays on once it answers.
        await(() -> MainRoutes.received().contains(20005));
        await(() -> dialogWith(R.id.et_name) != null); // the hall has taken the login (event 46), which asks the state anew
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(hall.findViewById(R.id.tv_reject));
        await(() -> MainRoutes.received().contains(10025));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(hall.findViewById(R.id.tv_reject).isSelected());
    }

    @Test
    public void aPlayersCardAddsAndDeletesAFriendAndInvitesThemAndTheDuelButtonsOpenTheirScreens() throws Exception {
        View hall = page(3);
        RecyclerView players = hall.findViewById(R.id.recycler_view);
        // Before any search the hall lists every player (here only the account itself).
        await(() -> ((DuelHallAdapter) players.getAdapter()).getData().size() == 1);
        MainRoutes.addPlayer("p2", "Bob", "3D", null);
        ((EditText) hall.findViewById(R.id.et_search)).setText("Bob");
        tap(hall.findViewById(R.id.bt_search));
        await(() -> "Bob".equals(((DuelHallAdapter) players.getAdapter()).getData().get(0).nickName));
        // The hall has taken the login once MainActivity asks for the missing nickname (event 46).
        await(() -> dialogWith(R.id.et_name) != null);
        players.layout(0, 0, 720, 1600);
        tap(players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_layout));
        await(() -> dialogWith(R.id.bt_friend_add) != null);
        Dialog card = dialogWith(R.id.bt_friend_add);
        await(() -> "3D".equals(((TextView) card.findViewById(R.id.tv_level)).getText().toString()));

        tap(card.findViewById(R.id.bt_friend_add));
        await(() -> MainRoutes.isFriend("tok-main", "p2") && card.findViewById(R.id.bt_friend_add).isSelected());
        tap(card.findViewById(R.id.bt_friend_add));
        await(() -> !MainRoutes.isFriend("tok-main", "p2"));

        // Inviting creates a room (10029), invites into it (10031) and waits in the progress dialog.
        tap(card.findViewById(R.id.bt_game_invitation));
        tap(dialogWith(R.id.bt_left).findViewById(R.id.bt_left));
        await(() -> MainRoutes.received().contains(10031) && dialogWith(R.id.progress_bar) != null);
        assertTrue(MainRoutes.received().toString(), MainRoutes.received().indexOf(10029) < MainRoutes.received().indexOf(10031));
        tap(dialogWith(R.id.progress_bar).findViewById(R.id.bt_cancel));
        await(() -> MainRoutes.received().contains(10009) && MainRoutes.received().contains(10015));

        tap(hall.findViewById(R.id.bt_fast_match));
        assertEquals(FastMatchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(hall.findViewById(R.id.bt_friend_duel));
        assertEquals(FriendDuelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A card closed while its reload (event 35) is answered shows nothing of the answer.
        com.pelraria.busniess.handsgo.dialog.GameUserDialog.Builder reloading = new com.pelraria.busniess.handsgo.dialog.GameUserDialog.Builder(main)
                .show("TYPE_DUEL_HALL", com.pelraria.lib.common.utils.JsonUtils.fromJson("{\"profile\":{\"accid\":\"p2\"}}",
                        com.pelraria.busniess.handsgo.bean.GameUserBean.class));
        reloading.showDialog();
        reloading.loadUser();
        reloading.dismiss();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse("网络异常，请检查后重试".equals(com.pelraria.busniess.pig.PigScreensTest.toast(main)));
        // a card of a player without a profile asks for no history
        new com.pelraria.busniess.handsgo.dialog.GameUserDialog.Builder(main)
                .show("TYPE_DUEL_HALL", new com.pelraria.busniess.handsgo.bean.GameUserBean()).showDialog();
        tap(dialogWith(R.id.bt_historical_game).findViewById(R.id.bt_historical_game));
    }

    @Test
    public void mineShowsRankTotalsRecentResultsAndShells() throws Exception {
        MainRoutes.setShell("tok-main", 42);
        // the recent results are the player's own games: one won, one lost; another pair's game is not among them
        ScreensRoutes.reset();
        ScreensRoutes.addGame("g1", "me", "me", "p2");
        ScreensRoutes.addGame("g2", "p2", "p2", "me");
        ScreensRoutes.addGame("g3", "p3", "p3", "p4");
        View mine = page(4);
        await(() -> "42".equals(text(mine, R.id.tv_shell)) && "1K".equals(text(mine, R.id.level)));
        assertEquals("3", text(mine, R.id.tv_winTotal));
        assertEquals("1", text(mine, R.id.tv_recentWin));
        assertEquals("1", text(mine, R.id.tv_recentFail));
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.recycler_state)).getAdapter().getItemCount());
        ScreensRoutes.reset();
    }

    @Test
    public void aPushedInvitationOpensTheGameOnAcceptAndIsRefusedFromItsDialog() throws Exception {
        MainRoutes.addPlayer("p2", "Bob", "3D", null);
        await(() -> dialogWith(R.id.et_name) != null); // the hall has taken the login (event 46)
        MainRoutes.inviteFrom("p2", "me");
        await(() -> dialogWith(R.id.bt_center) != null);
        tap(dialogWith(R.id.bt_center).findViewById(R.id.bt_left));
        awaitStarted(GameH5Activity.class);
        assertEquals(1, Collections.frequency(MainRoutes.received(), 10033));

        MainRoutes.inviteFrom("p2", "me");
        await(() -> dialogWith(R.id.bt_center) != null);
        tap(dialogWith(R.id.bt_center).findViewById(R.id.bt_right));
        await(() -> MainRoutes.received().contains(10005));
    }

    @Test
    public void theHallReconnectsOnANetworkChangeAndALoginElsewhereOpensTheLoginScreen() throws Exception {
        await(() -> dialogWith(R.id.et_name) != null); // the hall has taken the login (event 46)
        WebSocketManager2.stopWebService();
        AppChangeNotifier.getInstance().dispatch(new AppEvent(1, true));
        await(() -> Collections.frequency(MainRoutes.received(), 20005) == 2);

        MainRoutes.push(20007, null);
        awaitStarted(LoginPigActivity.class);
        assertFalse(AccountManager.getInstance(AppContext.getContext()).isSessionValid());
    }

    @Test
    public void eachMineEntryOpensItsScreenAndTheNicknameDialogSavesAName() throws Exception {
        View mine = page(4);
        RecyclerView menu = mine.findViewById(R.id.recycler_view);
        CommonSettingAdapter entries = (CommonSettingAdapter) menu.getAdapter();
        await(() -> entries.getItemCount() > 0);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < entries.getItemCount(); i++) {
            if (!entries.getSettingBean(i).getTag().isEmpty()) {
                menu.scrollToPosition(i);
                menu.layout(0, 0, 720, 1600);
                tap(menu.findViewHolderForAdapterPosition(i).itemView);
                opened.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
            }
        }
        assertEquals("[.FragmentContainerActivity, .OrderActivity, .WrongBookActivity, .GameSettingActivity, .SettingActivity]",
                opened.toString().replace("com.pelraria.busniess.handsgo.activity", ""));
        tap(mine.findViewById(R.id.view_head_layout));
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(mine.findViewById(R.id.lay_zhanji));
        assertEquals(MyRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once the hall has the login, an account without a nickname is asked for one.
        await(() -> dialogWith(R.id.et_name) != null);
        Dialog nickname = dialogWith(R.id.et_name);
        ((EditText) nickname.findViewById(R.id.et_name)).setText("Neo");
        tap(nickname.findViewById(R.id.tv_save));
        await(() -> "Neo".equals(MainRoutes.nickName("me")));
    }

    /** A finger drawn down the view, as a person pulls a list to refresh it. */
    private static void pull(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 100; y <= 700; y += 300) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Waits until the screen has started an activity of this class. */
    private void awaitStarted(Class<?> screenClass) throws Exception {
        boolean[] seen = new boolean[1];
        await(() -> {
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null && !seen[0]; next = shadowOf(main).getNextStartedActivity()) {
                seen[0] = screenClass.getName().equals(next.getComponent().getClassName());
            }
            return seen[0];
        });
    }

    /** The last shown dialog that holds this view. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The page of a tab, once the tab is tapped and its page laid out. */
    private View page(int tab) throws Exception {
        tap(((ViewGroup) main.findViewById(R.id.ll_main)).getChildAt(tab));
        View page = ((FragmentPagerAdapter) pager().getAdapter()).getItem(tab).getView();
        page.measure(0, 0);
        page.layout(0, 0, 720, 1600);
        return page;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
