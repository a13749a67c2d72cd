package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.handsgo.adapter.CommonSettingAdapter;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：对弈设置. The game page reads these values through the bridge's getBoardSet.
 */
public class GameSettingActivity extends BaseActivity implements CommonSettingAdapter.OnItemClickListener {

    private static final String[] STONE_STYLES = {"经典", "粉色", "橙色"};
    private static final int[] STONE_STYLE_RES = {R.drawable.ic_stone_style_0, R.drawable.ic_stone_style_1, R.drawable.ic_stone_style_2};
    private static final String[] BOARD_STYLES = {"木色", "绿色", "蓝色"};
    private static final int[] BOARD_STYLE_RES = {R.drawable.ic_board_style_0, R.drawable.ic_board_style_1, R.drawable.ic_board_style_2};

    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    private CommonSettingAdapter settingAdapter;

    public static void start(Context context) {
        if (context instanceof Activity) {
            context.startActivity(new Intent(context, GameSettingActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_setting;
    }

    @Override
    public void initViews() {
        tv_middle.setText("对弈设置");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        recycler_view.setLayoutManager(new WQLinearLayoutManager(mActivity));
        settingAdapter = new CommonSettingAdapter(mActivity);
        recycler_view.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        boolean sound = SpHelper.getBoolean2("PAY_SETTING_STONE_SOUND_KEY", true);
        boolean sure = SpHelper.getBoolean2("PAY_SETTING_STONE_SURE_KEY", false);
        int stone = SpHelper.getInt2("PAY_SETTING_STONE_STYLE_KEY", 0);
        int board = SpHelper.getInt2("PAY_SETTING_BOARD_STYLE_KEY", 0);
        List<SettingInfo.SettingBean> settings = new ArrayList<>();
        settings.add(new SettingInfo.SettingBean("stone_sound", "落子音效", R.drawable.ic_play_setting, 0, sound ? "开" : "关", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("stone_sure", "落子确认", R.drawable.ic_play_setting, 0, sure ? "开" : "关", SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("stone_style", "棋子样式", STONE_STYLE_RES[stone], 0, STONE_STYLES[stone], SettingInfo.SettingLayoutStyle.Normal));
        settings.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.ShortDivider));
        settings.add(new SettingInfo.SettingBean("board_style", "棋盘样式", BOARD_STYLE_RES[board], 0, BOARD_STYLES[board], SettingInfo.SettingLayoutStyle.Normal));
        settingAdapter.setSettingBeans(settings);
    }

    @OnClick({R.id.tv_left})
    public void onClick(View view) {
        finish();
    }

    /** A switch row turns its value over; a style row goes on to the next style. */
    @Override
    public void onItemClick(View view, int position) {
        switch (settingAdapter.getSettingBean(position).getTag()) {
            case "stone_sound":
                SpHelper.putBoolean2("PAY_SETTING_STONE_SOUND_KEY", !SpHelper.getBoolean2("PAY_SETTING_STONE_SOUND_KEY", true));
                break;
            case "stone_sure":
                SpHelper.putBoolean2("PAY_SETTING_STONE_SURE_KEY", !SpHelper.getBoolean2("PAY_SETTING_STONE_SURE_KEY", false));
                break;
            case "stone_style":
                SpHelper.putInt2("PAY_SETTING_STONE_STYLE_KEY", (SpHelper.getInt2("PAY_SETTING_STONE_STYLE_KEY", 0) + 1) % STONE_STYLES.length);
                break;
            case "board_style":
                SpHelper.putInt2("PAY_SETTING_BOARD_STYLE_KEY", (SpHelper.getInt2("PAY_SETTING_BOARD_STYLE_KEY", 0) + 1) % BOARD_STYLES.length);
                break;
            default:
                return;
        }
        initData();
    }
}
