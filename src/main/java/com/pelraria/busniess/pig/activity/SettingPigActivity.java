/*
 * Shows the settings screen. initData subscribes the activity to the app-wide change notifier and
 * calls initViews, which sets up the RecyclerView and title and then calls loadSettingItems to
 * fill the adapter with rows, each followed by a divider row. Row clicks come back through
 * onItemClick and are dispatched on the row's tag string, while the clear-cache and exit-login
 * actions first show a confirm dialog whose tag dialogListener routes. App events received in
 * update either close the screen or redraw the first row, and onDestroy unsubscribes and releases
 * the bound views.
 */
package com.pelraria.busniess.pig.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.CommonDialogs;
import com.pelraria.business.Urls;
import com.pelraria.business.update.common.UpdateManager;
import com.pelraria.business.view.StrokeTextView;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.CacheUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @desc 设置页面
 */
public class SettingPigActivity extends BaseActivity implements CommonSettingAdapter.OnItemClickListener, Observer {

    @Bind(R.id.ke)
    RecyclerView recyclerview;

    @Bind(R.id.q7)
    TextView tvMiddle;

    @Bind(R.id.bl)
    StrokeTextView btn_login_exit;

    @Bind(R.id.ec)
    protected FrameLayout fl_title;

    @Bind(R.id.l5)
    View root_layout;

    @Bind(R.id.ft)
    ImageView iv_bg;

    /**
     * Created in initViews; loadSettingItems and onItemClick use it without a null check, so both
     * rely on initViews having run first.
     */
    private CommonSettingAdapter commonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.ay;
    }

    /**
     * Registers with the notifier before building the views; update checks commonAdapter for null
     * because registration comes before the adapter exists.
     */
    @Override
    public void initData() {
        AppChangeNotifier.getInstance().addObserver(this);
        initViews();
    }

    // 装载设置项
    public void loadSettingItems() {

        // Builds a fresh list on each call and hands it to the adapter. Every real row is followed
        // by a Divider row with an empty tag, and the head row is always added first, so it sits
        // at position 0, the index that update redraws.
        List<SettingInfo.SettingBean> settingList = new ArrayList<>();
        //登录信息
        settingList.add(new SettingInfo.SettingBean("tag_setting_head", "", 0, R.drawable.ia, "", getResources().getColor(R.color.ay), 0, SettingInfo.SettingLayoutStyle.Top));
        settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //实名认证
        int citystatus = SpHelper.getInt2("city_status", 1);
        // The verification block depends on two stored ints. city_status defaults to 1 and
        // binding_status to 2, so with nothing stored the row tagged tag_setting_go_indulge is
        // shown. binding_status values 1 and 0 both add a tag_setting_indulge row that differs
        // only in its right-hand text. Any other binding_status, or any city_status other than 1,
        // adds no row at all.
        if (citystatus == 1) {
            int bindingstatus = SpHelper.getInt2("binding_status", 2);
            SettingInfo.SettingLayoutStyle style = SettingInfo.SettingLayoutStyle.Normal;
            if (bindingstatus == 2) {
                settingList.add(new SettingInfo.SettingBean("tag_setting_go_indulge", "\u524d\u5f80\u5b9e\u540d\u8ba4\u8bc1", 0, R.drawable.ia, "", getResources().getColor(R.color.ay), 0, style));
                settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
            } else if (bindingstatus == 1) {
                settingList.add(new SettingInfo.SettingBean("tag_setting_indulge", "\u8eab\u4efd\u5df2\u8ba4\u8bc1", 0, R.color.f1, "\u672a\u6210\u5e74\u7528\u6237", 0xff914e00, getResources().getColor(R.color.c6), style));
                settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
            } else if (bindingstatus == 0) {
                settingList.add(new SettingInfo.SettingBean("tag_setting_indulge", "\u8eab\u4efd\u5df2\u8ba4\u8bc1", 0, R.color.f1, "\u6210\u5e74\u4eba\u7528\u6237", 0xff914e00, getResources().getColor(R.color.c6), style));
                settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
            }
        }

        //清理缓存
        settingList.add(new SettingInfo.SettingBean("tag_setting_clear", "\u6e05\u7406\u7f13\u5b58", 0, R.drawable.ia, "", getResources().getColor(R.color.ay), 0, SettingInfo.SettingLayoutStyle.Normal));
        settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        // 绑定账号
        settingList.add(new SettingInfo.SettingBean("tag_setting_bind", "\u7ed1\u5b9a\u8d26\u53f7", 0, R.drawable.ia, "", getResources().getColor(R.color.ay), 0, SettingInfo.SettingLayoutStyle.Normal));
        settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //反馈投诉
        settingList.add(new SettingInfo.SettingBean("tag_setting_feedback", "\u53cd\u9988\u6295\u8bc9", 0, R.drawable.ia, "", getResources().getColor(R.color.ay), 0, SettingInfo.SettingLayoutStyle.Normal));
        settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //关于
        settingList.add(new SettingInfo.SettingBean("tag_setting_about", "\u5173\u4e8e\u6211\u4eec", 0, R.drawable.ia, "", getResources().getColor(R.color.ay), 0, SettingInfo.SettingLayoutStyle.Normal));
        settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        //检查更新
        settingList.add(new SettingInfo.SettingBean("tag_setting_update", "\u68c0\u67e5\u66f4\u65b0", 0, R.drawable.ia, "V" + DeviceInfo.getVersionName(), getResources().getColor(R.color.ay), getResources().getColor(R.color.c6), SettingInfo.SettingLayoutStyle.Normal));
        settingList.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));

        // The update row just above shows "V" followed by DeviceInfo.getVersionName() as its
        // right-hand text.
        commonAdapter.setItems(settingList);
        commonAdapter.setOnItemClickListener(this);
    }

    /**
     * Must run before loadSettingItems, which it calls last, because the adapter that method fills
     * is created here.
     */
    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(commonAdapter);

        tvMiddle.setText(R.string.gh);

        commonAdapter.setOnItemClickListener(this);

        // From API 19 on, the title frame gets top padding equal to the status bar height so its
        // content sits below the bar; older versions get no padding.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ActivityUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

        GlideImageLoader.loadResource(this, iv_bg, R.drawable.ac);
        loadSettingItems();
    }

    /**
     * Unsubscribing matters because the notifier is reached through a shared getInstance and would
     * otherwise keep holding this finished activity and keep calling update on it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppChangeNotifier.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    /**
     * Looks the clicked row up by adapter position and matches its tag. Divider rows carry an
     * empty tag and fall through every branch, as does the tag_setting_indulge row shown once
     * identity is verified.
     */
    @Override
    public void onItemClick(View view, int position) {
        SettingInfo.SettingBean settingInfo = commonAdapter.getItem(position);
        if ("tag_setting_go_indulge".equals(settingInfo.getTag())) {
            // 实名认证项点击不做处理

        } else if ("tag_setting_clear".equals(settingInfo.getTag())) {
            //清理缓存
            CommonDialogs.showConfirm(SettingPigActivity.this, SettingPigActivity.this.getString(R.string.dx), "dialog_from_clear_cache", dialogListener).show();
        } else if ("tag_setting_bind".equals(settingInfo.getTag())) {
            // 绑定账号
            PersonalCenterActivity.start(this, true);

        } else if ("tag_setting_complaint".equals(settingInfo.getTag())) {
            //投诉
            H5Navigator.openH5(SettingPigActivity.this, Urls.COMPLAINT_URL);
        } else if ("tag_setting_feedback".equals(settingInfo.getTag())) {
            //反馈
            FeedbackActivity.start(this);
        } else if ("tag_setting_about".equals(settingInfo.getTag())) {
            //关于
            H5Navigator.openH5(SettingPigActivity.this, Urls.ABOUT_URL);
        } else if ("tag_setting_head".equals(settingInfo.getTag())) {
            //个人信息
            PersonalCenterActivity.start(this, false);
        } else if ("tag_setting_update".equals(settingInfo.getTag())) {
            //检查更新
            UpdateManager.getInstance().checkUpdateWithMode(SettingPigActivity.this, 1);
        } else if ("tag_setting_server".equals(settingInfo.getTag())) {
            //协议
            H5Navigator.openH5(SettingPigActivity.this, Urls.SERVER_URL);
        } else if ("tag_setting_logout".equals(settingInfo.getTag())) {
            //注销账号
            H5Navigator.openH5(this, Urls.LOGOUT_URL);
        }
    }

    /**
     * One callback serves both confirm dialogs; the OK button calls onCancel. The dialog tag passed to showConfirm is
     * the only way to tell them apart, so the strings here must match those at the create calls.
     */
    private CommonDialogs.ConfirmCallback dialogListener = new CommonDialogs.ConfirmCallback() {

        // Runs the confirmed action. For the clear-cache tag the cache is wiped before the toast
        // appears; for the exit-login tag the account is logged out. Any other tag does nothing.
        @Override
        public void onCancel(String tag) {
            if ("dialog_from_clear_cache".equals(tag)) {
                clearCache();
                ToastUtil.showResource(R.string.bk);
            } else if ("dialog_from_exit_login".equals(tag)) {
                exitLogin();
            }
        }

        @Override
        public void onConfirm(String tag) {
            if ("dialog_from_exit_login".equals(tag)) {

            }
        }
    };

    /**
     * btn_login_exit (R.id.bl) opens the confirm dialog tagged dialog_from_exit_login, and R.id.pt
     * closes the screen. Both ids reach this method through the debouncing listeners set in the
     * view binder.
     */
    @OnClick({R.id.bl, R.id.pt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bl:
                CommonDialogs.showConfirm(SettingPigActivity.this, SettingPigActivity.this.getString(R.string.dy), "dialog_from_exit_login", dialogListener).show();
                break;
            case R.id.pt:
                finish();
                break;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Payloads that are not AppEvent are ignored. notifyItemChanged(0) redraws only the head
        // row, relying on loadSettingItems having put it first; the list itself is not rebuilt.
        if (o instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) o;
            int code = appEvent.getCode();
            // 事件码 6 关闭页面，16 和 20 刷新头部项
            if (code == 6) {
                finish();
            } else if (code == 16 || code == 20) {
                if (commonAdapter != null) {
                    commonAdapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Reached only from the exit-login dialog path in dialogListener.
     */
    private void exitLogin() {
        AccountManager.getInstance(SettingPigActivity.this).logout();

    }

    /**
     * Called only after the clear-cache dialog is confirmed, and passes the application context
     * rather than the activity.
     */
    private void clearCache() {
        CacheUtils.clear(getApplicationContext());
    }
}
