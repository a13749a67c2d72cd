/*
 * Shows a full-width, dimmed prompt that offers to open an exercise page. create() stores the
 * exercise type and live parameters, builds the dialog, binds tv_tips and the three buttons
 * through ButterKnife, and fills in the tip text. onClick() then either opens the H5 exercise page
 * and closes, or only closes. The dismiss listener unbinds the views, so the builder needs a fresh
 * create() before it can be shown again.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.busniess.handsgo.bean.LiveParamBean;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class GameGoExercisesDialog extends BaseDialog {

    private GameGoExercisesDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private GameGoExercisesDialog dialog;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private String exerciseType;
        /**
         * Used only by the confirm button, and it must be non-null by the time bt_sure is tapped,
         * because its id, lessonId and practiceCnt are read without a check.
         */
        private LiveParamBean liveParam;
        @Bind(R.id.tv_tips)
        public TextView tv_tips;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create(String text, String exerciseType, LiveParamBean liveParam) {
            this.exerciseType = exerciseType;
            this.liveParam = liveParam;

            dialog = new GameGoExercisesDialog(context, R.style.WeslyDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.dialog_game_exercises_layout, null);

            // Width is the full screen width from ScreenUtils, and height wraps the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (dialogWindow != null) dialogWindow.setGravity(Gravity.CENTER);

            ButterKnife.bind(this, layout);

            dialog.setOnDismissListener(dialog -> {
                if (dismissListener != null) dismissListener.onDismiss(dialog);
                unbindViews();
            });
            tv_tips.setText(text);
            return this;
        }

        @OnClick({R.id.iv_close, R.id.bt_sure, R.id.bt_cancel})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.bt_sure:
                    // The three numeric fields are converted with String.valueOf before they are
                    // passed, and the dialog closes right after navigation starts.
                    H5Navigator.openPhaseH5(context, exerciseType, String.valueOf(liveParam.id), String.valueOf(liveParam.lessonId), String.valueOf(liveParam.practiceCnt));
                    dismiss();
                    break;
                case R.id.bt_cancel:
                    dismiss();
                    break;
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public void dismiss() {
            try {
                // Dismisses whenever a dialog exists, whether or not it is showing, then drops the
                // reference so show() does nothing afterwards; exceptions are printed and
                // swallowed.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
