/*
 * Receives a friend list result: a success flag, the friends, whether more remain and an error
 * text. onFriendsResult forwards the four arguments in order to onFriendListResult, so both names
 * reach one implementation.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.FriendBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface FriendListView extends GameCallbacks.GameStateListener {
    void onFriendListResult(boolean success,
                           List<FriendBean> items,
                           boolean hasMore,
                           String error);

    /** The name FriendListPresenter calls. */
    default void onFriendsResult(boolean success, List<FriendBean> items, boolean hasMore, String error) {
        onFriendListResult(success, items, hasMore, error);
    }
}
