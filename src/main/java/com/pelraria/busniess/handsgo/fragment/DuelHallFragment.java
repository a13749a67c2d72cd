/*
 * Shows a searchable, paged list of players in a duel hall, with a toggle for refusing invitations
 * and buttons that open the fast-match and friend-duel screens. initViews sets up the list,
 * pull-to-refresh, load-more and the empty view, registers with AppChangeNotifier and starts an
 * automatic refresh. Each refresh or load-more asks the presenter to search with the current query
 * and an offset, and results come back through onDuelHallResult. beanMap, keyed by accid,
 * remembers entries already shown so later pages can drop repeats, while the reject toggle is
 * mirrored into DuelHallState.rejectInvite and synced with the server through WebSocketRequests.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.activity.FastMatchActivity;
import com.pelraria.busniess.handsgo.activity.FriendDuelActivity;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.adapter.DuelHallAdapter;
import com.pelraria.busniess.handsgo.bean.DuelHallBean;
import com.pelraria.busniess.handsgo.bean.RefuseInvitedBean;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.presenter.DuelHallPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.DuelHallView;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.SmartRefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

public class DuelHallFragment extends BaseFragment<DuelHallPresenter> implements DuelHallView, Observer {

    @Bind(R.id.view_top)
    View view_top;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_reject)
    TextView tv_reject;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    private DuelHallAdapter adapter;
    /**
     * Entries seen since the last refresh, keyed by accid; a refresh rebuilds it and each later
     * page is checked against it to skip players already listed.
     */
    TreeMap<String, DuelHallBean> beanMap = new TreeMap<>();

    @Override
    public void createPresenter() {
        presenter = new DuelHallPresenter();
    }

    @Override
    public void initViews() {
        // On KitKat and later the top spacer takes the status bar's height so content sits below
        // it; older versions get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view_top.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
            view_top.getLayoutParams().height = ScreenUtils.getStatusBarHeight(activity);
        } else {
            view_top.setPadding(0, 0, 0, 0);
        }

        recycler_view.setLayoutManager(new WQLinearLayoutManager(context));
        adapter = new DuelHallAdapter(context);
        recycler_view.setAdapter(adapter);
        // The next page is requested once the user scrolls to within 10 items of the end.
        adapter.setPreLoadNumber(10);
        adapter.setLoadMoreView(new LoadingMoreView());

        // The offset for each next page is the adapter's item count at the moment loadMore runs.
        adapter.setOnLoadMoreListener(this::loadMore, recycler_view);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts the search at offset 0 with the current query and also
                // re-reads the reject setting from the server.
                presenter.searchPlayers(et_search.getText().toString() + "", 0);
                initData();
            }
        });

        adapter.setEmptyView(R.layout.item_duel_hall_empty);
        // Tapping the empty view runs the same auto refresh as the first load.
        adapter.getEmptyView().setOnClickListener(this::onEmptyClick);
        // Paired with deleteObserver in onDestroy; without it the notifier would keep calling
        // update on this fragment.
        AppChangeNotifier.getInstance().addObserver(this);
        // autoRefresh fires the refresh listener above, which runs the first search and initData.
        refresh_layout.autoRefresh();

    }

    private void loadMore() {
        presenter.searchPlayers(et_search.getText().toString() + "", adapter.getItemCount());
    }

    private void onEmptyClick(View v) {
        refresh_layout.autoRefresh();
    }

    @Override
    public void initData() {
        // Reads the server's refuse-invitations setting and shows it on tv_reject; failures are
        // ignored, so the toggle keeps its current state.
        WebSocketRequests.fetchRefuseInvitedInfo(new TypeCallback<RefuseInvitedBean>() {
            @Override
            public void onSuccess(RefuseInvitedBean refuseInvitedBean) {
                // The callback can arrive after the host activity is gone, so it returns before
                // touching any view.
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                if (tv_reject != null) {
                    tv_reject.setSelected(refuseInvitedBean.rejectInvite);
                    // The shared flag is read back from the view so the two always agree.
                    DuelHallState.rejectInvite = tv_reject.isSelected();
                }
            }

            @Override
            public void onFailure(final String error_code, String error_msg) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_duel_hall_layout;
    }

    @OnClick({R.id.bt_search, R.id.bt_fast_match, R.id.bt_friend_duel, R.id.tv_reject})
    public void onClick(View view) {
        // A detached fragment ignores clicks, because every branch needs the activity.
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_reject:
                //拒绝邀请
                if (!AccountManager.getInstance(activity).isSessionValid()) {
                    // Without a valid session the toggle opens the login screen and leaves both
                    // the view and the shared flag unchanged.
                    activity.startActivity(new Intent(activity, LoginPigActivity.class));
                    return;
                }
                // The state before the click is kept so that the failure callback can restore it.
                final boolean selected = tv_reject.isSelected();
                if (selected) {
                    EventReporter.sendEvent("", null, "", "", null, "");
                } else {
                    EventReporter.sendEvent("", null, "", "", null, "");
                }
                // The toggle flips before the server answers: if it was unselected it becomes
                // selected, rejectInvite becomes true, and true is sent.
                tv_reject.setSelected(!tv_reject.isSelected());
                DuelHallState.rejectInvite = tv_reject.isSelected();
                WebSocketRequests.sendRefuseInvitation(new RefuseInvitedBean(tv_reject.isSelected()), new TypeCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                    }

                    @Override
                    public void onFailure(String error_code, String error_msg) {
                        // roll back to the state before the click
                        tv_reject.setSelected(selected);
                        // Re-syncing the shared flag with the restored view keeps DuelHallState in
                        // line with what the user sees.
                        DuelHallState.rejectInvite = tv_reject.isSelected();
                    }
                });
                break;
            case R.id.bt_search:
                // A search always starts again at offset 0; focus is cleared and the keyboard
                // hidden so the list is visible.
                et_search.clearFocus();
                presenter.searchPlayers(et_search.getText().toString() + "", 0);
                ScreenUtils.hideSoftInput(getActivity());
                EventReporter.sendEvent("", null, null, "", null, "");
                break;
            case R.id.bt_fast_match:
                // Fast match and friend duel both need a valid session; without one the login
                // screen opens instead.
                if (!AccountManager.getInstance(getActivity()).isSessionValid()) {
                    activity.startActivity(new Intent(activity, LoginPigActivity.class));
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), FastMatchActivity.class));
                break;
            case R.id.bt_friend_duel:
                if (!AccountManager.getInstance(getActivity()).isSessionValid()) {
                    activity.startActivity(new Intent(activity, LoginPigActivity.class));
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), FriendDuelActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in initViews.
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDuelHallResult(boolean success, boolean refresh, List<DuelHallBean> value, String msg) {
        // Results can come back after the activity is destroyed; this check stops any view update
        // then.
        if (ActivityUtils.isActivityDestroyed(getActivity())) {
            return;
        }
        if (refresh_layout != null) {
            // The refresh indicator is finished for refresh and load-more results alike, and
            // success decides how it finishes.
            refresh_layout.finishRefresh(success);
        }
        if (adapter == null) {
            return;
        }

        if (success) {
            if (refresh) {
                // A refresh replaces the whole list and rebuilds beanMap from the new page alone.
                beanMap.clear();
                for (DuelHallBean duelHallBean : value) {
                    beanMap.put(duelHallBean.accid, duelHallBean);
                }
                adapter.setNewData(value);
            } else {
                // For a later page, players already known by accid are removed from the page
                // before it is appended, while beanMap still takes the newer bean. Example: with A
                // and B shown and a page of B and C, only C is appended.
                List<DuelHallBean> tempList = new ArrayList<>();
                for (DuelHallBean duelHallBean : value) {
                    if (beanMap.containsKey(duelHallBean.accid)) {
                        tempList.add(duelHallBean);
                    }
                    beanMap.put(duelHallBean.accid, duelHallBean);
                }
                value.removeAll(tempList);
                adapter.addData(value);
            }
            // The size is checked after repeats are removed, so a full page with repeats can end
            // paging. Example: 20 returned with 3 already shown leaves 17, which is under 20, so
            // loadMoreEnd runs.
            if (value == null || value.size() < 20) {
                // Passing false keeps the end-of-list footer visible rather than hiding it.
                adapter.loadMoreEnd(false);
            } else {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            }
        } else {
            // Any failed result, refresh or page, puts the load-more footer into its failed state.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Events are ignored once the activity is destroyed.
        if (o instanceof AppEvent && !ActivityUtils.isActivityDestroyed(getActivity())) {
            AppEvent event = (AppEvent) o;
            Object obj = event.getData();
            switch (event.getCode()) {
                case 38: // a player in the hall changed; replace the matching entry
                    if (obj instanceof DuelHallBean) {
                        DuelHallBean duelHallBean = (DuelHallBean) obj;
                        // Only a row already in the list is replaced: the first row with the same
                        // accid is updated and the scan stops. A player not in the list is
                        // ignored, and beanMap is not touched.
                        if (duelHallBean.accid != null) {
                            List<DuelHallBean> list = adapter.getData();
                            for (int i = 0; i < list.size(); i++) {
                                if (duelHallBean.accid.equals(list.get(i).accid)) {
                                    adapter.setData(i, duelHallBean);
                                    return;
                                }
                            }
                        }
                    }
                    break;
                case 46: // reload the list and the reject state
                    // The presenter or search field may not exist yet when the event arrives;
                    // initData still runs so the reject state is reloaded.
                    if (presenter != null && et_search != null) {
                        presenter.searchPlayers(et_search.getText().toString() + "", 0);

                    }
                    initData();
                    break;

            }
        }
    }
}
