/*
 * Shows and edits the signed-in user's profile. UserInfoPresenter supplies setting rows through
 * showSettings into a RecyclerView, and the avatar and row tips are filled from AccountManager by
 * refreshUserInfo. A row click opens the nickname screen, the level screen or a sex dialog.
 * Choosing a sex updates the row at once, remembers the choice and sends it through
 * ProfileUpdater; onUpdateSuccess then writes it into the stored account and saves it.
 * refreshUserInfo runs on start, on AppEvent types 30 and 35, and after each successful update.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.presenter.UserInfoPresenter;
import com.pelraria.busniess.handsgo.presenter2.ProfileUpdater;
import com.pelraria.busniess.handsgo.utils.AreaCodes;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.OutlineSettingView;
import com.pelraria.busniess.login.listener.UserInfoUpdateListener;
import com.pelraria.busniess.personalcenter.ModifyNickNameActivity;
import com.pelraria.common.view.widget.dialog.SexTypeDialog;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 资料修改
 */
public class UserActivity extends BaseActivity implements CommonSettingAdapter.OnItemClickListener, OutlineSettingView, UserInfoUpdateListener, Observer {

    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_right)
    TextView tv_right;

    /**
     * Created in initData. refreshUserInfo and showSettings do nothing while it is null.
     */
    CommonSettingAdapter settingAdapter;

    UserInfoPresenter userPresenter;
    private AccountManager accountManager;
    /**
     * Constructed with this activity in initViews and used only by updateSexSetting.
     */
    private ProfileUpdater userInfoPresenter;

    /**
     * Built on the first click of the sex row and reused afterwards, so its listener keeps the
     * settingBean and position captured on that first click.
     */
    private SexTypeDialog.Builder sexDialogBuilder;

    /**
     * The last sex choice sent for update; onUpdateSuccess reads it to write the sex into the
     * account. It is never cleared, so every later successful update applies it again.
     */
    private String pendingSex;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initViews() {
        userInfoPresenter = new ProfileUpdater(this, this);
        tv_middle.setText("");
        accountManager = AccountManager.getInstance(getApplicationContext());
        fl_title.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Same status-bar adjustment as the duel screen: top padding and extra height both equal
        // the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        AppChangeNotifier.getInstance().addObserver(this);
        EventReporter.sendEvent("", null, null, "", null, "");
    }

    @Override
    public void initData() {
        // Declares that adapter changes do not resize the RecyclerView, so it can skip a full
        // layout pass when rows change.
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new WQLinearLayoutManager(mActivity));
        settingAdapter = new CommonSettingAdapter(this);
        recycler_view.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);

        userPresenter = new UserInfoPresenter();
        userPresenter.attachView(this);
        // Rows arrive through showSettings. The refresh right after fills tips only for rows
        // already in the adapter; rows that arrive later get their tips on the next refresh.
        userPresenter.loadUserInfo();

        refreshUserInfo();
    }

    @Override
    public void onReady() {
    }

    /**
     * tv_right does nothing here. The avatar and the edit view both open the image preview.
     */
    @OnClick({R.id.tv_left, R.id.tv_edit, R.id.tv_right, R.id.iv_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                break;
            case R.id.iv_head:
            case R.id.tv_edit:
                ImgPreviewActivity.startPreview(this);
                break;
        }
    }

    /**
     * Dispatches on the row's tag; tags not listed are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {
        SettingInfo.SettingBean settingBean = settingAdapter.getSettingBean(position);
        switch (settingBean.getTag()) {
            case "user_name":
                startActivity(new Intent(this, ModifyNickNameActivity.class));
                break;
            case "":
                if(sexDialogBuilder == null){
                    sexDialogBuilder = new SexTypeDialog.Builder(this).create();
                    sexDialogBuilder.setOnSexTextListener(sexText -> {
                        updateSexSetting(settingBean, position, sexText);
                    });
                }
                // The showing check keeps a second click from opening the dialog on top of itself.
                if(!sexDialogBuilder.isShowing()){
                    sexDialogBuilder.showDialog();
                }
                break;
            case "user_level":
                startActivity(new Intent(this, LoginLevelActivity.class));
                break;
        }
    }

    /**
     * The row shows the new choice before the server answers, and onUpdateFailed does not undo it.
     * The current token and nickname are sent unchanged together with the mapped sex value.
     */
    private void updateSexSetting(SettingInfo.SettingBean settingBean, int position, String sexText) {
        settingBean.setTips(sexText);
        pendingSex = sexText;
        settingAdapter.notifyItemChanged(position);
        userInfoPresenter.updateProfile(accountManager.getLoginToken(), (sexText.equals("") ? "" : ""), accountManager.getNickname(), "", "");
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any argument that is not an AppEvent is ignored; types 30 and 35 refresh the rows.
        if (arg == null || !(arg instanceof AppEvent)) {
            return;
        }
        AppEvent appEvent = (AppEvent) arg;
        int type = appEvent.getType();
        switch (type) {
            case 30:
            case 35:
                refreshUserInfo();
                break;
        }
    }

    @Override
    public void showSettings(List<SettingInfo.SettingBean> settingBeans) {
        if (settingAdapter != null) {
            settingAdapter.setSettingBeans(settingBeans);
        }
    }

    @Override
    public void showOutline(OutlineInfo outlineInfo) {
    }

    /**
     * Acts only once the adapter exists. With a valid session it loads the avatar and sets the
     * tips of the name, sex and level rows that are found by tag; sex 1 or 2 picks a label, and
     * any other value leaves the default. Without a session it only hides tv_right.
     * notifyDataSetChanged runs in both cases so the changed tips are redrawn.
     */
    public void refreshUserInfo() {
        if (settingAdapter != null) {
            AccountManager accountManager = AccountManager.getInstance(this);
            if (accountManager.isSessionValid()) {
                GlideImageLoader.loadRoundedImageInActivity(this, iv_head, accountManager.getAvatar(), R.drawable.ic_game_user_head, 1000);
                SettingInfo.SettingBean nameBean = settingAdapter.getSettingBeanByTag("user_name");
                if (nameBean != null) {
                    nameBean.setTips(accountManager.getNickname());
                }
                SettingInfo.SettingBean sexBean = settingAdapter.getSettingBeanByTag("");
                if (sexBean != null) {
                    int sexType = accountManager.getSex();
                    String sexString = "";
                    switch (sexType) {
                        case 1:
                            sexString = "";
                            break;
                        case 2:
                            sexString = "";
                            break;
                    }
                    sexBean.setTips(sexString);
                }
                SettingInfo.SettingBean levelBean = settingAdapter.getSettingBeanByTag("user_level");
                if (levelBean != null) {
                    // The level tip is the account rank mapped through AreaCodes.getAreaName.
                    levelBean.setTips(AreaCodes.getAreaName(accountManager.getAccountInfo().getRank()));
                }
            } else {
                tv_right.setVisibility(View.GONE);
            }
            settingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    protected void onDestroy() {
        // Views are unbound and the presenter and observer are released before super.onDestroy, so
        // a late event or callback can find the presenter detached.
        ButterKnife.unbind(this);
        if (userPresenter != null) {
            userPresenter.detachView();
        }
        AppChangeNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    public void onRequestStart() {
        hideLoadingDialog();
    }

    /**
     * Rows are refreshed first, and then the pending sex is written into both the account info and
     * the current platform's login info as 1 or 2. The account is saved with code 35, and the
     * loading dialog is hidden last.
     */
    @Override
    public void onUpdateSuccess(String code) {
        refreshUserInfo();
        if (!TextUtils.isEmpty(pendingSex)) {
            accountManager.getAccountInfo().setSex(pendingSex.equals("") ? 1 : 2);
            accountManager.getLoginInfo(accountManager.getCurPlatform()).setSex(!pendingSex.equals("") ? 2 : 1);
            EventReporter.sendEvent("", null, "", "", "", "");
        }
        accountManager.saveAccountInfoWithCode(accountManager.getAccountInfo(), 35);
        hideLoadingDialog();
    }

    @Override
    public void onUpdateFailed(String errorCode, String errorMsg) {
        // Only a toast is shown, so a sex row already changed by updateSexSetting keeps the new
        // text.
        hideLoadingDialog();
        ToastUtil.showText(errorMsg);
    }
}
