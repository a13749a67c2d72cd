/*
 * Shows a live chat list that grows as chat events arrive, plus an icon that jumps to the newest
 * message when one lands while the user is scrolled up. initViews builds the list and registers
 * with AppChangeNotifier, and initData then starts the adapter with an empty list and hides the
 * icon. update appends each incoming LiveChatBean and either shows the icon or scrolls to the
 * bottom. The scroll listener hides the icon once the last item is fully in view, and tapping the
 * icon scrolls there.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.utils.KeyboardVisibilityListener;
import com.pelraria.busniess.handsgo.adapter.LiveChatAdapter;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class LiveChatFragment extends BaseFragment implements Observer {

    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;
    @Bind(R.id.iv_message_more)
    public ImageView iv_message_more;

    private LiveChatAdapter chatAdapter;

    @Override
    public void initViews() {
        // Without an activity this returns before the adapter is created or the observer is
        // registered.
        if (getActivity() == null) {
            return;
        }

        WQLinearLayoutManager mLinerLayoutManager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLinerLayoutManager);

        chatAdapter = new LiveChatAdapter(getActivity(), null);
        recycler_view.setAdapter(chatAdapter);

        AppChangeNotifier.getInstance().addObserver(this);

        chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping any message only dismisses the soft keyboard.
                KeyboardVisibilityListener.hideKeyboard(recycler_view);
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // The last child the layout manager holds is the lowest row on screen; any
                    // exception in these lookups is caught and logged so scrolling carries on.
                    View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    int bottomDistance = lastView.getBottom();//非点击操作，屏幕发生滚动，列表最后一项距底部距离
                    int listBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    int lastItemPosition = recyclerView.getLayoutManager().getPosition(lastView);//列表最后一条可见项的位置索引
                    // The icon hides only when that row is the adapter's final item and its bottom
                    // edge sits exactly at the list's inner bottom, so the newest message is fully
                    // shown.
                    if (bottomDistance == listBottom && lastItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        //非点击操作，显示列表最后一项
                        iv_message_more.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void initData() {
        final ArrayList<LiveChatBean> testLiveChatBeans = new ArrayList<>();
        chatAdapter.setNewData(testLiveChatBeans);
        // The list starts empty; messages are added only through update.
        iv_message_more.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_message_more)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message_more:
                if (recycler_view != null && chatAdapter != null) {
                    // Scrolls to the last adapter position, which is where update appends new
                    // messages.
                    recycler_view.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void update(Observable observable, Object o) {
        if (!(o instanceof AppEvent)) {
            return;
        }
        AppEvent event = (AppEvent) o;
        switch (event.getCode()) {
            case 59: // a new chat message arrived
                if (event.getData() instanceof LiveChatBean) {
                    chatAdapter.addData((LiveChatBean) event.getData());
                    // If the list can still scroll down and the message is from someone else, the
                    // icon is shown instead of jumping. The user's own messages, or a list already
                    // at the bottom, scroll to the newest item.
                    if (recycler_view.canScrollVertically(1) && !((LiveChatBean) event.getData()).own) {
                        iv_message_more.setVisibility(View.VISIBLE);
                    } else {
                        recycler_view.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }

                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in initViews.
        AppChangeNotifier.getInstance().deleteObserver(this);
    }
}
