/*
 * Shows a list of email entries in a RecyclerView, with each ListBean's view_type choosing the
 * row: 1 for a line row, 0 for a titled entry with a go arrow, and any other value for an
 * empty-state row. Rows of type 0 and 1 forward clicks, with the position taken from the row's
 * tag, to the registered OnItemClickListener; empty-state rows never do.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.busniess.pig.bean.EmailInfo;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<EmailInfo.DataBean.ListBean> items = new ArrayList<>();
    private Context context;

    public EmailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener listener = null;


    public void setOnItemClickListener(OnItemClickListener listener1) {
        this.listener = listener1;
    }

    public void setData(List<EmailInfo.DataBean.ListBean> data) {
        // Keeps the caller's list itself rather than copying it, so getData returns that same list
        // and changes made to it show after the next notify.
        items = data;
        notifyDataSetChanged();
    }

    public List<EmailInfo.DataBean.ListBean> getData() {
        return items;
    }

    public EmailInfo.DataBean.ListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Type 1 inflates item_line and type 0 item_setting_normal; any other value gets the
        // empty-state layout and returns early, skipping the click listener, so tapping it does
        // nothing.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_line, parent, false);
            viewHolder = new BlankHolder(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_setting_normal, parent, false);
            viewHolder = new NormalHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.email_item_empty,
                    parent, false);
            viewHolder = new ItemEmptyHolder(view);
            return viewHolder;
        }
        view.setOnClickListener(this);
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // view_type is read straight from the bean, so the data itself decides which of the three
        // rows each entry gets.
        return items.get(position).view_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmailInfo.DataBean.ListBean bean = items.get(position);
        // Only type 0 rows are bound; line and empty-state rows show their layout as inflated.
        if (bean.view_type == 0) {
            NormalHolder nHolder = (NormalHolder) holder;
            String titleStr = bean.getTitle();
            if (titleStr == null) {
                titleStr = "";
            }
            nHolder.title.setText(Html.fromHtml(titleStr));

            // Tips are always blank, the go arrow always shown and the title color fixed; the left
            // icon stays as the layout defines it.
            nHolder.tips.setText("");
            {
                nHolder.rightIcon.setVisibility(View.VISIBLE);
                nHolder.rightIcon.setImageResource(R.drawable.ic_go);
            }

            nHolder.title.setTextColor(Color.parseColor("#914E00"));

        }
        // Set for every type so onClick can read it; empty-state rows get it too but have no click
        // listener.
        holder.itemView.setTag(position);

    }

    /**
     * tvTitle is filled by ButterKnife.bind through the matching ViewBinder, which looks up
     * tv_title in this row.
     */
    class ItemEmptyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        ImageView tvTitle;

        public ItemEmptyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BlankHolder extends RecyclerView.ViewHolder {
        public BlankHolder(View view) {
            super(view);
        }
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tips;
        public ImageView leftIcon;
        public ImageView rightIcon;

        public NormalHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            tips = view.findViewById(R.id.tv_tips);
            leftIcon = view.findViewById(R.id.iv_left_icon);
            rightIcon = view.findViewById(R.id.iv_right_icon);
        }
    }
}
