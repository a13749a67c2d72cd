/*
 * Searches duel-hall players by nickname, twenty per page, and passes the results or an error to
 * the attached view.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.bean.DuelHallResultBean;
import com.pelraria.busniess.handsgo.view.DuelHallView;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：双人对战大厅
 */
public class DuelHallPresenter extends BasePresenter<DuelHallView> {

    public void searchPlayers(String nickname, int start) {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickname);
        // start 为已加载条数，按每页 20 条换算成页码
        params.put("page", "" + (start / 20 + 1));
        params.put("pageSize", "20");
        new ApiRequest().request(ApiUrls.fightRecordUrl, params, new TypeCallback<DuelHallResultBean>() {
            @Override
            public void onSuccess(DuelHallResultBean result) {
                if (view == null || result == null) {
                    return;
                }
                // The second argument is true only when start is 0, which marks the first page.
                view.showPlayers(true, start == 0, result.list, null);
            }

            @Override
            public void onFailure(String code, String error) {
                if (view == null) {
                    return;
                }
                view.showPlayers(false, start == 0, null, error);
                // On failure the error is shown twice, once in the view and once as a toast; both
                // are skipped when no view is attached.
                ToastUtil.showText(error);
            }
        });
    }
}
