/*
 * Shows a share sheet: a horizontal list of ShareInfo items with one selected entry, plus share
 * buttons that pass the selected index to DialogInterface.OnClickListener callbacks supplied by
 * the caller. The caller creates a Builder, sets callbacks, calls build with the items, then calls
 * show; the Builder owns the dialog, its views and the ItemSelectHelper. Every button tap ends by
 * dismissing the dialog. onDismissed then fires any dismiss callback, unbinds the views and clears
 * the context, the callbacks and the dialog.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.model.ShareInfo;
import com.pelraria.common.view.widget.helper.ItemSelectHelper;
import com.pelraria.common.view.widget.helper.ShareItemAdapter;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;

public class ShareDialog extends BaseDialog {

    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public  static class Builder {

        private Context context;
        private ShareDialog dialog;
        private List<ShareInfo> items;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private ItemSelectHelper selectHelper;

        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Fires only from the cancel button, whereas dismissListener fires on every dismissal.
         */
        private DialogInterface.OnDismissListener closeListener;

        private DialogInterface.OnClickListener qqListener;
        private DialogInterface.OnClickListener wxListener;
        private DialogInterface.OnClickListener wxLineListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder build(List<ShareInfo> items) {
            this.items = items;
            dialog = new ShareDialog(context, R.style.WeslyDialog);
            // A back press can cancel the sheet, and that cancel still goes through onDismissed.
            dialog.setCancelable(true);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            // Binding here attaches the four button click handlers; the binder assigns no fields,
            // so unbinding later has nothing to clear.
            ButterKnife.bind(this, view);

            // The content fills the screen width and the screen height minus the status bar.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context));
            dialog.setContentView(view, params);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params2 = window.getAttributes();
            params2.dimAmount = 0.8f;
            window.setAttributes(params2);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM);

            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            // Horizontal and not reversed, so items run left to right in list order.
            recyclerView.setLayoutManager(layoutManager);
            ShareItemAdapter adapter = new ShareItemAdapter(items);
            recyclerView.setAdapter(adapter);

            selectHelper = new ItemSelectHelper();
            // Starts with the first item selected, so a share tapped before any choice passes
            // index 0.
            selectHelper.setSelectedPosition(0);
            selectHelper.attachToRecyclerView(recyclerView);

            dialog.setOnDismissListener(this::onDismissed);
            return this;
        }

        private void onDismissed(DialogInterface dialog) {
            if(dismissListener != null){
                // The callback is cleared after it fires, so it runs at most once per Builder.
                dismissListener.onDismiss(dialog);
                dismissListener = null;
            }
            unbindViews();
            // With the context cleared, calling build again on this Builder would pass a null
            // context, so the next showing needs a new Builder.
            context = null;

            qqListener = null;
            wxListener = null;
            wxLineListener = null;
            this.dialog = null;
        }

        @OnClick({R.id.tv_qq, R.id.tv_wx, R.id.tv_wx_line, R.id.bt_cancel})
        public void onViewClicked(View view) {
            // Each share branch calls its callback only when one has been set; if none is set, the
            // tap just closes the sheet.
            switch (view.getId()) {

                case R.id.tv_qq:
                    if (qqListener != null) {
                        // The selected position is passed as the which argument, for example 2
                        // when the third item is selected.
                        qqListener.onClick(dialog, selectHelper.getSelectedPosition());
                    }
                    break;
                case R.id.tv_wx:
                    if (wxListener != null) {
                        wxListener.onClick(dialog, selectHelper.getSelectedPosition());
                    }
                    break;
                case R.id.tv_wx_line:
                    if (wxLineListener != null) {
                        wxLineListener.onClick(dialog, selectHelper.getSelectedPosition());
                    }
                    break;
                case R.id.bt_cancel:
                    dismiss();
                    if (closeListener != null) {
                        closeListener.onDismiss(dialog);
                        // Cleared after firing so it runs at most once.
                        closeListener = null;
                    }
                    break;
            }

            // Closes the sheet after any tap. After the cancel branch the dialog field is already
            // null, so this call does nothing.
            dismiss();
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        /**
         * 设置 Dismiss 回调
         *
         * @param listener OnDismissListener
         * @return Builder
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * 设置 Dismiss 回调
         *
         * @param listener OnDismissListener
         * @return Builder
         */
        public Builder setOnCloseListener(DialogInterface.OnDismissListener listener) {
            this.closeListener = listener;
            return this;
        }

        /**
         * 设置qq点击回调
         *
         * @param listener OnClickListener
         * @return Builder
         *
         **/
        public Builder setOnQqClickListener(DialogInterface.OnClickListener listener) {
            this.qqListener = listener;
            return this;
        }

        /**
         * 设置微信朋友圈点击回调
         *
         * @param listener OnClickListener
         * @return Builder
         *
         **/
        public Builder setOnWxLineClickListener(DialogInterface.OnClickListener listener) {
            this.wxLineListener = listener;
            return this;
        }


        /**
         * 设置微信点击回调
         *
         * @param listener OnClickListener
         * @return Builder
         *
         **/
        public Builder setOnWxClickListener(DialogInterface.OnClickListener listener) {
            this.wxListener = listener;
            return this;
        }

        /**
         * Nulling the dialog field makes repeated calls do nothing; the dismissal also triggers
         * onDismissed, which clears the same field.
         */
        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Does nothing before build or after dismissal, since the dialog field is null in both
         * cases.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
