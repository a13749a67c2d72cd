/*
 * Builds a fixed three-row user profile list (nickname, sex, rank), with divider rows between
 * entries, and passes it to an OutlineSettingView.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.view.OutlineSettingView;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class UserInfoPresenter extends BasePresenter<OutlineSettingView> {

    public void loadUserInfo() {
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        // The row values are literal strings, not read from any account, and every row shows the
        // arrow icon on the right.
        settings.add(new SettingInfo.SettingBean("user_name", "昵称", R.drawable.ic_user_name, R.drawable.ic_mine_right, "xx", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("user_sex", "性别", R.drawable.ic_user_sex, R.drawable.ic_mine_right, "男", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("user_level", "段位", R.drawable.ic_user_level, R.drawable.ic_mine_right, "10级", SettingInfo.SettingLayoutStyle.Normal));
        // When no view is attached, the rows are dropped.
        if (view != null) {
            view.showSettings(settings);
        }
    }
}
