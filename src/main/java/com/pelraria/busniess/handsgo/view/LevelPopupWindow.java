package com.pelraria.busniess.handsgo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelraria.busniess.handsgo.adapter.LevelAdapter;
import com.drarelin.mmwq.R;

import java.util.List;

/**
 * A drop-down list of level names under an anchor view, built like SelectedPopupWindow.
 */
public class LevelPopupWindow extends PopupWindow {

    public LevelPopupWindow(View contentView, int width, int height) {
        // Focusable, so the popup takes the back key, and an outside touch closes it.
        super(contentView, width, height, true);
    }

    public static class Builder {
        Context context;
        View anchor;
        ListView listView;
        LevelAdapter adapter;
        LevelPopupWindow popupWindow;

        /**
         * The list and popup are built here at once, so the setters need not wait for show.
         */
        public Builder(Context context) {
            this.context = context;
            adapter = new LevelAdapter(context);
            listView = new ListView(context);
            listView.setBackgroundResource(R.drawable.hg_popup_bg);
            listView.setAdapter(adapter);
            popupWindow = new LevelPopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
        }

        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Replaces the rows; positions given to getItem refer to this list.
         */
        public Builder setData(List<String> levels) {
            adapter.setItems(levels);
            return this;
        }

        public String getItem(int position) {
            return adapter.getItemText(position);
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
            // Without an anchor nothing is shown.
            if (anchor != null) {
                // WRAP_CONTENT is -2, so the anchor's width, 0 or more, is always the one taken.
                popupWindow.setWidth(Math.max(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                popupWindow.showAsDropDown(anchor);
            }
        }

        public void dismiss() {
            // Dismisses only while showing, so a repeated call does nothing.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
}
