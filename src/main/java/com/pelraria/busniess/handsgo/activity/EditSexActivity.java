/*
 * Lets the user pick a sex and save it to the account. initData shows the stored value through
 * updateSex. Taps on the two images change the local selection and animate a marker to the chosen
 * image. Save writes the value into AccountManager with code 35 and then closes the screen.
 * Leaving with back saves nothing.
 */
package com.pelraria.busniess.handsgo.activity;

import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

/**
 * Description：性别
 */
public class EditSexActivity extends BaseActivity  {

    /**
     * Current selection as last passed to updateSex: 1 for man, 2 for woman, anything else for
     * none. This is the value that save writes.
     */
    int sex;
    ConstraintSet constraintSet;

    @Bind(R.id.root_layout)
    ConstraintLayout root_layout;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.iv_woman)
    ImageView iv_woman;
    @Bind(R.id.iv_man)
    ImageView iv_man;
    @Bind(R.id.iv_selected)
    ImageView iv_selected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_sex;
    }

    @Override
    public void initViews() {
        tv_middle.setText("设置性别");
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height)
                    + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void initData() {
        GlideImageLoader.loadResource(EditSexActivity.this, iv_woman, R.drawable.ic_user_sex_woman, 1000);
        GlideImageLoader.loadResource(EditSexActivity.this, iv_man, R.drawable.ic_user_sex_man, 1000);
        // A stored value other than 1 or 2 leaves the marker hidden.
        updateSex(AccountManager.getInstance(this).getSex());

    }



    @OnClick({R.id.tv_left, R.id.bt_save, R.id.iv_man, R.id.iv_woman})
    public void onClick(View view) {
        AccountManager manager;
        switch (view.getId()) {
            case R.id.tv_left:
                finish();// back button
                break;
            case R.id.bt_save:
                // 保存
                manager = AccountManager.getInstance(this);
                manager.getAccountInfo().setSex(sex);
                // Code 35 is the same event code that FastMatchActivity.update treats as a user
                // information change.
                manager.saveAccountInfoWithCode(manager.getAccountInfo(), 35);

                finish();
                break;
            case R.id.iv_man:
                updateSex(1);
                break;
            case R.id.iv_woman:
                updateSex(2);
                break;
        }
    }

    // 1：man 2 :woman
    public void updateSex(int sex) {
        if (sex == 1) {
            iv_selected.setVisibility(View.VISIBLE);
            // beginDelayedTransition must come before applyTo so the constraint change animates
            // instead of jumping. Side 2 is ConstraintSet.RIGHT: the marker's old right constraint
            // is cleared, then its right edge is tied to the man image's right edge.
            TransitionManager.beginDelayedTransition(root_layout);
            constraintSet = new ConstraintSet();
            constraintSet.clone(root_layout);
            constraintSet.clear(R.id.iv_selected, 2);
            constraintSet.connect(R.id.iv_selected, 2, R.id.iv_man, 2);
            constraintSet.applyTo(root_layout);

        } else if (sex == 2) {
            iv_selected.setVisibility(View.VISIBLE);
            TransitionManager.beginDelayedTransition(root_layout);
            constraintSet = new ConstraintSet();
            constraintSet.clone(root_layout);
            constraintSet.clear(R.id.iv_selected, 2);
            constraintSet.connect(R.id.iv_selected, 2, R.id.iv_woman, 2);
            constraintSet.applyTo(root_layout);
        } else {
            // The marker is hidden without touching constraints, yet the value is still stored in
            // sex.
            iv_selected.setVisibility(View.GONE);
        }
        this.sex = sex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the bound view fields through
        // EditSexActivity$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }
}
