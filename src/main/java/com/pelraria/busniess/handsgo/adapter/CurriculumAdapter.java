/*
 * Shows one course card per CurriculumBean.DataBean: the cover loaded through GlideImageLoader, a
 * lesson-count text, and a button image chosen by whether the course has been bought. convert sets
 * all three parts on every bind, so recycled rows carry nothing over from their earlier item.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.busniess.handsgo.bean.CurriculumBean;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.text.MessageFormat;

public class CurriculumAdapter extends BaseQuickAdapter<CurriculumBean.DataBean, CurriculumAdapter.ViewHolder> {
    public Context context;

    public CurriculumAdapter(Context context) {
        super(R.layout.item_curriculum_layout);
        this.context = context;
    }

    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_image)
        public ImageView iv_image;
        @Bind(R.id.tv_number)
        public TextView tv_number;
        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.iv_image_bt)
        ImageView iv_image_bt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CurriculumBean.DataBean item) {
        GlideImageLoader.loadImageInContext(context, holder.iv_image, item.getCover());
        // MessageFormat puts the count into {0}, so 12 gives 共12课. Because it formats numbers with
        // grouping, 1000 can appear as 1,000 depending on the locale.
        holder.tv_number.setText(MessageFormat.format("共{0}课", item.getNumber()));

        // Both branches set a background, so the button always follows the current item's purchase
        // flag: the look image when unbought, the start image when bought.
        if (!item.isPurchase()) {
            holder.iv_image_bt.setBackground(context.getResources().getDrawable(R.drawable.ic_curr_look_bt_bg));
        } else {
            holder.iv_image_bt.setBackground(context.getResources().getDrawable(R.drawable.ic_curr_start_bt_bg));
        }
    }
}
