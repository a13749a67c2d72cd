/*
 * Shows a list of animated stickers. Each item is a name, turned into the path emoji/<name>.svga
 * and played in an SVGAImageView. convert loads and starts the sticker when a row is bound,
 * onViewAttachedToWindow restarts it or loads it when a row comes back on screen, and
 * onViewRecycled stops it. Every load goes through SvgaCache, whose completion callback sets the
 * video item and starts playback.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.utils.SvgaCache;
import com.drarelin.mmwq.R;

public class EmojiAdapter extends BaseQuickAdapter<String, EmojiAdapter.ViewHolder> {
    public Context context;

    public EmojiAdapter(Context context) {
        super(R.layout.item_emoji_layout);
        this.context = context;
    }

    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_image)
        public SVGAImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void convert(ViewHolder holder, final String item) {
        // Each bind loads this item's own sticker (parsed once, then cached), so a recycled
        // view never replays the sticker it showed before.
        SvgaCache.loadSvga("emoji/" + item + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {

                holder.iv_image.setVideoItem(videoItem);
                holder.iv_image.startAnimation();


            }

            // Parse errors are ignored, so the row keeps whatever image it already had, or stays
            // empty.
            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onViewAttachedToWindow(final ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // A drawable that is already set is taken as a loaded sticker, so only playback is
        // restarted.
        if (holder.iv_image.getDrawable() != null) {
            holder.iv_image.startAnimation();
        } else {
            // Uses the adapter position when the view attaches. That position is NO_POSITION (-1)
            // if the item was removed; such a row is skipped.
            int position = holder.getAdapterPosition();
            if (position < 0) return;
            // The name is read from the current data at that position; for the list [a, b, c],
            // position 2 loads emoji/c.svga.
            SvgaCache.loadSvga("emoji/" + getData().get(position) + ".svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {

                    holder.iv_image.setVideoItem(videoItem);
                    holder.iv_image.startAnimation();


                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public void onViewRecycled(EmojiAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);


        if (holder.iv_image != null) {

            // stopAnimation halts SVGA playback and clearAnimation clears any View animation, so a
            // row that has left the screen stops animating.
            holder.iv_image.stopAnimation();
            holder.iv_image.clearAnimation();

        }
    }
}
