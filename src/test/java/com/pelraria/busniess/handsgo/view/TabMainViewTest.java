package com.pelraria.busniess.handsgo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelraria.business.AppContext;
import com.drarelin.mmwq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 1: the bottom tab bar shows the five tabs, switches the page on a tap and plays the tab animation. */
@RunWith(RobolectricTestRunner.class)
public class TabMainViewTest {

    @Test
    public void tapSwitchesThePageAndPlaysTheTabAnimationThenShowsTheSelectedIcon() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabMainView tabs = new TabMainView(activity, null);
        // Built in code with null attrs, so onFinishInflate, which LayoutInflater would call, is
        // called by hand to set up the tab bar.
        tabs.onFinishInflate();
        activity.setContentView(tabs);
        // Five pages, one per tab. Each page object is its own view, so isViewFromObject compares
        // identity.
        tabs.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }
        });
        List<Integer> selected = new ArrayList<>();
        // Registered before setTabData, so it also records the initial selection of tab 0, as the
        // expected [0, 2] shows.
        tabs.setTabChangeListener((pager, index) -> selected.add(index));
        int normal = R.drawable.ic_curr_detail_state_0;
        int chosen = R.drawable.ic_curr_detail_state_1;
        // One normal and one chosen icon are passed for five animations. The asserts below read
        // tab 2 and tab 0 against these two ids.
        tabs.setTabData(Arrays.asList("wq_keti.svga", "wq_tiku.svga", "wq_peilian.svga", "wq_duiyi.svga", "wq_wode.svga"),
                Arrays.asList(normal), Arrays.asList(chosen));
        // Runs the work setTabData posts, which builds the five children of ll_main.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout bar = tabs.findViewById(R.id.ll_main);
        assertEquals(5, bar.getChildCount());

        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getViewPager().getCurrentItem());
        assertEquals(Arrays.asList(0, 2), selected);
        // The selected icon is set only when the tab's animation has played through.
        SVGAImageView icon = bar.getChildAt(2).findViewById(R.id.iv_image);
        // The resource id the drawable was created from shows which icon is set, not just that one
        // is.
        assertEquals(chosen, shadowOf(icon.getDrawable()).getCreatedFromResId());
        SVGAImageView first = bar.getChildAt(0).findViewById(R.id.iv_image);
        assertEquals(normal, shadowOf(first.getDrawable()).getCreatedFromResId());
    }
}
