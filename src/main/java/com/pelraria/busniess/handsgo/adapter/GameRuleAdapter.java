/*
 * Shows one GameRuleBean per row of the upgrade-rule list. Each of its six values (total, number,
 * the two rise values and the two drop values) is written as text into its own view, with no other
 * logic.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.busniess.handsgo.bean.GameRuleBean;
import com.drarelin.mmwq.R;

public class GameRuleAdapter extends BaseQuickAdapter<GameRuleBean, GameRuleAdapter.ViewHolder> {

    public Context context;

    public GameRuleAdapter(Context context) {
        super(R.layout.item_game_upgrade_rule_layout);
        this.context = context;
    }

    @Override
    protected void convert(GameRuleAdapter.ViewHolder helper, GameRuleBean bean) {
        // Appending an empty string turns each value into text whatever its field type, so setText
        // never treats a number as a resource id.
        helper.tv_total.setText(bean.total + "");
        helper.tv_number.setText(bean.number + "");
        helper.tv_rise_one.setText(bean.rise1 + "");
        helper.tv_rise_two.setText(bean.rise2 + "");
        helper.tv_drop_one.setText(bean.drop1 + "");
        helper.tv_drop_two.setText(bean.drop2 + "");
    }

    /**
     * The holder's fields are bound by ButterKnife when it is built.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_total)
        public TextView tv_total;
        @Bind(R.id.tv_number)
        public TextView tv_number;
        @Bind(R.id.tv_rise_one)
        public TextView tv_rise_one;
        @Bind(R.id.tv_rise_two)
        public TextView tv_rise_two;
        @Bind(R.id.tv_drop_one)
        public TextView tv_drop_one;
        @Bind(R.id.tv_drop_two)
        public TextView tv_drop_two;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
