/*
 * Builds the setting rows for the autonomy practice screen from a per-user cached map, and fetches
 * a guide count from the server for the same screen. loadSettings reads saved option indexes,
 * wraps each option list in a PracticeSettingBean and hands the rows to the attached view.
 * fetchGuideCount sends one request and routes success or failure to the view's showGuideCount.
 * Both methods report only through the view field that attachView sets, so results that arrive
 * after detachView are dropped.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.AppContext;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.GuideCountBean;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.PracticeThreeBean;
import com.pelraria.busniess.handsgo.utils.MapUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.view.PracticeGuideListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：自主练习界面内部描述
 */
public class AutonomyModePresenter extends BasePresenter<PracticeGuideListView> {

    /**
     * Entries line up by index with the board-size labels built in loadSettings, so a saved
     * position of 2 matches "19".
     */
    public static String[] boardSizes = {"9", "13", "19"};

    public void loadSettings() {
        Map<String, Integer> settings = UserScopedCache.loadMap("GAME_AI_AUTONOMY_MODE_PARAMS");
        // With no saved settings, the empty map makes every lookup below return its default index.
        if (settings == null) {
            settings = new HashMap<>();
        }
        List<PracticeSettingBean> data = new ArrayList<>();

        PracticeThreeBean capture = new PracticeThreeBean();
        capture.position = MapUtils.getWithDefault(settings, "boardSize", 0);
        capture.name = "棋盘路数";
        capture.list = Arrays.asList("9路", "13路", "19路");
        data.add(new PracticeSettingBean(capture));

        PracticeSelectorBean score = new PracticeSelectorBean();
        score.position = MapUtils.getWithDefault(settings, "marker", 0);
        score.name = "标记步数";
        score.list = Arrays.asList("不标记", "最后5步", "最后10步", "最后20步", "最后30步", "全部标记");
        data.add(new PracticeSettingBean(score));

        if (view != null) {
            view.showSettings(data);
        }
    }

    public void fetchGuideCount() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        // The login token travels as a request parameter named Authorization, alongside type 1.
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        new ApiRequest().request(ApiUrls.guideCountUrl, params, new TypeCallback<GuideCountBean>() {
            @Override
            public void onSuccess(GuideCountBean data) {
                if (view != null) {
                    view.showGuideCount(true, data, null);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (view != null) {
                    view.showGuideCount(false, null, message);
                }
            }
        });
    }
}
