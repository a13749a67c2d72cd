/*
 * Shows order items as rows with the goods name, order id and cost, and opens the order's detail
 * screen when a row is tapped. The adapter keeps the Activity it was built with and passes it on
 * to OrderDetailActivity.start. ButterKnife fills the ViewHolder's fields in its constructor,
 * before convert writes into them.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.OrderDetailActivity;
import com.pelraria.busniess.handsgo.bean.OrderBean;
import com.pelraria.lib.common.utils.ClickUtils;
import com.drarelin.mmwq.R;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.OrderData.OrderItem, OrderAdapter.ViewHolder> {

    public StringBuffer stringBuffer;
    public Activity context;
    private final AccountManager manager;

    public OrderAdapter(Activity context) {
        super(R.layout.item_order_layout);
        this.context = context;
        this.stringBuffer = new StringBuffer();
        // The account manager is fetched once here and kept for the adapter's lifetime.
        this.manager = AccountManager.getInstance(context);
    }

    @Override
    protected void convert(ViewHolder helper, final OrderBean.OrderData.OrderItem item) {
        helper.tv_order_title.setText(item.getGoodsName());
        helper.tv_order_id.setText(item.getOrderId());
        // Appending "" turns the cost into a string, so setText receives text rather than a
        // number.
        helper.tv_order_state_normal_number.setText(item.getCost() + "");
        helper.cl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes on only when ClickUtils.isFastClick returns true; any other result
                // drops it.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // The detail screen receives the item's id, not the order id shown in the row.
                OrderDetailActivity.start(context, item.getId());
            }
        });
    }

    /**
     * Holder whose view fields ButterKnife sets from the row layout as soon as it is built.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.tv_order_id)
        public TextView tv_order_id;
        @Bind(R.id.tv_order_title)
        public TextView tv_order_title;
        @Bind(R.id.tv_order_state)
        public TextView tv_order_state;
        @Bind(R.id.tv_order_state_normal_number)
        public TextView tv_order_state_normal_number;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
