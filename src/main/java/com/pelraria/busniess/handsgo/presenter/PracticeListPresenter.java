/*
 * Builds a fixed list of four practice modes and passes it to a PracticeListView. Each mode has a
 * card image, a coloured question icon, a string id and a tip text. No network call or stored
 * state is involved.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.view.PracticeListView;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class PracticeListPresenter extends BasePresenter<PracticeListView> {

    public void loadPracticeList() {
        List<PracticeBean> practiceBeans = new ArrayList<>();

        // Entries appear in insertion order, so the mode with id "4" is first. Ids are independent
        // of position and are carried as strings.
        PracticeBean bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_practice_capture;
        bean.questionResource = R.drawable.ic_practice_question_purple;
        bean.id = "4";
        // The tip is held on the bean as literal text for the view to show.
        bean.tips = "吃子模式专为围棋新手快速入门而设，在此模式下玩家执黑先行，吃子是唯一目标，在60手内吃掉指定数量的白子就算胜利。";
        practiceBeans.add(bean);

        bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_practice_duel;
        bean.questionResource = R.drawable.ic_practice_question_yellow;
        bean.id = "1";
        bean.tips = "设置对局条件，与AI进行对弈。";
        practiceBeans.add(bean);

        bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_practice_coach;
        bean.questionResource = R.drawable.ic_practice_question_green;
        bean.id = "2";
        bean.tips = "轮流执黑执白，与自己进行对弈。";
        practiceBeans.add(bean);

        bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_practice_autonomy;
        bean.questionResource = R.drawable.ic_practice_question_blue;
        bean.id = "3";
        bean.tips = "任意摆设黑白棋子。";
        practiceBeans.add(bean);

        if (view != null) {
            view.showPracticeList(practiceBeans);
        }
    }
}
