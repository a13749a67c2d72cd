/*
 * Shows the player's profile, rank and promotion and relegation conditions above a list of match
 * entries. initData wires the list and attaches FastMatchPresenter, which loads the list and the
 * player and returns them through showPractices and showGameUser. The activity also observes
 * AppChangeNotifier and reloads the player when a code 35 event arrives. In onDestroy it detaches
 * the presenter and stops observing. Tapping the title opens the rules dialog, and tapping a list
 * item opens UpgradeDuelActivity.
 */
package com.pelraria.busniess.handsgo.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.adapter.FastMatchAdapter;
import com.pelraria.busniess.handsgo.bean.FastMatchBean;
import com.pelraria.busniess.handsgo.bean.GameUserBean;
import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.dialog.GameUpgradeRuleDialog;
import com.pelraria.busniess.handsgo.presenter.FastMatchPresenter;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.GameUserView;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Description：快速匹配 升/降 级 规则
 */
public class FastMatchActivity extends BaseActivity implements GameUserView, Observer {

    FastMatchAdapter adapter;
    /**
     * Null until initData runs, hence the null check in update.
     */
    FastMatchPresenter matchPresenter;

    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_recent_win_number)
    TextView tv_recent_win_number;
    @Bind(R.id.tv_recent_lose_number)
    TextView tv_recent_lose_number;
    @Bind(R.id.tv_total_win_number)
    TextView tv_total_win_number;
    @Bind(R.id.tv_total_lose_number)
    TextView tv_total_lose_number;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;


    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_match;
    }

    @Override
    public void initViews() {
        tv_middle.setText("快速匹配-升降级 ");
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height)
                    + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }


        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first; without them the icon would have no size.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_title_tips);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_middle.setCompoundDrawables(null, null, drawable, null);
        // Registered here and removed in onDestroy; without the removal the notifier would keep
        // holding this activity.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void initData() {
        WQLinearLayoutManager linearLayoutManager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new FastMatchAdapter(getActivity());
        recycler_view.setAdapter(adapter);
        // The item's data is cast to FastMatchBean, so a list entry holding another type throws on
        // click.
        adapter.setOnItemClickListener((list, item, position) -> UpgradeDuelActivity.start(getActivity(), (FastMatchBean) adapter.getData().get(position).data));

        matchPresenter = new FastMatchPresenter();
        // The view is attached before the loads so their results have a view to report to.
        matchPresenter.attachView(this);
        matchPresenter.loadFastMatchList();
        matchPresenter.loadGameUser();
        EventReporter.sendEvent("1003", null, null, "100305", null, "show");
    }

    @OnClick({R.id.tv_left, R.id.tv_middle})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_middle:
                new GameUpgradeRuleDialog.Builder(getActivity()).create().showDialog();
                break;
        }

    }


    @Override
    public void update(Observable o, Object arg) {
        // Events that are not AppEvent are ignored, and among AppEvent codes only 35 triggers
        // work.
        if (!(arg instanceof AppEvent)) {
            return;
        }

        int type_event = ((AppEvent) arg).getCode();
        switch (type_event) {
            case 35:
                // 用户信息更新
                if (matchPresenter != null) {
                    matchPresenter.loadGameUser();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showPractices(List<PracticeBean> data) {
        adapter.setNewData(data);
    }

    @Override
    public void showGameUser(GameUserBean gameBean) {
        // Results that arrive while the screen is finishing or destroyed are dropped, so the views
        // are not touched then.
        if (isFinishingOrDestroyed()) {
            return;
        }

        if (gameBean != null && gameBean.profile != null) {
            GlideImageLoader.loadUrl(getActivity(), iv_head, gameBean.profile.figureUrl, R.drawable.ic_game_user_head, 1000);
            // Appending an empty string turns a null nickname into the text null.
            tv_name.setText(gameBean.profile.nickName + "");
        }

        if (gameBean != null && gameBean.rank != null) {
            String cnName;
            // The level text changes only when chName is non-null; otherwise the previous text
            // stays.
            if (gameBean.rank.chName != null) {
                cnName = gameBean.rank.chName + "";
                tv_level.setText(cnName);
            }

            // A value of -1 shows a dash placeholder instead of a count: upCondition 3 gives 3胜,
            // and -1 gives - 胜. The recent row shows the first-level conditions and the total row
            // shows the level 2 ones.
            String upCondition = gameBean.rank.upCondition == -1 ? "- 胜" : gameBean.rank.upCondition + "胜";//上升
            String downCondition = gameBean.rank.downCondition == -1 ? "- 负" : gameBean.rank.downCondition + "负";//下降
            String upConditionLv2 = gameBean.rank.upConditionLv2 != -1 ? gameBean.rank.upConditionLv2 + "胜" : "- 胜";//上升 level 2
            String downConditionLv2 = gameBean.rank.downConditionLv2 != -1 ? gameBean.rank.downConditionLv2 + "负" : "- 负";//下降 level 2
            tv_recent_win_number.setText(upCondition);
            tv_recent_lose_number.setText(downCondition);
            tv_total_win_number.setText(upConditionLv2);
            tv_total_lose_number.setText(downConditionLv2);
        }
    }

    @Override
    public void onReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView and deleteObserver undo the attachView in initData and the addObserver in
        // initViews.
        ButterKnife.unbind(this);

        if (matchPresenter != null) {
            matchPresenter.detachView();
        }
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void onClose() {

    }
}
