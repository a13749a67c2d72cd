/*
 * Fills each row of a game-history list from a GameHistoricalBean: the match type, the start time,
 * the black player's avatar, name and rank on the left, the white player's on the right, and a
 * win, lose or draw icon judged against the viewing account. Tapping a row shows a loading
 * indicator and asks WebSocketRequests for a socket address. When an address comes back, it opens
 * GameH5Activity to replay that game. The Context passed in is cast to Activity for every image
 * load, so it must be an Activity.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.bean.GameHistoricalResultBean;
import com.pelraria.busniess.handsgo.bean.WssAddressBean;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.pig.activity.GameH5Activity;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

public class GameHistoricalAdapter extends BaseQuickAdapter<GameHistoricalResultBean.GameHistoricalBean, GameHistoricalAdapter.ViewHolder> {

    /**
     * Shared by all rows for image loading, the loading dialog and starting the replay screen.
     */
    public Context context;
    /**
     * Compared against each game's winner to pick the outcome icon.
     */
    public String accountId;

    public GameHistoricalAdapter(Context context, String accountId) {
        super(R.layout.item_game_historical_layout);
        this.context = context;
        this.accountId = accountId;
    }

    @Override
    protected void convert(GameHistoricalAdapter.ViewHolder helper, GameHistoricalResultBean.GameHistoricalBean bean) {
        // The divider above a row is hidden only for the first row, so dividers sit between rows.
        helper.view_line.setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        // Type 1 shows the promotion/relegation label; every other type value shows the
        // friendly-match label.
        helper.tv_game_type.setText(bean.type == 1 ? "升降级" : "友谊赛");
        // The start time is formatted to full date and seconds, for example 2000-01-02 03:04:05 in
        // this pattern.
        helper.tv_time.setText(DateUtils.formatTime(bean.startTime,"yyyy-MM-dd HH:mm:ss"));

        // Avatars load rounded, with the default head drawable as fallback; the black player's
        // picture goes left and the white player's right, matching the name and rank fields below.
        GlideImageLoader.loadRoundedImageInActivity((Activity) context, helper.iv_left_head, bean.figureUrlBlack, R.drawable.ic_game_user_head, 1000);
        GlideImageLoader.loadRoundedImageInActivity((Activity) context, helper.iv_right_head, bean.figureUrlWhite, R.drawable.ic_game_user_head, 1000);
        // Concatenating with an empty string turns each value into a String whatever its field
        // type, so setText never takes a number as a resource id.
        helper.tv_left_name.setText(bean.nameBlack + "");
        helper.tv_left_level.setText(bean.chRrankBlack + "");
        helper.tv_right_name.setText(bean.nameWhite + "");
        helper.tv_right_level.setText(bean.chRankWhite + "");
        helper.tv_left_name.setSelected(true);
        helper.tv_right_name.setSelected(true);
        // Win or lose is judged from the viewing account: an empty winner is a draw, a winner
        // equal to accountId is a win, and anything else is a loss.
        GlideImageLoader.loadResourceInActivity((Activity) context, helper.iv_outcome, TextUtils.isEmpty(bean.winner) ? R.drawable.ic_game_historical_draw : (bean.winner.equals(accountId) ? R.drawable.ic_game_historical_win : R.drawable.ic_game_historical_lose));
        // A new listener is set on every bind, so a tap always uses the bean most recently bound
        // to this holder.
        helper.cl_layout.setOnClickListener(v -> {
            if(context instanceof BaseActivity){
                ((BaseActivity)context).showLoading();
            }
            // Both callbacks hide the loading indicator shown above before doing anything else.
            WebSocketRequests.fetchWssAddress(new TypeCallback<WssAddressBean>() {
                @Override
                public void onSuccess(WssAddressBean wssAddress) {
                    if(context instanceof BaseActivity){
                        ((BaseActivity)context).hideLoadingDialog();
                    }
                    // The replay starts only if the host screen is not finishing and a non-empty
                    // address came back; otherwise the tap ends with nothing opened.
                    if(!ActivityUtils.isActivityFinishing(context) && wssAddress != null && !TextUtils.isEmpty(wssAddress.address)){
                        GameH5Activity.startReplay(context, wssAddress.address, bean.gameId);
                    }
                }
                @Override
                public void onFailure(String code, String msg) {
                    if(context instanceof BaseActivity){
                        ((BaseActivity)context).hideLoadingDialog();
                    }
                    // On failure the callback's message is shown as a toast and no screen is
                    // opened.
                    ToastUtil.showText(msg);
                }
            });
        });
    }

    /**
     * Holder whose fields are bound by ButterKnife at construction, from the row layout passed to
     * the adapter's constructor.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.view_line)
        public View view_line;
        @Bind(R.id.tv_game_type)
        public TextView tv_game_type;
        @Bind(R.id.tv_time)
        public TextView tv_time;
        @Bind(R.id.iv_left_head)
        public ImageView iv_left_head;
        @Bind(R.id.tv_left_name)
        public TextView tv_left_name;
        @Bind(R.id.tv_left_level)
        public TextView tv_left_level;
        @Bind(R.id.iv_outcome)
        public ImageView iv_outcome;
        @Bind(R.id.iv_right_head)
        public ImageView iv_right_head;
        @Bind(R.id.tv_right_name)
        public TextView tv_right_name;
        @Bind(R.id.tv_right_level)
        public TextView tv_right_level;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
