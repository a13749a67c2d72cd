/*
 * Builds a popup listing six talk interval options in a RecyclerView. Builder.createPopup creates
 * the window and a TalkIntervalAdapter given talkType, and forwards item clicks to the listener
 * set by setOnItemClickListener; showAsDropDown then shows it under an anchor view. showAsDropDown
 * and dismiss do nothing until createPopup has run.
 */
package com.pelraria.busniess.handsgo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.handsgo.adapter.TalkIntervalAdapter;
import com.drarelin.mmwq.R;

import java.util.Arrays;

public class TalkIntervalPopupWindow extends PopupWindow {
    public TalkIntervalPopupWindow(Context context) {
        super(context);
    }

    public TalkIntervalPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static class Builder {
        /**
         * Handed to the adapter in this order, so a click position indexes this array: 0 is the
         * first label and 5 the last.
         */
        String[] items = {"正常发言", "间隔1秒发言", "间隔3秒发言", "间隔5秒发言", "间隔10秒发言", "全体禁言"};
        Context context;
        TalkIntervalPopupWindow popupWindow;
        RecyclerView recyclerView;
        TalkIntervalAdapter adapter;
        OnDismissListener dismissListener;
        BaseQuickAdapter.OnItemClickListener itemClickListener;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a fresh window and adapter and replaces the Builder's references to the
         * earlier ones.
         */
        public Builder createPopup(int talkType) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_talk_interval_layout, null, false);
            // Fixed size of 139 by 186 dp, passed through DensityUtil.dp2pxRounded.
            popupWindow = new TalkIntervalPopupWindow(contentView, DensityUtil.dp2pxRounded(139), DensityUtil.dp2pxRounded(186));
            recyclerView = contentView.findViewById(R.id.recycler_view);
            popupWindow.setOutsideTouchable(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TalkIntervalAdapter(context, talkType);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(Arrays.asList(items));
            // On dismissal the optional dismissListener runs first, then dismissPopup calls
            // dismiss, whose isShowing check makes it a no-op because the window has already
            // closed.
            popupWindow.setOnDismissListener(() -> handleDismiss());
            // The wrapper reads itemClickListener at click time, so setOnItemClickListener works
            // before or after createPopup; with no listener set, clicks are ignored.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(adapter, view, position);
                    }
                }
            });
            return this;
        }

        private void handleDismiss() {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            dismissPopup();
        }

        private void dismissPopup() {
            dismiss();
        }

        public Builder setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public void showAsDropDown(View target) {
            if (popupWindow != null && target != null) {
                // Shifted 48 dp left of the anchor's left edge and placed directly below it.
                popupWindow.showAsDropDown(target, -DensityUtil.dp2pxRounded(48), 0);
            }
        }

        public void dismiss() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
