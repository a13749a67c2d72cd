/*
 * Screen for editing the logged-in user's nickname. initData loads the login entry stored under
 * key 1, prefills the field with the cursor at the end, and a watcher colours the title bar's save
 * text grey while the text matches the original and blue once it differs. Saving posts the
 * nickname along with the entry's avatar URL and user type to the update endpoint. If the
 * transformed JSON response has code "0", the shared LoginInfo is updated, written back into the
 * account map under key 1 and saved with an event, and the screen closes; other codes show the
 * server's message.
 */
package com.pelraria.busniess.personalcenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.config.DeviceInfo;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.crypto.HouseUtil;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView clearButton;
    private EditText nameInput;
    private TitleBar titleBar;
    /**
     * The same object is changed on success and stored back into the account map, so it has to be
     * the entry loaded under key 1.
     */
    private LoginInfo loginInfo;
    /**
     * The baseline for the save-button colour; it is not updated, since a successful save closes
     * the screen.
     */
    private String originalNickname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void initViews() {
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        nameInput = (EditText) findViewById(R.id.et_name);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBtnOnClickListener(new TitleBar.TitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        titleBar.setTitelText(mActivity.getString(R.string.modify_nickname));
        titleBar.showRightBtn(true);
        titleBar.setRightBtnText(mActivity.getString(R.string.save));
        titleBar.setRightBtnOnClickListener(new TitleBar.TitleBarRightClickListener() {
            @Override
            public void onRightClick() {
                saveNickname();
            }
        });
    }

    @Override
    public void initData() {
        // Key 1 matches both the usertype "1" sent on save and the map key used when storing back.
        loginInfo = AccountManager.getInstance(mActivity).getLoginInfo(1);
        originalNickname = loginInfo.getNickname();
        nameInput.setText(originalNickname);
        if (!TextUtils.isEmpty(originalNickname)) {
            // Puts the cursor after the last character; for example, a 5-character name gets
            // selection 5.
            nameInput.setSelection(originalNickname.length());
        }
        setupListeners();
    }

    private void setupListeners() {
        nameInput.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no original nickname the colour is never changed, because there is nothing
                // to compare against.
                if (editable == null || TextUtils.isEmpty(originalNickname)) {
                    return;
                }
                String newNickname = editable.toString();
                if (originalNickname.equals(newNickname)) {
                    // Grey signals an unchanged name and blue a pending change, but saving is
                    // allowed in both states.
                    titleBar.setRightBtnTextColor(mActivity.getResources().getColor(R.color.color_999999));
                } else {
                    titleBar.setRightBtnTextColor(mActivity.getResources().getColor(R.color.color_2BB5FF));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.et_name:
                break;
            case R.id.iv_clear:
                // Clearing the field fires afterTextChanged, which turns the save text blue when
                // an original nickname exists.
                nameInput.setText("");
            default:
                break;
        }
    }

    private void saveNickname() {
        final String nickname = nameInput.getText().toString();
        // Only a fully empty field is rejected; whitespace passes because the text is not trimmed.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showResource(R.string.nickname_cannot_be_empty);
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("", DeviceInfo.getUserID());
        param.put("", String.valueOf(loginInfo.getSex()));
        param.put("figureurl", loginInfo.getFigureurl());
        param.put("nickname", nickname);
        // User type 1 matches the login entry key used in initData and on success.
        param.put("usertype", String.valueOf(1));

        HttpUtils.postPhp(ApiUrls.updateBaseInfoUrl, param, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty response is ignored without any message, and the screen stays open.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // The raw response passes through HouseUtil.transformString before JSON parsing,
                // so only the transformed text is read.
                String logInfo = HouseUtil.transformString(s);
                try {
                    JSONObject json = new JSONObject(logInfo);
                    String code = json.optString("code");
                    // optString returns an empty string for a missing code, so such responses take
                    // the error branch.
                    if ("0".equals(code)) {
                        loginInfo.setNickname(nickname);

                        AccountManager manager = AccountManager.getInstance(mActivity);
                        AccountInfo accountInfo = manager.getAccountInfo();
                        accountInfo.getAccountMap().put(1, loginInfo);
                        AppEvent appEvent = new AppEvent();
                        // The save is tagged with event type 15, which goes to saveAccountInfo
                        // along with the updated account.
                        appEvent.setEventType(15);
                        manager.saveAccountInfo(accountInfo, appEvent);

                        ToastUtil.showText(mActivity.getString(R.string.modify_susscess));
                        // The soft keyboard is hidden before finish() only when it is showing.
                        if (ScreenUtils.isSoftInputActive(ModifyNickNameActivity.this)) {
                            ScreenUtils.hideSoftInput(ModifyNickNameActivity.this);
                        }
                        finish();
                    } else {
                        ToastUtil.showText(json.optString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the user sees no toast and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {
            }
        });
    }
}
