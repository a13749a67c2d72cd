/*
 * Process-wide keeper of the current account: the first getInstance call builds the one instance
 * and loads the stored AccountInfo through AccountStorage, and later calls reuse it whatever
 * Context they pass. Reads go through isSessionValid, and several getters return an empty string
 * or null when it fails. Writes go through saveAccountInfoWithCode and saveAccountInfo, which
 * replace the in-memory object, persist it, and dispatch an AppEvent carrying the code to
 * AppChangeNotifier. Profile getters fall back from AccountInfo fields to the preferred LoginInfo.
 */
package com.pelraria.business.app.account.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.account.storage.AccountStorage;
import com.pelraria.business.app.config.AppInfo;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;

import java.util.Map;

/**
 * 账号的实体
 *
 */

public class AccountManager {
    private static AccountManager instance;
    /**
     * Application context, so holding it in the singleton does not keep an Activity alive.
     */
    private Context appContext;
    private AccountInfo accountInfo;

    /**
     * Held only in memory: setUserKey and getUserKey touch it, and nothing loads or saves it.
     */
    private String userKey;
    /**
     * 返回账号管理实例
     */
    public static AccountManager getInstance(Context context) {

        // The outer test skips locking once the instance exists; the inner test stops a thread
        // that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AccountManager(Context context) {
        appContext = context.getApplicationContext();
        // Loaded once here; after this the field is reassigned only through saveAccountInfo.
        loadAccountInfo(appContext);
    }

    /**
     * 从本地读取账号信息
     */
    private synchronized void loadAccountInfo(Context context) {
        accountInfo = AccountStorage.load(context);
    }

    /**
     * The new object is installed before it is saved and before listeners are told, so anything
     * reading this manager after the dispatch sees the new account. A null appEvent skips
     * notification, and the value returned by AppInfo.getUserProfileJson() is discarded.
     */
    public synchronized void saveAccountInfo(AccountInfo info, AppEvent appEvent) {
        setAccountInfo(info);
        AccountStorage.save(appContext, info);
        AppInfo.getUserProfileJson();
        if (appEvent != null) {
            AppChangeNotifier.getInstance().dispatch(appEvent);
        }
    }

    private void setAccountInfo(AccountInfo info) {
        this.accountInfo = info;
    }

    /**
     * 当前登录平台是否为默认平台
     */
    public boolean isDefaultPlatform() {
        // Platform 0 counts as the default. With no account, getCurPlatform gives -1, so this
        // returns false.
        return getCurPlatform() == 0;
    }

    /**
     * 获取当前账号管理登录的平台
     */
    public int getCurPlatform() {
        if (accountInfo != null) {
            return accountInfo.getCurPlatform();
        }
        return -1;
    }

    /**
     * 返回当前账号管理登录的loginInfo
     */
    public LoginInfo getCurLoginInfo() {
        if (accountInfo != null) {
            int curPlatform = accountInfo.getCurPlatform();
            // Null when the map has no entry for the current platform, for example platform 2 with
            // only key 3 stored.
            return accountInfo.getAccountMap().get(curPlatform);
        }
        return null;
    }

    /**
     * 获取指定平台的账号
     */
    public LoginInfo getLoginInfo(int curPlatform) {
        if (accountInfo != null) {
            return accountInfo.getAccountMap().get(curPlatform);
        }
        return null;
    }

    /**
     * 获取accid
     */
    public String getAccid() {
        // Each identity getter here returns an empty string rather than null when the session is
        // invalid; the stored value itself may still be null when the session is valid.
        if (!isSessionValid()) {
            return "";
        }
        return accountInfo.getAccid();
    }

    /**
     * 获取账号id
     */
    public String getMid() {
        if (!isSessionValid()) {
            return "";
        }
        return accountInfo.getMid();
    }

    /**
     * 获取手机号
     */
    public String getMobile() {
        if (!isSessionValid()) {
            return "";
        }
        return accountInfo.getMobile();
    }

    /**
     * 账号是否有效
     */
    public boolean isSessionValid() {
        // True only if all three hold: an AccountInfo exists, its map has an entry for its current
        // platform, and its isOnLine flag is set. Example: platform 1 with map keys {1, 2} and
        // online true gives true, and the same account after setOnLine(false) gives false.
        if (accountInfo == null) {
            return false;
        } else {
            LoginInfo info = getCurLoginInfo();
            if (info == null) {
                return false;
            }
            return accountInfo.isOnLine();
        }
    }

    /**
     * 账号退出登录
     *
     */
    public void logout() {
        // With auto-login enabled and no valid session, the stored account is saved again with
        // code 6 and the step cache is cleared, but other activities are not finished and the
        // flags stay as they are.
        if (!isSessionValid() && AccountConfig.autoLoginEnabled) {
            saveAccountInfoWithCode(accountInfo, 6);
            SpHelper.putString2("key_cache_step_record", "");
            return;
        }

        // Runs before the null check, so other activities are finished even when there is no
        // account to clear.
        ActivityStack.finishOthers();

        //清除账号
        if (accountInfo == null) {
            return;
        }
        // Both flags are cleared before saving, so the stored account no longer passes
        // isSessionValid by the time code 6 reaches listeners.
        accountInfo.setNeedAutoLogin(false);
        accountInfo.setOnLine(false);
        saveAccountInfoWithCode(accountInfo, 6);
        //清除步数缓存记录
        SpHelper.putString2("key_cache_step_record", "");

    }

    /**
     * 保存账号信息
     */
    public synchronized void saveAccountInfoWithCode(AccountInfo info, int code) {
        // Listeners get only the code to tell which change happened; logout uses 6.
        AppEvent event = new AppEvent();
        event.setCode(code);
        saveAccountInfo(info, event);
    }

    /**
     * 登录时返回的token
     */
    public String getLoginToken() {
        if (!isSessionValid()) {
            return "";
        }
        return accountInfo.getLoginToken();
    }

    /**
     * 获取tsid字段
     */
    public String getTsid() {
        if (!isSessionValid()) {
            return "";
        }
        return accountInfo.getTsid();
    }

    /**
     * 获取邀请码
     */
    public String getInviteid() {
        if (!isSessionValid()) {
            return "";
        }
        return accountInfo.getInviteid();
    }

    /**
     * 获取头像，优先账号信息中的，后登录信息
     */
    public String getAvatar() {
        // An empty avatar falls through to the preferred LoginInfo's figure URL. That lookup needs
        // a valid session, so a logged-out account with no avatar gives an empty string.
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAvatar())) {
            return accountInfo.getAvatar();
        }
        LoginInfo loginInfo = getPreferredLoginInfo();
        if (loginInfo != null) {
            return loginInfo.getFigureurl();
        }
        return "";
    }

    public String getNickname() {
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getNickname())) {
            return accountInfo.getNickname();
        }
        LoginInfo loginInfo = getPreferredLoginInfo();
        if (loginInfo != null) {
            return loginInfo.getNickname();
        }
        return "";
    }

    public int getSex() {
        // A sex of 0 counts as unset and falls through to the LoginInfo, and 0 is also the final
        // default.
        if (accountInfo != null && accountInfo.getSex() != 0) {
            return accountInfo.getSex();
        }
        LoginInfo loginInfo = getPreferredLoginInfo();
        if (loginInfo != null) {
            return loginInfo.getSex();
        }
        return 0;
    }

    public int getLevel() {
        if (accountInfo != null && accountInfo.getLevel() != 0) {
            return accountInfo.getLevel();
        }
        return 0;
    }

    public String getRankChName() {
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getRankChName())) {
            return accountInfo.getRankChName();
        }
        // Fixed default label used when there is no account or no rank name is stored.
        return "18级";
    }

    public String getUserKey() {
        return userKey;
    }

    /**
     * 优先返回平台2、平台3的登录信息，否则返回当前登录信息
     *
     */
    public LoginInfo getPreferredLoginInfo() {

        // Returns null without a valid session, even if the map has entries for 2 or 3.
        if (!isSessionValid()) {
            return null;
        }
        Map<Integer, LoginInfo> linkedHashMap = accountInfo.getAccountMap();
        if (linkedHashMap == null) {
            return null;
        }
        // Example: map {1, 3} with current platform 1 returns the entry for 3, and map {1} returns
        // the entry for 1.
        if (linkedHashMap.containsKey(2)) {
            return linkedHashMap.get(2);
        } else if (linkedHashMap.containsKey(3)) {
            return linkedHashMap.get(3);
        } else {
            return getCurLoginInfo();
        }
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Whether the invite-code red envelope was taken (the code was filled in).
     */
    public boolean isRedEnvelopeReceived() {
        // False without a valid session, whatever the stored flag says.
        return isSessionValid() && accountInfo.isHaveInvited();
    }

    /**
     * 设置是否已经看过邀请码
     */
    public void setHaveInvited(boolean haveInvited) {
        if (!isSessionValid()) {
            return;
        }
        // Changes only the in-memory object; it reaches storage at the next saveAccountInfo.
        accountInfo.setHaveInvited(haveInvited);
    }


    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setAvatar(String avatar) {
        // Empty values are ignored. Like setHaveInvited, this changes memory only and does not
        // save.
        if (!TextUtils.isEmpty(avatar)) {
            accountInfo.setAvatar(avatar);
        }
    }

    // The names other screens read these by.
    public String getAccessToken() {
        return getLoginToken();
    }

    public boolean isLogin() {
        return isSessionValid();
    }

    public String getInviteCode() {
        return getInviteid();
    }

    public int getCurrentAccountKey() {
        return getCurPlatform();
    }

    public void updateAccountInfo(AccountInfo info, int code) {
        saveAccountInfoWithCode(info, code);
    }
}
