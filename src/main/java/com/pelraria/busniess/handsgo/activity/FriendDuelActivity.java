/*
 * Shows a paged friend list filtered by status and reacts to app-wide events. initData builds the
 * RecyclerView and adapter, attaches a FriendListPresenter and requests page 0. Results come back
 * through onFriendListResult, which replaces or appends the data and advances pageIndex. The
 * status popup, the empty view and load-more all call presenter.loadFriends with
 * statusOptions[selectedStatusIndex % 5] and either the current pageIndex or a reset to 0.
 */
package com.pelraria.busniess.handsgo.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.report.EventReporter;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.busniess.handsgo.adapter.FriendDuelAdapter;
import com.pelraria.busniess.handsgo.bean.FriendBean;
import com.pelraria.busniess.handsgo.presenter.FriendListPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.FriendListView;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.busniess.handsgo.view.SelectedPopupWindow;
import com.pelraria.busniess.login.util.AnimUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FriendDuelActivity extends BaseActivity implements FriendListView, Observer {

    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.iv_triangle)
    ImageView iv_triangle;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;

    FriendListPresenter presenter;
    FriendDuelAdapter adapter;

    /**
     * Entry i pairs with position i of the popup labels in onClick; for example, position 2 sends
     * "gaming".
     */
    String[] statusOptions = {"", "online", "gaming", "reject", "offline"};
    int selectedStatusIndex = 0;
    /**
     * This is the next page to request. It is reset to 0 on every fresh load and incremented only
     * after a full page arrives.
     */
    int pageIndex = 0;

    @Override
    public void initViews() {
        tv_middle.setText("好友约战-友谊赛");
        //设置状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ic_wenhao);
        // setCompoundDrawables draws nothing without bounds. These bounds are taken from the
        // drawable's intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_middle.setCompoundDrawables(drawable, null, null, null);

        // Registered here and deleted again in onDestroy.
        AppChangeNotifier.getInstance().addObserver(this);

        EventReporter.sendEvent("1003", null, null, "100304", null, "show");
    }

    @Override
    public void initData() {
        WQLinearLayoutManager linearLayoutManager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);

        adapter = new FriendDuelAdapter(getActivity());
        recycler_view.setAdapter(adapter);

        presenter = new FriendListPresenter();
        // The presenter gets this view before the first request below.
        presenter.attachView(this);
        adapter.setLoadMoreView(new LoadingMoreView());
        // Load-more requests pageIndex as it stands, which onFriendListResult has already moved
        // past the last full page.
        adapter.setOnLoadMoreListener(() -> loadMoreDuels(), recycler_view);

        adapter.setEmptyView(R.layout.item_duel_hall_empty);
        // Tapping the empty view retries from page 0 with the current status.
        adapter.getEmptyView().setOnClickListener(view -> onEmptyViewClick(view));

        // The assignment inside the argument resets pageIndex and passes 0 in one step.
        presenter.loadFriends(statusOptions[selectedStatusIndex % 5], pageIndex = 0);
    }


    private void loadMoreDuels() {
        // The % 5 keeps the index inside the five-entry statusOptions array.
        presenter.loadFriends(statusOptions[selectedStatusIndex % 5], pageIndex);
    }


    private void onEmptyViewClick(View view) {
        presenter.loadFriends(statusOptions[selectedStatusIndex % 5], pageIndex = 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_duel;
    }

    @OnClick({R.id.tv_left, R.id.fl_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left: {
                finish();
                break;
            }
            case R.id.fl_status: {
                SelectedPopupWindow.Builder builder = new SelectedPopupWindow.Builder(getActivity())
                        .setAnchor(tv_status);
                // The labels are in the same order as statusOptions, so the clicked position
                // doubles as the status index.
                List<String> texts = Arrays.asList("全部", "空闲", "对弈", "拒绝", "离线");
                builder.setItems(texts);

                builder.setOnItemClickListener((parent, view2, position, id) -> onStatusItemSelected(builder, parent, view2, position, id));

                builder.setOnDismissListener(() -> resetStatusArrow());
                // The arrow turns 180 degrees while the popup is open, and resetStatusArrow turns
                // it back on dismiss.
                AnimUtils.animateProperty(iv_triangle, "rotation", 180f);
                builder.show();
            }
        }
    }

    private void onStatusItemSelected(SelectedPopupWindow.Builder builder, AdapterView parent, View view, int position, long id) {
        String selectedText = builder.getItem(position);
        tv_status.setText(selectedText);
        builder.dismiss();

        // Choosing a new status restarts paging at 0.
        selectedStatusIndex = position;
        presenter.loadFriends(statusOptions[selectedStatusIndex % 5], pageIndex = 0);
    }


    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    private void resetStatusArrow() {
        tv_status.setSelected(false);
        AnimUtils.animateProperty(iv_triangle, "rotation", 0f);
    }


    @Override
    public void update(Observable observable, Object arg) {
        // Notifications whose argument is not an AppEvent are ignored.
        if (!(arg instanceof AppEvent))
            return;
        AppEvent event = (AppEvent) arg;
        int type = event.getType();
        Object payload = event.getData();
        switch (type) {
            // Type 35 is accepted but does nothing.
            case 35: {

                break;
            }
            case 52: {
                // For type 52 with a String payload, the first friend whose accid equals it is
                // removed and null items are skipped. The loop stops after one removal, so the
                // cached size is never used after the list shrinks.
                if (payload instanceof String) {
                    if (adapter == null)
                        return;
                    List<FriendBean> friendBeans = adapter.getData();
                    for (int i = 0, size = friendBeans.size(); i < size; i++) {
                        FriendBean item = friendBeans.get(i);
                        if (item == null)
                            continue;
                        if (payload.equals(item.accid)) {
                            adapter.remove(i);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onFriendListResult(boolean isSuccess, List<FriendBean> lists, boolean isReplace, String errorMessage) {
        // Results that arrive after the activity is gone, or before initData has built the
        // adapter, are dropped.
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (adapter == null)
            return;

        if (isSuccess) {
            if (isReplace) {
                adapter.setNewData(lists);
            } else {
                adapter.addData(lists);
            }
            // 20 acts as the page size. For example, a page of 20 moves pageIndex from 0 to 1 and
            // keeps load-more on, while 7 items or a null list end paging.
            if (lists == null || lists.size() < 20) {
                adapter.loadMoreEnd(false);
            } else {
                ++pageIndex;
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            }
        } else {
            // On failure pageIndex is left unchanged, so the next load-more asks for the same page
            // again.
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (presenter != null) {
            // The presenter is detached after the views are unbound, and the observer is removed
            // last.
            presenter.detachView();
        }

        AppChangeNotifier.getInstance().deleteObserver(this);
    }
}
