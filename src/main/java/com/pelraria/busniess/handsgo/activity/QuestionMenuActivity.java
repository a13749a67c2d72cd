/*
 * Shows one chapter's entries as a three-column grid. start puts the chosen ListBean into the
 * intent under "QUESTION_MENU". initViews sizes the title bar and creates the adapter. initData
 * reads the bean back to set the title and fill the adapter. initData uses menuAdapter, so it must
 * run after initViews. The left title button just finishes the screen.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.adapter.QuestionMenuAdapter;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.utils.manager.WQGridLayoutManager;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class QuestionMenuActivity extends BaseActivity {

    @Bind(R.id.fl_title)
    FrameLayout fl_title;

    @Bind(R.id.tv_middle)
    TextView tv_middle;

    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    private QuestionMenuAdapter menuAdapter;

    public static void start(Activity activity, QuestionResultBean.ListBean menuChapterBean) {
        Intent intent = new Intent(activity, QuestionMenuActivity.class);
        intent.putExtra("QUESTION_MENU", menuChapterBean);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        // On API 19 and above, the status-bar height is added both as top padding and to the bar
        // height, so the title content keeps its full height below that area; for example, a 48px
        // title bar with a 24px status bar becomes 72px tall with 24px top padding.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

        WQGridLayoutManager layoutManager = new WQGridLayoutManager(this, 3);
        recycler_view.setLayoutManager(layoutManager);

        menuAdapter = new QuestionMenuAdapter(this);
        recycler_view.setAdapter(menuAdapter);
    }

    @Override
    public void initData() {
        // Without the extra, the title stays unset and the grid keeps the adapter's initial data.
        if (getIntent() != null && getIntent().hasExtra("QUESTION_MENU")) {
            QuestionResultBean.ListBean menuChapterBean = (QuestionResultBean.ListBean) getIntent().getSerializableExtra("QUESTION_MENU");
            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText.
            tv_middle.setText(menuChapterBean.name + "");
            menuAdapter.setNewData(menuChapterBean.chessLibResps);
        }

    }

    @OnClick({R.id.tv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the three bound view fields after the base class has finished its own teardown.
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_menu;
    }
}
