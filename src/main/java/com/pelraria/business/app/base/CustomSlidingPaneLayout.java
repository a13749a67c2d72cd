/*
 * SlidingPaneLayout that limits when it takes over a touch gesture. It can be switched off through
 * a SwipeBlockListener, never intercepts moves in landscape, and steps aside when a horizontally
 * scrollable child under the finger can take the drag.
 */
package com.pelraria.business.app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSlidingPaneLayout extends SlidingPaneLayout {

    public interface SwipeBlockListener {

        boolean isSwipeDisabled();
    };

    private Context mContext;
    private float mEdgeSlop;
    /**
     * X of the last ACTION_DOWN, compared with the edge slop and used for the drag distance on
     * moves.
     */
    private float mFirstDownPAx;

    private SwipeBlockListener listener;

    public void setListener(SwipeBlockListener listener) {
        this.listener = listener;
    }

    public CustomSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mEdgeSlop = ViewConfiguration.get(mContext).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the listener reports swiping disabled, every event passes to the children and the
        // pane cannot be dragged.
        if(listener != null && listener.isSwipeDisabled()) {
            return false;
        }
        try {
            final int action = MotionEventCompat.getActionMasked(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mFirstDownPAx = ev.getX();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        return false;
                    }
                    float mPaX = ev.getX();
                    float mPaY = ev.getY();
                    float dx = mPaX - mFirstDownPAx;
                    // Only touches that started farther from the left edge than the slop, with the
                    // pane closed, are checked. For example, with a slop of 24 px a down at x = 10
                    // always stays with the pane, while a down at x = 200 over a child that can
                    // scroll by dx hands the gesture to that child.
                    if (mFirstDownPAx > mEdgeSlop && (!isOpen())) {
                        if (canScroll(this, false, Math.round(dx), Math.round(mPaX), Math.round(mPaY))) {
                            MotionEvent cancelEvent = MotionEvent.obtain(ev);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            // Feeding the parent a cancel copy makes it abandon any drag it began,
                            // so the child keeps receiving the events.
                            return super.onInterceptTouchEvent(cancelEvent);
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception ends in no interception.
        return false;
    }
}
