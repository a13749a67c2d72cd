/*
 * Receives an order list result: a success flag, the order items, whether more remain and an error
 * text. showOrderList forwards the four arguments in order to onOrderListResult, the one method
 * implementers must write.
 */
package com.pelraria.busniess.handsgo.view;

import com.pelraria.busniess.handsgo.bean.OrderBean;
import com.pelraria.busniess.handsgo.callback.GameCallbacks;

import java.util.List;

public interface OrderListView extends GameCallbacks.GameStateListener {
    void onOrderListResult(boolean success,
                         List<OrderBean.OrderData.OrderItem> items,
                         boolean hasMore,
                         String error);

    /** The name OrderListPresenter calls. */
    default void showOrderList(boolean success, List<OrderBean.OrderData.OrderItem> items, boolean hasMore, String error) {
        onOrderListResult(success, items, hasMore, error);
    }
}
