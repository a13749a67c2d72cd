package com.pelraria.busniess.handsgo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelraria.busniess.handsgo.adapter.GameRuleAdapter;
import com.pelraria.busniess.handsgo.bean.GameRuleBean;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.drarelin.mmwq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 4: the refresh layout calls its listener on autoRefresh and stops on finishRefresh; the load-more row asks for the next page. */
@RunWith(RobolectricTestRunner.class)
public class RefreshAndLoadMoreTest {

    /**
     * Built anew for each test, since JUnit creates a fresh instance per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int refreshes;
    private int pageRequests;

    @Test
    public void refreshLayoutCallsItsListenerOnceUntilFinished() {
        SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        refresh.setOnRefreshListener(layout -> refreshes++);

        // autoRefresh returns true only when it starts a refresh. While one is running it returns
        // false and does not call the listener again, so the count stays at 1.
        assertTrue(refresh.autoRefresh());
        assertFalse(refresh.autoRefresh());
        assertEquals(1, refreshes);
        assertTrue(refresh.isRefreshing());
        refresh.finishRefresh(true);
        assertFalse(refresh.isRefreshing());
        // Once finishRefresh has ended the refresh, autoRefresh starts another one, and the
        // listener runs a second time.
        refresh.autoRefresh();
        assertEquals(2, refreshes);
    }

    @Test
    public void loadMoreRowAsksForTheNextPageAndShowsTheEnd() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        GameRuleAdapter adapter = new GameRuleAdapter(activity);
        adapter.setLoadMoreView(new LoadingMoreView());
        adapter.setOnLoadMoreListener(() -> pageRequests++, list);
        adapter.bindToRecyclerView(list);
        adapter.setNewData(Arrays.asList(new GameRuleBean(), new GameRuleBean()));
        activity.setContentView(list);
        layout(list);

        // Laying out binds the load-more row, which asks for the next page once. The list then has
        // three children: two rules plus the load-more row.
        assertEquals(1, pageRequests);
        assertEquals(3, list.getChildCount());
        // Ending the load turns row 2 into the end view without asking for another page, so the
        // count stays at 1.
        adapter.loadMoreEnd(false);
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.load_more_end).getVisibility());
        assertEquals(1, pageRequests);
    }

    /**
     * Idles before measuring so pending adapter updates are applied. Idles after layout so that
     * callbacks posted while binding, such as the page request, have run before the asserts.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
