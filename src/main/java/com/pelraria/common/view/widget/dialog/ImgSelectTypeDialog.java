/*
 * Shows a bottom sheet that offers camera, photo album or cancel, and hands the chosen source to
 * the ImgSelectManager singleton. The Builder owns the dialog. Its create() inflates the layout,
 * binds the views with ButterKnife and wires the clicks, and show() then displays it. Either
 * source click starts the picker with the builder's needCrop flag, reports an event and dismisses.
 * Any dismissal runs the dismiss listener, which clears the bound view fields.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelraria.business.report.EventReporter;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.img_select.ImgSelectManager;
import com.pelraria.busniess.img_select.config.ISCameraConfig;
import com.pelraria.busniess.img_select.config.ISListConfig;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class ImgSelectTypeDialog extends BaseDialog {
    private ImgSelectTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The view fields stay null until create() runs ButterKnife.bind.
     */
    public static class Builder {
        private ImgSelectTypeDialog dialog;
        private Context context;
        private boolean needCrop = false;
        @Bind(R.id.cancel)
        TextView tvCancel;
        @Bind(R.id.tv_camera)
        TextView tv_camera;
        @Bind(R.id.tv_photo_album)
        TextView tv_photo_album;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Takes effect on the next source click, because the flag is read when a click happens and
         * not in create().
         */
        public Builder setNeedCrop(boolean needCrop2) {
            this.needCrop = needCrop2;
            return this;
        }

        /**
         * Order matters: ButterKnife.bind must run before listeners are set on tvCancel,
         * tv_photo_album and tv_camera, since those fields are null until it fills them.
         */
        public Builder create() {
            this.dialog = new ImgSelectTypeDialog(this.context, R.style.defaultDialogTheme);
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_img_select_layout, null);
            this.dialog.setContentView(contentView, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(this.context), -2));
            Window dialogWindow = this.dialog.getWindow();
            WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
            // The dim level for the content behind the dialog is 0.8, on the 0 to 1 scale.
            lp.dimAmount = 0.8f;
            lp.gravity = 80;
            this.dialog.getWindow().setAttributes(lp);
            this.dialog.getWindow().addFlags(2);
            if (dialogWindow != null) {
                // Anchors the window to the bottom of the screen and gives it the bottom popup
                // animation style.
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.PopupAnimBottom);
            }
            this.dialog.setCanceledOnTouchOutside(true);
            ButterKnife.bind(this, contentView);
            this.dialog.setOnDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
            this.tvCancel.setOnClickListener(v -> onCancelClick(v));
            // The picker shows its thumbnails through Glide
            ImgSelectManager.getInstance().setImageLoaderListener((ctx, path, imageView) -> loadImage(ctx, path, imageView));
            this.tv_photo_album.setOnClickListener(v -> onAlbumClick(v));
            this.tv_camera.setOnClickListener(v -> onCameraClick(v));
            return this;
        }

        /**
         * Runs after the dialog has closed by any route. isShowing() is then normally false, so
         * dismiss() does nothing more, and unbind() clears the view fields.
         */
        private void onDialogDismiss(DialogInterface dialog2) {
            dismiss();
            unbind();
        }

        private void onCancelClick(View v) {
            dismiss();
        }

        /**
         * Registered on the shared ImgSelectManager instance, so each create() replaces the loader
         * that was there before. It is static, so the registered lambda keeps no reference to this
         * builder.
         */
        private static void loadImage(Context context2, String path, ImageView imageView) {
            Glide.with(context2).load(path).into(imageView);
        }

        /**
         * Starts the album picker for one image (multiSelect off, maxNum 1) with the current
         * needCrop, then closes the sheet.
         */
        private void onAlbumClick(View view) {
            ISListConfig config = new ISListConfig.Builder().multiSelect(false).btnText("").btnTextColor(-1).statusBarColor(Color.parseColor("")).title("").titleColor(-1).titleBgColor(Color.parseColor("")).needCrop(this.needCrop).maxNum(1).build();
            // The album launch passes 0 as start's third argument and the camera launch passes 1,
            // which keeps the two launches distinct.
            ImgSelectManager.getInstance().start(this.context, config, 0);
            if (this.needCrop) {
                EventReporter.sendEvent("", null, "", "", "", "");
            } else {
                EventReporter.sendEvent("", null, "", "", "", "");
            }
            dismiss();
        }

        /**
         * Same flow as onAlbumClick, but it builds a camera config carrying the crop flag and crop
         * values.
         */
        private void onCameraClick(View view) {
            ISCameraConfig config = new ISCameraConfig.Builder().needCrop(this.needCrop).cropSize(1, 1, 200, 200).build();
            ImgSelectManager.getInstance().start(this.context, config, 1);
            if (this.needCrop) {
                EventReporter.sendEvent("", null, "", "", "", "");
            } else {
                EventReporter.sendEvent("", null, "", "", "", "");
            }
            dismiss();
        }

        /**
         * Returns false before create() has run.
         */
        public boolean isShowing() {
            return this.dialog != null && this.dialog.isShowing();
        }

        /**
         * ButterKnife.unbind nulls the three view fields through the generated ViewBinder. Any
         * exception is printed and swallowed, so the dismiss path continues.
         */
        private void unbind() {
            try {
                ButterKnife.unbind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Acts only on a showing dialog, so repeated calls and the call from the dismiss listener
         * do nothing. Exceptions are ignored.
         */
        public void dismiss() {
            try {
                if (isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (Exception ex) {
            }
        }

        /**
         * Does nothing before create(). Exceptions from show() are ignored.
         */
        public void show() {
            try {
                if (this.dialog != null) {
                    this.dialog.show();
                }
            } catch (Exception ex) {
            }
        }
    }
}
