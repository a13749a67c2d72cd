package com.pelraria.busniess.handsgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelraria.business.AppContext;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.bean.TrainBean;
import com.pelraria.busniess.handsgo.presenter.CourseListPresenter;
import com.pelraria.busniess.handsgo.presenter.QuestionResultPresenter;
import com.pelraria.busniess.handsgo.presenter.TrainPresenter;
import com.pelraria.busniess.handsgo.view.CourseListView;
import com.pelraria.busniess.handsgo.view.QuestionResultView;
import com.pelraria.busniess.handsgo.view.TrainListView;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.drarelin.mmwq.R;
import com.pelraria.busniess.handsgo.dialog.CommonEditTextDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.MainRoutes;
import standin.StandInServer;

/** The tab pages' presenters against the stand-in: what each tab shows once its answer arrives. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Results land here from the view callbacks and are read by await. ConcurrentHashMap refuses
     * null values, so the views below store the error as a string instead of a null list.
     */
    private final Map<String, Object> shown = new ConcurrentHashMap<>();

    /**
     * Empty base hooks, so each view class below only adds the one callback whose result it
     * records.
     */
    private abstract static class Screen {
        public void onReady() {
        }

        public void onClose() {
        }
    }

    /**
     * Polls up to 500 times at 10 ms (about 5 s), idling the main looper each round so posted
     * answers are delivered. If the key never shows up, the assertion fails with the key as its
     * message. The value may be an error string rather than data, so the caller's cast is what
     * fails then.
     */
    private Object await(String key) throws Exception {
        for (int i = 0; i < 500 && !shown.containsKey(key); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(key, shown.containsKey(key));
        return shown.get(key);
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        TestApp.start();
        // The logged-in account must be saved before any presenter runs. Its token is the same one
        // given to player "me" below.
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, new LoginInfo());
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setLoginToken("tok-main");
        info.setOnLine(true);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(info, 3);
        MainRoutes.addPlayer("me", "Ann", "1K", "tok-main");
    }

    @After
    public void tearDown() {
        // Clears the players and courses added here, so the next test starts from an empty route
        // table.
        MainRoutes.reset();
    }

    @Test
    public void courseListsTrainLevelsAndQuestionCategoriesLoad() throws Exception {
        MainRoutes.addCourse(7, "Openings", "LIVE", 1);
        MainRoutes.addCourse(8, "Endgame", "RECORDED", 0);
        CourseListPresenter courses = new CourseListPresenter();
        courses.onResult(new CourseListViewImpl());
        // Two courses exist, but only one comes back for these arguments, and it is "Openings".
        courses.loadCourses(1, 0);
        List<?> records = (List<?>) await("courses");
        assertEquals(1, records.size());
        assertEquals("Openings", ((CourseListBean.DataBean.RecordsBean) records.get(0)).getName());

        TrainPresenter train = new TrainPresenter();
        train.onResult(new TrainViewImpl());
        // The level's three sub-levels, and the first one's count of 10, come from MainRoutes' own
        // data, not from this test.
        train.loadTrainList("LV2");
        TrainBean level = (TrainBean) ((List<?>) await("train")).get(0);
        assertEquals("LV2", level.getLv1Name());
        assertEquals(3, level.getLv2List().size());
        assertEquals(10, (int) level.getLv2List().get(0).getTotalCnt());

        QuestionResultPresenter questions = new QuestionResultPresenter();
        questions.onResult(new QuestionViewImpl());
        questions.loadQuestionResult();
        assertEquals(5, ((QuestionResultBean) await("questions")).list.size());
    }

    @Test
    public void nicknameDialogRefusesAnEmptyNameAndSavesAnother() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonEditTextDialog.Builder builder = new CommonEditTextDialog.Builder(activity).setNickName("").create();
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        // A name of only a space counts as empty: the save is refused and the dialog stays open.
        name.setText(" ");
        dialog.findViewById(R.id.tv_save).performClick();
        assertTrue(builder.isDialogShowing());

        name.setText("Neo");
        dialog.findViewById(R.id.tv_save).performClick();
        // The save goes through the server, so the dialog closes later. This waits up to about 5 s
        // for it to close.
        for (int i = 0; i < 500 && builder.isDialogShowing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The new name must be stored both on the server and in the local account.
        assertEquals("Neo", MainRoutes.nickName("me"));
        assertEquals("Neo", AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getNickname());
    }

    private class CourseListViewImpl extends Screen implements CourseListView {
        @Override
        public void onCourseListResult(boolean success, List<CourseListBean.DataBean.RecordsBean> items, boolean hasMore, String error) {
            // On failure the error string is stored instead of the list, so the cast in the test
            // fails.
            shown.put("courses", success ? items : error);
        }
    }

    private class TrainViewImpl extends Screen implements TrainListView {
        @Override
        public void onTrainListResult(boolean success, List<TrainBean> items, String error) {
            // String.valueOf turns a null error into "null", because the map takes no null values.
            shown.put("train", items == null ? String.valueOf(error) : items);
        }
    }

    private class QuestionViewImpl extends Screen implements QuestionResultView {
        @Override
        public void onQuestionResult(boolean success, QuestionResultBean resultBean, String error) {
            shown.put("questions", resultBean == null ? String.valueOf(error) : resultBean);
        }
    }
}
