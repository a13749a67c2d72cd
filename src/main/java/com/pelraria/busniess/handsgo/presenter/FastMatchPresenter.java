/*
 * Builds the fixed list of quick-match presets for a game view and fetches the signed-in user's
 * game profile from the server. loadFastMatchList assembles four hard-coded presets locally, makes
 * no network call, and hands them to the view in one batch. loadGameUser reads the session state,
 * accid and login token from the shared AccountManager and posts them. It then forwards the parsed
 * GameUserBean to the view, or shows the failure message as a toast.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.bean.FastMatchBean;
import com.pelraria.busniess.handsgo.bean.GameUserBean;
import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.view.GameUserView;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastMatchPresenter extends BasePresenter<GameUserView> {

    /**
     * The view receives the presets in the order they are added: 19 lines for 5 minutes, 19 lines
     * for 20 minutes, 9 lines for 1 minute, then 13 lines for 1 minute. The b5 entry is added
     * second, whatever its name suggests. Every value is a string, and each preset uses 3
     * countdown periods.
     */
    public void loadFastMatchList() {
        List<PracticeBean> list = new ArrayList<>();
        PracticeBean<FastMatchBean> b1 = new PracticeBean<>();
        b1.imageResource = R.drawable.ic_match_line19_min5;
        b1.data = new FastMatchBean();
        b1.data.roadNum = "19";
        b1.data.battleTime = "5";
        b1.data.countdownTimes = "3";
        b1.data.countdownLength = "30";
        list.add(b1);
        PracticeBean<FastMatchBean> b5 = new PracticeBean<>();
        b5.imageResource = R.drawable.ic_match_lin19_min20;
        b5.data = new FastMatchBean();
        b5.data.roadNum = "19";
        b5.data.battleTime = "20";
        b5.data.countdownTimes = "3";
        b5.data.countdownLength = "60";
        list.add(b5);
        PracticeBean<FastMatchBean> b2 = new PracticeBean<>();
        b2.imageResource = R.drawable.ic_match_line9_min1;
        b2.data = new FastMatchBean();
        b2.data.roadNum = "9";
        b2.data.battleTime = "1";
        b2.data.countdownTimes = "3";
        b2.data.countdownLength = "20";
        list.add(b2);
        PracticeBean<FastMatchBean> b3 = new PracticeBean<>();
        b3.imageResource = R.drawable.ic_match_line13_min1;
        b3.data = new FastMatchBean();
        b3.data.roadNum = "13";
        b3.data.battleTime = "1";
        b3.data.countdownTimes = "3";
        b3.data.countdownLength = "20";
        list.add(b3);

        // The list is delivered only when a view is attached; otherwise it is built and then
        // dropped.
        if (this.view != null) {
            this.view.showFastMatchList(list);
        }

    }

    public void loadGameUser() {
        // Without a valid session no request is sent and the view gets no callback at all, so it
        // keeps whatever it showed before.
        if (!AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("queryAccid", AccountManager.getInstance(AppContext.getContext()).getAccid());
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        new ApiRequest().request(ApiUrls.outlineUrl, params, new TypeCallback<GameUserBean>() {
            @Override
            public void onSuccess(GameUserBean data) {
                if (view != null) {
                    view.showGameUser(data);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure never reaches the view; only a toast with the server's message
                // appears.
                ToastUtil.showText(msg);
            }
        });

    }
}
