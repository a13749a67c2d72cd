/*
 * Renders a mall list in a RecyclerView where each entry's type field picks its row layout: a
 * header with a history button, a goods card, two kinds of section title, or a plain row. Data
 * arrives through setData, which replaces or appends and then redraws the whole list.
 * onCreateViewHolder maps the type to a holder, and onBindViewHolder fills it by checking the
 * holder's class. Tapping the header button opens exchange history, and tapping a goods card or
 * its button opens the detail screen for that entry.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.busniess.pig.activity.ExchangeGDTDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.busniess.handsgo.utils.SizeTagHandler;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Pixel sizes are read once from dimension resources in the constructor. Every goods icon gets
     * iconWidth, and its height is chosen per item from the two heights.
     */
    private int iconWidth, bigIconHeight, smallIconHeight;

    private List<MallBean.DataBean.InfoBean.ListBean> items = new ArrayList<>();

    public MallAdapter(Context context) {
        this.context = context;
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.cq);
        bigIconHeight = context.getResources().getDimensionPixelSize(R.dimen.dp);
        smallIconHeight = context.getResources().getDimensionPixelSize(R.dimen.dy);
    }

    /**
     * When isPullDown is true the old rows are cleared first, so a refresh replaces the list; when
     * false the new rows are appended, so paging keeps earlier rows. Either way the whole list is
     * redrawn.
     */
    public void setData(List<MallBean.DataBean.InfoBean.ListBean> items, boolean isPullDown) {
        if (isPullDown) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it must notify
     * the adapter itself.
     */
    public List<MallBean.DataBean.InfoBean.ListBean> getData() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type doubles as the view type, so onCreateViewHolder only builds a holder
        // when it is 0, 1, 2, 3 or 4.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.em, parent, false);
            return new TopHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ej, parent, false);
            return new ItemHolder(itemView);
        } else if (viewType == 4) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.ek, parent, false);
            return new ItemTitleHolder(itemView);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dj, parent, false);
            return new PlainHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.el, parent, false);
            return new ItemTitleHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MallBean.DataBean.InfoBean.ListBean item = items.get(position);
        if (holder instanceof TopHolder) {
            TopHolder topHolder = (TopHolder) holder;
            // The name is parsed as HTML with a size tag handler, so markup inside the name is
            // rendered rather than shown.
            topHolder.tv_title.setText(Html.fromHtml(item.getName(), null, new SizeTagHandler(26)));

            topHolder.btn_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExchangeGDTHistoryActivity.start(context);
                }
            });
        } else if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;

            // Builds two lines: the name inside a font colour tag and a custom size tag, then the
            // price followed by 金豆. For example, name A and price 50 show A on the first line and
            // 50金豆 on the second.
            final String content = "<font color='#683800'><size>" + item.getName() + "</size></font>" + "<br>" + item.getPrice() + "金豆";
            itemHolder.tv_title.setText(Html.fromHtml(content, null, new SizeTagHandler(14)));

            // The icon size is set on every bind because holders are recycled. A goods_type of "1"
            // gets the big height; any other value, including null, gets the small one.
            ViewGroup.LayoutParams layoutParams = itemHolder.iv_icon.getLayoutParams();
            layoutParams.width = iconWidth;
            if ("1".equals(item.getGoods_type())) {
                layoutParams.height = bigIconHeight;
            } else {
                layoutParams.height = smallIconHeight;
            }
            itemHolder.iv_icon.setLayoutParams(layoutParams);
            // Casting context to Activity means the adapter must be created with an Activity
            // context.
            GlideImageLoader.loadImage((Activity) context, itemHolder.iv_icon, item.getImg());

            // One listener serves both the whole card and its button, so either tap opens the
            // detail screen for this row's item, which the listener captures because it is final.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExchangeGDTDetailActivity.start(context, item);
                }
            };

            itemHolder.itemView.setOnClickListener(clickListener);
            itemHolder.btn_go.setOnClickListener(clickListener);
        } else if (holder instanceof ItemTitleHolder) {
            // Title rows show the name as plain text, unlike the HTML-parsed header and goods
            // rows.
            ItemTitleHolder itemTitleHolder = (ItemTitleHolder) holder;
            itemTitleHolder.tv_title.setText(item.getName());
        }

    }

    /**
     * Header row with a title and a button that leads to exchange history. Its fields are filled
     * by ButterKnife.bind in the constructor.
     */
    class TopHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sa)
        TextView tv_title;

        @Bind(R.id.bk)
        Button btn_go;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.g7)
        ImageView iv_icon;

        @Bind(R.id.sa)
        TextView tv_title;

        @Bind(R.id.bk)
        Button btn_go;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemTitleHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.sa)
        TextView tv_title;

        public ItemTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row with no bound views; onBindViewHolder matches none of its branches and leaves it as
     * inflated.
     */
    public class PlainHolder extends RecyclerView.ViewHolder {

        public PlainHolder(View itemView) {
            super(itemView);
        }
    }

}
