/*
 * Shows a list filled from LiveRoomManager's getChatMessages and reloads it whenever the app
 * notifier posts event code 60. initViews registers the observer and attaches the adapter,
 * initData loads the current list, and onDestroy unregisters. Both loads pass the adapter whatever
 * getChatMessages returns at that moment.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.busniess.handsgo.adapter.LiveMemberAdapter;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.manager.LiveRoomManager;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveMemberFragment extends BaseFragment implements Observer {
    @Bind(R.id.recycler_view)
    public RecyclerView recycler_view;

    private LiveMemberAdapter memberAdapter;

    @Override
    public void initViews() {
        // With no activity the fragment neither registers nor creates the adapter.
        if (getActivity() == null) {
            return;
        }
        AppChangeNotifier.getInstance().addObserver(this);
        WQLinearLayoutManager mLinerLayoutManager = new WQLinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLinerLayoutManager);

        memberAdapter = new LiveMemberAdapter(getActivity());
        recycler_view.setAdapter(memberAdapter);
    }

    @Override
    public void initData() {
        // The list is a CopyOnWriteArrayList, so reading it while other code adds messages does
        // not throw a concurrent-modification error.
        CopyOnWriteArrayList<LiveChatBean> data = LiveRoomManager.getInstance().getChatMessages();
        memberAdapter.setNewData(data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_member;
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
    public void update(Observable o, Object arg) {
        if (!(arg instanceof AppEvent)) {
            return;
        }
        AppEvent event = (AppEvent) arg;
        switch (event.getCode()) {
            case 60: // member list changed
                // memberAdapter stays null until initViews has run with an activity, so events
                // that arrive before then are dropped.
                if (memberAdapter != null) {
                    memberAdapter.setNewData(LiveRoomManager.getInstance().getChatMessages());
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
