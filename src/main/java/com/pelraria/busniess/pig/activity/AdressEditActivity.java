/*
 * Lets the user fill in a delivery address or change an existing one, then sends it through
 * AddressSubmitter. start puts an AdressEditInfo into the extras under "info", and initViews reads
 * it back, prefilling the form when it carries a bean. The region comes from a BottomDialog, and
 * submit validates the form before sending. hasAddressInfo is the shared switch: it picks the
 * title, the id sent with the request, and whether a successful submit closes the page.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.Urls;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.view.StrokeTextView;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.pig.presenter.AddressSubmitter;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.pig.utils.InputLengthFilter;
import com.pelraria.busniess.pig.view.area.AreaManager;
import com.pelraria.busniess.pig.view.area.BottomDialog;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.IntParser;
import com.drarelin.mmwq.R;

/*
修改地址页
 */

public class AdressEditActivity extends BaseActivity {

    @Bind(R.id.s_)
    TextView tv_tips;       //顶部提示内容
    @Bind(R.id.od)
    CheckBox tv_check;     //勾选内容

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

    @Bind(R.id.bo)
    StrokeTextView btn_sure;


    @Bind(R.id.ec)
    protected FrameLayout fl_title;

    private AdressEditInfo addressInfo;
    private AddressSubmitter submitter;

    /**
     * The info must be Serializable and is stored under "info", the same key initViews reads; any
     * other key would leave addressInfo null.
     */
    public static void start(Context con, AdressEditInfo addressInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", addressInfo);
        ActivityUtils.startActivity(con, AdressEditActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Hides a loading indicator a pending submit may still show, releases the AreaManager
        // instance, then unbinds, which nulls all view fields; later submit callbacks check
        // isPageDestroyed first.
        super.onDestroy();
        hideLoading();
        AreaManager.getInstance().release();

        ButterKnife.unbind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a1;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        // setFilters replaces any filters from the layout with a single InputLengthFilter of limit
        // 16 on the name field.
        InputFilter[] filters = {new InputLengthFilter(16)};
        etName.setFilters(filters);

        Intent intent = getIntent();
        if (intent != null) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                addressInfo = (AdressEditInfo) bundle.getSerializable("info");
            }

            // Without a bean the form starts empty under the plain title; with one, each field is
            // filled from the bean and the region text is turned black, the same color showRegion
            // uses.
            if (!hasAddressInfo()) {
                tvMiddle.setText("收货信息");
            } else {
                tvMiddle.setText("修改收货信息");
                etName.setText(addressInfo.bean.real_name);
                etPhone.setText(addressInfo.bean.mobile);
                tvGoAdress.setText(addressInfo.bean.region);
                etAdressDetail.setText(addressInfo.bean.address);
                tvGoAdress.setTextColor(Color.BLACK);
            }

            // From KitKat on, the title bar gets top padding equal to the status bar height so its
            // content sits below the status bar; older versions get none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statuBarHeight = ActivityUtils.getStatusBarHeight(AdressEditActivity.this);
                fl_title.setPadding(0, statuBarHeight, 0, 0);
            } else {
                fl_title.setPadding(0, 0, 0, 0);
            }

            tv_tips.setText(addressInfo.tips);
            btn_sure.setShaderColor(0xFFA32D00);

        } else {
            // With no launching intent there is nothing to show, so the page closes at once.
            AdressEditActivity.this.finish();
        }
    }

    /**
     * True only when both the info and its bean are non-null; info without a bean is treated as a
     * new entry.
     */
    private boolean hasAddressInfo() {
        return addressInfo != null && addressInfo.bean != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @OnClick({R.id.bo, R.id.pe, R.id.pt})
    public void onViewClicked(View view) {
        // ClickUtils.canClick can veto the click, a second rate limit on top of the binder's
        // debouncing.
        if (!ClickUtils.canClick()) return;

        switch (view.getId()) {

            case R.id.bo: {
                submit();
            }
            break;

            case R.id.pe: {
                // A fresh dialog is built per click; the chosen region goes into tvGoAdress, which
                // submit later reads as the region.
                final BottomDialog bottomDialog = new BottomDialog(this);
                bottomDialog.setOnAreaSelectedListener(region -> showRegion(region));
                bottomDialog.show();
            }
            break;

            case R.id.pt: {
                onBackPressed();
            }
            break;
        }
    }

    private void showRegion(String reg) {
        tvGoAdress.setText(reg);
        // Clears the field's compound drawables and sets black text.
        tvGoAdress.setCompoundDrawables(null, null, null, null);
        tvGoAdress.setTextColor(Color.BLACK);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: agreement box,
     * empty name, empty phone, empty region, empty detail, then phone format. For example, an
     * empty name together with a malformed phone reports only the empty name.
     */
    private void submit() {
        if (!tv_check.isChecked()) {
            ToastUtil.show("请先勾选“我同意以上声明”后继续");
            return;
        }
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String adress = tvGoAdress.getText().toString();
        String adreddDetail = etAdressDetail.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(adress)) {
            ToastUtil.show("请选择您所在的地区");
            return;
        }

        if (TextUtils.isEmpty(adreddDetail)) {
            ToastUtil.show("请填写详细的收货地址");
            return;
        }

        if (!IntParser.isMobileNumber(phone)) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        // Either callback hides this indicator again, and so does onDestroy if the page goes
        // first; the submitter is created on first use and reused.
        showLoading();

        if (submitter == null) submitter = new AddressSubmitter();

        // The request carries the info's type and new_type, the bean id as a string or "" for a
        // new entry, and the four form values.
        submitter.submit(new AddressSubmitter.SubmitCallback() {
            @Override
            public void onFailure(String message) {
                if (AdressEditActivity.this.isPageDestroyed()) return;

                ToastUtil.show(message);
                hideLoading();
            }

            @Override
            public void onSuccess() {
                if (AdressEditActivity.this.isPageDestroyed()) return;

                ToastUtil.show("已申请兑换");
                hideLoading();

                // Only a new entry opens the exchange-success page, dispatches event type 33
                // through AppChangeNotifier and closes the page; when editing, the page stays open
                // after the toast.
                if (!hasAddressInfo()) {
                    H5Navigator.openH5(AdressEditActivity.this, Urls.EXCHANGE_SUCCESS_URL);

                    AppEvent event = new AppEvent();
                    event.setType(33);
                    AppChangeNotifier.getInstance().dispatch(event);

                    AdressEditActivity.this.finish();
                }
            }
        }, addressInfo.type, addressInfo.new_type, hasAddressInfo() ? addressInfo.bean.id + "" : "", phone, name, adress, adreddDetail);
    }
}
