package com.pelraria.busniess.handsgo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pelraria.busniess.pig.PigScreensTest.await;
import static com.pelraria.busniess.pig.PigScreensTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.google.gson.Gson;
import com.pelraria.AppProcess;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.CurriculumDetailsActivity;
import com.pelraria.busniess.handsgo.bean.DuelHallBean;
import com.pelraria.busniess.handsgo.bean.FriendBean;
import com.pelraria.busniess.handsgo.bean.GameHistoricalResultBean;
import com.pelraria.busniess.handsgo.dialog.GameHistoricalDialog;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.busniess.handsgo.activity.FragmentContainerActivity;
import com.pelraria.busniess.handsgo.activity.FriendDuelActivity;
import com.pelraria.busniess.handsgo.activity.OrderDetailActivity;
import com.pelraria.busniess.handsgo.activity.QuestionSubmenuActivity;
import com.pelraria.busniess.handsgo.activity.WrongBookSearchActivity;
import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.pelraria.busniess.handsgo.bean.QuestionListResultBean;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.bean.WrongBookResultBean;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.MainRoutes;
import standin.StandInServer;

/** Job 2: each screen's list adapter binds two or more items into rows and a row tap reaches its listener. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(); // before any client of the app is built, so that each trusts it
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

    /** Lays a screen's own list out tall, so that every row is bound. */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(19200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 19200);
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

    @Test
    public void myCoursesBindAsBoughtAndATapOpensTheCourse() throws Exception {
        AppProcess.restart();
        MainRoutes.reset();
        MainRoutes.addCourse(5, "Go I", "RECORDED", 0);
        MainRoutes.addCourse(6, "Go II", "INTERACTIVE", 1);
        Intent mine = new Intent(activity, FragmentContainerActivity.class).putExtra(FragmentContainerActivity.FRAGMENT_TYPE, 2);
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class, mine).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // the container gives the list the screen's room, so its rows are drawn there
        assertTrue(list.getHeight() > 0 && list.getChildCount() == 2);
        layOut(list);

        assertEquals("Go I", text(list, 0, R.id.tv_course_title));
        assertEquals("Go II", text(list, 1, R.id.tv_course_title));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_course_state_complete).getVisibility());
        tap(list.getChildAt(0).findViewById(R.id.cl_layout));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CurriculumDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("", -1));
        tap(list.getChildAt(1).findViewById(R.id.cl_layout));
        Intent h5 = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApiUrls.lanClassH5Url, h5.getStringExtra("url"));
        assertEquals("6", h5.getStringExtra("id"));
    }

    @Test
    public void questionChaptersAndQuestionsBindAndTheirTapsOpenTheNextPage() throws Exception {
        QuestionResultBean.ListBean chapter = new Gson().fromJson("{name:'入门',chessLibResps:[{id:7,name:'吃子'},{id:8,name:'死活'}]}",
                QuestionResultBean.ListBean.class);
        QuestionMenuAdapter menu = new QuestionMenuAdapter(activity);
        menu.setNewData(chapter.chessLibResps);
        RecyclerView list = show(activity, menu);
        assertEquals("死活", text(list, 1, R.id.bt_menu));
        tap(list.getChildAt(1).findViewById(R.id.bt_menu));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionSubmenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, ((QuestionResultBean.ListBean.ChessLibRespsBean) started.getSerializableExtra("QUESTION_SUBMENU")).id);

        QuestionSubmenuActivity screen = Robolectric.buildActivity(QuestionSubmenuActivity.class).setup().get();
        QuestionListResultBean page = new Gson().fromJson("{list:[{id:31,rankVal:'JI5',correctCnt:2,incorrectCnt:1},"
                + "{id:32,rankVal:'DUAN1',correctCnt:0,incorrectCnt:4}]}", QuestionListResultBean.class);
        ((QuestionSubmenuAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter()).setNewData(page.list);
        list = layOut(screen.findViewById(R.id.recycler_view));
        assertEquals("难度：JI5", text(list, 0, R.id.tv_level));
        assertEquals("0对/4错", text(list, 1, R.id.tv_number));
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.iv_image)).getDrawable() != null);
        tap(list.getChildAt(1).findViewById(R.id.cl_layout));
        Intent h5 = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoTitleH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("2", h5.getStringExtra("type"));
        assertEquals("32", h5.getStringExtra("id"));
    }

    @Test
    public void wrongQuestionsBindAndATapOpensTheQuestion() throws Exception {
        WrongBookSearchActivity screen = Robolectric.buildActivity(WrongBookSearchActivity.class).setup().get();
        WrongBookResultBean result = new Gson().fromJson("{list:[{solutionDetailId:41,solutionNum:'A-101',rankVal:'JI5'},"
                + "{solutionDetailId:42,solutionNum:'B-202',rankVal:'JI3'}]}", WrongBookResultBean.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        ((WrongBookAdapter) list.getAdapter()).setNewData(result.list);
        layOut(list);

        assertEquals("编号：A-101", text(list, 0, R.id.tv_number));
        assertEquals("难度：JI3", text(list, 1, R.id.tv_level));
        assertTrue(((ImageView) list.getChildAt(1).findViewById(R.id.iv_image)).getDrawable() != null);
        tap(list.getChildAt(1).findViewById(R.id.cl_layout));
        Intent h5 = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoTitleH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("1", h5.getStringExtra("type"));
        assertEquals("42", h5.getStringExtra("id"));
    }

    /** The app restarted against the stand-in server, signed in as "me". */
    private void signIn() throws Exception {
        AppProcess.restart();
        MainRoutes.reset();
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-rows");
        info.setAccid("me");
        info.setOnLine(true);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
    }

    @Test
    public void gameHistoryRowsBindBothPlayersAndATapOpensTheReplay() throws Exception {
        signIn();
        Activity activity = Robolectric.buildActivity(FriendDuelActivity.class).setup().get();
        WebSocketManager2.startWebService("wss://127.0.0.1:" + StandInServer.PORT + "/hall");
        try {
            await(() -> MainRoutes.received().contains(20005));
            GameHistoricalResultBean games = new Gson().fromJson("{total:2,list:["
                    + "{gameId:'g1',type:1,nameBlack:'Ann',chRrankBlack:'1K',nameWhite:'Bob',chRankWhite:'2K',accidBlack:'a',winner:'a'},"
                    + "{gameId:'g2',type:0,nameBlack:'Cid',chRrankBlack:'5K',nameWhite:'Dee',chRankWhite:'3D',accidBlack:'c',winner:''}]}",
                    GameHistoricalResultBean.class);
            new GameHistoricalDialog.Builder(activity).create("TYPE_DUEL_HALL", "a", games).show();
            RecyclerView list = layOut(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view));

            assertEquals("Ann", text(list, 0, R.id.tv_left_name));
            assertEquals("2K", text(list, 0, R.id.tv_right_level));
            assertEquals("升降级", text(list, 0, R.id.tv_game_type));
            assertEquals("Dee", text(list, 1, R.id.tv_right_name));
            assertEquals("友谊赛", text(list, 1, R.id.tv_game_type));
            await(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.iv_outcome)).getDrawable() != null);
            tap(list.getChildAt(1).findViewById(R.id.cl_layout));
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent replay = shadowOf(activity).getNextStartedActivity();
            assertEquals(GameH5Activity.class.getName(), replay.getComponent().getClassName());
            assertEquals("g2", replay.getStringExtra("id"));

            // Ann ("a") won g3 as white: Glide's request for the row's outcome icon names the win icon.
            // The request is the view's tag, under R.id.glide_tag once the app's start has set it.
            GameHistoricalAdapter won = new GameHistoricalAdapter(activity, "a");
            won.setNewData(Arrays.asList(new Gson().fromJson("[{gameId:'g3',type:0,nameBlack:'Eve',nameWhite:'Ann',"
                    + "accidBlack:'e',accidWhite:'a',winner:'a'}]", GameHistoricalResultBean.GameHistoricalBean[].class)));
            View outcome = show(activity, won).getChildAt(0).findViewById(R.id.iv_outcome);
            Field model = GenericRequest.class.getDeclaredField("model");
            model.setAccessible(true);
            assertEquals(R.drawable.ic_game_historical_win, model.get(outcome.getTag(R.id.glide_tag) != null
                    ? outcome.getTag(R.id.glide_tag) : outcome.getTag()));
        } finally {
            WebSocketManager2.stopWebService();
        }
    }

    @Test
    public void duelHallAndFriendRowsBindAndATapShowsThePlayersProfile() throws Exception {
        signIn();
        MainRoutes.addPlayer("bob", "Bob", "2K", null);
        Activity activity = Robolectric.buildActivity(FriendDuelActivity.class).setup().get();
        DuelHallAdapter hall = new DuelHallAdapter(activity);
        hall.setNewData(Arrays.asList(new Gson().fromJson("[{accid:'bob',nickName:'Bob',rankChName:'2K',winTotal:3,failTotal:2,status:'4'},"
                + "{accid:'cid',nickName:'Cid',rankChName:'5K',winTotal:0,failTotal:1,status:'2'}]", DuelHallBean[].class)));
        RecyclerView list = show(activity, hall);
        assertEquals("Bob", text(list, 0, R.id.tv_name));
        assertEquals("3", text(list, 0, R.id.tv_win));
        assertEquals("对局中", text(list, 0, R.id.tv_type));
        assertEquals("离线", text(list, 1, R.id.tv_type));
        tap(list.getChildAt(0).findViewById(R.id.cl_layout));
        await(() -> profileShown().contains("Bob"));

        FriendDuelAdapter friends = new FriendDuelAdapter(activity);
        friends.setNewData(Arrays.asList(new Gson().fromJson("[{accid:'bob',nickName:'Bob',rank:'2K',status:'gaming'},"
                + "{accid:'cid',nickName:'Cid',rank:'5K',status:'offline'}]", FriendBean[].class)));
        list = show(activity, friends);
        assertEquals("2K", text(list, 0, R.id.tv_level));
        assertEquals("对弈", text(list, 0, R.id.tv_type));
        assertEquals("离线", text(list, 1, R.id.tv_type));
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        tap(list.getChildAt(0).findViewById(R.id.cl_layout));
        await(() -> ShadowDialog.getLatestDialog() != first && profileShown().contains("Bob"));
    }

    /** The nickname line of the player profile dialog showing last, or "" while none shows. */
    private static String profileShown() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView name = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_nickname);
        return name == null ? "" : name.getText().toString();
    }
}
