/*
 * Runs the profile screen: the user's header, rank and win/loss figures, recent results,
 * membership state and shell count, plus a settings menu whose rows open other screens. initViews
 * prepares the status-bar spacer, both lists, the account handle and a RewardPresenter, and
 * registers the fragment with AppChangeNotifier. initData asks MinePresenter for the menu and
 * outline and RewardPresenter for the shell count, which return through showSettings, showOutline,
 * onRewardLoaded and onFailure. Selected AppEvent codes rerun initData, and onDetach deregisters
 * the fragment.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.activity.FragmentContainerActivity;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.activity.MyRecordActivity;
import com.pelraria.busniess.handsgo.activity.OrderActivity;
import com.pelraria.busniess.handsgo.activity.GameSettingActivity;
import com.pelraria.busniess.handsgo.activity.SettingActivity;
import com.pelraria.busniess.handsgo.activity.UserActivity;
import com.pelraria.busniess.handsgo.activity.WrongBookActivity;
import com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter;
import com.pelraria.busniess.handsgo.adapter.ExploitsAdapter;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.presenter2.RewardPresenter;
import com.pelraria.busniess.handsgo.presenter.MinePresenter;
import com.pelraria.busniess.handsgo.utils.manager.WQGridLayoutManager;
import com.pelraria.busniess.handsgo.view.RewardView;
import com.pelraria.busniess.handsgo.view.OutlineSettingView;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.drarelin.mmwq.R;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 功能描述：我的界面
 */
public class MineFragment extends BaseFragment<MinePresenter> implements CommonSettingAdapter.OnSettingItemClickListener, RewardView, OutlineSettingView, Observer {

    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.recycler_state)
    RecyclerView recycler_state;
    /**
     * Created in initViews; onItemClick also reads it to map a tapped position to its setting tag.
     */
    private CommonSettingAdapter settingAdapter;
    /**
     * Reassigned by refreshUserInfo; initData passes the current value to loadMineMenu, so
     * initViews must have run first.
     */
    private AccountManager userAccount;
    /**
     * Loads the shell count and reports back to this fragment as its RewardView; because it is
     * assigned in initViews, initData depends on initViews having run.
     */
    private RewardPresenter mineDataHelper;
    @Bind(R.id.view_head_layout)
    View view_head_layout;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_winTotal)
    TextView tv_winTotal;
    @Bind(R.id.tv_failTotal)
    TextView tv_failTotal;
    @Bind(R.id.tv_recentWin)
    TextView tv_recentWin;
    @Bind(R.id.tv_recentFail)
    TextView tv_recentFail;
    @Bind(R.id.level)
    TextView level;
    @Bind(R.id.tv_upCondition)
    TextView tv_upCondition;
    @Bind(R.id.tv_upConditionLv2)
    TextView tv_upConditionLv2;
    @Bind(R.id.tv_downCondition)
    TextView tv_downCondition;
    @Bind(R.id.tv_downConditionLv2)
    TextView tv_downConditionLv2;
    @Bind(R.id.shiming)
    TextView shiming;
    @Bind(R.id.vipState)
    TextView vipState;
    @Bind(R.id.tv_shell)
    TextView tv_shell;// 围币数量
    /**
     * Created only by showOutline when recent results exist, so it stays null until then, which is
     * why refreshUserInfo checks it.
     */
    private ExploitsAdapter exploitsAdapter;
    /**
     * Last non-null outline received by showOutline; the lay_zhanji click passes it on, and it is
     * null before any outline arrives.
     */
    private OutlineInfo outlineInfo;

    @Override
    public int getLayoutId() {
        return R.layout.frgment_mine_layout;
    }

    @Override
    public void createPresenter() {
        presenter = new MinePresenter();
    }

    @Override
    public void initViews() {
        // From KitKat on, the spacer takes the status bar height as both top padding and layout
        // height so the content starts below the status bar area; older versions get zero padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view_top.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
            view_top.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }
        // Recent results use a WQGridLayoutManager built with 10; the adapter for this list is
        // attached later, by showOutline.
        recycler_state.setLayoutManager(new WQGridLayoutManager(context, 10));

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(context));
        settingAdapter = new CommonSettingAdapter(context);
        recycler_view.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);

        userAccount = AccountManager.getInstance(activity);
        mineDataHelper = new RewardPresenter(context, this);
        // The notifier keeps this fragment registered until onDetach removes it; update receives
        // its events.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    /**
     * update reruns this method, so each listed AppEvent reloads the menu, outline, shell count
     * and header together.
     */
    @Override
    public void initData() {
        // The menu, the outline and the shell count load asynchronously and report back through
        // showSettings, showOutline and onRewardLoaded or onFailure.
        presenter.loadMineMenu(userAccount);
        presenter.loadOutline();
        mineDataHelper.loadShell();
        refreshUserInfo();

    }

    /**
     * Rebuilds the header from the current AccountManager state. With a valid session it shows the
     * nickname, avatar and shell count. Without one it resets every figure to zero, clears the
     * recent results and shows the login prompt.
     */
    public void refreshUserInfo() {
        userAccount = AccountManager.getInstance(activity);
        if (userAccount.isSessionValid()) {
            tv_name.setText(userAccount.getNickname());
            // Removing compound drawables takes away the login icon that an earlier signed-out
            // pass may have added.
            tv_name.setCompoundDrawables(null, null, null, null);

            tv_tips.setVisibility(View.GONE);
            tv_shell.setVisibility(View.VISIBLE);
            GlideImageLoader.loadRoundedImageInActivity(getActivity(), iv_head, userAccount.getAvatar(), R.drawable.ic_game_user_head, 1000);
        } else {
            tv_name.setText("");
            iv_head.setImageResource(R.drawable.ic_game_user_head);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_go_login);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; without that the icon would not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_name.setCompoundDrawables(drawable, null, null, null);

            tv_tips.setVisibility(View.VISIBLE);
            tv_shell.setVisibility(View.GONE);
            tv_tips.setText("登录享受更多服务");
            // Every rank and stat view is reset so no figures from a previous session stay visible
            // after sign-out.
            level.setText("0" + "级");
            tv_upCondition.setText("0" + "胜");
            tv_upConditionLv2.setText("0" + "胜");
            tv_downCondition.setText("0" + "负");
            tv_downConditionLv2.setText("0" + "负");
            tv_winTotal.setText("0");
            tv_failTotal.setText("0");
            tv_recentWin.setText("0");
            tv_recentFail.setText("0");
            if (exploitsAdapter != null) {
                exploitsAdapter.clear();
            }
            shiming.setVisibility(View.GONE);
            vipState.setText("去购买");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rows are matched by tag text, not by position, so menu order can change without breaking
        // routing. Unmatched tags do nothing, and a null tag would throw in the string switch.
        switch (settingAdapter.getSettingBean(position).getTag()) {
            case "mine_course":
                // The two course rows differ only in the number passed to
                // FragmentContainerActivity.start.
                FragmentContainerActivity.start(getActivity(), 2);
                break;
            case "mine_course_t":
                FragmentContainerActivity.start(getActivity(), 4);
                break;
            case "play_setting":
                GameSettingActivity.start(activity);
                break;
            case "mine_order":
                OrderActivity.launch(activity);
                break;
            case "mine_setting":
                SettingActivity.start(activity);
                break;
            case "mime_history":
                activity.startActivity(new Intent(activity, MyRecordActivity.class));
                break;
            // Only this menu row requires a session; signed-out users are sent to login and the
            // wrong-question book is not opened.
            case "wrong_questions":
                if (!AccountManager.getInstance(activity).isSessionValid()) {
                    activity.startActivity(new Intent(activity, LoginPigActivity.class));
                    return;
                }
                activity.startActivity(new Intent(activity, WrongBookActivity.class));
                break;
            default:
                break;

        }
    }

    @OnClick({R.id.lay_zhanji, R.id.view_head_layout, R.id.tv_name, R.id.shiming, R.id.lay_vip})
    public void onClick(View view) {
        // The session check runs before the id switch, so all five bound views send signed-out
        // users to the login screen.
        if (!AccountManager.getInstance(activity).isSessionValid()) {
            activity.startActivity(new Intent(activity, LoginPigActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.view_head_layout:
            case R.id.tv_name:
                // Header area and name share one path: report the click event, then open
                // UserActivity.
                EventReporter.sendEvent("1001", null, null, "100102", null, "click");
                activity.startActivity(new Intent(activity, UserActivity.class));
                break;
            case R.id.shiming:
                break;
            case R.id.lay_vip:
                H5Navigator.openH5(activity, UrlConfig.h5GameMallUrl);
                break;
            case R.id.lay_zhanji:
                Intent intent1 = new Intent(activity, MyRecordActivity.class);
                // outlineInfo is null until showOutline has stored one, so this extra may carry
                // null.
                intent1.putExtra("OutlineInfo", outlineInfo);
                activity.startActivity(intent1);
                break;
            default:

                break;
        }
    }


    /**
     * Reloads the whole screen when the notifier delivers an AppEvent with code 2, 6, 30 or 35;
     * null arguments, other types and other codes are ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg != null) {
            if (arg instanceof AppEvent) {
                int code = ((AppEvent) arg).getCode();
                if (code == 2
                        || code == 6
                        || code == 30
                        || code == 35) {
                    initData();
                }
            }
        }
    }

    /**
     * 布局列表
     *
     * @param lists
     */
    @Override
    public void showSettings(List<SettingInfo.SettingBean> lists) {
        // The guard covers a menu arriving before initViews has created the adapter.
        if (settingAdapter != null) {
            settingAdapter.setSettingBeans(lists);
        }
    }

    @Override
    public void showOutline(OutlineInfo info) {
        // A null outline changes nothing and leaves the previous outlineInfo in place.
        if (info != null) {
            outlineInfo = info;
            OutlineInfo.Rank rank = info.getRank();
            if (rank != null) {
                // Concatenating with an empty string turns each value into text; a null value
                // would appear as the word null.
                level.setText("" + rank.getChName());
                tv_upCondition.setText("" + rank.getUpCondition());
                tv_upConditionLv2.setText("" + rank.getUpConditionLv2());
                tv_downCondition.setText("" + rank.getDownCondition());
                tv_downConditionLv2.setText("" + rank.getDownConditionLv2());
            }
            OutlineInfo.Statistics statistics = info.getStatistics();
            if (statistics != null) {
                tv_winTotal.setText("" + statistics.getWinTotal());
                tv_failTotal.setText("" + statistics.getFailTotal());
                tv_recentWin.setText("" + statistics.getRecentlyWin());
                tv_recentFail.setText("" + statistics.getRecentlyFail());
            }
            // A new ExploitsAdapter replaces the old one only when results exist; with a null or
            // empty list, the previous results stay on screen.
            if (info.getRecently() != null && info.getRecently().size() > 0) {
                exploitsAdapter = new ExploitsAdapter(context);
                // reverse reorders the outline's own list in place, so outlineInfo and the later
                // MyRecordActivity extra see the reversed order too. Handling the same list object
                // twice would restore its original order.
                Collections.reverse(info.getRecently());
                exploitsAdapter.setData(info.getRecently());
                recycler_state.setAdapter(exploitsAdapter);
            }
            OutlineInfo.Profile profile = info.getProfile();
            if (profile != null) {
                // Only vip value 1 counts as a member: vip 1 shows the formatted end time followed
                // by 到期, and any other value shows the purchase prompt; a null profile leaves
                // vipState unchanged.
                if (profile.getVip() == 1) {
                    vipState.setText(DateUtils.formatDate(profile.getVipEndTime()) + "到期");
                } else {
                    vipState.setText("去购买");
                }
            }
        }
    }

    @Override
    public void onRewardLoaded(String code, String interfaceName) {
        tv_shell.setText(code);
    }

    @Override
    public void onFailure(String resultcode, String msg) {
        // Any failure shows 0 in place of the shell count.
        tv_shell.setText(0 + "");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in initViews, so the notifier stops calling update on a
        // detached fragment.
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onClose() {
    }


}
