package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.CurrDetailBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

/**
 * Shows course detail data, or a message with a title.
 */
public interface CurrDetailView extends GameCallbacks.GameStateListener {
    void showCurrDetail(CurrDetailBean.DataBean data);

    void showMessage(String title, String content);

}
