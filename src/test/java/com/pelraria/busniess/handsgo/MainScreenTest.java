package com.pelraria.busniess.handsgo;

import static com.pelraria.busniess.pig.PigScreensTest.await;
import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.MainRoutes;

/** MainActivity as H5Navigator.openMainActivity starts it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> screen;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        AppProcess.restart();
        MainRoutes.reset();
        AccountInfo info = new AccountInfo(Collections.singletonMap(1, new LoginInfo()), true, 1);
        info.setLoginToken("tok-main");
        info.setOnLine(true);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-main");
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

    @Test
    public void aStudentSeesFiveTabsAndATapSwitchesThePage() throws Exception {
        PagerAdapter adapter = pager().getAdapter();
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(((FragmentPagerAdapter) adapter).getItem(i).getClass().getSimpleName());
        }
        assertEquals("[StudentCourseFragment, TrainFragment, PracticeFragment, DuelHallFragment, MineFragment]",
                pages.toString());
        ViewGroup tabs = main.findViewById(R.id.ll_main);
        assertEquals(5, tabs.getChildCount());
        tap(tabs.getChildAt(4));
        assertEquals(4, pager().getCurrentItem());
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
        tap(hall.findViewById(R.id.tv_reject));
        await(() -> MainRoutes.received().contains(10025));
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(hall.findViewById(R.id.tv_reject).isSelected());
    }

    @Test
    public void mineShowsRankTotalsRecentResultsAndShells() throws Exception {
        MainRoutes.setShell("tok-main", 42);
        View mine = page(4);
        await(() -> "42".equals(text(mine, R.id.tv_shell)) && "1K".equals(text(mine, R.id.level)));
        assertEquals("3", text(mine, R.id.tv_winTotal));
        assertEquals(3, ((RecyclerView) mine.findViewById(R.id.recycler_state)).getAdapter().getItemCount());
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
