/*
 * Binds each LiveChatBean into a member row showing the name with an identity label, the rank text
 * and a round avatar. ButterKnife fills the ViewHolder's fields in its constructor, and convert
 * then writes into them for each row. Tapping a row opens a KickOutDialog for that member, but
 * only when the current account has role 2 and the member's identity is "0".
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.dialog.KickOutDialog;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

public class LiveMemberAdapter extends BaseQuickAdapter<LiveChatBean, LiveMemberAdapter.ViewHolder> {

    public Context context;

    public LiveMemberAdapter(Context context) {
        super(R.layout.item_live_member_layout);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, LiveChatBean item) {
        // The role is read once per bind and captured by the click listener, so a click acts on
        // the role held when the row was last bound.
        final int role = AccountManager.getInstance(context).getAccountInfo().getRole();
        // "1" gives the teacher label, "2" the room manager label, and any other value, null
        // included, the student label. For example, identity "0" yields the nickname followed by
        // the student label in brackets.
        String identity = "1".equals(item.identity) ? "老师" : ("2".equals(item.identity) ? "房管" : "学生");
        helper.tv_username.setText(item.nickName + "【" + identity + "】");
        // Because of the concatenation with "", a null rankChName appears as the text "null".
        helper.tv_level.setText("" + item.rankChName);
        // The Glide call needs an Activity, so with a plain Context no avatar is loaded here.
        if (context instanceof Activity) {
            GlideImageLoader.loadRoundedImageInActivity((Activity) context, helper.iv_image,
                    item.figureUrl, R.drawable.ic_default_head, 1000);
        }
        helper.cl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (role != 2) {
                    return;
                }
                // Only identity "0" opens the dialog. A member with identity "5" also shows the
                // student label, but tapping it does nothing.
                if ("0".equals(item.identity)) {
                    new KickOutDialog.Builder(context).show(item).showDialog();
                }
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_image)
        public ImageView iv_image;
        @Bind(R.id.tv_username)
        public TextView tv_username;
        @Bind(R.id.tv_level)
        public TextView tv_level;
        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
