package com.pelraria.busniess.handsgo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelraria.busniess.handsgo.activity.OrderDetailActivity;
import com.pelraria.busniess.handsgo.bean.CurrDetailBean;
import com.pelraria.busniess.handsgo.bean.CurriculumBean;
import com.pelraria.busniess.handsgo.bean.OrderBean;
import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.PracticeThreeBean;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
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

/** Job 2: each screen's list adapter binds two or more items into rows and a row tap reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void courseDetailLessonsBindAndReportTheTappedRow() {
        CurrDetailBean bean = new Gson().fromJson("{code:'1001',data:{phase:{phaseId:7,lessons:["
                + "{lessonId:1,idx:1,lessonName:'Opening',time:754000,purchase:true,studyStatus:1},"
                + "{lessonId:2,idx:2,lessonName:'Ko',time:60000,purchase:false}]}}}", CurrDetailBean.class);
        CurrDetailsAdapter adapter = new CurrDetailsAdapter(activity);
        adapter.setNewData(bean.getData().getPhase().getLessons());
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> taps.add(position));
        RecyclerView list = show(activity, adapter);

        assertEquals(2, list.getChildCount());
        assertEquals("Opening", text(list, 0, R.id.tv_curr_content));
        assertEquals("12:34", text(list, 0, R.id.tv_curr_time));
        assertEquals("第2课", text(list, 1, R.id.tv_curr_title));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_bottom_line).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_bottom_line).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void settingRowsBindAndReportTheTappedRow() {
        CommonSettingAdapter adapter = new CommonSettingAdapter(activity);
        adapter.setSettingBeans(Arrays.asList(
                new SettingInfo.SettingBean("mine_order", "Orders", 0, 0, "2", SettingInfo.SettingLayoutStyle.Normal),
                new SettingInfo.SettingBean("mine_setting", "Settings", 0, 0, "", SettingInfo.SettingLayoutStyle.Normal)));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((v, position) -> taps.add(position));
        RecyclerView list = show(activity, adapter);

        assertEquals("Orders", text(list, 0, R.id.tv_title));
        assertEquals("2", text(list, 0, R.id.tv_tips));
        assertEquals("Settings", text(list, 1, R.id.tv_title));
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void wrongBookHistoryShowsNewestFirstAndMovesTheTappedKeyToTheFront() {
        WrongBookHistoryAdapter adapter = new WrongBookHistoryAdapter(activity);
        adapter.addHistory("ko");
        adapter.addHistory("ladder");
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((parent, view, position, id) -> taps.add(position));
        RecyclerView list = show(activity, adapter);

        assertEquals("ladder", text(list, 0, R.id.tv_text));
        list.getChildAt(1).findViewById(R.id.tv_text).performClick();
        assertEquals(Arrays.asList(0), taps);
        assertEquals(Arrays.asList("ko", "ladder"), adapter.getHistory());
    }

    @Test
    public void curriculumCardsBindAndReportTheTappedCard() {
        CurriculumBean bean = new Gson().fromJson("{code:'1001',data:[{phaseId:3,number:12,purchase:true},"
                + "{phaseId:4,number:8,purchase:false}]}", CurriculumBean.class);
        CurriculumAdapter adapter = new CurriculumAdapter(activity);
        adapter.setNewData(bean.getData());
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> taps.add(position));
        RecyclerView list = show(activity, adapter);

        assertEquals("共12课", text(list, 0, R.id.tv_number));
        assertEquals("共8课", text(list, 1, R.id.tv_number));
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void practiceTilesBindAndReportTheTappedTile() {
        PracticeBean duel = new PracticeBean();
        duel.imageResource = R.drawable.ic_curr_look_bt_bg;
        PracticeBean capture = new PracticeBean();
        capture.imageResource = R.drawable.ic_curr_start_bt_bg;
        PracticeAdapter adapter = new PracticeAdapter(activity);
        adapter.setNewData(Arrays.asList(duel, capture));
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((a, v, position) -> taps.add(position));
        RecyclerView list = show(activity, adapter);

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_tip).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_tip).getVisibility());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void practiceSettingsBindBothRowKindsAndReportTheChosenOption() {
        PracticeThreeBean<String> board = new PracticeThreeBean<>();
        board.name = "棋盘";
        board.list = Arrays.asList("9路", "13路", "19路");
        board.position = 2;
        PracticeSelectorBean<String> time = new PracticeSelectorBean<>();
        time.name = "用时";
        time.list = Arrays.asList("10分钟", "20分钟");
        time.position = 1;
        PracticeSettingAdapter adapter = new PracticeSettingAdapter(activity,
                Arrays.asList(new PracticeSettingBean<>(board), new PracticeSettingBean<>(time)));
        List<Integer> chosen = new ArrayList<>();
        adapter.setSelectedItemListener((view, position, adapterPosition, data) -> chosen.add(position));
        RecyclerView list = show(activity, adapter);

        assertEquals("19路", text(list, 0, R.id.tv_three));
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_three).isSelected());
        assertEquals("20分钟", text(list, 1, R.id.tv_text));
        list.getChildAt(0).findViewById(R.id.tv_one).performClick();
        assertEquals(Arrays.asList(0), chosen);
        assertEquals(0, board.position);
    }

    @Test
    public void orderRowsBindAndATapOpensTheOrderDetail() {
        OrderBean bean = new Gson().fromJson("{code:'1001',data:{records:[{id:11,orderId:'A-1',goodsName:'Go I',cost:9.9},"
                + "{id:12,orderId:'A-2',goodsName:'Go II',cost:19.9}]}}", OrderBean.class);
        OrderAdapter adapter = new OrderAdapter(activity);
        adapter.setNewData(bean.getData().getRecords());
        RecyclerView list = show(activity, adapter);

        assertEquals("Go I", text(list, 0, R.id.tv_order_title));
        assertEquals("A-2", text(list, 1, R.id.tv_order_id));
        list.getChildAt(1).findViewById(R.id.cl_layout).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12, detail.getIntExtra("ORDER_ID", -1));
    }
}
