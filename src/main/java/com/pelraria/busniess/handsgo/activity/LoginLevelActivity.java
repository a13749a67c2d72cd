/*
 * Lets the user pick a level from a popup list and stores it in the saved account. initViews fits
 * the title bar to the status bar and builds the popup anchored on the level text. initData
 * creates the presenter, asks it to load level names, which arrive in showRankList, and shows the
 * account's current level. Picking an item stores its position in selectedLevel. The OK button
 * writes that value into the account info and saves it, and the left and right title views close
 * the screen without saving.
 */
package com.pelraria.busniess.handsgo.activity;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.bean.RankAuditBean;
import com.pelraria.busniess.handsgo.presenter.RankAuditPresenter;
import com.pelraria.busniess.handsgo.utils.AreaCodes;
import com.pelraria.busniess.handsgo.view.LevelPopupWindow;
import com.pelraria.busniess.handsgo.view.RankAuditView;
import com.pelraria.busniess.login.util.AnimUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;

public class LoginLevelActivity extends BaseActivity implements RankAuditView {

    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.iv_triangle)
    ImageView iv_triangle;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_level)
    TextView tv_level;
    /**
     * Built in initViews and null before then, which is why showRankList checks it.
     */
    LevelPopupWindow.Builder levelPopup;
    RankAuditPresenter presenter;
    /**
     * Level chosen so far, first taken from the account and then from popup positions, and saved
     * only on OK.
     */
    int selectedLevel;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_level;
    }

    @Override
    public void initViews() {
        tv_right.setText("跳过");
        tv_right.setTextColor(getResources().getColor(R.color.color_F36D2A));

        // 状态栏适配
        if (Build.VERSION.SDK_INT >= 19) {
            //获取状态栏高度
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            // Padding and height both add the status bar height, so the content keeps the normal
            // title height below it; a 48px title dimen and a 24px status bar give a 72px frame
            // with 24px top padding.
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

        levelPopup = new LevelPopupWindow.Builder(this).setAnchorView(tv_level);

        levelPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position itself becomes the level value that OK saves.
                selectedLevel = position;
                tv_level.setText(levelPopup.getItem(position));
                levelPopup.dismiss();
            }
        });

        // Every dismissal, whether from an item click or not, clears the selected state and turns
        // the arrow back to 0 degrees, undoing what the tv_level click set.
        levelPopup.setOnDismissListener(() -> resetArrow());
        tv_level.setSelected(false);
    }

    private void resetArrow() {
        tv_level.setSelected(false);
        AnimUtils.animateFloat(iv_triangle, "rotation", 0f);
    }

    @Override
    public void initData() {
        presenter = new RankAuditPresenter();
        presenter.attachView(this);
        presenter.loadRankLevels();

        // The first label comes from AreaCodes by the stored index, not from the popup's loaded
        // list.
        selectedLevel = AccountManager.getInstance(this).getLevel();
        tv_level.setText(AreaCodes.getAreaByIndex(selectedLevel));
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.tv_level, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
            case R.id.tv_right:
                // Both title views leave without touching the stored level.
                finish();
                break;
            case R.id.tv_level:
                levelPopup.show();
                tv_level.setSelected(true);
                AnimUtils.animateFloat(iv_triangle, "rotation", 180f);
                break;
            case R.id.bt_ok:
                AccountManager accountManager = AccountManager.getInstance(LoginLevelActivity.this);
                accountManager.getAccountInfo().setLevel(selectedLevel);
                // Sets the level on the object returned by getAccountInfo and then saves that same
                // object.
                accountManager.saveAccountInfoWithCode(accountManager.getAccountInfo(), 35);
                finish();
                break;
        }
    }

    @Override
    public void showRankList(List<String> levels) {
        if (levelPopup != null) {
            levelPopup.setData(levels);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view fields are cleared before the presenter is detached.
        ButterKnife.unbind(this);
        presenter.detachView();
    }

    /**
     * This and the other empty callbacks below give presenter errors, warnings and audit results
     * no visible effect on this screen.
     */
    @Override
    public void showError(String msg) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void showWarning(String msg) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void showRankAudit(RankAuditBean.DataBean dataBean) {
    }
}
