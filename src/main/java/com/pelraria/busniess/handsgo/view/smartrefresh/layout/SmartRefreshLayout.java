package com.pelraria.busniess.handsgo.view.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelraria.busniess.handsgo.view.smartrefresh.layout.api.RefreshLayout;
import com.pelraria.busniess.handsgo.view.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one scrolling content view. Pulling it down from its top past a threshold, or calling
 * autoRefresh, shows a spinner and calls the listener once; finishRefresh puts it back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private ProgressBar header;
    private View content;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final int triggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp of content travel. Content moves half the finger, so that is 128 dp of pull.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is the content. The spinner is added after it, so it draws
        // on top.
        content = getChildCount() > 0 ? getChildAt(0) : null;
        header = new ProgressBar(getContext());
        header.setVisibility(GONE);
        // A 32 dp spinner, centred at the top.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Ignored while refreshing, so the listener fires once per refresh.
        if (refreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    private void startRefresh() {
        // Set before the listener runs, so a listener calling autoRefresh gets false, and one
        // calling finishRefresh at once ends this refresh.
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Hides the spinner and puts the content back at rest. It may be called when no refresh is
        // running.
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (content != null) {
            content.setTranslationY(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pulling while refreshing or without content; touches stay with the children.
        if (refreshing || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only on a downward move past the touch slop while the content is
                // at its top. From then on the events come to onTouchEvent.
                if (ev.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not dragging: plain FrameLayout handling.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Moving back above the start point counts as 0.
        float pulled = Math.max(0, ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows at half the finger: 200 px pulled shows 100 px.
                content.setTranslationY(pulled / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.setTranslationY(0);
                // A cancel counts like a lift. At density 2 the refresh starts at 128 px of
                // travel, which is 256 px of finger.
                if (pulled / 2 >= triggerDistance) {
                    startRefresh();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
