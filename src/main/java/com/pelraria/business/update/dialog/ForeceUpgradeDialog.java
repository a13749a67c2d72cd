/*
 * Full-screen upgrade dialog whose Builder inflates the layout, hooks the update button to a
 * ConfirmListener and fills in version and description text. create() must run before setVersion
 * and setDescription, since they write into views that create() looks up; setListener may come
 * before or after create because the click handler reads the listener at click time.
 */
package com.pelraria.business.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelraria.business.R;
import com.pelraria.business.common.view.dialog.BaseDialog;

public class ForeceUpgradeDialog extends BaseDialog {

    /**
     * Set only by the two-argument constructor, and only when it receives an Activity; null
     * otherwise.
     */
    private Activity activity;

    public ForeceUpgradeDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public ForeceUpgradeDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private ConfirmListener listener;
        private View view;
        private ForeceUpgradeDialog dialog;
        private TextView updateButton;
        private TextView descText;
        private TextView versionText;

        public Builder(Context context) {
            this.context = context;
        }

        public void setListener(ConfirmListener listener) {
            this.listener = listener;
        }

        /**
         * Each call inflates a new view and replaces the builder's view and dialog references; the
         * window is stretched to match the parent in both directions.
         */
        public ForeceUpgradeDialog create(String imgUrl) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dialog_enforcement_update_version, null);
            updateButton = view.findViewById(R.id.tv_update_button);
            descText = view.findViewById(R.id.tv_update_dsc);
            versionText = view.findViewById(R.id.tv_version);

            updateButton.setOnClickListener(clickListener);
            dialog = new ForeceUpgradeDialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            return dialog;
        }

        public void setVersion(String version) {
            if (versionText == null || TextUtils.isEmpty(version)) {
                return;
            }
            // Example: "2.3" is shown as "v2.3"; a null or empty version keeps the layout's text.
            versionText.setText("v" + version);
        }

        public void setDescription(String content) {
            if (descText == null || TextUtils.isEmpty(content)) {
                return;
            }
            descText.setText(content);
        }

        /**
         * Assigned during construction, so it is already non-null when create() attaches it;
         * clicks on any view other than the update button are ignored.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_update_button) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            }

        };

        public interface ConfirmListener {
            public void onConfirm();
        }
    }
}
