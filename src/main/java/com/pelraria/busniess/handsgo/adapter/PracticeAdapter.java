/*
 * Shows PracticeBean rows, each with two drawable images loaded through Glide and a tip line. The
 * tip line shows only on the first row. Tapping the question image opens a CommonTextDialog with
 * the item's tips, when it has any. ButterKnife fills the ViewHolder's fields when it is built,
 * before convert uses them.
 */
package com.pelraria.busniess.handsgo.adapter;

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
import com.pelraria.busniess.handsgo.bean.PracticeBean;
import com.pelraria.busniess.handsgo.dialog.CommonTextDialog;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

public class PracticeAdapter extends BaseQuickAdapter<PracticeBean, PracticeAdapter.ViewHolder> {

    public Context context;

    public PracticeAdapter(Context context) {
        super(R.layout.item_practice_layout);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, final PracticeBean item) {
        // Both branches set visibility because holders are reused. Without the else, a holder
        // moved away from position 0 would keep its tip shown.
        if (helper.getLayoutPosition() == 0) {
            helper.tv_tip.setVisibility(View.VISIBLE);
        } else {
            helper.tv_tip.setVisibility(View.GONE);
        }
        // imageResource and questionResource are loaded as resources through the adapter's
        // Context.
        GlideImageLoader.loadResourceInContext(context, helper.iv_image, item.imageResource);
        GlideImageLoader.loadResourceInContext(context, helper.iv_question, item.questionResource);
        // A row with empty tips gets no listener, so a recycled row never shows another item's tips.
        helper.iv_question.setOnClickListener(null);
        if (!TextUtils.isEmpty(item.tips)) {
            helper.iv_question.setOnClickListener(view -> {
                // Each tap makes a new builder, and create runs before show.
                CommonTextDialog.Builder builder = new CommonTextDialog.Builder(context);
                builder.setText(item.tips);
                builder.create();
                builder.show();
            });
        }
    }

    /**
     * Holder for one practice row; ButterKnife sets its fields from the row layout.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.iv_image)
        public ImageView iv_image;
        @Bind(R.id.iv_question)
        public ImageView iv_question;
        @Bind(R.id.tv_tip)
        public TextView tv_tip;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
