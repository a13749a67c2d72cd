/*
 * Screen for changing the account password. The confirm button checks the three inputs locally,
 * remembers the new password and hands both passwords to LoginModel, which answers through the
 * LoginCallback methods here. The onFailure callback stores the new password in preferences and
 * posts a delayed message to FinishHandler, which closes the screen a second later. A touch
 * outside the focused input hides the soft keyboard.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.AppContext;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ContextValidator;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.fonted.FontedEditText;
import com.pelraria.busniess.handsgo.utils.BaseHandler;
import com.pelraria.busniess.handsgo.utils.StringRegexUtil;
import com.pelraria.busniess.login.LoginContract.LoginCallback;
import com.pelraria.busniess.login.model.LoginModel;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

/**
 * Description：设置 密码
 */
public class EditPswdActivity extends BaseActivity implements LoginCallback {


    /**
     * Created in initViews with this activity as both context and callback.
     */
    private LoginModel pswdModel;
    /**
     * Copy of the submitted new password, kept so onFailure can persist it; the local of the same
     * name in onViewClicked shadows it, hence the this prefix there.
     */
    private String newPswd;
    private FinishHandler handler;

    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.et_old_pswd)
    FontedEditText et_old_pswd;
    @Bind(R.id.et_new_pswd)
    FontedEditText et_new_pswd;
    @Bind(R.id.et_re_new_pswd)
    FontedEditText et_re_new_pswd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pswd;
    }

    @Override
    public void initViews() {
        // From API 19 the title frame is padded by the status bar height and grown by the same
        // amount. For example, a 48 px bar plus a 24 px status bar gives height 72 with 24 px top
        // padding.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height)
                    + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        tv_middle.setText("修改密码");

        pswdModel = new LoginModel(this, this);
    }

    @Override
    public void initData() {
        handler = new FinishHandler(this, this);
    }

    @OnClick({R.id.bt_ok, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.bt_ok:
                String oldPswd = et_old_pswd.getText().toString();
                String newPswd = et_new_pswd.getText().toString();
                String re_newPswd = et_re_new_pswd.getText().toString();
                // Checks run in order and stop at the first failure: old format, new format,
                // confirmation equals new, new differs from old.
                if (!StringRegexUtil.matches(oldPswd, StringRegexUtil.RegexType.paswd6_16)) {
                    ToastUtil.showText("请检查旧密码格式是否正确");
                    return;
                }

                if (!StringRegexUtil.matches(newPswd, StringRegexUtil.RegexType.paswd6_16)) {
                    ToastUtil.showText("请检查新密码格式是否正确");
                    return;
                }

                if (!re_newPswd.equals(newPswd)) {
                    ToastUtil.showText("请检查新旧密码是否相同");
                    return;
                }
                if (re_newPswd.equals(oldPswd)) {
                    ToastUtil.showText("请检查新旧密码是否相同");
                    return;
                }
                this.newPswd = newPswd;
                // Argument order is new password first, then old.
                pswdModel.changePassword(newPswd, oldPswd);
                break;
        }
    }

    private class FinishHandler extends BaseHandler<EditPswdActivity> {

        public FinishHandler(Context context, EditPswdActivity target) {
            super(context, target);
        }

        @Override
        public void onHandle(Message msg, EditPswdActivity target) {
            // Only message 4129 finishes the activity, and only when the application context
            // passes ContextValidator.
            if (msg.what == 4129) {
                if (ContextValidator.isValid(AppContext.getContext())) {
                    EditPswdActivity.this.finish();
                }

            }
        }
    }

    public void onNetworkError() {
        hideLoading();
    }

    @Override
    public void onFailure(String msg) {
        SpHelper.putString("LOGIN_PASSWORD_KEY", newPswd);
        ToastUtil.showText(msg);
        hideLoading();
        EventReporter.sendEvent("1001", null, "10010501", "100105", null, "click");

        // The handler is created in initData, so this callback relies on initData having run; the
        // screen closes 1000 ms later through FinishHandler.
        handler.sendEmptyMessageDelayed(4129, 1000);

    }

    @Override
    public void onFailureWithCode(String msg, String errMsg) {
        hideLoading();
        // Shows errMsg, not msg, and unlike onFailure leaves the screen open.
        ToastUtil.showText(errMsg);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always continues to super, so the tapped view
        // still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (a(v, ev)) {
                ScreenUtils.hideSoftKeyboard(EditPswdActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击EditText以外的区域，自动收起软键盘
     */
    private boolean a(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window rectangle; edges count as outside because the comparisons are strict. Example: an
        // input at left 40, top 300, size 600x100 gives right 640 and bottom 400, so a touch at
        // (50, 450) returns true.
        if ((v != null) && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event
                    .getY() < bottom));
        }
        return false;
    }

}
