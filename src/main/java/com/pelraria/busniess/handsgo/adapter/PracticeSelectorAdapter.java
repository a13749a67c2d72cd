/*
 * Backs a list of level strings for an AdapterView, one row per string with a text and a line
 * view. setItems copies the given list into the adapter's own list. getView reuses convertView
 * rows by keeping a ViewHolder in the view's tag. The holder uses RecyclerView.ViewHolder only as
 * a base, and ButterKnife fills its two fields.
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

public class PracticeSelectorAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }


    public PracticeSelectorAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list leaves the current items in place, but the change is still signalled. A non-null
     * list replaces them by copying, so later changes to the caller's list are not seen.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public String getItemAt(int position) {
        // A position out of range throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new row is inflated and its holder stored in the tag only when no row is offered for
        // reuse. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R
                    .layout.item_practice_selector_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The line is hidden on the first row; for items [a, b] it is shown only on b's row.
        viewHolder.view_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // Null entries show as empty text.
        viewHolder.tv_level.setText(getItemAt(position) != null ? getItemAt(position) : "");
        return convertView;
    }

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
}
