/*
 * Holds a most-recent-first list of search keys and shows each one as a tappable text item.
 * setHistory replaces the list without saving it. addHistory and selectHistory reorder the list,
 * refresh the view and save it as JSON through SpHelper under the same key. Until setHistory or
 * addHistory has run, the list is null and no items are shown.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.lib.common.utils.JsonUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class WrongBookHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> history;
    private AdapterView.OnItemClickListener itemClickListener;

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an entry's id changes when it moves.
        return (long)position;
    }


    public WrongBookHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setHistory(List<String> history) {
        if (this.history == null) {
            this.history = new ArrayList();
        }
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not affect it; a null argument clears the history.
        List<String> removeList = history == null ? new ArrayList<>() : history;
        this.history.clear();
        this.history.addAll(removeList);
        this.notifyDataSetChanged();
    }

    public List<String> getHistory() {
        // Returns the internal list itself, so changes made through it alter what the adapter
        // shows.
        return this.history;
    }

    public void addHistory(String searchKey) {
        // Null or empty keys are ignored.
        if (!TextUtils.isEmpty(searchKey)) {
            if (this.history == null) {
                this.history = new ArrayList();
            }

            // 最多保留 6 条记录
            this.history.remove(searchKey);
            // Removing an existing copy first keeps keys unique, and with six entries the sixth is
            // dropped before the new key goes in front. Example: adding g to a to f gives
            // g,a,b,c,d,e, and adding c to a to f gives c,a,b,d,e,f.
            if (this.history.size() >= 6) {
                this.history.remove(5);
            }

            this.history.add(0, searchKey);
            this.notifyDataSetChanged();
            SpHelper.putStringAsync("-WRONG_HISTORY_SEARCH", JsonUtils.toJson(this.history));
        }
    }

    public WrongBookHistoryAdapter.ViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        return new WrongBookHistoryAdapter.ViewHolder(View.inflate(this.context, R.layout.item_wrong_book_history_layout, (ViewGroup)null));
    }

    public void bindViewHolder(WrongBookHistoryAdapter.ViewHolder holder, int position) {
        final String item = (String)this.history.get(position);
        holder.tv_text.setText(item);
        holder.tv_text.setOnClickListener((view) -> {
            selectHistory(item, view);
        });
    }

    private void selectHistory(String item, View view) {
        // The tapped key is moved to the front before the listener runs, so the listener, which
        // gets position 0, id 0 and a null AdapterView, can read the key at index 0 of getHistory.
        this.history.remove(item);
        this.history.add(0, item);
        if (itemClickListener != null) {
            itemClickListener.onItemClick((AdapterView)null, view, 0, 0L);
        }

        this.notifyDataSetChanged();
        SpHelper.putStringAsync("-WRONG_HISTORY_SEARCH", JsonUtils.toJson(this.history));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.buildViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return this.history != null ? this.history.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        this.bindViewHolder((ViewHolder) holder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.tv_text)
        TextView tv_text;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}
