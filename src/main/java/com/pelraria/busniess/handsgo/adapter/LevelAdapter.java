/*
 * Backs an AdapterView list of level names held as strings. setItems replaces the list and signals
 * a refresh. getView inflates a row only when no recycled view is offered, keeps that row's holder
 * in the view tag, and fills it with the text at its position.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class LevelAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public LevelAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current items but still triggers a refresh.
     */
    public void setItems(List<String> newItems) {
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public String getItemText(int position) {
        // A position outside 0 to size minus 1 throws from List.get.
        return items != null ? items.get(position) : null;
    }

    /**
     * Used only to carry the bound views in each row's tag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_level)
        TextView tv_level;
        @Bind(R.id.view_line)
        View view_line;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        ViewHolder viewHolder;
        // A recycled row reuses the holder stored in its tag, so the views are bound once for each
        // inflated row.
        if(view == null){
            view = layoutInflater.inflate(R.layout.item_level_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The first row hides its divider; every later row shows it.
        viewHolder.view_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tv_level.setText(getItemText(position) != null ? getItemText(position) : "");
        return view;
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }
}
