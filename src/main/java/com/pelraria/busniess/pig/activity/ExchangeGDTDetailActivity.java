/*
 * Shows an exchange form either for a mall goods item (a new exchange) or for an existing order
 * (editing its delivery info), chosen by the type of the Serializable stored under "info".
 * initData sets isEdit, fills the form from the order when editing, hides the name and address
 * rows for type "1" goods, and builds the balance and cost text. Clicks go through onViewClicked
 * to go back, to open the area picker, whose choice goes to setAddress, or to submitExchange.
 * submitExchange checks the fields and sends them to ExchangePresenter; on success the screen
 * closes after two seconds.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.busniess.pig.presenter.ExchangePresenter;
import com.pelraria.busniess.pig.utils.InputLengthFilter;
import com.pelraria.busniess.handsgo.utils.SizeTagHandler;
import com.pelraria.busniess.pig.view.area.AreaManager;
import com.pelraria.busniess.pig.view.area.BottomDialog;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.IntParser;
import com.drarelin.mmwq.R;

import java.io.Serializable;

/**
 * Description: 兑换商品详情
 */
public class ExchangeGDTDetailActivity extends BaseActivity {

    @Bind(R.id.pt)
    TextView tvLeft;
    @Bind(R.id.q7)
    TextView tvMiddle;
    @Bind(R.id.dg)
    EditText etName;
    @Bind(R.id.dl)
    EditText etPhone;
    @Bind(R.id.pe)
    TextView tvGoAdress;
    @Bind(R.id.d_)
    EditText etAdressDetail;
    @Bind(R.id.ec)
    protected FrameLayout fl_title;
    //是否是编辑状态
    private boolean isEdit;
    //提交成功后等待关闭页面
    private boolean isSubmitted;
    /**
     * Created on first submit and reused for retries; onDestroy releases it.
     */
    private ExchangePresenter exchangePresenter;
    @Bind(R.id.g7)
    protected ImageView iv_icon;
    @Bind(R.id.s_)
    protected TextView tv_tips;
    @Bind(R.id.kr)
    protected View rl_name;
    @Bind(R.id.km)
    protected View rl_adress;
    /**
     * Exactly one of goodsBean and orderBean is set by initData, the one matching isEdit.
     */
    private MallBean.DataBean.InfoBean.ListBean goodsBean;
    private ExchangeGDTHistoryBean.DataBean.OrderBean orderBean;

    public static void start(Context context, MallBean.DataBean.InfoBean.ListBean infoBean) {
        if (infoBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Both start overloads use the same key, and initData tells them apart with instanceof; a
        // null bean launches nothing.
        bundle.putSerializable("info", infoBean);
        ActivityUtils.startActivity(context, ExchangeGDTDetailActivity.class, bundle);
    }

    public static void start(Context context, ExchangeGDTHistoryBean.DataBean.OrderBean orderBean) {
        if (orderBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", orderBean);
        ActivityUtils.startActivity(context, ExchangeGDTDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exchangePresenter != null) {
            exchangePresenter.release();
            exchangePresenter = null;
        }
        hideLoading();
        AreaManager.getInstance().release();
        ButterKnife.unbind(ExchangeGDTDetailActivity.this);
    }

    @Override
    public void initData() {
        //设置edittext最大字符数
        InputFilter[] filters = {new InputLengthFilter(16)};
        etName.setFilters(filters);
        //解析传递过来的参数
        Serializable serializable = getIntent().getExtras().getSerializable("info");
        // Anything that is not a goods item, including null, is treated as an order and turns on
        // edit mode.
        if (serializable == null || !(serializable instanceof MallBean.DataBean.InfoBean.ListBean)) {
            //修改收件信息
            orderBean = (ExchangeGDTHistoryBean.DataBean.OrderBean) serializable;
            isEdit = true;
        } else {
            //兑换商品
            goodsBean = (MallBean.DataBean.InfoBean.ListBean) serializable;
            isEdit = false;
        }
        //显示title
        if (!isEdit) {
            tvMiddle.setText("兑换商品");
        } else {
            tvMiddle.setText("修改收货信息");
            // In edit mode the form starts filled from the order, with the region text in black
            // like a chosen area.
            etName.setText(orderBean.getReal_name());
            etPhone.setText(orderBean.getMobile());
            tvGoAdress.setText(orderBean.getRegion());
            etAdressDetail.setText(orderBean.getAddress());
            tvGoAdress.setTextColor(Color.BLACK);
        }

        // Virtual goods need no name or postal address, so the name row, the region row and the
        // detail field are hidden.
        if (isVirtualGoods()) {
            rl_name.setVisibility(View.GONE);
            rl_adress.setVisibility(View.GONE);
            etAdressDetail.setVisibility(View.GONE);
        }
        //设置标题栏位置
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(ExchangeGDTDetailActivity.this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        // The balance is read as a string, defaulting to "0", and shown as stored.
        String coins_num = SpHelper.getString("balance_coins", "0");
        int height = getResources().getDimensionPixelSize(R.dimen.dp);
        int height2 = getResources().getDimensionPixelSize(R.dimen.dy);
        int width = getResources().getDimensionPixelSize(R.dimen.cq);
        ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
        layoutParams.width = width;
        // The image is the same width in both cases; its height uses dimen dp for virtual goods
        // and dy otherwise.
        if (isVirtualGoods()) {
            layoutParams.height = height;
        } else {
            layoutParams.height = height2;
        }
        iv_icon.setLayoutParams(layoutParams);
        if (isEdit) {
            //图片显示
            GlideImageLoader.loadImage(ExchangeGDTDetailActivity.this, iv_icon, orderBean.getGoods_img());
            //文字显示
            tv_tips.setText(Html.fromHtml("可用金豆： <font color='#fb852a'>" + coins_num + "</font><br>" +
                    "<strong><size>" + "本次需消耗金豆：" + "<font color='#fb852a'>" + orderBean.getBonus() + "</font>" + "</size></strong>", null, new SizeTagHandler(18)));
        } else {
            //图片显示
            GlideImageLoader.loadImage(ExchangeGDTDetailActivity.this, iv_icon, goodsBean.getImg());
            //文字显示
            tv_tips.setText(Html.fromHtml("可用金豆： <font color='#fb852a'>" + coins_num + "</font><br>" +
                    "<strong><size>" + "本次需消耗金豆：" + "<font color='#fb852a'>" + goodsBean.getPrice() + "</font>" + "</size></strong>", null, new SizeTagHandler(18)));

        }
    }

    /**
     * 类型为"1"的商品无需填写姓名和收货地址
     */
    private boolean isVirtualGoods() {
        // Checks only the bean that matches the current mode: type for an order, goods_type for
        // goods. A null bean gives false.
        if (isEdit) {
            if (orderBean != null && "1".equals(orderBean.getType())) {
                return true;
            }
        } else {
            if (goodsBean != null && "1".equals(goodsBean.getGoods_type())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        ScreenUtils.hideSoftInput(ExchangeGDTDetailActivity.this);
        super.finish();
    }


    @OnClick({R.id.pt, R.id.pe, R.id.bo})
    public void onViewClicked(View view) {
        // All three ids pass through ClickUtils.canClick first; when it returns false the click is
        // dropped.
        if (!ClickUtils.canClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bo:
                //提交
                submitExchange();
                break;
            case R.id.pe:
                //选择地址
                BottomDialog addressDialog = new BottomDialog(ExchangeGDTDetailActivity.this);
                // The region string picked in the dialog is passed to setAddress.
                addressDialog.setOnAreaSelectedListener(province -> setAddress(province));
                addressDialog.show();

                break;
            case R.id.pt:
                onBackPressed();
                break;
            default:

                break;
        }
    }

    /**
     * 设置收件地址
     */
    private void setAddress(String region) {
        tvGoAdress.setText(region);
        // Removes the field's compound drawables and sets black text, the same look edit mode
        // gives a preset region.
        tvGoAdress.setCompoundDrawables(null, null, null, null);
        tvGoAdress.setTextColor(Color.BLACK);
    }

    /**
     * 获取数据提交兑换
     */
    private void submitExchange() {
        // After a successful submit, more taps do nothing until the delayed finish runs.
        if (isSubmitted) {
            return;
        }
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String adress = tvGoAdress.getText().toString();
        String adressDetail = etAdressDetail.getText().toString();
        // Checks run in order: phone empty, then for physical goods the name, region and detail,
        // then the phone format. The first failure toasts and returns, so a physical item with a
        // phone but no name reports only the missing name.
        boolean isNull = TextUtils.isEmpty(phone);
        if (isNull) {
            ToastUtil.show("手机号不能为空");
            return;
        }
        if (!isVirtualGoods()) {
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("姓名不能为空");
                return;
            }

            if (TextUtils.isEmpty(adress)) {
                ToastUtil.show("请选择您所在的地区");
                return;
            }

            if (TextUtils.isEmpty(adressDetail)) {
                ToastUtil.show("请填写详细的收货地址");
                return;
            }
        }
        boolean isTrue = IntParser.isPhoneNumber(phone);
        if (!isTrue) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        showLoading(false);
        if (exchangePresenter == null) {
            exchangePresenter = new ExchangePresenter();
        }
        // Edit mode sends the order's type and id; otherwise it sends the goods type and its
        // materialid turned into a string. Name and address fields go along as typed even for
        // virtual goods.
        exchangePresenter.submitOrder(new ExchangePresenter.Callback() {
            @Override
            public void onSuccess() {
                if (isFinishedOrDestroyed()) {
                    return;
                }
                if (isEdit) {
                    ToastUtil.show("订单信息更改成功");
                } else {
                    ToastUtil.show("兑换申请已提交，请耐心等待");
                }
                isSubmitted = true;
                hideLoading();
                // Only new exchanges, where goodsBean is set, dispatch the code 21 event; edits do
                // not.
                if (goodsBean != null) {
                    AppEvent event = new AppEvent();
                    event.setCode(21);
                    AppChangeNotifier.getInstance().dispatch(event);

                }
                // The screen closes 2000 ms later on the main handler unless it has already
                // finished or been destroyed.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishedOrDestroyed()) {
                            finish();
                        }
                    }
                }, 2000);

            }

            @Override
            public void onFailure(String msg) {
                // A failure after the screen is gone is ignored; otherwise the form stays and
                // isSubmitted stays false, so the user can retry.
                if (isFinishedOrDestroyed()) {
                    return;
                }
                ToastUtil.show(msg);
                hideLoading();
            }
        }, isEdit, isEdit ? orderBean.getType() : goodsBean.getGoods_type(), isEdit ? orderBean.getId() : ("" + goodsBean.getMaterialid()), phone, name, adress, adressDetail);
    }
}
