/*
 * Builds the option rows of the AI duel practice settings screen and loads a guide count from the
 * server. loadPracticeSettings restores previously chosen positions from the user-scoped cache and
 * pairs each with a fixed list of labels. It wraps the eight rows in PracticeSettingBean and hands
 * them to the view. The first two rows use the three-choice bean type and the rest use the
 * selector type. loadGuideCount is an independent request whose result or error message is
 * forwarded to the view.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.handsgo.bean.GuideCountBean;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.PracticeThreeBean;
import com.pelraria.busniess.handsgo.utils.MapUtils;
import com.pelraria.busniess.handsgo.utils.UserScopedCache;
import com.pelraria.busniess.handsgo.view.PracticeGuideView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeSettingPresenter extends BasePresenter<PracticeGuideView> {
    public void loadPracticeSettings() {
        // saved AI duel settings: option key -> selected position
        Map<String, Integer> param = UserScopedCache.loadMap("GAME_AI_DUEL_MODE_PARAMS");
        // A missing cache entry falls back to an empty map, so every row below takes its default
        // position.
        if (null == param) {
            param = new HashMap<>();
        }
        List<PracticeSettingBean> list=new ArrayList<>();
        PracticeThreeBean<String> bean00=new PracticeThreeBean();
        // Positions are indexes into each row's label list, and a key absent from the map takes
        // the given default. For example, no saved boardSize gives 0, which selects 9路. A stored
        // value is used as is, so it must lie within its list.
        bean00.position=MapUtils.getWithDefault(param,"boardSize",0);
        bean00.name="棋盘路数";
        bean00.list= Arrays.asList("9路","13路","19路");
        list.add(new PracticeSettingBean(bean00));

        PracticeThreeBean<String> bean22=new PracticeThreeBean();
        bean22.position=MapUtils.getWithDefault(param,"color",0);
        bean22.name="本方颜色";
        bean22.list=Arrays.asList("猜先","执黑","执白");
        list.add(new PracticeSettingBean(bean22));


        PracticeSelectorBean<String> bean=new PracticeSelectorBean();
        // The default of 5 selects 60分钟, the last of the six durations.
        bean.position=MapUtils.getWithDefault(param,"battleTime",5);
        bean.name="对局时间";
        bean.list=Arrays.asList("1分钟","5分钟","10分钟","20分钟","30分钟","60分钟");
        list.add(new PracticeSettingBean(bean));

        PracticeSelectorBean<String> bean11=new PracticeSelectorBean();
        bean11.position=MapUtils.getWithDefault(param,"countdown",0);
        bean11.name="读秒条件";
        bean11.list=Arrays.asList("15秒","20秒","30秒","50秒","60秒");
        list.add(new PracticeSettingBean(bean11));

        PracticeSelectorBean<String> bean1=new PracticeSelectorBean();
        bean1.position=MapUtils.getWithDefault(param,"countdownTimes",0);
        bean1.name="读秒次数";
        bean1.list=Arrays.asList("1次","3次","5次","7次","10次");
        list.add(new PracticeSettingBean(bean1));

        PracticeSelectorBean<String> bean2=new PracticeSelectorBean();
        // The default of 2 selects 最后10步, the third entry.
        bean2.position=MapUtils.getWithDefault(param,"marker",2);
        bean2.name="标记步数";
        bean2.list=Arrays.asList("不标记","最后5步","最后10步","最后20步","最后30步","全部标记");
        list.add(new PracticeSettingBean(bean2));

        PracticeSelectorBean<String> bean3=new PracticeSelectorBean();
        // The default of 1 selects 六目半, the second of seventeen entries.
        bean3.position=MapUtils.getWithDefault(param,"komi",1);
        bean3.name="贴目让子";
        bean3.list=Arrays.asList("七目半","六目半","五目半","五目","四目半","四目","三目半","三目","让先","让二子","让三子","让四子","让五子","让六子","让七子","让八子","让九子");
        list.add(new PracticeSettingBean(bean3));

        PracticeSelectorBean<String> bean4=new PracticeSelectorBean();
        bean4.position=MapUtils.getWithDefault(param,"difficulty",0);
        bean4.name="难易程度";
        bean4.list=Arrays.asList("启蒙","初级","中级","高级","大师");
        list.add(new PracticeSettingBean(bean4));
        // The rows reach the view in the order they were added, which is the order they are shown.
        if (this.view != null) {
            this.view.showPracticeSettings(list);
        }
    }


    public void loadGuideCount() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        new ApiRequest().request(ApiUrls.guideCountUrl, params, new TypeCallback<GuideCountBean>() {
            @Override
            public void onSuccess(GuideCountBean data) {
                if (view != null) {
                    // Success passes a null message; failure passes null data with the server's
                    // message.
                    view.onGuideCountResult(true, data, null);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    view.onGuideCountResult(false, null, msg);
                }

            }
        });
    }

}
