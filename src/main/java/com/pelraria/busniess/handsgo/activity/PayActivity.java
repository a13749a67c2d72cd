/*
 * Payment screen for one purchase whose details arrive as a JSON string in the "params" extra.
 * initViews fills the price views and picks the default method: Alipay, or WeChat when a stored
 * flag hides Alipay. "sure" either opens BindPhoneActivity or calls pay, which passes the chosen
 * way and params to PayHelper. PayHelper's callbacks switch to the result panel through
 * showPayResult, which also dispatches event type 56 on AppChangeNotifier. The activity observes
 * that notifier from initViews until onDestroy, and event type 35 retries pay once a mobile number
 * exists.
 */
package com.pelraria.busniess.handsgo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.busniess.login.third.PushTagManager;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.nativeh5.callback.PageLoadCallback;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.pay.PayHelper;
import com.drarelin.mmwq.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayActivity
 * 支付页面
 */
public class PayActivity extends BaseActivity implements Observer{

    @Bind(R.id.dealPrice)
    TextView dealPrice;
    @Bind(R.id.originalPrice2)
    TextView originalPrice2;
    @Bind(R.id.realPrice2)
    TextView realPrice2;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.state_weichat)
    ImageView state_weichat;
    @Bind(R.id.state_alipay)
    ImageView state_alipay;
    @Bind(R.id.googsName)
    TextView googsName;
    @Bind(R.id.originalPrice)
    TextView originalPrice;
    @Bind(R.id.totalPrice)
    TextView totalPrice;
    @Bind(R.id.preferentialPrice)
    TextView preferentialPrice;
    @Bind(R.id.realPrice)
    TextView realPrice;
    @Bind(R.id.lay_pay_page)
    RelativeLayout lay_pay_page;
    @Bind(R.id.lay_pay_result)
    LinearLayout lay_pay_result;
    @Bind(R.id.pay_result)
    ImageView pay_result;
    @Bind(R.id.pay_result_text)
    TextView pay_result_text;
    @Bind(R.id.pay_button)
    TextView pay_button;
    @Bind(R.id.tv_pay_err_good_name)
    TextView tv_pay_err_good_name;
    @Bind(R.id.lay_ailipay)
    LinearLayout lay_ailipay;

    /**
     * Parsed purchase details; they stay null when the intent has no "params" extra. pay and
     * showPayResult both read it.
     */
    private JSONObject params;
    /**
     * True when the stored switch asks to hide the Alipay option.
     */
    private boolean alipayTagShown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {
        tv_middle.setText("支付");
        fl_title.setBackgroundColor(getResources().getColor(R.color.transparent));
        if(Build.VERSION.SDK_INT >= 19) {
            this.fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            this.fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(this);
        }else {
            this.fl_title.setPadding(0, 0, 0, 0);
        }
        try {
            Intent intent = getIntent();
            if(intent.hasExtra("params")){
                // A malformed string throws JSONException, which the catch below turns into
                // finish.
                params = new JSONObject(intent.getStringExtra("params"));
                googsName.setText(params.optString("goodsName"));
                // optString returns an empty string for an absent key instead of throwing, so a
                // missing price shows only the ¥ sign.
                originalPrice.setText("¥"+params.optString("originalPrice"));
                totalPrice.setText("¥"+params.optString("totalPrice"));
                preferentialPrice.setText("¥"+params.optString("preferentialPrice"));
                realPrice.setText(params.optString("realPrice"));
                realPrice2.setText(params.optString("realPrice"));
                dealPrice.setText("¥"+params.optString("realPrice"));
                originalPrice2.setText("原价"+params.optString("originalPrice"));
                // Draws the original price struck through.
                originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                state_alipay.setSelected(true);
                state_weichat.setSelected(false);
            }else{
                // finish only requests closing; the code below still runs, and the observer is
                // still registered.
                finish();
            }
            // 开关打开时隐藏支付宝，默认选中微信
            alipayTagShown = SpHelper.getBoolean2("KEY_ALIPAY_TAG_SHOW", false);
            // This overrides the selection made above: hidden Alipay means WeChat is preselected.
            if (alipayTagShown){
                lay_ailipay.setVisibility(View.GONE);
                state_weichat.setSelected(true);
                state_alipay.setSelected(false);
            }else{
                lay_ailipay.setVisibility(View.VISIBLE);
                state_weichat.setSelected(false);
                state_alipay.setSelected(true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        // Registered here and removed in onDestroy, so update only receives events while the
        // screen exists.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    @Override
    public void initData() {

    }
    @OnClick( {R.id.tv_left,R.id.lay_weichat,R.id.lay_ailipay,R.id.sure,R.id.tv_pay_protocol,R.id.pay_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.pay_button:
                // pay_button acts only while the result panel shows. A selected pay_result marks
                // success (code 0) and closes the screen; otherwise the payment page returns for a
                // retry.
                if(lay_pay_result.getVisibility()==View.VISIBLE){
                    if(pay_result.isSelected()){
                        finish();
                    }else{
                        lay_pay_result.setVisibility(View.GONE);
                        lay_pay_page.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.lay_weichat:
                state_weichat.setSelected(true);
                state_alipay.setSelected(false);
                break;
            case R.id.lay_ailipay:
                state_weichat.setSelected(false);
                state_alipay.setSelected(true);
                break;
            case R.id.sure:
                // With no mobile number the user is sent to bind one. update then calls pay when
                // event type 35 arrives and a number is set.
                if(TextUtils.isEmpty(AccountManager.getInstance(this).getMobile())){
                    startActivity(new Intent(this, BindPhoneActivity.class));
                }else{
                    pay();
                }
                break;
            case R.id.tv_pay_protocol://用户支付协议
                H5Navigator.openH5(this, UrlConfig.h5GameProtocolPayUrl);
                break;
        }
    }

    private void pay(){
        String payWay = null;
        // WeChat is checked first. If neither option is selected, payWay stays null and nothing is
        // paid.
        if(state_weichat.isSelected()){
            payWay = "WXPAY";
        }else if(state_alipay.isSelected()){
            payWay = "ALIPAY";
        }
        if(!TextUtils.isEmpty(payWay))
            PayHelper.pay(this,payWay,params,new PageLoadCallback(){
                @Override
                public void onLoadStart() {
                    showPayResult(0);
                }
                @Override
                public void onLoadFinish(boolean isSuccess, String desc) {
                   showPayResult(-1);
                }
            });
    }

    private void showPayResult(int code){
        // Each field is null-checked because unbind in onDestroy nulls them, and a PayHelper
        // callback can arrive afterwards.
        if(lay_pay_page!=null)
            lay_pay_page.setVisibility(View.GONE);
        if(lay_pay_result!=null)
            lay_pay_result.setVisibility(View.VISIBLE);
        if(pay_result!=null)
            pay_result.setSelected(code==0);
        if(pay_result_text!=null){
            pay_result_text.setText(code==0?"支付成功！":"支付失败！");
            if(code==0){
                // On success the push tag is the course id in brackets, e.g. liveCourseId 12 gives
                // "[12]".
                PushTagManager.setPushTags(this, "[" + params.optString("liveCourseId") + "]");
            }
        }
        if(pay_button!=null){
            pay_button.setText(code==0?"查看":"重新支付");
        }
        if(tv_pay_err_good_name!=null)
            tv_pay_err_good_name.setText(params.optString("goodsName"));

        //通知支付结果
        AppEvent payResultEvent = new AppEvent();
        payResultEvent.setType(56);
        // The event data is JSON text, {"code":0} for success or {"code":-1} for failure.
        payResultEvent.setData("{\"code\":"+code+"}");
        AppChangeNotifier.getInstance().dispatch(payResultEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the bindings and removing the observer here stops update from calling pay after
        // the screen is gone.
        ButterKnife.unbind(this);
        AppChangeNotifier.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg!=null&&arg instanceof AppEvent){
            int type = ((AppEvent) arg).getType();
            // Only AppEvent type 35 is handled; any other type or argument is ignored.
            switch (type) {
                case 35:
                    if(!TextUtils.isEmpty(AccountManager.getInstance(this).getMobile())){
                        pay();
                    }
                    break;
            }
        }
    }
}
