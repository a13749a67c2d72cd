/*
 * Sends a profile change (sex, nickname and an optional Base64 avatar image) to the server and
 * reports the outcome to a UserInfoUpdateListener. On a "1001" reply it also writes the new figure
 * URL into the locally stored account through AccountManager. It saves that account before telling
 * the listener. The figure URL itself is never part of the request.
 */
package com.pelraria.busniess.handsgo.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.login.listener.UserInfoUpdateListener;
import com.pelraria.busniess.login.model.BaseLoginModel;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileUpdater extends BaseLoginModel {
    private Context context;
    private UserInfoUpdateListener listener;

    public ProfileUpdater(Context context, UserInfoUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * token is used as the Authorization field. figureUrl is not posted and only matters after a
     * successful reply.
     */
    public void updateProfile(String token, final String sex, final String userName, String avatarBase64, final String figureUrl) {
        final Map<String, String> map = new HashMap<>();
        map.put("Authorization", token);
        map.put("sex", sex);
        map.put("nickName", userName);
        // An empty or null avatar leaves base64Code out of the request entirely, so the server
        // receives only sex and nickname.
        if (!TextUtils.isEmpty(avatarBase64)) {
            map.put("base64Code", avatarBase64);
        }
        HttpUtils.postJava(ApiUrls.UPDATE_USER_INFO, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    if (listener != null) {
                        listener.onUpdateFailed("", AppContext.getContext().getString(R.string.bad_net_work));
                    }
                    return;
                }
                try {
                    response = ResponseDecoder.decode(response);
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    String code = jsonObject.optString("code");
                    if ("1001".equals(code)) {
                        // The local account update sits inside the listener check, so with a null
                        // listener a successful reply changes nothing locally.
                        if (listener != null) {
                            AccountManager manager = AccountManager.getInstance(context);
                            // The URL is written in two places: the account info object, and the
                            // LoginInfo stored under the current account key in its account map.
                            // The cast throws if that entry is another type, and the catch turns
                            // this into code "-1".
                            if (!TextUtils.isEmpty(figureUrl)) {
                                manager.getAccountInfo().setFigureUrl(figureUrl);
                                ((LoginInfo) manager.getAccountInfo().getAccountMap().get(manager.getCurrentAccountKey())).setFigureurl(figureUrl);
                            }
                            // The account info is saved whether or not a figure URL was given; 35
                            // is passed as it stands.
                            manager.updateAccountInfo(manager.getAccountInfo(), 35);

                            listener.onUpdateSuccess(msg);
                        }
                    } else {
                        if (listener != null) {
                            // Failures pass the server's own code and msg to the listener.
                            listener.onUpdateFailed(code, msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        // Decode or parse errors report code "-1" with the exception message.
                        listener.onUpdateFailed("-1", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                if (listener != null) {
                    listener.onUpdateFailed("", AppContext.getContext().getString(R.string.bad_net_work));
                }
            }
        });
    }
}
