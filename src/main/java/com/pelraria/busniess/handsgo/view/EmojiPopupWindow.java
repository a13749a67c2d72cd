package com.pelraria.busniess.handsgo.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.handsgo.adapter.EmojiAdapter;
import com.pelraria.busniess.handsgo.presenter.LiveRoomPresenter;
import com.drarelin.mmwq.R;

import java.util.Arrays;

/**
 * A drop-down grid of the live-room stickers (LiveRoomPresenter.stickerCodes, in that order),
 * built like TalkIntervalPopupWindow; a tap reports the sticker's position.
 */
public class EmojiPopupWindow extends PopupWindow {

    public EmojiPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static class Builder {
        Context context;
        EmojiPopupWindow popupWindow;
        RecyclerView recyclerView;
        EmojiAdapter adapter;
        BaseQuickAdapter.OnItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must run before showAsDropDown: until then popupWindow is null and showing does nothing.
         */
        public Builder create() {
            recyclerView = new RecyclerView(context);
            recyclerView.setBackgroundResource(R.drawable.hg_popup_bg);
            // Five stickers per row. The order is that of stickerCodes, so a reported position
            // indexes that array.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            adapter = new EmojiAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(Arrays.asList(LiveRoomPresenter.stickerCodes));
            // The listener is read at tap time, so setOnItemClickListener may come before or after
            // create.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapter, view, position);
                }
            });
            // 300 dp wide; the height wraps the rows.
            popupWindow = new EmojiPopupWindow(recyclerView, DensityUtil.dp2pxRounded(300), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Built with the three-argument constructor, so it is not focusable; an outside touch
            // closes it.
            popupWindow.setOutsideTouchable(true);
            return this;
        }

        public Builder setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public void showAsDropDown(View target) {
            if (popupWindow != null && target != null) {
                popupWindow.showAsDropDown(target);
            }
        }

        public void dismiss() {
            // Does nothing if create was never called or the popup is not showing.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
