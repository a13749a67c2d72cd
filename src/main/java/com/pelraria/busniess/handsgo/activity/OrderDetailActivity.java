/*
 * Shows one order's details. The static start launches the screen with the order id in its extras.
 * initViews reads that id unless a value is already set, and initData asks an OrderDetailPresenter
 * to load the order, which arrives through showOrderDetail. initData relies on initViews having
 * created the presenter first. An id of -1 means no order is known, and it survives recreation
 * through the saved instance state.
 */
package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.bean.OrderDetailBean;
import com.pelraria.busniess.handsgo.presenter.OrderDetailPresenter;
import com.pelraria.busniess.handsgo.view.OrderDetailView;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

/**
 * OrderDetailActivity
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailView, Observer {

    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_order_title)
    TextView tv_order_title;
    @Bind(R.id.tv_order_title_m)
    TextView tv_order_title_m;
    @Bind(R.id.tv_order_state_normal_number)
    TextView tv_order_state_normal_number;
    @Bind(R.id.tv_order_number)
    TextView tv_order_number;
    @Bind(R.id.tv_order_pay)
    TextView tv_order_pay;
    @Bind(R.id.tv_order_pay_time)
    TextView tv_order_pay_time;

    private OrderDetailPresenter presenter;
    /**
     * Sentinel -1 means no order id is known. initViews fills it from the intent only while it is
     * still -1, and initData skips loading at -1.
     */
    private int orderId = -1;


    public static void start(Context activity, int orderId) {
        // Launches only from an Activity context; for any other Context the call does nothing. The
        // "ORDER_ID" key must match the one initViews reads.
        if (activity instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("ORDER_ID", orderId);
            ActivityUtils.startActivity(activity, OrderDetailActivity.class, bundle);
        }
    }


    @OnClick( {R.id.tv_left})
    public void onCLick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViews() {
        // From API 19 the title bar is padded by the status bar height and grows by the same
        // amount, e.g. a 48px bar with a 24px status bar becomes 72px tall. Below 19 the padding
        // is zero.
        if(Build.VERSION.SDK_INT >= 19) {
            this.fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            this.fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        }else {
            this.fl_title.setPadding(0, 0, 0, 0);
        }
        presenter = new OrderDetailPresenter();
        // Hands this activity, as its OrderDetailView, to the presenter before any load is
        // requested.
        presenter.onResult(this);
        // An id that is already set is kept rather than overwritten by the intent's value.
        if(orderId ==-1){
            orderId = getIntent().getIntExtra("ORDER_ID",-1);
        }
    }

    @Override
    public void initData() {
        if(orderId!=-1){
            presenter.loadOrderDetail(orderId);
        }
    }

    @Override
    public void showOrderDetail(OrderDetailBean order) {
        // A null order leaves every view as it was.
        if(order!=null){
            tv_order_title.setText(order.getGoodsName());
            tv_order_title_m.setText(order.getGoodsName());
            // Concatenating with an empty string turns the cost into its text form before display.
            tv_order_state_normal_number.setText(""+order.getCost());
            tv_order_number.setText(order.getOrderId());
            // Known pay codes map to Chinese labels. Any other code is shown as the raw string.
            switch (order.getPayWay()){
                case "ALIPAY":
                    tv_order_pay.setText("支付宝支付");
                    break;
                case "WXPAY":
                    tv_order_pay.setText("微信支付");
                    break;
                case "IOSPAY":
                    tv_order_pay.setText("苹果支付");
                    break;
                default:
                    tv_order_pay.setText(order.getPayWay());
                    break;
            }
            // createTime is unboxed with longValue and formatted with the pattern yyyy-MM-dd
            // HH:mm:ss.
            tv_order_pay_time.setText(DateUtils.format(order.getCreateTime().longValue(),"yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public void update(Observable observable, Object arg) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the id under "id", which onRestoreInstanceState reads back with -1 as the
        // default.
        outState.putInt("id",orderId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        orderId = savedInstanceState.getInt("id",-1);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onClose() {

    }
}
