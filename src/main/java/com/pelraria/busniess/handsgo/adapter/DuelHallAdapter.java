/*
 * Lists duel-hall players with their name, rank, win and loss totals and a status label whose text
 * and colour depend on a status code. Tapping a row calls showUser with that player's id. showUser
 * sends signed-out users to the login screen; otherwise it shows a loading dialog, requests the
 * player's data, and on success opens a GameUserDialog. On failure it hides the loading dialog and
 * shows the error text as a toast.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.AppContext;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.bean.DuelHallBean;
import com.pelraria.busniess.handsgo.bean.GameUserBean;
import com.pelraria.busniess.handsgo.dialog.GameUserDialog;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;
import java.util.Map;

public class DuelHallAdapter extends BaseQuickAdapter<DuelHallBean, DuelHallAdapter.ViewHolder> {
    public Context context;

    public DuelHallAdapter(Context context) {
        super(R.layout.item_duel_hall_layout);
        this.context = context;
    }

    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_name)
        public TextView tv_name;
        @Bind(R.id.tv_level)
        public TextView tv_level;
        @Bind(R.id.tv_win)
        public TextView tv_win;
        @Bind(R.id.tv_lose)
        public TextView tv_lose;
        @Bind(R.id.tv_type)
        public TextView tv_type;
        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void convert(ViewHolder holder, DuelHallBean item) {
        // Prefixing "" turns each value into a String, so a null field shows as the text null
        // rather than failing.
        holder.tv_name.setText("" + item.nickName);
        holder.tv_level.setText("" + item.rankChName);
        holder.tv_win.setText("" + item.winTotal);
        holder.tv_lose.setText("" + item.failTotal);

        // status must be non-null, since a switch on a String calls its hashCode. The codes 2, 4
        // and 7 get their own labels; any other code, such as 1 or 3, falls to the green 空闲 label.
        switch (item.status) {
            case "2":
                holder.tv_type.setText("离线");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_888888));
                break;
            case "4":
                holder.tv_type.setText("对局中");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_FFA820));
                break;
            case "7":
                holder.tv_type.setText("拒绝");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_FF7777));
                break;
            default:
                holder.tv_type.setText("空闲");
                holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_3CC769));
                break;

        }

        // The lambda captures this item's accid, so each row opens its own player.
        holder.cl_layout.setOnClickListener(v -> showUser(context, item.accid));
    }

    /**
     * Opens the profile dialog of a player (the duel hall, a friend), or the login screen when
     * signed out.
     */
    static void showUser(Context context, String accid) {
        // Only an Activity context starts the login screen; any other context just returns without
        // showing anything.
        if (!AccountManager.getInstance(AppContext.getContext()).isSessionValid()) {
            if (context instanceof Activity)
                context.startActivity(new Intent(context, LoginPigActivity.class));
            return;
        }
        //弹框
        Map<String, String> map = new HashMap<>();
        map.put("queryAccid", accid);
        // The login token travels in the same parameter map as the queried id.
        map.put("Authorization", AccountManager.getInstance(context).getLoginToken());

        // The loading dialog exists only on a BaseActivity; other contexts get no loading
        // indicator.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoading();
        }

        new ApiRequest().request(ApiUrls.outlineUrl, map, new TypeCallback<GameUserBean>() {

            @Override
            public void onSuccess(GameUserBean gameUserBean) {
                // If the activity is finishing, the result is dropped so that no dialog opens on a
                // closing screen.
                if (ActivityUtils.isActivityFinishing(context))
                    return;
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoadingDialog();
                }

                // The type string tells the dialog which layout to use for this player's data.
                new GameUserDialog.Builder(context)
                        .show("TYPE_DUEL_HALL", gameUserBean)
                        .showDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).hideLoadingDialog();
                }
                // The server's error message is shown to the user as is.
                ToastUtil.showText(errorMsg);

            }
        });

    }
}
