/*
 * Runs the settings screen: a MinePresenter builds the rows from the account state and hands them
 * back through showSettings into a CommonSettingAdapter, and row taps are routed by each row's
 * tag. Rows that need a session send logged-out users to the login screen instead. From initViews
 * until onDestroy the activity observes AppChangeNotifier, reloading data or redrawing the version
 * row when certain app events arrive. Logout unbinds the push alias, ends the session, clears the
 * cached token and closes the screen.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.update.common.UpdateManager;
import com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.presenter.MinePresenter;
import com.pelraria.busniess.handsgo.utils.UserTokenHolder;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.OutlineSettingView;
import com.pelraria.busniess.handsgo.view.toggle.ToggleButton;
import com.pelraria.busniess.login.third.PushTagManager;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.pig.activity.FeedbackActivity;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SettingActivity extends BaseActivity implements CommonSettingAdapter.OnItemClickListener, OutlineSettingView, Observer {

    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_logout)
    TextView tv_logout;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    private AccountManager userAccount;
    private MinePresenter settingPresenter;
    private CommonSettingAdapter settingAdapter;
    /**
     * Row of the last version check, redrawn on event 54; it stays 0 until that row is tapped, so
     * an earlier event 54 redraws row 0.
     */
    private int clickedPosition;

    /**
     * Starts the screen only from an Activity context; any other context does nothing, so no
     * new-task flag is ever needed.
     */
    public static void start(Context context) {
        if (context instanceof Activity) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        // Added here and removed in onDestroy; without the removal the notifier would keep calling
        // update on a finished activity.
        AppChangeNotifier.getInstance().addObserver(this);
        settingPresenter = new MinePresenter();
        settingPresenter.attachView(this);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new WQLinearLayoutManager(mActivity));
        settingAdapter = new CommonSettingAdapter(mActivity);
        recycler_view.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);
        userAccount = AccountManager.getInstance(this);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // logged out.
        tv_logout.setVisibility(userAccount.isSessionValid() ? View.VISIBLE : View.INVISIBLE);
        // The rows depend on the account state; they come back through showSettings.
        settingPresenter.loadSettings(userAccount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void initData() {
        // Also rerun from update for events 2, 6, 30 and 35.
        settingPresenter.loadOutline();
    }

    @OnClick({R.id.tv_left, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_logout:
                // Order: push alias unbound, session ended, cached token emptied, then the screen
                // closes.
                EventReporter.sendEvent("1001", null, null, "100106", null, "click");
                PushTagManager.unbindPushAlias(mActivity);
                AccountManager.getInstance(this).logout();
                UserTokenHolder.token = "";
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        SettingInfo.SettingBean bean = settingAdapter.getSettingBean(position);
        switch (bean.getTag()) {
            case "bind_phone":
                // A logged-in account that already has a mobile does nothing; otherwise login
                // comes first, and only a session without a mobile reaches BindPhoneActivity.
                if (userAccount != null && userAccount.isSessionValid() && !TextUtils.isEmpty(userAccount.getMobile())) {
                    return;
                }
                if (!AccountManager.getInstance(this).isSessionValid()) {
                    startActivity(new Intent(this, LoginPigActivity.class));
                    return;
                }
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case "update_password":
                if (!AccountManager.getInstance(this).isSessionValid()) {
                    startActivity(new Intent(this, LoginPigActivity.class));
                    return;
                }
                startActivity(new Intent(this, EditPswdActivity.class));
                break;
            case "mine_refuse_fight":
                //拒绝约战
                ToggleButton toggleButton1 = (ToggleButton) view.findViewById(R.id.bt_toggle);
                if (toggleButton1 != null) {
                    toggleButton1.toggle();
                }
                break;
            case "current_version":
                // Saved so this row can be redrawn when event 54 arrives after the update check.
                clickedPosition = position;
                UpdateManager.getInstance().checkUpdateWithMode(mActivity, 1);
                EventReporter.sendEvent("1001", null, null, "100107", null, "click");
                break;
            case "about_us":
                H5Navigator.openH5(this, UrlConfig.h5GameAboutUsUrl);
                break;
            case "service_message":
                H5Navigator.openH5(this, UrlConfig.h5GameCustomerServiceUrl);
                break;
            case "logout":
                // The cancellation page is only opened for a valid session.
                if (!AccountManager.getInstance(this).isSessionValid()) {
                    startActivity(new Intent(this, LoginPigActivity.class));
                    return;
                }
                H5Navigator.openH5(this, UrlConfig.h5GameCancellationUrl);
                break;
            case "feedback":
                if (!AccountManager.getInstance(this).isSessionValid()) {
                    startActivity(new Intent(this, LoginPigActivity.class));
                    return;
                }
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

        }
    }


    @Override
    public void onClose() {

    }

    @Override
    public void showOutline(OutlineInfo outlineInfo) {

    }

    @Override
    public void showSettings(List<SettingInfo.SettingBean> settingBeans) {
        // Drops rows that arrive before the adapter exists.
        if (settingAdapter != null) {
            settingAdapter.setSettingBeans(settingBeans);
        }
    }

    @Override
    public void update(Observable o, Object arg) {

        // Anything other than an AppEvent is ignored.
        if (!(arg instanceof AppEvent)) {
            return;
        }
        int eventId = ((AppEvent) arg).getType();
        // Events 2, 6, 30 and 35 rerun initData, 54 redraws only the row in clickedPosition, and
        // every other type is ignored.
        if (eventId == 2 || eventId == 6 || eventId == 30 || eventId == 35) {
            initData();
        } else if (eventId == 54) {
            settingAdapter.notifyItemChanged(clickedPosition);
        }
    }

}
