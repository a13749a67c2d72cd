package com.pelraria.common.view.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarelin.mmwq.R;
import com.pelraria.busniess.model.ShareInfo;

import java.util.List;

/**
 * The share cards: one image for each ShareInfo.
 */
public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.Holder> {
    private final List<ShareInfo> items;

    public ShareItemAdapter(List<ShareInfo> items) {
        // The list is kept by reference. Changing it needs a notify call to show.
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.core_item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // A null bitmap leaves the card empty.
        holder.image.setImageBitmap(items.get(position).getBitmap());
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.core_share_image);
        }
    }
}
