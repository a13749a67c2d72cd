/*
 * Requests one page of the user's friend list, filtered by a status value, and reports the outcome
 * to the friend list view. The outcome comes with a flag that marks whether the first page was
 * asked for.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.FriendBean;
import com.pelraria.busniess.handsgo.view.FriendListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListPresenter extends BasePresenter<FriendListView> {
    /**
     * currentPage is zero-based on the caller's side. For example, currentPage 2 asks the server
     * for page 3 of 20 items, and firstPage is false.
     */
    public void loadFriends(String status, int currentPage) {
        Map<String, String> params = new HashMap<>();
        // the server counts pages from 1
        params.put("page", "" + (currentPage + 1));
        params.put("pageSize", "20");
        // A null status is sent as the text "null" because of the string concatenation.
        params.put("status", "" + status);
        final boolean firstPage = currentPage == 0;
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        new ApiRequest().request(ApiUrls.friendsListUrl, params, new TypeCallback<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> data) {
                if (view != null) {
                    view.onFriendsResult(true, data, firstPage, "");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the view gets null data and an empty message, so no server text is
                // passed on.
                if (view != null) {
                    view.onFriendsResult(false, null, firstPage, "");
                }

            }
        });
    }
}
