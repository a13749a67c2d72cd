/*
 * Builds a fixed list of four match entries and passes it to the attached view as practice
 * history. Each entry carries only a drawable resource, and nothing is fetched from the network or
 * stored.
 */
package com.pelraria.busniess.handsgo.presenter;

import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.view.PracticeHistoryView;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class MatchPresenter extends BasePresenter<PracticeHistoryView> {

    /**
     * Entries keep their insertion order on screen. Fields other than imageResource keep their
     * defaults.
     */
    public void loadMatchList() {
        List<PracticeBean> practiceBeans = new ArrayList<>();

        PracticeBean bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_match_line19_min5;
        practiceBeans.add(bean);

        bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_match_lin19_min20;
        practiceBeans.add(bean);

        bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_match_line9_min1;
        practiceBeans.add(bean);

        bean = new PracticeBean();
        bean.imageResource = R.drawable.ic_match_line13_min1;
        practiceBeans.add(bean);

        // When no view is attached, the built list is simply dropped.
        if (view != null) {
            view.showPracticeHistory(practiceBeans);
        }
    }
}
