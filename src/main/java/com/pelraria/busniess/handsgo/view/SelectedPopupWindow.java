package com.pelraria.busniess.handsgo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelraria.busniess.handsgo.adapter.PracticeSelectorAdapter;
import com.drarelin.mmwq.R;

import java.util.List;

/**
 * A drop-down list of texts under an anchor view, built like TalkIntervalPopupWindow.
 */
public class SelectedPopupWindow extends PopupWindow {

    public SelectedPopupWindow(View contentView, int width, int height) {
        // Focusable: the back key and any outside touch close the popup.
        super(contentView, width, height, true);
    }

    public static class Builder {
        Context context;
        View anchor;
        ListView listView;
        PracticeSelectorAdapter adapter;
        SelectedPopupWindow popupWindow;

        /**
         * Adapter, list and popup exist from construction, so the setters can come in any order.
         */
        public Builder(Context context) {
            this.context = context;
            adapter = new PracticeSelectorAdapter(context);
            listView = new ListView(context);
            listView.setBackgroundResource(R.drawable.hg_popup_bg);
            listView.setAdapter(adapter);
            popupWindow = new SelectedPopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
        }

        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Same as setAnchorView.
         */
        public Builder setAnchor(View anchor) {
            return setAnchorView(anchor);
        }

        /**
         * Replaces the rows; getItem positions refer to this list.
         */
        public Builder setItems(List<String> items) {
            adapter.setItems(items);
            return this;
        }

        public String getItem(int position) {
            return adapter.getItemAt(position);
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            listView.setOnItemClickListener(listener);
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            popupWindow.setOnDismissListener(listener);
            return this;
        }

        /** Shows the list under the anchor, as wide as the anchor. */
        public void show() {
            // No anchor, no popup.
            if (anchor != null) {
                // WRAP_CONTENT is -2, so Math.max always yields the anchor's own width, even 0.
                popupWindow.setWidth(Math.max(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                popupWindow.showAsDropDown(anchor);
            }
        }

        public void dismiss() {
            // Only a showing popup is dismissed; repeat calls are harmless.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
