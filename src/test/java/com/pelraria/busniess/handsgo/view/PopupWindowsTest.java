package com.pelraria.busniess.handsgo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelraria.busniess.handsgo.presenter.LiveRoomPresenter;
import com.drarelin.mmwq.R;

import com.pelraria.business.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 3: the pop-ups show their items and report the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowsTest {

    @Before
    public void setUp() {
        // JUnit builds the test instance, and so runs the field initialisers below, before this
        // method. Those fields therefore cannot rely on the context set here.
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView anchor = new TextView(activity);

    {
        // Runs after the two field initialisers in textual order. It attaches the anchor to the
        // activity's window before any pop-up is shown against it.
        activity.setContentView(anchor);
    }

    @Test
    public void selectionListsShowTheirItemsAndReportTheChosenOne() {
        List<String> chosen = new ArrayList<>();
        SelectedPopupWindow.Builder selected = new SelectedPopupWindow.Builder(activity).setAnchor(anchor)
                .setItems(Arrays.asList("全部", "空闲", "对弈"));
        // The listener reads the item back through the builder. The chosen list therefore records
        // texts rather than positions.
        selected.setOnItemClickListener((parent, view, position, id) -> chosen.add(selected.getItem(position)));
        selected.show();
        assertTrue(selected.popupWindow.isShowing());
        assertEquals(3, selected.listView.getAdapter().getCount());
        // The view is null because the listener only uses the position. Position 2 is "对弈".
        selected.listView.performItemClick(null, 2, 2);

        LevelPopupWindow.Builder level = new LevelPopupWindow.Builder(activity).setAnchorView(anchor)
                .setData(Arrays.asList("1段", "2段"));
        level.setOnItemClickListener((parent, view, position, id) -> chosen.add(level.getItem(position)));
        level.show();
        // A null convertView makes the adapter inflate a fresh row, so the text comes from binding
        // position 1 alone.
        TextView row = level.listView.getAdapter().getView(1, null, level.listView).findViewById(R.id.tv_level);
        assertEquals("2段", row.getText().toString());
        level.listView.performItemClick(null, 1, 1);

        // One entry per click, in click order: the third status, then the second level.
        assertEquals(Arrays.asList("对弈", "2段"), chosen);
    }

    @Test
    public void talkIntervalShowsSixChoicesAndReportsTheTappedRow() {
        List<Integer> chosen = new ArrayList<>();
        // createPopup(3) selects the 3-second row, which is the third of the six (index 2).
        TalkIntervalPopupWindow.Builder builder = new TalkIntervalPopupWindow.Builder(activity).createPopup(3);
        builder.setOnItemClickListener((adapter, view, position) -> chosen.add(position));
        builder.showAsDropDown(anchor);
        // The shown pop-up has no real window pass here, so the list is idled, measured and laid
        // out by hand. Without this, getChildAt returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = builder.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1200);

        assertEquals(6, list.getAdapter().getItemCount());
        TextView third = list.getChildAt(2).findViewById(R.id.tv_text);
        assertEquals("间隔3秒发言", third.getText().toString());
        assertTrue(third.isSelected());
        // The click goes to ll_layout inside row 4, and the listener reports the adapter position
        // 4.
        list.getChildAt(4).findViewById(R.id.ll_layout).performClick();
        assertEquals(Arrays.asList(4), chosen);
    }

    @Test
    public void emojiGridShowsTheStickersAndReportsTheTappedOne() {
        List<Integer> chosen = new ArrayList<>();
        EmojiPopupWindow.Builder builder = new EmojiPopupWindow.Builder(activity).create();
        builder.setOnItemClickListener((adapter, view, position) -> chosen.add(position));
        builder.showAsDropDown(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = builder.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        // A second idle runs the work posted during layout. The sticker drawables are checked only
        // after it.
        shadowOf(Looper.getMainLooper()).idle();

        // One grid cell per entry in stickerCodes.
        assertEquals(LiveRoomPresenter.stickerCodes.length, grid.getAdapter().getItemCount());
        SVGAImageView sticker = grid.getChildAt(3).findViewById(R.id.iv_image);
        assertTrue(sticker.getDrawable() instanceof SVGADrawable);
        grid.getChildAt(3).performClick();
        assertEquals(Arrays.asList(3), chosen);
    }
}
