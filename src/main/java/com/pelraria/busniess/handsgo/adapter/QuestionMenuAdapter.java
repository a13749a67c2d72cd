/*
 * Lists the sub-libraries of one question category as buttons, one per ChessLibRespsBean, each
 * opening the submenu screen for its entry.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.busniess.handsgo.activity.QuestionSubmenuActivity;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.drarelin.mmwq.R;

public class QuestionMenuAdapter extends BaseQuickAdapter<QuestionResultBean.ListBean.ChessLibRespsBean, QuestionMenuAdapter.ViewHolder> {

    public QuestionMenuAdapter(Context context) {
        super(R.layout.item_question_menu_layout);
        this.context = context;
    }

    public Context context;

    @Override
    protected void convert(ViewHolder helper, QuestionResultBean.ListBean.ChessLibRespsBean item) {
        // Appending an empty string turns a null name into the text "null" rather than passing
        // null to setText.
        helper.bt_menu.setText(item.name + "");
        // The listener is replaced on every bind, so a recycled button opens the entry it
        // currently shows.
        helper.bt_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation needs an Activity context; with any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    QuestionSubmenuActivity.start((Activity) context, item);
                }
            }
        });

    }

    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.bt_menu)
        public Button bt_menu;
    }
}
