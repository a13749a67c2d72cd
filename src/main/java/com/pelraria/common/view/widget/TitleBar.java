package com.pelraria.common.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.pelraria.lib.common.utils.ScreenUtils;

/**
 * A page's title bar: a status-bar spacer, then back, title and a right-hand text or image button.
 */
public class TitleBar extends LinearLayout {

    public interface TitleBarLeftClickListener {
        void onLeftClick();
    }

    public interface TitleBarRightClickListener {
        void onRightClick();
    }

    private final View statusBar;
    private final View bar;
    private final View leftBtn;
    private final TextView title;
    private final TextView rightBtn;
    private final View rightImgBtn;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the status-bar spacer stacks above the bar.
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this TitleBar.
        LayoutInflater.from(context).inflate(R.layout.core_title_bar, this, true);
        statusBar = findViewById(R.id.core_title_status_bar);
        // The spacer is as tall as the status bar, so the bar's content starts below it.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(context);
        bar = findViewById(R.id.core_title_bar);
        leftBtn = findViewById(R.id.core_title_left);
        title = (TextView) findViewById(R.id.core_title_text);
        rightBtn = (TextView) findViewById(R.id.core_title_right);
        rightImgBtn = findViewById(R.id.core_title_right_img);
    }

    public void setTitelText(String text) {
        title.setText(text);
    }

    public void setTitleVisibility(int visibility) {
        title.setVisibility(visibility);
    }

    public void setLeftBtnOnClickListener(final TitleBarLeftClickListener listener) {
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not checked here. A null one throws only when the button is
                // tapped.
                listener.onLeftClick();
            }
        });
    }

    public void setRightBtnOnClickListener(final TitleBarRightClickListener listener) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick();
            }
        };
        // One listener serves both right buttons, so whichever is visible calls onRightClick.
        rightBtn.setOnClickListener(click);
        rightImgBtn.setOnClickListener(click);
    }

    public void showLeftBtn(boolean show) {
        leftBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightBtn(boolean show) {
        // Only the text button is affected. The image button has setRightImgBtnVisibility.
        rightBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightBtnText(String text) {
        rightBtn.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    public void setRightImgBtnVisibility(int visibility) {
        rightImgBtn.setVisibility(visibility);
    }

    /** colorRes: a colour resource for the status-bar spacer. */
    public void setCustomStatusBarColor(int colorRes) {
        // A plain colour int passed as colorRes does not resolve and throws.
        statusBar.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Keeps only the status-bar spacer. */
    public void showStatusBarOnly() {
        // Back, title and right buttons hide with the bar. The spacer stays visible.
        bar.setVisibility(GONE);
    }
}
