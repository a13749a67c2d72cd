/*
 * Builds the rows of two menu screens and requests an outline from the server, passing each result
 * to the attached OutlineSettingView. Each menu row is a SettingInfo.SettingBean made of a key, a
 * label, a left icon, a right icon (0 for none), trailing text and a layout style. Blank
 * ShortDivider rows sit between entries. Both menus are built synchronously from local account
 * state, while loadOutline is asynchronous and reaches the view only from its success callback.
 */
package com.pelraria.busniess.handsgo.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.view.OutlineSettingView;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePresenter extends BasePresenter<OutlineSettingView> {

    /**
     * The phone row depends on the account passed in. With a valid session and a non-empty mobile,
     * it shows the masked number and no arrow icon. Otherwise it shows the arrow and empty text.
     */
    public void loadSettings(AccountManager accountInfo) {
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        if (accountInfo != null && accountInfo.isSessionValid() && !TextUtils.isEmpty(accountInfo.getMobile())) {
            String mobile = accountInfo.getMobile();
            // Keeps the first three characters and characters 7 to 10, masking the four in
            // between. For example, 13812345678 becomes 138****5678. The mobile needs at least 11
            // characters, or substring throws.
            String content = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
            settings.add(new SettingInfo.SettingBean("bind_phone", "绑定手机号", R.drawable.ic_bind_phone, 0, content, SettingInfo.SettingLayoutStyle.Normal));
        } else {
            settings.add(new SettingInfo.SettingBean("bind_phone", "绑定手机号", R.drawable.ic_bind_phone, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        }
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("update_password", "修改密码", R.drawable.ic_update_password, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("about_us", "关于我们", R.drawable.ic_about_us, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("service_message", "客服信息", R.drawable.ic_service_message, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("feedback", "反馈投诉", R.drawable.ic_feedback, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("logout", "账号注销", R.drawable.ic_logout, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        // The version row takes its text from DeviceInfo.getVersionName(), has no arrow icon, and
        // uses the constructor with an extra boolean argument.
        settings.add(new SettingInfo.SettingBean("current_version", "当前版本", R.drawable.ic_current_version, 0, DeviceInfo.getVersionName(), SettingInfo.SettingLayoutStyle.Normal, true));
        if (view != null) {
            view.showSettings(settings);
        }
    }

    /**
     * The role check reads the account from the AccountManager singleton, not from the argument. A
     * role of 1 gets the mine_course_t row, while any other role or a missing account gets
     * mine_course.
     */
    public void loadMineMenu(AccountManager accountInfo) {
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        // getAccountInfo() is called twice, and the null check on the first call guards the
        // second.
        if (AccountManager.getInstance(AppContext.getContext()).getAccountInfo() != null && AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getRole() == 1) {
            settings.add(new SettingInfo.SettingBean("mine_course_t", "我的课表", R.drawable.ic_mine_course, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        } else {
            settings.add(new SettingInfo.SettingBean("mine_course", "我的课程", R.drawable.ic_mine_course, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        }
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("mine_order", "我的订单", R.drawable.ic_mine_order, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("wrong_questions", "错题本", R.drawable.ic_mime_wrong_questions, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("play_setting", "对弈设置", R.drawable.ic_play_setting, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("mine_setting", "设置", R.drawable.ic_mine_setting, R.drawable.ic_mine_right, "", SettingInfo.SettingLayoutStyle.Normal));
        if (view != null) {
            view.showSettings(settings);
        }
    }

    public void loadOutline() {
        // Without a valid session, no request is made and the view receives nothing.
        if (!AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The login token is sent under the Authorization parameter.
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());

        new ApiRequest().request(ApiUrls.outlineApiUrl, params, new TypeCallback<OutlineInfo>() {
            @Override
            public void onSuccess(OutlineInfo outline) {
                if (view != null) {
                    view.showOutline(outline);
                }
            }

            // A failure never reaches the view. Only a non-empty server message is shown, as a
            // toast.
            @Override
            public void onFailure(String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showText(msg);
                }
            }
        });
    }
}
