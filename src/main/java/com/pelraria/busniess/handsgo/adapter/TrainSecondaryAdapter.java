/*
 * Shows each TrainBean as one text view labelled with getLv1Name, styled as selected or unselected
 * from the bean's isHasSelect flag, and forwards clicks to an optional OnBeanClickListener.
 * convert only reads the flag, so the style changes only when the data is bound again.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.busniess.handsgo.bean.TrainBean;
import com.drarelin.mmwq.R;

public class TrainSecondaryAdapter extends BaseQuickAdapter<TrainBean, TrainSecondaryAdapter.ViewHolder> {
    public Context context;
    private OnBeanClickListener listener;

    public void setListener(OnBeanClickListener listener) {
        this.listener = listener;
    }

    public TrainSecondaryAdapter(Context context) {
        super(R.layout.item_train_secondary_layout);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, TrainBean item) {
        if (item.isHasSelect()) {
            // Drawables and colours are read through context, so it must be non-null before any
            // item is bound.
            holder.tv_view.setBackground(context.getResources().getDrawable(R.drawable.ripple_blue_bg_selector));
            holder.tv_view.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_view.setBackground(context.getResources().getDrawable(R.drawable.ripple_blue_bg_cancel_selector));
            holder.tv_view.setTextColor(context.getResources().getColor(R.color.color_499CF2));
        }
        holder.tv_view.setText(item.getLv1Name());
        // The listener field is checked when the click happens, so a listener set with setListener
        // after binding still receives clicks; with none set, clicks do nothing.
        holder.tv_view.setOnClickListener( view -> {
            if (listener != null) {
                listener.onBeanClick(item);
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_view)
        public TextView tv_view;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnBeanClickListener {
        void onBeanClick(TrainBean item);
    }
}
