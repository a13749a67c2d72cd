package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.busniess.handsgo.bean.FriendBean;
import com.drarelin.mmwq.R;

/**
 * Friend rows of the friend duel screen, laid out like the duel hall: name, rank and status
 * (online, gaming, reject, offline). A tap opens the friend's profile, as in the duel hall.
 */
public class FriendDuelAdapter extends BaseQuickAdapter<FriendBean, DuelHallAdapter.ViewHolder> {
    public Context context;

    public FriendDuelAdapter(Context context) {
        // Reuses the duel hall row layout and its ViewHolder, so the layout's ids must match
        // DuelHallAdapter.ViewHolder.
        super(R.layout.item_duel_hall_layout);
        this.context = context;
    }

    @Override
    protected void convert(DuelHallAdapter.ViewHolder holder, FriendBean item) {
        // The concatenation always hands setText a string; a null name shows as "null".
        holder.tv_name.setText("" + item.nickName);
        holder.tv_level.setText("" + item.rank);
        // Friends show no win or loss counts. The fields are cleared anyway because rows are
        // recycled.
        holder.tv_win.setText("");
        holder.tv_lose.setText("");
        if ("gaming".equals(item.status)) {
            holder.tv_type.setText("对弈");
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_FFA820));
        } else if ("reject".equals(item.status)) {
            holder.tv_type.setText("拒绝");
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_FF7777));
        } else if ("offline".equals(item.status)) {
            holder.tv_type.setText("离线");
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_888888));
        } else {
            holder.tv_type.setText("空闲");
            holder.tv_type.setTextColor(context.getResources().getColor(R.color.color_3CC769));
        }
        // The listener is set on every bind, so a recycled row opens the friend it now shows.
        holder.cl_layout.setOnClickListener(v -> DuelHallAdapter.showUser(context, item.accid));
    }
}
