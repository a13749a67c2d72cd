/*
 * Requests one page of wrong-answer records for a given chess number and passes the outcome to the
 * attached view. loadPage() turns the count of pages already loaded into a 1-based page number,
 * asks for 20 items per page along with the login token, and reports success or failure through
 * onWrongBookLoaded together with whether this was the first page.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.WrongBookResultBean;
import com.pelraria.busniess.handsgo.view.WrongBookView;

import java.util.HashMap;
import java.util.Map;

public class WrongBookPresenter extends BasePresenter<WrongBookView> {
    /**
     * 分页加载错题本
     *
     * @param currentPage 当前已加载页数
     */
    public void loadPage(String chessNum, int currentPage) {
        Map<String, String> map = new HashMap<>();
        // Example: currentPage 0 requests page 1 and sets firstPage to true, while currentPage 2
        // requests page 3.
        map.put("page", currentPage + 1 + "");
        map.put("pageSize", 20 + "");
        map.put("chessNum", chessNum + "");
        // Captured before the request so that both callbacks report the same first-page flag.
        boolean firstPage=currentPage==0;
        map.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        new ApiRequest().request(ApiUrls.obtainWrongBookUrl, map, new TypeCallback<WrongBookResultBean >() {
            @Override
            public void onSuccess(WrongBookResultBean res) {
                // When no view is attached the result is dropped, and failures pass a null result.
                if (null != view) {
                    view.onWrongBookLoaded(true, res, firstPage,"");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (null != view) {
                    view.onWrongBookLoaded(false, null, firstPage,"");
                }
            }
        });
    }
}
