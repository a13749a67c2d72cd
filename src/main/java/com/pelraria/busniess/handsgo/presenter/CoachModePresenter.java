/*
 * Builds the setting rows for the coach practice screen (board size, side, move marking, komi or
 * handicap, and difficulty) from the indexes saved under the coach-mode cache key, and fetches a
 * guide count for the same screen. Saved positions are indexes into each row's label list, so
 * reordering a list changes what an already saved index means. fetchGuideCount is independent of
 * loadSettings, so either may be called first, and both report only to a view that is still
 * attached.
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
 * 描述：教练模式界面内部描述
 */
public class CoachModePresenter extends BasePresenter<PracticeGuideListView> {

    public void loadSettings() {
        Map<String, Integer> settings = UserScopedCache.loadMap("GAME_AI_COACH_MODE_PARAMS");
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

        PracticeThreeBean color = new PracticeThreeBean();
        color.position = MapUtils.getWithDefault(settings, "color", 0);
        color.name = "本方颜色";
        color.list = Arrays.asList("猜先", "执黑", "执白");
        data.add(new PracticeSettingBean(color));

        PracticeSelectorBean score = new PracticeSelectorBean();
        // Coach mode defaults to index 2, "最后10步" (last ten moves), whereas the autonomy and
        // capture screens default to index 0, no marking.
        score.position = MapUtils.getWithDefault(settings, "marker", 2);
        score.name = "标记步数";
        score.list = Arrays.asList("不标记", "最后5步", "最后10步", "最后20步", "最后30步", "全部标记");
        data.add(new PracticeSettingBean(score));

        PracticeSelectorBean komi = new PracticeSelectorBean();
        // One list mixes komi values and handicaps: indexes 0 to 7 are komi from seven and a half
        // down to three points, 8 is taking first move, and 9 to 16 give two to nine stones; the
        // default 1 is six and a half.
        komi.position = MapUtils.getWithDefault(settings, "komi", 1);
        komi.name = "贴目让子";
        komi.list = Arrays.asList("七目半", "六目半", "五目半", "五目", "四目半", "四目", "三目半", "三目", "让先", "让二子", "让三子", "让四子", "让五子", "让六子", "让七子", "让八子", "让九子");
        data.add(new PracticeSettingBean(komi));

        PracticeSelectorBean level = new PracticeSelectorBean();
        level.position = MapUtils.getWithDefault(settings, "difficulty", 0);
        level.name = "难易程度";
        level.list = Arrays.asList("启蒙", "初级", "中级", "高级", "大师");
        data.add(new PracticeSettingBean(level));

        if (view != null) {
            view.showSettings(data);
        }
    }

    public void fetchGuideCount() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        // The login token is sent as a parameter named Authorization together with type 1, the
        // same request the autonomy screen makes.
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
