/*
 * Non-forced upgrade dialog whose Builder inflates a layout with description, version, cancel and
 * OK buttons and a hidden progress section. With update type 4, an OK click swaps the buttons for
 * the progress bar, keeps the dialog open and registers the builder with AppChangeNotifier; update
 * then moves the bar from events with code 34 that carry an Integer percent. The dialog's own
 * dismiss listener forwards to the builder's stored listener and unregisters the observer. Callers
 * set version, description and update type after create, which inflates the views and resets the
 * type.
 */
package com.pelraria.business.update.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelraria.business.R;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.update.common.UpdateListener;

import java.util.Observable;
import java.util.Observer;

public class NormalUpgradeDialog extends BaseDialog {

    public NormalUpgradeDialog(Context context, int theme) {
        super(context, theme);
    }

    public NormalUpgradeDialog(Context context) {
        super(context);
    }

    public static class Builder implements Observer {

        private Context context;
        private UpdateListener listener;
        private View view;
        private TextView descText;
        private Button cancelButton;
        private Button okButton;
        private ProgressBar progressBar;
        private TextView progressText;
        private TextView versionText;
        private LinearLayout progressLayout;
        private LinearLayout bottomLayout;

        /**
         * Package-private; the most recently created dialog, dismissed by the click handler.
         */
        NormalUpgradeDialog dialog;
        /**
         * Called from inside the dismiss listener installed by create(). A Dialog keeps a single
         * dismiss listener, so calling setOnDismissListener directly on the returned dialog
         * replaces that chain, observer removal included.
         */
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * -1 means no special handling; create() resets it, so setUpdateType has to follow create
         * to take effect.
         */
        private int updateType = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public void setListener(UpdateListener listener) {
            this.listener = listener;
        }

        public NormalUpgradeDialog create(String imgUrl) {
            updateType = -1;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dialog_not_enforcement_update_version, null);
            descText = view.findViewById(R.id.tv_update_dsc);
            cancelButton = view.findViewById(R.id.btn_cancel);
            okButton = view.findViewById(R.id.btn_ok);
            versionText = view.findViewById(R.id.tv_version);
            progressBar = view.findViewById(R.id.progress_view);
            progressText = view.findViewById(R.id.tv_progress);
            progressLayout = view.findViewById(R.id.ll_progress_layout);
            bottomLayout = view.findViewById(R.id.ll_bottom_layout);

            cancelButton.setOnClickListener(clickListener);
            okButton.setOnClickListener(clickListener);

            // Lets a long description scroll inside its TextView.
            descText.setMovementMethod(ScrollingMovementMethod.getInstance());

            dialog = new NormalUpgradeDialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // Outside touches cancel by default; UpdateDialogManager.showUpgrade turns this off on
            // the returned dialog.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Exceptions are printed, not thrown, so a failing listener can't crash the
                    // dismissal.
                    try {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(dialog);
                        }
                        AppChangeNotifier.getInstance().deleteObserver(Builder.this);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Every create starts with the button row visible and the progress section hidden.
            bottomLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            return dialog;
        }

        public void setVersion(String version) {
            if (versionText == null || TextUtils.isEmpty(version)) {
                return;
            }
            versionText.setText("v" + version);
        }

        public void setDescription(String content) {
            if (descText == null || TextUtils.isEmpty(content)) {
                return;
            }
            descText.setText(content);
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        /**
         * Use this rather than the dialog's own setter to keep the observer cleanup in place.
         */
        public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel dismisses first and then notifies, and only when a listener is set.
                if (v.getId() == R.id.btn_cancel) {
                    if (listener != null) {
                        dialog.dismiss();
                        listener.onCancel();
                    }
                } else if (v.getId() == R.id.btn_ok) {
                    try {
                        if (listener != null) {
                            // 弹框内显示下载进度
                            if (updateType == 4) {
                                // The builder registers for progress before onConfirm runs, so
                                // events sent during or after onConfirm reach it, and the bar
                                // restarts at 0%; any other type dismisses before onConfirm.
                                AppChangeNotifier.getInstance().addObserver(Builder.this);
                                progressBar.setProgress(0);
                                progressText.setText("0%");
                                bottomLayout.setVisibility(View.GONE);
                                progressLayout.setVisibility(View.VISIBLE);
                            } else {
                                dialog.dismiss();
                            }
                            listener.onConfirm();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        };

        @Override
        public void update(Observable o, Object event) {
            // Ignores anything that isn't an AppEvent with code 34 and Integer data; the value is
            // used as is, so 42 sets the bar to 42 and the label to "42%".
            if (event != null && event instanceof AppEvent) {
                AppEvent appEvent = (AppEvent) event;
                int code = appEvent.getCode();
                if (code == 34) {
                    try {
                        Object obj = appEvent.getData();
                        if (obj instanceof Integer) {
                            int progress = (int) obj;
                            if (progressBar != null && progressText != null) {
                                progressBar.setProgress(progress);
                                progressText.setText(progress + "%");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
