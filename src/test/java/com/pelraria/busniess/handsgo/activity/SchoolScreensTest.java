package com.pelraria.busniess.handsgo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.busniess.handsgo.adapter.OrderAdapter;
import com.pelraria.busniess.handsgo.bean.OrderBean;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.ScreensRoutes;

import static com.pelraria.busniess.pig.PigScreensTest.await;
import static com.pelraria.busniess.pig.PigScreensTest.tap;

@RunWith(RobolectricTestRunner.class)
public class SchoolScreensTest {

    @Test
    public void anOrderRowOpensItsDetailFromTheStandIn() throws Exception {
        // Restart and reset come first so no account, screen or order left by an earlier test
        // reaches this one.
        AppProcess.restart();
        ScreensRoutes.reset();
        long time = 1700000000000L;
        // The returned id is put into the row's JSON below, so the detail screen looks up this
        // very record.
        int id = ScreensRoutes.addOrder("围棋启蒙课", 99.0, "ALIPAY", time);
        // The orders list shows the record as OrderAdapter binds it; its row opens the detail.
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(orders);
        list.setLayoutManager(new LinearLayoutManager(orders));
        orders.setContentView(list);
        OrderAdapter adapter = new OrderAdapter(orders);
        list.setAdapter(adapter);
        // The row carries no payment or time fields, so the pay method and pay time asserted below
        // can only come from the record added above.
        adapter.setNewData(Collections.singletonList(JsonUtils.fromJson(
                "{\"id\":" + id + ",\"goodsName\":\"围棋启蒙课\",\"cost\":99.0,\"orderId\":\"NO100001\"}",
                OrderBean.OrderData.OrderItem.class)));
        // measure(0, 0) measures both sides as UNSPECIFIED; the 720x1600 layout that follows is
        // what gives the list room to lay out row 0.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1600);
        tap(list.getChildAt(0).findViewById(R.id.cl_layout));

        Intent started = shadowOf(orders).getNextStartedActivity();
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        // The detail fills in after its load completes, so wait for the order number before
        // reading the other fields.
        await(() -> "NO100001".equals(text(detail, R.id.tv_order_number)));
        assertEquals("围棋启蒙课", text(detail, R.id.tv_order_title));
        assertEquals("99.0", text(detail, R.id.tv_order_state_normal_number));
        assertEquals("支付宝支付", text(detail, R.id.tv_order_pay));
        // The expected text uses the same pattern and time as the record, rather than a
        // written-out string.
        assertEquals(DateUtils.format(time, "yyyy-MM-dd HH:mm:ss"), text(detail, R.id.tv_order_pay_time));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
