/*
 * A second non-cancelable, full-width dialog, which PrivacyPolicyHelper shows after the user
 * declines the agreement. It lists the service agreement, privacy policy and children's protection
 * titles as colored links without underlines, opened through AgreementLinks. ButterKnife.bind in
 * init fills tvLinkContent and wires the three buttons to onClick. onClick dismisses this dialog
 * and then notifies the Listener for agree or disagree.
 */
package com.pelraria.busniess.main.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class PrivacyPolicyTipsDialog extends BaseDialog {
    /**
     * Package-private rather than private because the generated ViewBinder in this package assigns
     * it directly.
     */
    @Bind(R.id.tvLinkContent)
    TextView tvLinkContent;

    private Context context3;
    private Listener listener;

    public PrivacyPolicyTipsDialog(Context context) {
        super(context, R.style.WeslyDialog);
        init(context);
    }

    private void init(final Context context) {
        this.context3 = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_tips, null);
        setContentView(view);
        // Must run before tvLinkContent is used below; until then the field is null.
        ButterKnife.bind(this, view);

        // The same offset tracking as in AgreementDialog: the 8-character 《用户服务协议》, appended after
        // the 8-character lead-in, covers offsets 8 to 16.
        SpannableStringBuilder spb = new SpannableStringBuilder();
        int start3 = spb.length();
        spb.append("您可以阅读完整的");
        int end3 = spb.length();
        int start4 = spb.length();
        spb.append("《用户服务协议》");
        int end4 = spb.length();

        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openServiceAgreement(context);
            }
        }, start4, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        // Subclassed so that, instead of drawing an underline, it clears the one added by
        // ClickableSpan's default styling.
        spb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start4, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//去掉下划线
        // The same color literal is repeated for all three titles, so change all three together.
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#499CF2")), start4, end4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色

        int start5 = spb.length();
        spb.append("及");
        int end5 = spb.length();
        int start6 = spb.length();
        spb.append("《隐私政策》");
        int end6 = spb.length();

        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openPrivacyPolicy(context);
            }
        }, start6, end6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件

        spb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start6, end6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//去掉下划线
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#499CF2")), start6, end6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        int start7 = spb.length();
        // The newline puts the children's protection title on a line of its own.
        spb.append("\n");
        int end7 = spb.length();
        int start8 = spb.length();
        spb.append("《儿童个人信息保护协议》");
        int end8 = spb.length();

        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openChildPrivacy(context);
            }
        }, start8, end8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        spb.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start8, end8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//去掉下划线
        spb.setSpan(new ForegroundColorSpan(Color.parseColor("#499CF2")), start8, end8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        tvLinkContent.setText(spb);
        tvLinkContent.setHighlightColor(0);
        tvLinkContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Window sizing is applied after the content is set and bound, before any show.
        adjustWindow();
        // Neither the back key nor taps outside close it, so the user must use one of the three
        // bound buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void adjustWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width, read through ScreenUtils with the application context; gravity keeps
        // the window centered.
        layoutParams.width = ScreenUtils.getScreenWidth(AppContext.getContext());
        window.setAttributes(layoutParams);
    }

    @OnClick({R.id.tvDisagree, R.id.tvAgree, R.id.ivPrivacyTipsClose})
    public void onClick(View view) {
        // As in AgreementDialog, a click goes ahead only when ClickUtils.isFastClick() returns
        // true.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvDisagree:
                // Dismissing before notifying means the listener runs with this dialog already
                // closed; from PrivacyPolicyHelper, disagree then ends the process.
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            case R.id.tvAgree:
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            case R.id.ivPrivacyTipsClose:
                // Close only dismisses and calls no listener, so whatever the caller showed
                // beneath stays in place.
                dismiss();
                break;
        }
    }


    /**
     * Returns this so the call can be chained with show.
     */
    public PrivacyPolicyTipsDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void onDisagree();

        void onAgree();
    }


}
