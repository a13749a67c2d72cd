/*
 * Builds a message dialog with a title and back, close and confirm controls, fills it in according
 * to a DialogType, and reports the user's choice through TextCommonListener. A caller makes a
 * Builder, may call setListener, calls build with a type, then calls show. build binds the views
 * before bindTexts fills them. Each accepted tap dismisses the dialog, then calls onClose for back
 * or close, or onConfirm for ok.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.common.view.dialog.BaseDialog;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

public class TextCommonDialog extends BaseDialog {

    public enum DialogType{
        PROMPT_TO_BUY,
    }

    public interface TextCommonListener{
        void onClose();
        void onConfirm();
    }

    public TextCommonDialog(Context context) {
        super(context);
    }

    public TextCommonDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private TextCommonDialog dialog;
        private TextCommonListener listener;

        @Bind(R.id.tv_title)
        TextView tv_title;//标题

        @Bind(R.id.iv_back)
        ImageView iv_back;

        @Bind(R.id.tv_message)
        TextView tv_message;//内容

        @Bind(R.id.tv_close)
        TextView tv_close;//关闭

        @Bind(R.id.tv_ok)
        TextView tv_ok;//确定

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Read at tap time, so it can be set before or after build; if none is set, taps only
         * close the dialog.
         */
        public void setListener(TextCommonListener listener) {
            this.listener = listener;//监听器
        }

        public Builder build(DialogType type) {
            dialog = new TextCommonDialog(context, R.style.WeslyDialog);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The content is 10 dp narrower than the screen and only as tall as its content needs.
            int width = ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(10);
            View view = inflater.inflate(R.layout.dialog_text_common, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(view, layoutParams);
            // Must run before bindTexts, which writes to the bound fields and would otherwise hit
            // null views.
            ButterKnife.bind(this, view);
            bindTexts(type);
            return this;
        }

        @OnClick({R.id.tv_close, R.id.iv_back, R.id.tv_ok})
        public void onViewClicked(View view) {
            // When ClickUtils.canClick reports false, the tap is dropped and the dialog stays
            // open.
            if (!ClickUtils.canClick()) {
                return;
            }
            // Dismissal comes first, so the listener runs after this dialog has been asked to
            // close.
            dismiss();
            switch (view.getId()){
                case R.id.iv_back:
                case R.id.tv_close:
                    if(listener != null){
                        listener.onClose();
                    }
                    break;
                case R.id.tv_ok:
                    if(listener != null){
                        listener.onConfirm();
                    }
                    break;
            }
        }

        public void dismiss(){
            try {
                if (dialog != null && isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void show() {
            try {
                // Skips showing when the dialog is already showing, so a second call does nothing.
                if (dialog != null && !isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns false before build and whenever the check throws.
         */
        public boolean isShowing() {
            try {
                if (null != dialog) {
                    return dialog.isShowing();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 初始化界面
         * @param type
         */
        private void bindTexts(DialogType type){
            // Only PROMPT_TO_BUY sets text and visibility; the default branch leaves the layout as
            // inflated.
            switch (type){
                case PROMPT_TO_BUY:
                    tv_title.setText("");
                    iv_back.setVisibility(View.VISIBLE);
                    tv_message.setText("购买课程后可以解锁更多章节");
                    tv_close.setText("");
                    tv_close.setVisibility(View.VISIBLE);
                    tv_ok.setText("");
                    tv_ok.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
