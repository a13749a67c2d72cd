/*
 * Hosts one of four fragments in a single FrameLayout, chosen by an integer type. start packs the
 * type into the launch bundle under FRAGMENT_TYPE, and initViews reads it back while fragmentType
 * is still -1, then dispatches to a show method. Each show method either creates its fragment or,
 * when the container already holds one, removes and re-adds that instance. fragmentType is also
 * saved to and restored from instance state under the same key.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.fragment.CourseListFragment;
import com.pelraria.busniess.handsgo.fragment.CurriculumFragment;
import com.pelraria.busniess.handsgo.fragment.QuestionFragment;
import com.pelraria.busniess.handsgo.fragment.TeacherCourseFragment;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.drarelin.mmwq.R;

public class FragmentContainerActivity extends BaseActivity {
    /**
     * 界面传递过来的数据
     */
    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
    /**
     * -1 means the type is not yet resolved; initViews consults the intent only while the field
     * holds this value, so any value already set is kept.
     */
    private int fragmentType = -1;
    @Bind(R.id.fragment_container)
    FrameLayout fragment_container;
    private CurriculumFragment curriculumFragment;
    private CourseListFragment courseListFragment;
    private QuestionFragment questionFragment;
    private TeacherCourseFragment teacherCourseFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_curriculum_layout;
    }

    /**
     * Callers pass 1 to 4; for example, start(ctx, 3) opens the activity showing QuestionFragment.
     * Any other value reaches the default case.
     */
    public static void start(Context ctx, int fragmentContainerType) {
        Bundle bundle = new Bundle();
        bundle.putInt(FragmentContainerActivity.FRAGMENT_TYPE, fragmentContainerType);
        ActivityUtils.startActivity(ctx, FragmentContainerActivity.class, bundle);
    }

    @Override
    public void initViews() {
        if (getActivity() == null)
            return;
        if (fragmentType == -1) {
            // The extra defaults to -1 when it is absent, which also lands in the default case.
            fragmentType = getIntent().getIntExtra(FragmentContainerActivity.FRAGMENT_TYPE, -1);
        }
        switch (fragmentType) {
            case 1:
                showCurriculumFragment();
                break;
            case 2:
                showCourseListFragment();
                break;
            case 3:
                showQuestionFragment();
                break;
            //老师课程列表
            case 4:
                showTeacherCourseFragment();
                break;
            // An unknown type is logged and falls back to the curriculum fragment, so the
            // container is not left empty.
            default:
                Log.e("dev", "initView: Fragment 容器传参异常");
                showCurriculumFragment();
                break;
        }
    }

    @Override
    public void initData() {

    }

    private void showCurriculumFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // An empty container gets a fresh fragment. Otherwise the fragment already there is cast
        // to CurriculumFragment, so this path requires it to be one. That fragment is removed, the
        // back stack is popped and the transaction is committed, then a new transaction re-adds
        // the same instance.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            curriculumFragment = new CurriculumFragment();
        } else {
            curriculumFragment = (CurriculumFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            fragmentTransaction.remove(curriculumFragment); // 移除
            fragmentManager.popBackStack(); // 弹出回退栈
            fragmentTransaction.commit(); // 提交执行
            fragmentTransaction = fragmentManager.beginTransaction();

        }
        // Both paths end here, adding the chosen fragment in whichever transaction is still open.
        fragmentTransaction.add(R.id.fragment_container, curriculumFragment);
        fragmentTransaction.commit();
    }

    private void showCourseListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // This follows the same flow as showCurriculumFragment, with newInstance(5) as the
            // fresh instance.
            courseListFragment = CourseListFragment.newInstance(5);
        } else {
            courseListFragment = (CourseListFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            fragmentTransaction.remove(courseListFragment); // 移除
            fragmentManager.popBackStack(); // 弹出回退栈
            fragmentTransaction.commit(); // 提交执行
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        fragmentTransaction.add(R.id.fragment_container, courseListFragment);
        fragmentTransaction.commit();
    }

    private void showTeacherCourseFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // Same flow again, with the fresh instance coming from newInstance(1).
            teacherCourseFragment = TeacherCourseFragment.newInstance(1);
        } else {
            teacherCourseFragment = (TeacherCourseFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            fragmentTransaction.remove(teacherCourseFragment); // 移除
            fragmentManager.popBackStack(); // 弹出回退栈
            fragmentTransaction.commit(); // 提交执行
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        fragmentTransaction.add(R.id.fragment_container, teacherCourseFragment);
        fragmentTransaction.commit();
    }

    private void showQuestionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // Same flow again, with a plain new QuestionFragment as the fresh instance.
            questionFragment = new QuestionFragment();
        } else {
            questionFragment = (QuestionFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            fragmentTransaction.remove(questionFragment); // 移除
            fragmentManager.popBackStack(); // 弹出回退栈
            fragmentTransaction.commit(); // 提交执行
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        fragmentTransaction.add(R.id.fragment_container, questionFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stored under the same key that the launch intent uses.
        outState.putSerializable(FRAGMENT_TYPE, fragmentType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Read back so the chosen type survives recreation of the activity.
        fragmentType = savedInstanceState.getInt(FRAGMENT_TYPE);
    }
}
