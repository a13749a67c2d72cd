/*
 * Runs a password-recovery screen whose phone-entry block and new-password block share one
 * ConstraintLayout and are switched by a single button. The button's current label is the state:
 * onViewClicked reads it, flips it, animates a ConstraintSet change on root_layout, and then moves
 * focus to the field of the block now in view. initViews also registers the activity as the focus
 * listener for all four inputs, so onFocusChange lifts whichever field is focused.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Intent;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.fonted.FontedEditText;
import com.pelraria.business.fonted.FontedTextView;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.login.util.AnimUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class ForgetPasswordActivity extends BaseActivity implements View.OnFocusChangeListener {

    @Bind(R.id.root_layout)
    ConstraintLayout root_layout;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_left)
    TextView tv_left;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.et_phone)
    FontedEditText et_phone;
    @Bind(R.id.et_code)
    FontedEditText et_code;
    @Bind(R.id.et_password)
    FontedEditText et_password;
    @Bind(R.id.et_password_again)
    FontedEditText et_password_again;
    @Bind(R.id.tv_send_code)
    FontedTextView tv_send_code;

    @Bind(R.id.cl_phone_layout)
    View cl_phone_layout;
    @Bind(R.id.cl_password_layout)
    View cl_password_layout;
    @Bind(R.id.bt_ok)
    Button bt_ok;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews() {
        tv_middle.setText("找回密码");
        //设置状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19+ the title bar is padded by the status bar height and grown by the same
            // amount. For example, a 24px status bar and a 96px title bar give a 120px bar with
            // 24px top padding, so the title content keeps its full height below the status bar.
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        et_phone.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        et_password.setOnFocusChangeListener(this);
        et_password_again.setOnFocusChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is reapplied on every resume, not set once.
        ScreenUtils.applyStatusBarMode(this);
    }

    @OnClick({R.id.tv_left, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.bt_ok:
                // The label "确定" means the phone step is showing, and any other label takes the
                // else branch. Here the label becomes "完成" and cl_phone_layout is re-anchored:
                // side 1 is cleared and side 2 is connected to side 1 of id 0.
                if ("确定".equals(bt_ok.getText().toString())) {
                    bt_ok.setText("完成");
                    // This must come before applyTo so the constraint change is animated instead
                    // of applied at once.
                    TransitionManager.beginDelayedTransition(root_layout);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(root_layout);
                    constraintSet.clear(R.id.cl_phone_layout, 1);
                    constraintSet.connect(R.id.cl_phone_layout, 2, 0, 1);
                    constraintSet.applyTo(root_layout);
                    // post defers the focus request until queued UI work has run, so focus lands
                    // after the new constraints take effect.
                    et_password.post(() -> focusPasswordInput());
                } else {
                    // LoginLevelActivity starts only when a password was typed; the steps below
                    // run either way, so the screen always returns to the phone step.
                    if(!TextUtils.isEmpty(et_password.getText())){
                        startActivity(new Intent(this, LoginLevelActivity.class));
                    }
                    bt_ok.setText("确定");
                    TransitionManager.beginDelayedTransition(root_layout);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(root_layout);
                    // This mirrors the first branch: side 2 is cleared and side 1 is reconnected
                    // to side 1 of id 0.
                    constraintSet.clear(R.id.cl_phone_layout, 2);
                    constraintSet.connect(R.id.cl_phone_layout, 1, 0, 1);
                    constraintSet.applyTo(root_layout);
                    et_phone.post(() -> focusPhoneInput());
                }
                break;
        }
    }

    private void focusPasswordInput() {
        et_password.requestFocus();
    }

    private void focusPhoneInput() {
        et_phone.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // translationZ exists on views only from API 21, so older devices get no focus animation.
        if (Build.VERSION.SDK_INT >= 21) {
            if (hasFocus) {
                // The focused field is raised by 10dp; when it is et_code, tv_send_code rises with
                // it. Both drop back to 0 when focus is lost.
                AnimUtils.animateProperty(v, "translationZ",
                        new float[]{DensityUtil.dp2pxRounded(10)});
                if (v.getId() == R.id.et_code) {
                    AnimUtils.animateProperty(tv_send_code, "translationZ",
                            new float[]{DensityUtil.dp2pxRounded(10)});
                }
            }

            if (!hasFocus) {
                AnimUtils.animateProperty(v, "translationZ", 0f);
                if (v.getId() == R.id.et_code) {
                    AnimUtils.animateProperty(tv_send_code, "translationZ", 0f);
                }
            }
        }
    }
}
