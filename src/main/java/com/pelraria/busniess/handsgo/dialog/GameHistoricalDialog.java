/*
 * Shows a full-width dialog listing the history for one account id, and fetches more pages as the
 * list scrolls. create() takes a first page the caller has already loaded, fills the adapter with
 * it, and enables load-more only when that page holds 20 or more items. The adapter's load-more
 * listener then calls loadNextPage(), which asks loadHistory() for the page after the current item
 * count. Each response is appended, and paging is re-armed or ended by the same 20-item rule.
 * create() also reports an event chosen by its type argument.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.adapter.GameHistoricalAdapter;
import com.pelraria.busniess.handsgo.bean.GameHistoricalResultBean;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

public class GameHistoricalDialog extends BaseDialog {

    private GameHistoricalDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private GameHistoricalDialog dialog;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        @Bind(R.id.recycler_view)
        public RecyclerView recycler_view;
        GameHistoricalAdapter adapter;
        /**
         * Account whose history is queried; when it is null, loadHistory() sends no request.
         */
        String accid;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create(String type, String accid, GameHistoricalResultBean data) {
            this.accid = accid;
            dialog = new GameHistoricalDialog(context, R.style.CommonDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_game_historical_layout, null);

            dialog.setContentView(layout, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (dialogWindow != null) dialogWindow.setGravity(Gravity.CENTER);

            ButterKnife.bind(this, layout);

            dialog.setOnDismissListener(dialog -> {
                if (dismissListener != null) dismissListener.onDismiss(dialog);
                unbindViews();
            });

            WQLinearLayoutManager linearLayoutManager = new WQLinearLayoutManager(context);
            recycler_view.setLayoutManager(linearLayoutManager);

            adapter = new GameHistoricalAdapter(context, accid);
            recycler_view.setAdapter(adapter);
            adapter.setLoadMoreView(new LoadingMoreView());
            if (data != null) {
                // A full first page means more may exist: 20 items enable load-more, while 12
                // items end paging at once. With data null, neither branch runs and the list stays
                // empty.
                if (data.list != null && data.list.size() >= 20) {
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                    adapter.setOnLoadMoreListener(this::loadNextPage, recycler_view);
                } else {
                    adapter.loadMoreEnd(false);
                }
                adapter.setNewData(data.list);
            }
            // Any type other than TYPE_DUEL_HALL, including null, takes the else branch, because
            // equals is called on the constant.
            if ("TYPE_DUEL_HALL".equals(type)) {
                EventReporter.sendEvent("", null, "", "", null, "");
            } else {
                EventReporter.sendEvent("", null, "", "", null, "");
            }
            return this;
        }

        private void loadNextPage() {
            // Passes the number of items shown, not a page number; for example, 40 items become
            // page 40 / 20 + 1 = 3 in loadHistory().
            loadHistory(adapter.getItemCount());
        }

        @OnClick(R.id.iv_close)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
            }
        }

        public void loadHistory(int currentPage) {
            if (accid != null) {
                Map<String, String> map = new HashMap<>();
                map.put("queryAccid", accid);
                // The integer division counts every earlier page as exactly 20 items: 0 gives page
                // 1, 20 gives page 2, and 39 still gives page 2.
                map.put("page", (currentPage / 20 + 1) + "");
                map.put("pageSize", "");
                new ApiRequest().request(ApiUrls.queryHistoryFightUrl, map, new TypeCallback<GameHistoricalResultBean>() {
                    @Override
                    public void onSuccess(GameHistoricalResultBean entryBeans) {
                        if (ActivityUtils.isDestroyed(context)) return;
                        if (entryBeans != null && adapter != null) {
                            // An argument of 0 replaces the list instead of appending to it, so
                            // loadHistory(0) reloads from the start.
                            if (currentPage == 0) {
                                adapter.setNewData(entryBeans.list);
                            } else {
                                adapter.addData(entryBeans.list);
                            }
                            // Same rule as in create(): a full page keeps load-more on, and a
                            // short or null list ends paging.
                            if (entryBeans.list != null && entryBeans.list.size() >= 20) {
                                adapter.setEnableLoadMore(true);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd(false);
                            }
                        } else {
                            // A success with a null body is reported to the adapter as a failed
                            // load, just like a network failure.
                            if (adapter != null) adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        // Does nothing if the host is destroyed; otherwise it shows the server
                        // message and marks the load as failed.
                        if (ActivityUtils.isDestroyed(context)) return;
                        ToastUtil.showText(s1);
                        if (adapter != null)
                            adapter.loadMoreFail();
                    }
                });
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                // Dismissing nulls the dialog and the dismiss listener unbinds recycler_view, so
                // the builder cannot show again without another create().
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
