/*
 * Lists game records from the signed-in account's point of view. The constructor reads the account
 * id once and prepares three result icons and a date format. For each record, convert compares
 * that id with the black, white and winner ids to pick the opponent's name and avatar and the win,
 * loss or draw text and icon. A tap on a row's title area goes to the listener set through
 * setOnRvItemClickListener, if one is set. A separator line shows under every row except the last.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.adapter.listener.OnRvItemClickListener;
import com.pelraria.busniess.handsgo.bean.RecordBean;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, RecordAdapter.ViewHolder> {
    private Context context;
    /**
     * Icons drawn left of the result text: drawableS for a win, drawableE for a loss, drawableP
     * for a draw, as chosen in convert.
     */
    Drawable drawableS;
    Drawable drawableE;
    Drawable drawableP;
    private OnRvItemClickListener<RecordBean> onRvItemClickListener;
    private List<RecordBean> dataList = new ArrayList<>();
    /**
     * Read once here, so records bound later are still judged against this id even if the
     * signed-in account changes.
     */
    private String mAccid;
    private SimpleDateFormat mDateFormat;
    public RecordAdapter(Context context) {
        super(R.layout.item_recorde_layout);
        this.context = context;
        drawableS = context.getResources().getDrawable(R.drawable.ic_record_s);
        drawableE = context.getResources().getDrawable(R.drawable.ic_record_e);
        drawableP = context.getResources().getDrawable(R.drawable.ic_record_p);
        // setCompoundDrawables draws each drawable at its own bounds, so without these sizes the
        // icons would have empty bounds and not show.
        drawableS.setBounds(0, 0, drawableS.getMinimumWidth(), drawableS.getMinimumHeight());
        drawableE.setBounds(0, 0, drawableE.getMinimumWidth(), drawableE.getMinimumHeight());
        drawableP.setBounds(0, 0, drawableP.getMinimumWidth(), drawableP.getMinimumHeight());
        mAccid = AccountManager.getInstance(AppContext.getContext()).getAccid();
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void convert(ViewHolder holder, RecordBean bean) {
        String playerName = "";
        // If the user played neither colour, the name stays "" and no avatar is loaded into the
        // row.
        if (mAccid.equals(bean.getAccidBlack())) {//自己执黑，显示白方对手
            playerName = bean.getNameWhite();
            GlideImageLoader.loadRoundedImageInContext(context, holder.iv_avatar, bean.getFigureUrlWhite(), 50);
        } else if (mAccid.equals(bean.getAccidWhite())) {
            playerName = bean.getNameBlack();
            GlideImageLoader.loadRoundedImageInContext(context, holder.iv_avatar, bean.getFigureUrlBlack(), 50);
        }

        holder.tv_player_name.setText(playerName);
        // startTime holds epoch milliseconds as a string. Long.valueOf throws
        // NumberFormatException on non-numeric text, and the Long is then formatted, e.g.
        // "2020-01-02 03:04:05".
        holder.tv_time.setText(mDateFormat.format(Long.valueOf(bean.getStartTime())));
        // A null or empty winner is treated as a draw.
        if (TextUtils.isEmpty(bean.getWinner())) {
            holder.tv_result.setText("平局");
            holder.tv_result.setCompoundDrawables(drawableP, null, null, null);
        } else {
            if (mAccid.equals(bean.getWinner())) {
                // A winNum of "-1" or "-2" shows a fixed result word instead of a margin. Any
                // other value is shown as a margin, e.g. "5" becomes "5目". A null winNum on a
                // decided game would throw here.
                if (bean.getWinNum().equals("-1") || bean.getWinNum().equals("-2")) {
                    holder.tv_result.setText("中盘胜");
                } else {
                    holder.tv_result.setText(bean.getWinNum() + "目");
                }
                holder.tv_result.setCompoundDrawables(drawableS, null, null, null);
            } else {
                if (bean.getWinNum().equals("-1") || bean.getWinNum().equals("-2")) {
                    holder.tv_result.setText("中盘负");
                } else {
                    holder.tv_result.setText(bean.getWinNum() + "目");
                }
                holder.tv_result.setCompoundDrawables(drawableE, null, null, null);
            }
        }
        holder.ll_record_list_title.setOnClickListener(view -> {
            if (onRvItemClickListener != null) {
                onRvItemClickListener.onItemClick(bean);
            }
        });
        // E.g. with 3 records, positions 0 and 1 show the line and position 2 hides it. This is
        // decided only when the row is bound.
        if (holder.getLayoutPosition() != getData().size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
    }
    public void setOnRvItemClickListener(OnRvItemClickListener<RecordBean> onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }
    /**
     * The id is the position itself, so it follows the slot and not the record in it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.line)
        public View line;
        @Bind(R.id.ll_record_list_title)
        public LinearLayout ll_record_list_title;
        @Bind(R.id.iv_avatar)
        public ImageView iv_avatar;
        @Bind(R.id.tv_player_name)
        public TextView tv_player_name;
        @Bind(R.id.tv_result)
        public TextView tv_result;
        @Bind(R.id.tv_time)
        public TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
