/*
 * Hosts the home screen: a bottom tab bar over a ViewPager of three to five fragments, a hall
 * WebSocket connection, and handling of app-wide events pushed through AppChangeNotifier.
 * setupTabs fills the fragments list and three parallel asset lists from the account role and
 * stored footer flags. onResume and onTabChanged read that list at currentTabIndex to send
 * analytics events. requestWssAddress fetches a socket address and retries through retryRunnable.
 * update dispatches on the event type to reconnect, swap the first tab, log out, or open game and
 * invitation screens. onDestroy unregisters the observer and cancels a pending retry.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.ActivityStack;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.event.DialogManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.widget.NoScrollViewPager;
import com.pelraria.business.update.common.UpdateManager;
import com.pelraria.busniess.handsgo.adapter.CommonFragmentPagerAdapter;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationPushBean;
import com.pelraria.busniess.handsgo.bean.DirectedInvitationSuccessBean;
import com.pelraria.busniess.handsgo.bean.ExtraInfo;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.GameLoginBean;
import com.pelraria.busniess.handsgo.bean.GameParamsBean;
import com.pelraria.busniess.handsgo.bean.WssAddressBean;
import com.pelraria.busniess.handsgo.dialog.CommonEditTextDialog;
import com.pelraria.busniess.handsgo.dialog.GameInviteModifyDialog;
import com.pelraria.busniess.handsgo.fragment.BaseFragment;
import com.pelraria.busniess.handsgo.fragment.DuelHallFragment;
import com.pelraria.busniess.handsgo.fragment.MineFragment;
import com.pelraria.busniess.handsgo.fragment.PracticeFragment;
import com.pelraria.busniess.handsgo.fragment.StudentCourseFragment;
import com.pelraria.busniess.handsgo.fragment.TeacherCourseFragment;
import com.pelraria.busniess.handsgo.fragment.TrainFragment;
import com.pelraria.busniess.handsgo.manager.WebSocketManager;
import com.pelraria.busniess.handsgo.manager.WebSocketManager2;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.view.TabMainView;
import com.pelraria.busniess.login.model.PushTagModel;
import com.pelraria.busniess.login.third.PushTagManager;
import com.pelraria.busniess.nativeh5.util.PushUrlHolder;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.pelraria.pay.PayHelper;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * @功能:home页面
 */

public class MainActivity extends BaseActivity implements Observer {

    /**
     * Tab bar that owns the ViewPager; it is set by the view binder and nulled again on unbind.
     */
    @Bind(R.id.tab_scrollview)
    TabMainView tab_scrollview;
    /**
     * Kept at alpha 0 until the runnable posted by setupTabs raises it to 1.
     */
    @Bind(R.id.root_view)
    View root_view;
    /**
     * Snapshot of the stored footer flags taken by setupTabs. Case 24 in update compares the store
     * against these three fields to decide whether the tab set must be rebuilt.
     */
    boolean footerTagShow;
    boolean peilianTagShow;
    boolean duiyiTagShow;
    /**
     * Kept so that update can call notifyDataSetChanged after replacing the first fragment.
     */
    private CommonFragmentPagerAdapter pagerAdapter;
    /**
     * Reused while its dialog exists. The dismiss listener nulls it, so the next
     * showNicknameDialog builds a fresh one.
     */
    private CommonEditTextDialog.Builder nicknameDialogBuilder;
    private AccountManager accountManager;

    // 底部导航动画资源配置
    private final String[] svgaNames = new String[]{"wq_keti.svga", "wq_tiku.svga", "wq_peilian.svga", "wq_duiyi.svga", "wq_wode.svga"};
    // 普通状态图标资源
    private final int[] normalIconIds = new int[]{R.drawable.ic_curriculum_normal, R.drawable.ic_question_normal, R.drawable.ic_fight_normal, R.drawable.ic_practice_normal, R.drawable.ic_mine_normal};
    // 选中状态图标资源
    private final int[] selectedIconIds = new int[]{R.drawable.ic_curriculum_selected, R.drawable.ic_question_selected, R.drawable.ic_fight_selected, R.drawable.ic_practice_selected, R.drawable.ic_mine_selected};

    /**
     * Position in fragments, not in the five-entry asset arrays. With the practice tab hidden,
     * position 2 is the DuelHallFragment.
     */
    private int currentTabIndex = 0;
    /**
     * Rebuilt by setupTabs with three to five entries: a course fragment first, then
     * TrainFragment, an optional PracticeFragment, an optional DuelHallFragment, and MineFragment
     * last.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Starting at zero makes the first back press fall more than 2000 ms after it, so that press
     * only shows the exit toast.
     */
    private long lastBackPressTime = 0L;

    @Override
    public int getLayoutId() {

        return R.layout.activity_main;
    }

    @Override
    protected boolean isSwipeBackEnabled() {

        return false;
    }

    @Override
    public void initData() {
        // 检查更新
        UpdateManager.getInstance().checkUpdate(MainActivity.this);
        //连接ws
        requestWssAddress();
        // Registered after the first address request, so events sent before this point never reach
        // update.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void initViews() {
        setupTabs();
        // Runs after setupTabs, but the runnable posted there fires at least 300 ms later, so the
        // view still ends at alpha 1.
        root_view.setAlpha(0);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The modulo keeps the index inside the list; for example, index 4 with three tabs gives 4
        // % 3 = 1, the TrainFragment. Each tab type has its own event id, the same one
        // onTabChanged sends, and the teacher course tab sends none.
        if (fragments.get(currentTabIndex % fragments.size()) instanceof DuelHallFragment) {
            EventReporter.sendEvent("1003", null, null, null, null, "show");

        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof TrainFragment) {
            EventReporter.sendEvent("1004", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof PracticeFragment) {
            EventReporter.sendEvent("1005", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof MineFragment) {
            EventReporter.sendEvent("1001", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof StudentCourseFragment) {
            EventReporter.sendEvent("1002", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof TeacherCourseFragment) {
            // 教师课程Tab不上报
        }
        PushUrlHolder.doPush(this);
    }

    /**
     * 切换到指定Tab
     */
    public void selectTab(int index) {

        // Passing false jumps straight to the page with no smooth-scroll animation.
        tab_scrollview.getViewPager().setCurrentItem(index,
                false);
    }

    private void setupTabs() {

        // 初始化底部导航相关配置
        List<String> svgaList = new ArrayList<>();
        List<Integer> normalList = new ArrayList<>();
        List<Integer> selectedList = new ArrayList<>();

        // Cleared so that a rebuild from update case 24 replaces the old tabs instead of appending
        // to them.
        fragments.clear();

        // 第一个Tab: 课程（学生/教师角色）
        if (AccountManager.getInstance(AppContext.getContext()).getAccountInfo() != null && AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getRole() == 1) {
            // Role 1 gets the teacher course tab. A null account info falls through to the student
            // tab.
            fragments.add(new TeacherCourseFragment());
        } else {
            fragments.add(new StudentCourseFragment());
        }

        // 课程Tab的SVG和图标配置
        svgaList.add(svgaNames[0]);
        normalList.add(normalIconIds[0]);
        selectedList.add(selectedIconIds[0]);

        // 第二个Tab: 题库
        fragments.add(new TrainFragment());
        svgaList.add(svgaNames[1]);
        normalList.add(normalIconIds[1]);
        selectedList.add(selectedIconIds[1]);

        // 标签显示配置逻辑
        footerTagShow = SpHelper.getBoolean2("KEY_FOOTER_TAG_SHOW", false);
        // The string flags count as on only when they equal "1"; a missing key yields "" and reads
        // as off.
        peilianTagShow = "1".equals(SpHelper.getString2("KEY_FOOTER_TAG_SHOW_PEILIAN", ""));
        duiyiTagShow = "1".equals(SpHelper.getString2("KEY_FOOTER_TAG_SHOW_DUIYI", ""));

        // 第三个Tab: 陪练（条件显示）
        if (!footerTagShow || peilianTagShow) {
            // With footerTagShow off, every optional tab is added. With it on, each needs its own
            // flag. For example, footerTagShow true, peilian "1" and duiyi "" gives four tabs:
            // course, TrainFragment, PracticeFragment, MineFragment.
            fragments.add(new PracticeFragment());
            // Assets are picked by fixed index, so when a tab is skipped its assets are skipped
            // too and the three lists stay aligned with fragments.
            svgaList.add(svgaNames[2]);
            normalList.add(normalIconIds[2]);
            selectedList.add(selectedIconIds[2]);
        }

        // 第四个Tab: 对弈（条件显示）
        if (!footerTagShow || duiyiTagShow) {
            fragments.add(new DuelHallFragment());
            svgaList.add(svgaNames[3]);
            normalList.add(normalIconIds[3]);
            selectedList.add(selectedIconIds[3]);
        }

        // 第五个Tab: 我的
        fragments.add(new MineFragment());
        svgaList.add(svgaNames[4]);
        normalList.add(normalIconIds[4]);
        selectedList.add(selectedIconIds[4]);


        // 设置ViewPager适配器
        pagerAdapter = new CommonFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);
        tab_scrollview.getViewPager().setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        tab_scrollview.getViewPager().setOffscreenPageLimit(1);
        tab_scrollview.getViewPager().setCanScroll(false);
        // Reset because the old index may not exist in a rebuilt, shorter tab set.
        currentTabIndex = 0;

        // 设置底部导航栏数据（SVG + 图标）
        tab_scrollview.setTabData(svgaList, normalList, selectedList);

        // 设置Tab切换监听器
        tab_scrollview.setTabChangeListener(this::onTabChanged);

        selectTab(currentTabIndex);

        // Posted on the tab view, so it runs on the UI thread after 300 ms. The null check covers
        // root_view having been cleared by unbind in the meantime.
        tab_scrollview.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (root_view != null) {
                    root_view.setAlpha(1);
                }
            }
        }, 300);
    }

    /**
     * Tab切换事件处理
     */
    private void onTabChanged(NoScrollViewPager viewPager, int position) {

        // Stored first so that a later onResume reports the same tab. Each tab then sends a click
        // event followed by a show event under one id.
        currentTabIndex = position;
        if (fragments.get(currentTabIndex % fragments.size()) instanceof DuelHallFragment) {
            EventReporter.sendEvent("1003", null, null, null, null, "click");
            EventReporter.sendEvent("1003", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof TrainFragment) {
            EventReporter.sendEvent("1004", null, null, null, null, "click");
            EventReporter.sendEvent("1004", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof PracticeFragment) {
            EventReporter.sendEvent("1005", null, null, null, null, "click");
            EventReporter.sendEvent("1005", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof MineFragment) {
            EventReporter.sendEvent("1001", null, null, null, null, "click");
            EventReporter.sendEvent("1001", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof StudentCourseFragment) {
            EventReporter.sendEvent("1002", null, null, null, null, "click");
            EventReporter.sendEvent("1002", null, null, null, null, "show");
        } else if (fragments.get(currentTabIndex % fragments.size()) instanceof TeacherCourseFragment) {
            // 教师课程Tab不上报
        }
    }

    /**
     * Requests a new address only when no socket exists and the network is up. Otherwise a pending
     * retry stops here and waits for a network change event in update.
     */
    private void ensureWssConnected() {
        if (WebSocketManager2.getSocket() == null && NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            requestWssAddress();
        }
    }

    /**
     * A single shared instance, so onDestroy can remove it from the main handler with
     * removeCallbacks.
     */
    Runnable retryRunnable = () -> ensureWssConnected();

    private void requestWssAddress() {
        // With no valid session nothing is requested and no retry is scheduled; update case 2
        // starts the request after login.
        if (AccountManager.getInstance(this).isSessionValid()) {
            HashMap<String, String> params = new HashMap<>();
            new ApiRequest().request(ApiUrls.HALL_SERVER_INFO_URL, params, new TypeCallback<WssAddressBean>() {
                @Override
                public void onSuccess(WssAddressBean wssAddress) {
                    // The response can arrive after the activity has closed, and then the address
                    // is dropped.
                    if (MainActivity.this.isFinishingOrDestroyed()) {
                        return;
                    }
                    // 建立 ws 链接
                    if (!TextUtils.isEmpty(wssAddress.address)) {
                        // Reached only for a non-empty address; an empty one neither connects nor
                        // schedules a retry.
                        WebSocketManager2.startWebService(wssAddress.address);
                    }
                }

                // On failure, retryRunnable runs 10 s later on the main handler and goes through
                // ensureWssConnected. It repeats every 10 s only while requests keep failing with
                // the network up and no socket.
                @Override
                public void onFailure(String errorCode, String message) {
                    // 获取失败，延迟重试
                    MainHandler.getHandler().postDelayed(retryRunnable, 10_000);
                }
            });
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Other notifier payloads are ignored, and the cases that use obj check its type with
        // instanceof before casting.
        if (!(arg instanceof AppEvent)) {
            return;
        }
        AppEvent event = (AppEvent) arg;
        Object obj = event.getData();
        switch (event.getEventType()) {
            case 1:// 网络状态改变
                // Losing the network does nothing here; the existing socket is left as it is.
                if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                    ensureWssConnected();
                }
                break;
            case 36:
                break;
            case 2:// 登录成功
                // After the socket request, only the first tab is replaced by role; the other tabs
                // keep their fragments and positions.
                requestWssAddress();
                if (AccountManager.getInstance(AppContext.getContext()).getAccountInfo() != null
                        && AccountManager.getInstance(AppContext.getContext()).getAccountInfo().getRole() == 1) {
                    fragments.set(0, TeacherCourseFragment.newInstance(0));
                } else {
                    fragments.set(0, new StudentCourseFragment());
                }
                pagerAdapter.notifyDataSetChanged();
                // Only the student course tab gets its data loaded here.
                if (fragments.get(0) instanceof StudentCourseFragment) {
                    ((StudentCourseFragment) fragments.get(0)).initData();
                }
                showNicknameDialog();
                break;
            case 6:// 退出登录
                // 断开ws连接
                WebSocketManager2.stopWebService();
                // Both socket managers are closed, then every dialog tracked by DialogManager for
                // this activity is dismissed.
                WebSocketManager.disconnect();
                DialogManager.dismissAll(this);
                // 清楚搜错本保存的上一次搜索关键词
                SpHelper.putString2("-WRONG_HISTORY_SEARCH", "");
                // Any role falls back to the student tab after logout, and the remaining tabs
                // stay.
                fragments.set(0, new StudentCourseFragment());
                pagerAdapter.notifyDataSetChanged();
                break;
            case 24:// 底部标签配置变化
                if (footerTagShow != SpHelper.getBoolean2("KEY_FOOTER_TAG_SHOW", false)
                        || peilianTagShow != "1".equals(SpHelper.getString2("KEY_FOOTER_TAG_SHOW_PEILIAN", ""))
                        || duiyiTagShow != "1".equals(SpHelper.getString2("KEY_FOOTER_TAG_SHOW_DUIYI", ""))) {
                    // Rebuilds only when one of the three stored flags differs from the last
                    // setupTabs snapshot. The rebuild also returns the view to the first tab.
                    setupTabs();
                }
                break;
            case 53:// 账号在其他地方登录
                // Acts only while the session is still valid, so repeated events after logout do
                // nothing. The login screen opens before the push alias is unbound and the account
                // logs out.
                if (AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
                    startActivity(new Intent(this, LoginPigActivity.class));
                    PushTagManager.unbindPushAlias(this);
                    AccountManager.getInstance(AppContext.getContext()).logout();
                    ToastUtil.showText("您的账号在其他地方登录");
                }
                break;
            case 57:
                // Same sequence as case 53, but without the session check or the toast.
                startActivity(new Intent(this, LoginPigActivity.class));
                PushTagManager.unbindPushAlias(this);
                AccountManager.getInstance(AppContext.getContext()).logout();
                break;
            case 46:
                // Returns instead of breaking, so with a game page already on the stack the
                // nickname dialog and the push tag submit are skipped too.
                if (ActivityStack.hasActivity(GameH5Activity.class.getCanonicalName())) {
                    return;
                }
                showNicknameDialog();
                new PushTagModel(this).submitPushTag();
                if (obj instanceof GameLoginBean) {
                    GameLoginBean object = (GameLoginBean) obj;
                    // Only an unfinished game with an address reopens. The loop takes the first
                    // player whose accid differs from the current account, and a null current
                    // accid skips every player.
                    if (!object.finished && !TextUtils.isEmpty(object.address)) {
                        String accid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                        if (object.userBaseInfos == null) {
                            return;
                        }
                        for (GameLoginBean.UserBaseInfosBean userInfo : object.userBaseInfos) {
                            if (accid == null || accid.equals(userInfo.accid)) {
                                continue;
                            }

                            GameH5ParamsBean params = new GameH5ParamsBean();
                            params.extraInfo = JsonUtils.fromJsonSafe(userInfo.extraInfo, ExtraInfo.class);
                            params.disconnection = true;
                            // params is stored in DuelHallState before roomId is set, and that
                            // later write still lands in the same shared object.
                            DuelHallState.gameH5Params = params;
                            params.roomId = object.roomId;
                            GameH5Activity.start(getActivity(), object.address);
                            // Only the first other player opens a game page.
                            break;
                        }
                    }
                }
                break;
            case 35:
            case 56:
                // Both events reload only the student course tab; a teacher tab is left alone.
                if (fragments.get(0) instanceof StudentCourseFragment) {
                    ((StudentCourseFragment) fragments.get(0)).initData();
                }
                break;
            case 43:// 定向邀请成功
                if (obj instanceof DirectedInvitationSuccessBean) {
                    DirectedInvitationSuccessBean object = (DirectedInvitationSuccessBean) obj;
                    Iterator<DirectedInvitationSuccessBean.UserBaseInfoListBean> iterator = object.userBaseInfoList.iterator();
                    while (iterator.hasNext()) {
                        DirectedInvitationSuccessBean.UserBaseInfoListBean bean = iterator.next();
                        // Only the entry whose accid matches the current account opens the game;
                        // the other entries are passed over.
                        if (bean.accid != null && bean.accid.equals(AccountManager.getInstance(AppContext.getContext()).getAccid())) {
                            // Reuses the shared params when present, keeping their earlier fields,
                            // and overwrites only mode and extraInfo.
                            if (DuelHallState.gameH5Params == null) {
                                DuelHallState.gameH5Params = new GameH5ParamsBean();
                            }

                            DuelHallState.gameH5Params.mode = "5";
                            DuelHallState.gameH5Params.extraInfo = DuelHallState.extraInfo;
                            GameH5Activity.start(this, object.address);
                            break;
                        }
                    }
                }
                break;
            case 42:// 收到定向邀请
                if (obj instanceof DirectedInvitationPushBean) {
                    DirectedInvitationPushBean object = (DirectedInvitationPushBean) obj;
                    DirectedInvitationBean invitationBean = new DirectedInvitationBean();
                    // Both strings go through JsonUtils.fromJson, not the fromJsonSafe used in
                    // case 46.
                    ExtraInfo extraInfo = JsonUtils.fromJson(object.extraInfo, ExtraInfo.class);
                    GameParamsBean gameParams = JsonUtils.fromJson(object.gameParams, GameParamsBean.class);
                    invitationBean.extraInfo = extraInfo;
                    invitationBean.gameParams = gameParams;
                    invitationBean.inviterAccid = object.inviterAccid;
                    invitationBean.invitedAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
                    invitationBean.roomId = object.roomId;
                    // Target and inviter both hold the inviter's accid, while the current account
                    // is stored as the invited side.
                    invitationBean.targetAccid = object.inviterAccid;
                    // Built on the top activity of ActivityStack, so the dialog appears over
                    // whatever screen is in front, not only this one.
                    new GameInviteModifyDialog.Builder(ActivityStack.top()).bindInvitation(invitationBean, false).showDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showNicknameDialog() {
        accountManager = AccountManager.getInstance(this);
        // The dialog opens only when the account's nickname toast value is 0.
        if (accountManager.getAccountInfo().getNicknameToast() == 0) {
            if (nicknameDialogBuilder == null) {
                nicknameDialogBuilder = new CommonEditTextDialog.Builder(this)
                        .setNickName(AccountManager.getInstance(this).getNickname()).create();
            }
            // The listener is set on every call. When the dialog closes it nulls the builder, so a
            // later call creates one with the current nickname.
            nicknameDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    nicknameDialogBuilder = null;
                }
            });
            // The showing check keeps a second event from opening the same dialog again.
            if (nicknameDialogBuilder != null && !nicknameDialogBuilder.isDialogShowing()) {
                nicknameDialogBuilder.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A first press at t shows the toast; a second at t+1500
        // finishes, while one at t+2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtil.showResource(R.string.exit_app);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            PayHelper.onActivityStart(this);
            finish();
        }
    }


    @Override
    protected void onDestroy() {

        // Closed before super.onDestroy so the dialog does not stay up after its activity.
        if (nicknameDialogBuilder != null && nicknameDialogBuilder.isDialogShowing()) {
            nicknameDialogBuilder.dismiss();
        }

        super.onDestroy();
        // Removing the observer and the pending retry stops the notifier and the main handler from
        // calling into this activity after it is destroyed.
        AppChangeNotifier.getInstance().deleteObserver(this);
        MainHandler.getHandler().removeCallbacks(retryRunnable);
    }
}
