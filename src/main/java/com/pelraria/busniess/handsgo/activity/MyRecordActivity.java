/*
 * Shows the signed-in player's game record: overall and recent win/loss counts and a win ratio
 * taken from an OutlineInfo in the intent, the avatar, and a paged list of past games loaded
 * through RecordPresenter. Pull-to-refresh resets pageIndex to 1 and asks the presenter for that
 * page, and the adapter's load-more callback asks for the current pageIndex. showRecords then
 * replaces or appends the list and advances pageIndex only when a full page came back. Tapping a
 * record fetches a websocket address and opens a replay of that game. The listeners wired in
 * initViews use presenter, which initData creates before triggering the first refresh.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.adapter.RecordAdapter;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.bean.RecordBean;
import com.pelraria.busniess.handsgo.bean.RecordBeanList;
import com.pelraria.busniess.handsgo.bean.WssAddressBean;
import com.pelraria.busniess.handsgo.dialog.GameUpgradeRuleDialog;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.presenter.RecordPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.busniess.handsgo.view.RecordListView;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.text.DecimalFormat;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的战绩界面
 */
public class MyRecordActivity extends BaseActivity implements Observer, RecordListView {

    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_overall_result_s)
    TextView tv_overall_result_s;
    @Bind(R.id.tv_overall_result_f)
    TextView tv_overall_result_f;
    @Bind(R.id.tv_recent_result_s)
    TextView tv_recent_result_s;
    @Bind(R.id.tv_recent_result_f)
    TextView tv_recent_result_f;
    @Bind(R.id.victory)
    TextView victory;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * Created in initViews. showRecords and showMessage drive its paging state: new data, append,
     * complete, end and fail.
     */
    private RecordAdapter recordAdapter;
    /**
     * Stays null when the intent has no "OutlineInfo" extra; the statistic views are then left
     * untouched.
     */
    private OutlineInfo outlineInfo;
    //分页页码
    private int pageIndex  = 1;

    /**
     * Assigned only in initData. The refresh and load-more callbacks dereference it, so they rely
     * on initData having run first.
     */
    private RecordPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_recorde;
    }

    @Override
    public void initViews() {
        tv_middle.setText("");
        tv_right.setText("");
        tv_right.setTextColor(getResources().getColor(R.color.screens_title_action));
        // From KitKat on, the title bar is padded down by the status-bar height and its height
        // grows by the same amount. Its content then starts below the status bar while keeping
        // title_bar_height of space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        recordAdapter = new RecordAdapter(this);
        recycler_view.setLayoutManager(new WQLinearLayoutManager((this)));
        recycler_view.setAdapter(recordAdapter);
        // The adapter asks for the next page ahead of the list's end, with a preload distance of
        // 10. The callback requests pageIndex, which showRecords has already advanced past the
        // last full page.
        recordAdapter.setPreLoadNumber(10);
        recordAdapter.setLoadMoreView(new LoadingMoreView());
        recordAdapter.setOnLoadMoreListener(()->loadMore(), recycler_view);
        recordAdapter.setOnRvItemClickListener((record)->enterGame(record));
        recordAdapter.setEmptyView(R.layout.item_duel_hall_empty);
        recordAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh_layout.autoRefresh();
            }
        });
        // Tapping the empty placeholder starts a refresh, which reloads page 1.
        recordAdapter.getEmptyView().setOnClickListener(view -> wrapWithSwipeLayout(view));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes showRecords treat the reply as page 1
                // and replace the list rather than append to it.
                pageIndex = 1;
                presenter.loadRecords(pageIndex);
            }
        });
        if(getIntent().hasExtra("OutlineInfo")){
            outlineInfo = (OutlineInfo) getIntent().getSerializableExtra("OutlineInfo");
        }
        if(outlineInfo!=null){
            OutlineInfo.Statistics statistics =  outlineInfo.getStatistics();
            if(statistics!=null){
                // A total of zero is handled separately because the float division would give NaN.
                // For example, 3 wins and 1 loss give 3/4 = 0.75, which is passed to the
                // formatter.
                int total = statistics.getWinTotal()+statistics.getFailTotal();
                if(total==0){
                    victory.setText("");
                }else{
                    DecimalFormat df = new DecimalFormat("");
                    float f= (float)statistics.getWinTotal()/total;
                    victory.setText(df.format(f));
                }
                // Appending "" turns the int counts into strings. An int passed straight to
                // setText would be read as a string resource id.
                tv_overall_result_s.setText(statistics.getWinTotal()+"");
                tv_overall_result_f.setText(statistics.getFailTotal()+"");
                tv_recent_result_s.setText(statistics.getRecentlyWin()+"");
                tv_recent_result_f.setText(statistics.getRecentlyFail()+"");
            }
        }
        AccountManager accountManager = AccountManager.getInstance(this);
        // The avatar is loaded only for a valid session; otherwise iv_head is left as it is.
        if (accountManager.isSessionValid()) {
            GlideImageLoader.loadRoundedImageInActivity(this, iv_head, accountManager.getAvatar(), R.drawable.ic_game_user_head, 1000);
        }

        EventReporter.sendEvent("", null, "", "", null, "");
    }

    /**
     * Requests pageIndex as it stands. showRecords bumped it after the last full page, so this
     * fetches the following page.
     */
    private void loadMore() {
        presenter.loadRecords(pageIndex);
    }

    /**
     * 进入游戏
     */
    private void enterGame(RecordBean record){
        // The loading indicator is hidden on both success and failure, before any other check.
        showLoading();
        WebSocketRequests.fetchWssAddress(new TypeCallback<WssAddressBean>() {
            @Override
            public void onSuccess(WssAddressBean wssAddressBean) {
                hideLoadingDialog();
                // The reply may arrive after the screen has closed, or with no address; in either
                // case nothing is launched.
                if (isFinishingOrDestroyed() || wssAddressBean == null || TextUtils.isEmpty(wssAddressBean.address)) {
                    return;
                }
                // record is the tapped item captured from enterGame's parameter. Its game id
                // selects the game to replay over the fetched address.
                GameH5Activity.startReplay(getActivity(), wssAddressBean.address, record.getGameId());
            }

            @Override
            public void onFailure(String s, String s1) {
                hideLoadingDialog();
                // Only the second failure argument is shown to the user.
                ToastUtil.showText(s1);
            }
        });
    }


    /**
     * Ignores the tapped view and just starts a refresh of page 1.
     */
    private void wrapWithSwipeLayout(View item) {
       refresh_layout.autoRefresh();
    }


    @Override
    public void initData() {
        presenter = new RecordPresenter();
        // The presenter is created and attached before autoRefresh, because the refresh listener
        // calls presenter.loadRecords.
        presenter.attachView(this);
        refresh_layout.autoRefresh();
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * tv_right opens the rules dialog and tv_left closes the screen. The view binder routes both
     * ids here.
     */
    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right://玩法
                new GameUpgradeRuleDialog.Builder(getActivity()).create().showDialog();
                break;
            case R.id.tv_left:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // unbind nulls the bound view fields before the presenter is detached. Callbacks that
        // arrive afterwards check the activity state and refresh_layout before touching views.
        ButterKnife.unbind(this);
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
        }
    }

    /**
     * onReady and onClose only dismiss the loading dialog.
     */
    @Override
    public void onReady() {
        hideLoadingDialog();
    }

    @Override
    public void onClose() {
        hideLoadingDialog();
    }

    @Override
    public void showRecords(RecordBeanList recordBeans) {
        // Replies that arrive after the screen is gone are dropped.
        if (ActivityUtils.isActivityGone(getActivity())) {
            return;
        }
        if (refresh_layout != null) {
            refresh_layout.finishRefresh(true);
        }
        // A null reply counts as a failed load-more. Otherwise page 1 replaces the list and later
        // pages append to it.
        if(recordBeans!=null){
            if (pageIndex  == 1) {
                recordAdapter.setNewData(recordBeans.getList());
            } else {
                recordAdapter.addData(recordBeans.getList());
            }
            // A full page means more may follow. For example, with a page size of 20, 20 records
            // on page 1 move pageIndex to 2 for the next load-more, while 7 records end paging and
            // leave pageIndex unchanged.
            if (recordBeans.getList().size() >= presenter.getPageSize()) {
                pageIndex++;
                recordAdapter.setEnableLoadMore(true);
                recordAdapter.loadMoreComplete();
            } else {
                recordAdapter.loadMoreEnd(false);
            }
        }else{
            recordAdapter.loadMoreFail();
        }
    }

    @Override
    public void showMessage(String code, String msg) {
        if (ActivityUtils.isActivityGone(getActivity())) {
            return;
        }
        if (refresh_layout != null) {
            refresh_layout.finishRefresh(true);
        }
        hideLoadingDialog();
        ToastUtil.showText(msg);
        recordAdapter.loadMoreFail();
    }

}
