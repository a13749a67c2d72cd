/*
 * Shows a table of rule rows in a full-width, dimmed, centered dialog. The rows come from
 * ruleJson, a fixed JSON array that loadRules parses into GameRuleBean objects and create gives to
 * a GameRuleAdapter on the RecyclerView. Unlike the other dialogs here, this Builder observes no
 * events, so release only unbinds the views. Call create before showDialog, because until then
 * dialog is null and showDialog does nothing.
 */
package com.pelraria.busniess.handsgo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.adapter.GameRuleAdapter;
import com.pelraria.busniess.handsgo.bean.GameRuleBean;
import com.pelraria.busniess.handsgo.utils.manager.WQLinearLayoutManager;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.List;

public class GameUpgradeRuleDialog extends BaseDialog {

    /**
     * A JSON array of twelve objects, each with a string total, an integer number and four fields
     * rise1, rise2, drop1 and drop2. Those four fields are quoted as strings because "-" appears
     * in some rows where others hold digits.
     */
    static String ruleJson = "[{\"total\":\"18K\", \"number\":10, \"rise1\":\"6\",\"rise2\":\"8\",\"drop1\":\"-\",\"drop2\":\"-\"},\n" +
            "{\"total\":\"17K\", \"number\":10, \"rise1\":\"6\",\"rise2\":\"8\",\"drop1\":\"7\",\"drop2\":\"-\"},\n" +
            "{\"total\":\"16K\", \"number\":10, \"rise1\":\"6\",\"rise2\":\"8\",\"drop1\":\"7\",\"drop2\":\"9\"},\n" +
            "{\"total\":\"13-15K\", \"number\":12, \"rise1\":\"7\",\"rise2\":\"10\",\"drop1\":\"8\",\"drop2\":\"10\"},\n" +
            "{\"total\":\"10-12K\", \"number\":14, \"rise1\":\"8\",\"rise2\":\"12\",\"drop1\":\"10\",\"drop2\":\"12\"},\n" +
            "{\"total\":\"6-9K\", \"number\":16, \"rise1\":\"10\",\"rise2\":\"14\",\"drop1\":\"11\",\"drop2\":\"14\"},\n" +
            "{\"total\":\"3-5K\", \"number\":18, \"rise1\":\"11\",\"rise2\":\"15\",\"drop1\":\"12\",\"drop2\":\"16\"},\n" +
            "{\"total\":\"2k-2D\", \"number\":19, \"rise1\":\"12\",\"rise2\":\"16\",\"drop1\":\"13\",\"drop2\":\"17\"},\n" +
            "{\"total\":\"3-4D\", \"number\":20, \"rise1\":\"14\",\"rise2\":\"18\",\"drop1\":\"13\",\"drop2\":\"17\"},\n" +
            "{\"total\":\"5-7D\", \"number\":20, \"rise1\":\"15\",\"rise2\":\"20\",\"drop1\":\"13\",\"drop2\":\"17\"},\n" +
            "{\"total\":\"8D\", \"number\":20, \"rise1\":\"15\",\"rise2\":\"-\",\"drop1\":\"13\",\"drop2\":\"17\"},\n" +
            "{\"total\":\"9D\", \"number\":20, \"rise1\":\"-\",\"rise2\":\"-\",\"drop1\":\"13\",\"drop2\":\"17\"}]";

    private GameUpgradeRuleDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private GameUpgradeRuleDialog dialog;
        private Context context;
        GameRuleAdapter adapter;

        private DialogInterface.OnDismissListener dismissListener;
        @Bind(R.id.recycler_view)
        public RecyclerView recycler_view;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Unlike the other two dialogs, this leaves setCancelable untouched, so the dialog stays
         * cancelable. A back press or outside touch can close it, and that still runs onDismissed
         * through the dismiss listener.
         */
        public Builder create() {
            dialog = new GameUpgradeRuleDialog(context, R.style.CommonDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_upgrade_rule_layout, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, layoutParams);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.8f;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (dialogWindow != null)
                dialogWindow.setGravity(Gravity.CENTER);
            // Binding has to come before the RecyclerView setup below, which would otherwise hit a
            // null recycler_view.
            ButterKnife.bind(this, view);
            dialog.setOnDismissListener(dialog -> {
                onDismissed(dialog);
            });
            WQLinearLayoutManager layoutManager = new WQLinearLayoutManager(context);
            recycler_view.setLayoutManager(layoutManager);
            adapter = new GameRuleAdapter(context);
            recycler_view.setAdapter(adapter);
            // The rows are parsed again on every create, so each new Builder shows the full
            // twelve-row table.
            adapter.setNewData(loadRules());
            EventReporter.sendEvent("", null, "", "", null, "");
            return this;
        }

        private void onDismissed(DialogInterface dialog) {
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(dialog);
            }
            release();
        }


        /**
         * A TypeToken carries the List<GameRuleBean> element type to the JSON parser, which a
         * plain List.class could not do.
         */
        public List<GameRuleBean> loadRules() {
            List<GameRuleBean> beans = JsonUtils.fromJsonWithType(ruleJson, new TypeToken<List<GameRuleBean>>() {
            }.getType());
            return beans;
        }

        @OnClick({R.id.iv_close})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismissDialog();
                    break;
            }

        }

        /**
         * Called from onDismissed on every dismissal; this nulls recycler_view through the
         * ViewBinder's unbind.
         */
        private void release() {
            try {
                ButterKnife.unbind(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Setting dialog to null makes repeat calls no-ops. Unlike in release, exceptions here are
         * swallowed without being printed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public void showDialog() {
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
