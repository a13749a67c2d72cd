/*
 * Turns a successful login, bind or unbind response into a saved AccountInfo plus an app-wide
 * event. handleLoginSuccess picks the event type, publishes any pin_tu_info, then calls
 * saveAccountInfo. saveAccountInfo copies the response user fields into a new AccountInfo, keeps
 * the current account's course switches, and hands both the account and the event to
 * AccountManager. Subclasses call whichever of the two fits their flow. buildCommonParams supplies
 * the shared device and extra request parameters.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.login.bean.LoginConfig;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.busniess.pig.activity.MainPigH5Activity;
import com.pelraria.busniess.pig.api.PigApi;
import com.tencent.bugly.crashreport.CrashReport;
import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.XMCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseLoginModel {

    /**
     * 登录成功处理
     * @param context 上下文
     * @param loginRsp 返回值
     * @param platform 登录类型
     * @param autoLogin 是否自动登录
     * @param loginConfig 登录配置
     */
    protected void handleLoginSuccess(final Context context, LoginResponseInfo loginRsp, int platform, boolean autoLogin, LoginConfig loginConfig) {
        if (context == null || loginRsp == null || loginConfig == null) {
            return;
        }

        AppEvent appEvent = new AppEvent();
        if (platform == 0) {
            appEvent.setEventType(18);
        } else {
            if (autoLogin) {
                appEvent.setEventType(3);
            } else {
                appEvent.setEventType(2);
            }
        }
        if (loginRsp.getData() != null && loginRsp.getData().getPin_tu_info() != null) {
            // The info is stored in a static field of MainPigH5Activity and replaces any earlier
            // value. Event 22 is dispatched only when its status is zero or more, and this
            // dispatch happens before the account save below.
            MainPigH5Activity.pintuInfo = loginRsp.getData().getPin_tu_info();
            if (MainPigH5Activity.pintuInfo != null && MainPigH5Activity.pintuInfo.status >= 0) {
                AppEvent uAppEvent = new AppEvent();
                uAppEvent.setEventType(22);
                AppChangeNotifier.getInstance().dispatch(uAppEvent);
            }
        }
        saveAccountInfo(context, loginRsp, platform, appEvent);

        try {
            // Tags crash reports with the nickname read back after the save. Any exception here is
            // swallowed, so crash tagging cannot interrupt the login.
            CrashReport.setUserId(AccountManager.getInstance(context).getNickname());
        } catch (Exception ignored) {

        }
    }

    /**
     * 设置用户信息
     * @param context 上下文
     * @param loginRsp 返回值
     * @param platform 登录类型
     * @param appEvent 保存后分发的事件
     */
    public void saveAccountInfo(Context context, LoginResponseInfo loginRsp, int platform, AppEvent appEvent) {
        LoginResponseInfo.DataBean dataBean = loginRsp.getData();
        if (dataBean == null) {
            return;
        }

        LoginResponseInfo.DataBean.UserinfoBean userInfo = dataBean.getUserinfo();
        if (userInfo == null) {
            return;
        }
        List<LoginInfo> loginInfoList = new ArrayList<>();
        Map<Integer, LoginInfo> loginInfoMap = new HashMap<>();
        int sex = userInfo.getSex();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setNickname(userInfo.getNickName());
        loginInfo.setFigureurl(userInfo.getFigureUrl());
        loginInfo.setAccount(userInfo.getAccountName());
        loginInfo.setSex(sex);
        loginInfo.setPlatform(platform);

        loginInfoMap.put(platform, loginInfo);
        AccountManager accountManager = AccountManager.getInstance(context);
        AccountInfo accountInfo = new AccountInfo(loginInfoMap, true, platform);
        accountInfo.setNeedAutoLogin(true);
        accountInfo.setOnLine(true);
        // Token, tsid and inviteid are read from the data level; the remaining fields come from
        // userinfo.
        accountInfo.setLoginToken(dataBean.getToken());
        accountInfo.setTsid(dataBean.getTsid());
        accountInfo.setInviteid(dataBean.getInviteid());
        accountInfo.setAccid(userInfo.getAccid());
        accountInfo.setMid(userInfo.getMid());
        accountInfo.setMobile(userInfo.getMobile());
        accountInfo.setAvatar(userInfo.getAvatar());
        accountInfo.setNicknameToast(userInfo.getNicknameToast());
        accountInfo.setNickName(userInfo.getNickName());
        accountInfo.setFigureUrl(userInfo.getFigureUrl());
        accountInfo.setUserType(userInfo.getUserType());
        accountInfo.setAccountName(userInfo.getAccountName());
        // Inviteid is set a second time here from userinfo, so this value replaces the data-level
        // one set above.
        accountInfo.setInviteid(userInfo.getInviteid());
        accountInfo.setRank(userInfo.getRank());
        accountInfo.setRankVal(userInfo.getRankVal());
        accountInfo.setRankChName(userInfo.getRankChName());
        accountInfo.setVerifiedType(userInfo.getVerifiedType());
        accountInfo.setVerifiedSwitch(userInfo.isVerifiedSwitch());
        accountInfo.setRole(userInfo.getRole());

        String inviteCode = null;
        // Only the string "1" counts as invited. In that case the hardware tag becomes the invite
        // code and share-install is initialized.
        if ("1".equals(dataBean.getHave_invited())) {
            accountInfo.setHaveInvited(true);
            inviteCode = DeviceInfo.getHardwareTag();
            XMCore.getInstance().initShareInstall();
        }else {
            accountInfo.setHaveInvited(false);
        }

        // The course switches are copied from the account currently held, because saveAccountInfo
        // does not set them from the response. With no current account, they keep their defaults.
        if (AccountManager.getInstance(context).getAccountInfo() != null) {
            // 保留当前账号的课程显示开关
            accountInfo.setShowLiveCourse(AccountManager.getInstance(context).getAccountInfo().isShowLiveCourse());
            accountInfo.setShowInteractCourse(AccountManager.getInstance(context).getAccountInfo().isShowInteractCourse());
        }
        accountManager.saveAccountInfo(accountInfo, appEvent);
        // The invite code is bound only after the account is saved. This happens only when the
        // invited flag was "1" and the tag is non-empty.
        if (!TextUtils.isEmpty(inviteCode)) {
            PigApi pigApi = new PigApi();
            pigApi.bindInviteCode(inviteCode, null);
        }
    }

    /**
     * Device params are added after extra params, so on a shared key the device value wins.
     */
    public static Map<String,String> buildCommonParams(){
        Map<String,String> stringStringMap = new HashMap<>();
        stringStringMap.putAll(CommonParams.getExtraParams());
        stringStringMap.putAll(CommonParams.getDeviceParams());
        return  stringStringMap;
    }
}
