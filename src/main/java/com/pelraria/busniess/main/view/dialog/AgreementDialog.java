/*
 * Builds a non-cancelable consent dialog, 300 dp wide, whose header text mixes indented paragraphs
 * with tappable, underlined titles. The titles open the service agreement, privacy policy and
 * children's information protection pages through AgreementLinks. The constructor does all setup,
 * and a caller then sets a Listener and calls show. Taps on the disagree text report onDisagree.
 * Taps on the agree row tick the selector image and report onAgree, after a 500 ms pause if the
 * tick was not yet set.
 */
package com.pelraria.busniess.main.view.dialog;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.handsgo.utils.SizeTagHandler;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.DrawableUtils;
import com.drarelin.mmwq.R;

public class AgreementDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept so the link spans can still open pages after init has returned.
     */
    private Context context4;
    private Listener listener;
    private TextView headerView, contentView, agreeView, disagreeView;
    private ImageView selectorView;

    /**
     * The theme id goes to BaseDialog; init runs here so all views exist before setListener or
     * show is called.
     */
    public AgreementDialog(Context context, int thmemId) {
        super(context, thmemId);
        init(context);
    }

    private void init(Context context) {
        context4 = context;
        View view = LayoutInflater.from(context4).inflate(R.layout.dialog_agreement, null);
        // Gives the inflated root a white background with 12 dp rounded corners, converted to
        // pixels.
        view.setBackgroundDrawable(DrawableUtils.createRoundDrawable(context4.getResources().getColor(R.color.white), DensityUtil.dp2px(12)));
        setContentView(view);

        disagreeView = (TextView) findViewById(R.id.tv_disagree);
        agreeView = (TextView) findViewById(R.id.tv_agree);
        contentView = (TextView) findViewById(R.id.tv_content);
        selectorView = (ImageView) findViewById(R.id.iv_selector);
        headerView = (TextView) findViewById(R.id.tv_header);
        // Of the found views, only the disagree text and the ll_layout row get this click
        // listener; agreeing is reached through ll_layout.
        disagreeView.setOnClickListener(this);

        findViewById(R.id.ll_layout).setOnClickListener(this);

        // Each piece is appended between two reads of spb.length(), so every span covers exactly
        // that piece; for example the six-character 《隐私政策》 appended at offset s gets its spans on
        // s to s+6.
        SpannableStringBuilder spb = new SpannableStringBuilder();
        int start = spb.length();
        spb.append("感谢您选择猫咪围棋App!\n");
        int end = spb.length();
        // LeadingMarginSpan.Standard(60, 0) indents the first line by 60 px and following lines by
        // 0, giving a paragraph-style indent.
        spb.setSpan(new LeadingMarginSpan.Standard(60, 0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start1 = spb.length();
        spb.append("我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，在使用产品前，请您认真阅读");
        int end1 = spb.length();
        spb.setSpan(new LeadingMarginSpan.Standard(60, 0), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start2 = spb.length();
        spb.append("《用户服务协议》");
        int end2 = spb.length();
        // Each title carries a ClickableSpan that opens its page and an UnderlineSpan that marks
        // it; the same three titles repeat in the closing "点击查看" line, each with spans of its own.
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openServiceAgreement(context4);
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        spb.setSpan(new UnderlineSpan(), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加下划线

        int start3 = spb.length();
        spb.append("《隐私政策》");
        int end3 = spb.length();
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openPrivacyPolicy(context4);
            }
        }, start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        spb.setSpan(new UnderlineSpan(), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加下划线
        // Joining text like this gets no span and keeps the default style.
        int start4 = spb.length();
        spb.append("的全部内容。\n");
        int end4 = spb.length();
        int start5 = spb.length();
        spb.append("如果您是未满14周岁的未成年人，请通知您的监护人共同阅读我们的");
        int end5 = spb.length();
        spb.setSpan(new LeadingMarginSpan.Standard(60, 0), start5, end5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start6 = spb.length();
        spb.append("《儿童个人信息保护协议》");
        int end6 = spb.length();
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openChildPrivacy(context4);
            }
        }, start6, end6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        spb.setSpan(new UnderlineSpan(), start6, end6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加下划线
        int start7 = spb.length();
        spb.append("，并在您使用我们产品、提交个人信息之前，务必需要他们的同意和知道。\n");
        int end7 = spb.length();
        int start8 = spb.length();
        spb.append("同意并接受全部条款后，开始使用我们的产品和服务。若选择不同意，将无法进入。\n");
        int end8 = spb.length();
        spb.setSpan(new LeadingMarginSpan.Standard(60, 0), start8, end8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start9 = spb.length();
        spb.append("点击查看：");
        int end9 = spb.length();
        spb.setSpan(new LeadingMarginSpan.Standard(60, 0), start9, end9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start10 = spb.length();
        spb.append("《用户服务协议》");
        int end10 = spb.length();
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openServiceAgreement(context4);
            }
        }, start10, end10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        spb.setSpan(new UnderlineSpan(), start10, end10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加下划线

        int start11 = spb.length();
        spb.append("、");
        int end11 = spb.length();
        int start111 = spb.length();
        spb.append("《隐私政策》");
        int end111 = spb.length();
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openPrivacyPolicy(context4);
            }
        }, start111, end111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        spb.setSpan(new UnderlineSpan(), start111, end111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加下划线

        int start12 = spb.length();
        spb.append("和");
        int end12 = spb.length();
        int start122 = spb.length();
        spb.append("《儿童个人信息保护协议》");
        int end122 = spb.length();
        spb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementLinks.openChildPrivacy(context4);
            }
        }, start122, end122, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
        spb.setSpan(new UnderlineSpan(), start122, end122, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加下划线
        int start13 = spb.length();
        spb.append("。");
        int end13 = spb.length();

        // 另一版协议文案，构建后未被显示
        SpannableString spannableString = new SpannableString("我们非常重视您的个人信息和隐私保护。为更好地保障您的个人权益，在使用产品前，请您请充分阅读并理解《用户协议》、《隐私政策》的全部内容。\n如果您是未满18周岁的未成年人，请通知您的监护人共同阅读我们的《儿童个人信息保护条例》，并在您使用我们产品、提交个人信息之前， 务必需求他们的同意。");
        spannableString.setSpan(new LeadingMarginSpan.Standard(60, 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                H5Navigator.openWebkitH5(context4, ApiUrls.apiHostC);
            }
        }, 48, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                H5Navigator.openWebkitH5(context4, ApiUrls.apiHostD);
            }
        }, 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                H5Navigator.openWebkitH5(context4, ApiUrls.apiHostE);
            }
        }, 99, 111, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only spb reaches the screen, and only through headerView.
        headerView.setText(spb);
        // Highlight color 0 is fully transparent, so a tapped title shows no colored background;
        // LinkMovementMethod is what delivers taps to the ClickableSpans.
        headerView.setHighlightColor(0);
        headerView.setMovementMethod(LinkMovementMethod.getInstance());
        adjustWindow();
        // Neither the back key nor taps outside close the dialog, so the user has to choose
        // through its own controls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        agreeView.setSelected(false);
        // <size> is not a tag Html.fromHtml knows, so SizeTagHandler(8) handles it for the second
        // line of the label.
        agreeView.setText(Html.fromHtml("<strong> 已阅读并同意</strong><br><font><size>《服务协议》及《隐私政策》</size></font>", null, new SizeTagHandler(8)));

    }

    /**
     * Centers the window and fixes its width at 300 dp converted to pixels; the height keeps the
     * window's existing value.
     */
    private void adjustWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int width = DensityUtil.dp2px(300);
        layoutParams.width = width;

        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when ClickUtils.isFastClick() returns true; otherwise it is
        // dropped.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_disagree:
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            case R.id.ll_layout:
                try {
                    // On the first tap with the selector unticked, the code ticks it at once and
                    // reports onAgree 500 ms later, so the tick is visible before the caller
                    // dismisses the dialog. If the selector is already ticked, it reports at once.
                    if (selectorView != null && !selectorView.isSelected()) {
                        selectorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Caught separately because this runs later from the view's
                                // message queue, outside the outer try.
                                try {
                                    if (listener != null) {
                                        listener.onAgree();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                        selectorView.setSelected(true);
                    } else {
                        if (listener != null) {
                            listener.onAgree();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // These ids open the pages directly through H5Navigator, with the same URLs that
            // AgreementLinks uses.
            case R.id.tv_privacy_policy:
                H5Navigator.openWebkitH5(context4, ApiUrls.apiHostD);
                break;
            case R.id.tv_service_agreement:
                H5Navigator.openWebkitH5(context4, ApiUrls.apiHostC);
                break;
        }
    }

    /**
     * Must be set before the user taps; while it is null, taps do nothing beyond ticking the
     * selector.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks are made on the main thread, from click handling or from a runnable posted to
     * the view.
     */
    public interface Listener {
        void onAgree();

        void onDisagree();
    }

}
