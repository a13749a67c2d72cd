package com.pelraria.busniess.handsgo;

import static com.pelraria.busniess.pig.PigScreensTest.await;
import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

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
import com.pelraria.busniess.nativeh5.util.H5Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.MainRoutes;

/** MainActivity as H5Navigator.openMainActivity starts it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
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
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return main.findViewById(R.id.pager);
    }

    @Test
    public void aStudentSeesFiveTabsAndATapSwitchesThePage() throws Exception {
        PagerAdapter adapter = pager().getAdapter();
        List<String> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(((android.support.v4.app.FragmentPagerAdapter) adapter).getItem(i).getClass().getSimpleName());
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
        tap(((ViewGroup) main.findViewById(R.id.ll_main)).getChildAt(2));
        Class<?>[] modes = {CaptureModeActivity.class, DuelModeActivity.class, CoachModeActivity.class,
                AutonomyModeActivity.class};
        for (int i = 0; i < modes.length; i++) {
            final int card = i;
            await(() -> cards(card) != null);
            tap(cards(card));
            assertEquals(modes[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The practice page's card at a position, once laid out. */
    private android.view.View cards(int position) {
        RecyclerView list = null;
        for (int i = 0; i < pager().getChildCount(); i++) {
            android.view.View found = pager().getChildAt(i).findViewById(R.id.recycler_view);
            if (found instanceof RecyclerView && found.getParent() != null
                    && ((RecyclerView) found).getAdapter() instanceof com.pelraria.busniess.handsgo.adapter.PracticeAdapter) {
                list = (RecyclerView) found;
            }
        }
        if (list == null) {
            return null;
        }
        list.measure(0, 0);
        list.layout(0, 0, 720, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
