package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.OrderDetailBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

/**
 * Receives one order's detail.
 */
public interface OrderDetailView extends GameCallbacks.GameStateListener {
    void showOrderDetail(OrderDetailBean bean);

    /** The name OrderDetailPresenter calls. */
    default void showDetail(OrderDetailBean bean) {
        showOrderDetail(bean);
    }

    /** Called when there is no detail to show; the screen keeps what it shows. */
    default void showEmpty() {
    }
}
