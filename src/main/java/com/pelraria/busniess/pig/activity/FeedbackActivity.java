/*
 * Shows a feedback screen where the user ticks problem types, may type a description, and sends
 * both through FeedbackSubmitter. initView creates the list and adapter, initData fills it with
 * six selectable rows split by dividers and ending in one edit row, and onItemClick flips a row's
 * tick icon. The icon itself is the selection state: on submit, the tags of rows showing the
 * checked icon are joined, validated with the typed text and passed on. onSubmitSuccess closes the
 * screen after a delay.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.api.FeedbackSubmitter;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈页面
 */

public class FeedbackActivity extends BaseActivity implements CommonSettingAdapter.OnItemClickListener,FeedbackSubmitter.FeedbackCallback {

    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    @Bind(R.id.root_layout)
    View root_layout;

    @Bind(R.id.tv_middle)
    TextView tvMiddle;

    /**
     * Created in initView and read by initData, onItemClick and the submit handler, so initView
     * must run before any of them.
     */
    private CommonSettingAdapter settingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pig_feedback;
    }

    /**
     * Hides the soft keyboard before the screen closes, whichever path calls finish.
     */
    @Override
    public void finish() {
        ScreenUtils.hideSoftInput(this);
        super.finish();
    }

    public static void start(Context context) {
        ActivityUtils.startActivity(context, FeedbackActivity.class);
    }

    @Override
    public void initViews() {
        initView();
    }

    /**
     * Builds thirteen rows: six problem rows tagged "1" to "6", each followed by a divider, then
     * the edit row at index 12, which is getItemCount() - 1. Every problem row starts with the
     * unchecked icon.
     */
    @Override
    public void initData() {
        List<SettingInfo.SettingBean> feedbackItems = new ArrayList<>();
        feedbackItems.add(new SettingInfo.SettingBean("1", "下棋闪退", 0, R.drawable.ic_feed_uncheck, "", getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333), SettingInfo.SettingLayoutStyle.Normal,true));
        // Dividers carry an empty tag and no right icon, so the submit loop never counts them.
        feedbackItems.add(new SettingInfo.SettingBean("", "", 0, 0,"", SettingInfo.SettingLayoutStyle.Divider));
        feedbackItems.add(new SettingInfo.SettingBean("2", "无法下棋", 0, R.drawable.ic_feed_uncheck, "", getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333), SettingInfo.SettingLayoutStyle.Normal,true));
        feedbackItems.add(new SettingInfo.SettingBean("", "", 0, 0,"", SettingInfo.SettingLayoutStyle.Divider));
        feedbackItems.add(new SettingInfo.SettingBean("3", "卡顿", 0, R.drawable.ic_feed_uncheck, "", getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333), SettingInfo.SettingLayoutStyle.Normal,true));
        feedbackItems.add(new SettingInfo.SettingBean("", "", 0, 0,"", SettingInfo.SettingLayoutStyle.Divider));
        feedbackItems.add(new SettingInfo.SettingBean("4", "界面加载慢", 0, R.drawable.ic_feed_uncheck, "", getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333), SettingInfo.SettingLayoutStyle.Normal,true));
        feedbackItems.add(new SettingInfo.SettingBean("", "", 0, 0,"", SettingInfo.SettingLayoutStyle.Divider));
        feedbackItems.add(new SettingInfo.SettingBean("5", "黑白屏", 0, R.drawable.ic_feed_uncheck, "", getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333), SettingInfo.SettingLayoutStyle.Normal,true));
        feedbackItems.add(new SettingInfo.SettingBean("", "", 0, 0,"", SettingInfo.SettingLayoutStyle.Divider));
        feedbackItems.add(new SettingInfo.SettingBean("6", "其他异常", 0, R.drawable.ic_feed_uncheck, "", getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333), SettingInfo.SettingLayoutStyle.Normal,true));
        feedbackItems.add(new SettingInfo.SettingBean("", "", 0, 0,"", SettingInfo.SettingLayoutStyle.Divider));
        // The edit row must stay last, because the attach/detach listener, onItemClick and the
        // submit code all find it as the final adapter position.
        feedbackItems.add(new SettingInfo.SettingBean("", "", R.drawable.shape_feedback_edit_bg, 0, "", getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_999999), SettingInfo.SettingLayoutStyle.Edit));

        settingAdapter.setItems(feedbackItems);
        settingAdapter.setOnItemClickListener(this);
    }

    /**
     * Creates the adapter, so it has to run before initData, which calls setItems on it.
     */
    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        settingAdapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(settingAdapter);
        // Keeps the typed description while the edit row is scrolled off screen and recycled.
        recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                EditText et = (EditText) view.findViewById(R.id.et_content);
                // Restores text only into the last row, and only when something was saved, so a
                // freshly bound edit row otherwise keeps its own content.
                if (et != null && recyclerview.getChildAdapterPosition(view) == settingAdapter.getItemCount() - 1
                        && !TextUtils.isEmpty(savedDescription)) {
                    et.setText(savedDescription);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                EditText et = (EditText) view.findViewById(R.id.et_content);
                // Saves the text just before the edit row leaves the window, since the recycled
                // view may be rebound later without it.
                if (et != null && recyclerview.getChildAdapterPosition(view) == settingAdapter.getItemCount() - 1) {
                    savedDescription = et.getText().toString();
                }
            }
        });

        tvMiddle.setText("反馈投诉");
        settingAdapter.setOnItemClickListener(this);
        // From API 19 the title bar is padded down by the status bar height and grown by the same
        // amount, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) recyclerview.getLayoutParams());
        // This runs on every version: the list's top margin shrinks by the status bar height, e.g.
        // a 100 px margin with a 24 px status bar becomes 76 px.
        layoutParams.topMargin = layoutParams.topMargin - ScreenUtils.getStatusBarHeight(this);
        recyclerview.setLayoutParams(layoutParams);
        recyclerview.post(() -> {
            scrollToTop();
        });
    }

    private void scrollToTop() {
        recyclerview.scrollToPosition(0);
    }


    /**
     * Created lazily on the first submit tap and reused after that; released in onDestroy.
     */
    private FeedbackSubmitter submitter;
    /**
     * Starts empty and holds the description read from the edit row when it was last detached.
     */
    private String savedDescription = "";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the submitter only if one was created, then clears the view fields bound by
        // ButterKnife.
        if(submitter!=null){
            submitter.release();
            submitter = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, final int position) {
        // A tap on the edit row toggles nothing. After 500 ms the list scrolls to it, and the null
        // check covers the field being cleared by unbind in the meantime.
        if (position == settingAdapter.getItemCount() - 1) {
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerview != null) {
                        recyclerview.scrollToPosition(position);
                    }
                }
            }, 500);
        } else {
            SettingInfo.SettingBean settingBean = settingAdapter.getItem(position);
            // Toggles between the two icons; any other icon value, including 0, becomes unchecked.
            if(settingBean.getRightRes() == R.drawable.ic_feed_uncheck){
                settingBean.setRightRes(R.drawable.ic_feed_checked);
            }else {
                settingBean.setRightRes(R.drawable.ic_feed_uncheck);
            }
            settingAdapter.notifyItemChanged(position);
        }
    }


    @OnClick({R.id.tv_left,R.id.btn_login_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.btn_login_exit://提交反馈
                if(submitter == null){
                    submitter = new FeedbackSubmitter();
                }
                StringBuffer buffer = new StringBuffer();
                // Collects the tag of each checked row followed by a comma, e.g. rows "1" and "3"
                // ticked give "1,3,".
                for (int i = 0; i < settingAdapter.getItemCount(); i++) {
                    SettingInfo.SettingBean settingBean = settingAdapter.getItem(i);
                    if(settingBean.getRightRes() == R.drawable.ic_feed_checked){
                        buffer.append(settingBean.getTag());
                        buffer.append(",");
                    }
                }

                // Reads the edit row while it is on screen; otherwise uses the text saved when it
                // was detached.
                View child = recyclerview.getLayoutManager().findViewByPosition(settingAdapter.getItemCount()-1);
                // Falls back to the saved text when the edit row is not laid out; a laid-out row's
                // live text wins.
                String description = savedDescription;
                EditText et = null;
                if(child!=null){
                    et = (EditText) child.findViewById(R.id.et_content);
                    if(et!=null){
                        description = et.getText().toString();
                    }
                }
                String typeStr = buffer.toString();
                if(TextUtils.isEmpty(typeStr)){
                    ToastUtil.showText("请选择反馈问题");
                    return;
                }
                // Descriptions over 100 characters are rejected; exactly 100 passes.
                if(description.length()>100){
                    ToastUtil.showText("超出限制无法提交");
                    return;
                }

                //仅选择了其他异常时，必须填写文字描述
                String[] types = buffer.toString().split(",");
                // split drops the trailing empty string, so "6," gives ["6"]. Only the "6" row
                // ticked alone with empty text is blocked, while "1,6," passes without text.
                if(types.length==1&&types[0].equals("6")&&TextUtils.isEmpty(description)){
                    ToastUtil.showText("请填写详细描述");
                    return;
                }
                // Passes this activity as the callback; typeStr keeps its trailing comma.
                submitter.submit(this,typeStr,description);
                break;
        }
    }


    /**
     * 提交成功回调
     */
    @Override
    public void onSubmitSuccess(String desc) {
        // Shows the text returned by the submitter, then closes the screen 1.5 seconds later
        // through the shared handler.
        ToastUtil.showText(desc);
        MainHandler.getHandler().postDelayed(()->{
            closeActivity();
        },1500);
    }

    private void closeActivity(){
        finish();
    }
}
