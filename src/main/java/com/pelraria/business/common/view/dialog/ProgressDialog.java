package com.pelraria.business.common.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drarelin.mmwq.R;

/**
 * A loading spinner with an optional message.
 */
public class ProgressDialog extends BaseDialog {

    public ProgressDialog(Context context, String message) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.core_dialog_progress);
        TextView text = (TextView) findViewById(R.id.core_progress_message);
        text.setText(message);
        // A null or empty message hides the text and leaves only the spinner. DialogFactory.create
        // passes null.
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
