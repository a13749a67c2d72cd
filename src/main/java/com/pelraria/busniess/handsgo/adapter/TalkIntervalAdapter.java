/*
 * Shows the interval choices as a selectable list. The current choice is kept in interval, and
 * values maps each position to its interval. Binding marks a row selected when its value equals
 * interval. A tap stores that row's value, rebinds every row to move the selection, and passes the
 * tap on to the item click listener.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarelin.mmwq.R;

public class TalkIntervalAdapter extends BaseQuickAdapter<String, TalkIntervalAdapter.ViewHolder> {

    public Context context;
    public int interval;
    /**
     * Values in position order: row i stands for values[i]. Rows 0 to 5 are the only ones the
     * selection checks in convert cover.
     */
    public int[] values = {0, 1, 3, 5, 10, -1};

    public TalkIntervalAdapter(Context context, int interval) {
        super(R.layout.item_talk_interval_layout);
        this.context = context;
        this.interval = interval;
    }


    @Override
    protected void convert(ViewHolder holder, String s) {
        holder.tv_text.setText("" + s);
        // E.g. interval 3 selects only the row at position 2, and interval -1 selects only
        // position 5.
        if (holder.getAdapterPosition() == 0) {
            holder.tv_text.setSelected(interval == 0);
        } else if (holder.getAdapterPosition() == 1) {
            holder.tv_text.setSelected(interval == 1);
        } else if (holder.getAdapterPosition() == 2) {
            holder.tv_text.setSelected(interval == 3);
        } else if (holder.getAdapterPosition() == 3) {
            holder.tv_text.setSelected(interval == 5);
        } else if (holder.getAdapterPosition() == 4) {
            holder.tv_text.setSelected(interval == 10);
        } else if (holder.getAdapterPosition() == 5) {
            holder.tv_text.setSelected(interval == -1);
        }
        holder.ll_layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // E.g. tapping position 4 sets interval to 10. The modulo keeps the index inside
                // the six values for any position.
                interval = values[holder.getAdapterPosition() % values.length];
                // A full refresh rebinds every row, so the old row loses its selected state and
                // only the new one shows it.
                notifyDataSetChanged();
                if (getOnItemClickListener() != null) {
                    // The position passed on excludes header rows, so it matches the item's index
                    // in the data.
                    setOnItemClick(view, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_text)
        public TextView tv_text;
        @Bind(R.id.ll_layout)
        public View ll_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
