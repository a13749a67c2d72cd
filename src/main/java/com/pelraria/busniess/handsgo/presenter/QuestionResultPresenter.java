/*
 * Supplies the question category list to a QuestionResultView, either from the server or from a
 * local default. Server results go through attachImages, which picks a drawable for each category
 * by matching its name. loadDefaultResult builds the same five named categories with their
 * drawables set directly.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.busniess.handsgo.view.QuestionResultView;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuestionResultPresenter extends BasePresenter<QuestionResultView> {

    public void loadQuestionResult() {
        Map<String, String> params = new HashMap<>();
        // The request is sent with an empty parameter map.
        new ApiRequest().request(ApiUrls.queryChessClassifyUrl, params, new TypeCallback<QuestionResultBean>() {
            @Override
            public void onSuccess(QuestionResultBean result) {
                if (view != null) {
                    // attachImages updates the server result in place, so the view gets that same
                    // object with a null message.
                    view.showResult(true, attachImages(result), null);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    view.showResult(true, null, "");
                }
            }
        });
    }

    /**
     * Checks each entry's name against five substrings in a fixed order, and the first match wins.
     * For example, a name containing 围棋基本手筋 gets ic_question_basic_hand. A name that matches none
     * keeps whatever imageResource it already had. Both result and its list must be non-null.
     */
    public QuestionResultBean attachImages(QuestionResultBean result) {
        for (QuestionResultBean.ListBean bean : result.list) {
            if (bean.name.contains("围棋死活形状")) {
                bean.imageResource = R.drawable.ic_question_dead_alive;
            } else if (bean.name.contains("围棋基本技能")) {
                bean.imageResource = R.drawable.ic_question_basic_skill;
            } else if (bean.name.contains("围棋综合手筋")) {
                bean.imageResource = R.drawable.ic_question_comprehensive_hand;
            } else if (bean.name.contains("围棋经典手筋")) {
                bean.imageResource = R.drawable.ic_question_classic_hand;
            } else if (bean.name.contains("围棋基本手筋")) {
                bean.imageResource = R.drawable.ic_question_basic_hand;
            }
        }

        return result;
    }

    /**
     * Built without a network call, using the same order and the same drawables that attachImages
     * gives these names, then shown as a successful result.
     */
    public void loadDefaultResult() {
        QuestionResultBean result = new QuestionResultBean();
        result.list = new ArrayList<>();
        QuestionResultBean.ListBean bean;

        bean = new QuestionResultBean.ListBean();
        bean.name = "围棋死活形状";
        bean.imageResource = R.drawable.ic_question_dead_alive;
        result.list.add(bean);

        bean = new QuestionResultBean.ListBean();
        bean.name = "围棋基本技能";
        bean.imageResource = R.drawable.ic_question_basic_skill;
        result.list.add(bean);

        bean = new QuestionResultBean.ListBean();
        bean.name = "围棋综合手筋";
        bean.imageResource = R.drawable.ic_question_comprehensive_hand;
        result.list.add(bean);

        bean = new QuestionResultBean.ListBean();
        bean.name = "围棋经典手筋";
        bean.imageResource = R.drawable.ic_question_classic_hand;
        result.list.add(bean);

        bean = new QuestionResultBean.ListBean();
        bean.name = "围棋基本手筋";
        bean.imageResource = R.drawable.ic_question_basic_hand;
        result.list.add(bean);

        if (view != null) {
            view.showResult(true, result, null);
        }
    }
}
