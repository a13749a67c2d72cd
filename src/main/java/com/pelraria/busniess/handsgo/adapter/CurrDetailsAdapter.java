/*
 * Fills each lesson row of a course-detail list from a lesson bean: a title from its index, its
 * name, and its duration as minutes and seconds. convert first resets the colours and background
 * to the default look, then picks a state icon, which buttons show and a highlight from the
 * purchase flag and the study status. Three values set from outside (hasFirst, hasPractice and
 * selectPosition) decide whether the homework or keep-playing button appears, so they should be
 * set before the rows are bound. Taps on those buttons go to the ItemChildClickListener along with
 * the row's bean.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.busniess.handsgo.adapter.listener.OnRvItemClickListener;
import com.pelraria.busniess.handsgo.bean.CurrDetailBean;
import com.drarelin.mmwq.R;

import java.text.SimpleDateFormat;

public class CurrDetailsAdapter extends BaseQuickAdapter<CurrDetailBean.DataBean.PhaseBean.LessonsBean, CurrDetailsAdapter.ViewHolder> {
    private Context context;
    private OnRvItemClickListener<CurrDetailBean.DataBean.PhaseBean.LessonsBean> onRvItemClickListener;
    private ItemChildClickListener onItemChildPlayClickListener;

    /**
     * format reads a number as milliseconds and prints only minutes and seconds, so hours never
     * show.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
    private boolean hasFirst; //有无第一课
    private boolean hasPractice; //有无对弈实践
    /**
     * Compared with the bean's index in the data list (indexOf), not with the holder position; the
     * default 0 means the first lesson.
     */
    private int selectPosition =0 ;

    /**
     * The context is kept for the colour and drawable lookups in convert.
     */
    public CurrDetailsAdapter(Context context) {
        super(R.layout.item_curr_detail_layout);
        this.context = context;
    }

    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.rl_detail_content)
        RelativeLayout rl_detail_content;
        @Bind(R.id.tv_curr_title)
        TextView tv_curr_title;
        @Bind(R.id.tv_curr_content)
        TextView tv_curr_content;
        @Bind(R.id.tv_curr_time)
        TextView tv_curr_time;
        @Bind(R.id.tv_keep_playing)
        TextView tv_keep_playing;
        @Bind(R.id.tv_home_work)
        TextView tv_home_work;
        @Bind(R.id.iv_state)
        ImageView iv_state;
        @Bind(R.id.iv_top_line)
        View iv_top_line;
        @Bind(R.id.iv_bottom_line)
        View iv_bottom_line;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the fields once per created row; recycled rows
            // reuse them.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CurrDetailBean.DataBean.PhaseBean.LessonsBean item) {
        // A null lesson leaves the row as it was last bound, because nothing has been reset before
        // this return.
        if (item == null) {
            return;
        }
        // For example, idx 3 gives the title 第3课.
        holder.tv_curr_title.setText("第" + item.getIdx() + "课");
        holder.tv_curr_content.setText(item.getLessonName());
        holder.tv_curr_time.setText(simpleDateFormat.format(item.getTime()));
        // Hides the connector line above the first row and below the last row, and shows them on
        // every other row, so a recycled holder gets its lines back.
        holder.iv_top_line.setVisibility(holder.getLayoutPosition() == 0 ? View.GONE : View.VISIBLE);
        // In a five-item list, position 4 gives 5 == 4 + 1, so only the last row hides its bottom
        // line.
        holder.iv_bottom_line.setVisibility(getData().size() == holder.getLayoutPosition() + 1 ? View.GONE : View.VISIBLE);
        // These four lines restore the default colours and background before the state branches,
        // because only study status 1 overrides them. Without the reset, a recycled blue row would
        // keep its highlight.
        holder.tv_curr_title.setTextColor(context.getResources().getColor(R.color._ff999999));
        holder.tv_curr_content.setTextColor(context.getResources().getColor(R.color._ff333333));
        holder.tv_curr_time.setTextColor(context.getResources().getColor(R.color._ff333333));
        holder.rl_detail_content.setBackground(context.getResources().getDrawable(R.drawable.shape_f8f8f8_radius_8));
        // Unpurchased lessons hide the duration and both action buttons; purchased ones show it.
        if (!item.isPurchase()) {
            holder.iv_state.setBackground(context.getResources().getDrawable(R.drawable.ic_curr_detail_state_2));
            holder.tv_keep_playing.setVisibility(View.GONE);
            holder.tv_home_work.setVisibility(View.GONE);
            holder.tv_curr_time.setVisibility(View.GONE);
        } else {
            holder.tv_curr_time.setVisibility(View.VISIBLE);
            // Status 0 with progress short of the full duration keeps the state-0 icon and hides
            // both buttons.
            if (item.getStudyStatus() == 0) {
                holder.iv_state.setBackground(context.getResources().getDrawable(R.drawable.ic_curr_detail_state_0));
                holder.tv_keep_playing.setVisibility(View.GONE);
                holder.tv_home_work.setVisibility(View.GONE);
                // Progress equal to the full duration switches the icon to state 3, and the
                // homework button may then appear.
                if (item.getProgressTime() == item.getTime()) {
                    holder.iv_state.setBackground(context.getResources().getDrawable(R.drawable.ic_curr_detail_state_3));
                    holder.tv_keep_playing.setVisibility(View.GONE);
                    // Homework shows only when there is no first lesson, practice exists and this
                    // bean's list index equals selectPosition. Otherwise it stays hidden from the
                    // line above.
                    if (!hasFirst && hasPractice && getData().indexOf(item)==selectPosition){
                        holder.tv_home_work.setVisibility(View.VISIBLE);
                    }

                }
            } else if (item.getStudyStatus() == 1) {
                holder.iv_state.setBackground(context.getResources().getDrawable(R.drawable.ic_curr_detail_state_1));
                holder.tv_home_work.setVisibility(View.GONE);
                holder.tv_keep_playing.setVisibility(View.GONE);
                if (!hasFirst && hasPractice && getData().indexOf(item)==selectPosition) {
                    holder.tv_home_work.setVisibility(View.VISIBLE);
                }
                // The homework condition needs !hasFirst, so a status-1 row shows at most one of
                // the two buttons.
                if (hasFirst) {
                    holder.tv_keep_playing.setVisibility(View.VISIBLE);
                }

                // Status 1 rows get the blue background and text whether or not a button shows.
                holder.rl_detail_content.setBackground(context.getResources().getDrawable(R.drawable.shape_e6f2fe_radius_8));
                holder.tv_curr_title.setTextColor(context.getResources().getColor(R.color.color_5EACFD));
                holder.tv_curr_content.setTextColor(context.getResources().getColor(R.color.color_5EACFD));
                holder.tv_curr_time.setTextColor(context.getResources().getColor(R.color.color_5EACFD));
            }
        }
        // Listeners are set on every bind so that they capture this bind's item; a recycled row
        // never reports its old lesson.
        holder.tv_keep_playing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildPlayClickListener != null) {
                    onItemChildPlayClickListener.onKeepPlaying(item);
                    // The button hides itself only after the callback has run. With no listener
                    // set, a tap does nothing.
                    holder.tv_keep_playing.setVisibility(View.GONE);
                }
            }
        });
        holder.tv_home_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildPlayClickListener != null) {
                    onItemChildPlayClickListener.onHomeWork(item);
                }
            }
        });
    }

    public void setOnRvItemClickListener(OnRvItemClickListener<CurrDetailBean.DataBean.PhaseBean.LessonsBean> onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    public void setOnItemChildPlayClickListener(ItemChildClickListener onItemChildPlayClickListener) {
        this.onItemChildPlayClickListener = onItemChildPlayClickListener;
    }

    /**
     * The three setters only store values. Rows already on screen keep their look until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setHasFirst(boolean hasFirst) {
        this.hasFirst = hasFirst;
    }

    public void setHasPractice(boolean hasPractice) {
        this.hasPractice = hasPractice;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Callbacks for the two row buttons; each receives the lesson bean of the row that was tapped.
     */
    public interface ItemChildClickListener {
        void onKeepPlaying(CurrDetailBean.DataBean.PhaseBean.LessonsBean bean);

        void onHomeWork(CurrDetailBean.DataBean.PhaseBean.LessonsBean bean);
    }
}
