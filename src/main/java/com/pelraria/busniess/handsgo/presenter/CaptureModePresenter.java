/*
 * Builds the five setting rows for the capture practice screen from the option indexes saved under
 * the user's capture-mode cache key, and passes them to the attached view. Each row's position is
 * an index into its own label list, read from the cached map with a default for a key that is
 * absent.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.utils.MapUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.view.PracticeSettingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureModePresenter extends BasePresenter<PracticeSettingView> {

    public void loadSettings() {
        Map<String, Integer> settings = UserScopedCache.loadMap("GAME_AI_CAPTURE_MODE_PARAMS");
        // With no saved settings, the empty map makes every lookup below return its default index.
        if (settings == null) {
            settings = new HashMap<>();
        }
        List<PracticeSettingBean> data = new ArrayList<>();

        PracticeSelectorBean capture = new PracticeSelectorBean();
        capture.position = MapUtils.getWithDefault(settings, "captureSize", 0);
        capture.name = "吃子数量";
        capture.list = Arrays.asList("3子", "5子", "7子");
        data.add(new PracticeSettingBean(capture));

        PracticeSelectorBean duel = new PracticeSelectorBean();
        // Default index 3 selects "20分钟" (20 minutes) from the list below; the countdown default 2
        // selects "30秒" and the countdownTimes default 1 selects "3次".
        duel.position = MapUtils.getWithDefault(settings, "battleTime", 3);
        duel.name = "对局时间";
        duel.list = Arrays.asList("1分钟", "5分钟", "10分钟", "20分钟", "30分钟", "60分钟");
        data.add(new PracticeSettingBean(duel));

        PracticeSelectorBean countdown = new PracticeSelectorBean();
        countdown.position = MapUtils.getWithDefault(settings, "countdown", 2);
        countdown.name = "读秒条件";
        countdown.list = Arrays.asList("15秒", "20秒", "30秒", "50秒", "60秒");
        data.add(new PracticeSettingBean(countdown));

        PracticeSelectorBean times = new PracticeSelectorBean();
        times.position = MapUtils.getWithDefault(settings, "countdownTimes", 1);
        times.name = "读秒次数";
        times.list = Arrays.asList("1次", "3次", "5次", "7次", "10次");
        data.add(new PracticeSettingBean(times));

        PracticeSelectorBean score = new PracticeSelectorBean();
        score.position = MapUtils.getWithDefault(settings, "marker", 0);
        score.name = "标记步数";
        score.list = Arrays.asList("不标记", "最后5步", "最后10步", "最后20步", "最后30步", "全部标记");
        data.add(new PracticeSettingBean(score));

        // With no view attached, the rows just built are discarded.
        if (view != null) {
            view.showSettings(data);
        }
    }
}
