package com.pelraria.business.common.toast.window;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraria.business.AppResources;

import java.util.ArrayList;
import java.util.List;

/**
 * A toast drawn inside an activity's own window (it needs no notification permission). It is
 * removed after its duration, or by clearAll when the activity stops.
 */
public class FloatToast {
    /**
     * The hide callbacks run on the main thread. SHOWING is not synchronized, so show and clearAll
     * must also run on the main thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final List<FloatToast> SHOWING = new ArrayList<FloatToast>();

    private final Activity activity;
    private final View view;
    private final int duration;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private FloatToast(Activity activity, String text, int duration) {
        this.activity = activity;
        this.duration = duration;
        // Inflated without a parent; show supplies the layout params.
        view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.layout_toastwithbg, null);
        ((TextView) view.findViewById(AppResources.IdRes.msg)).setText(text);
    }

    /** context must be an Activity. */
    public static FloatToast makeText(Context context, String text, int duration) {
        // A non-Activity context throws ClassCastException here.
        return new FloatToast((Activity) context, text, duration);
    }

    public void show() {
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Call show only once per instance: addView rejects a view that already has a parent.
        content.addView(view, params);
        SHOWING.add(this);
        // LENGTH_LONG shows for 3500 ms. Any other value, including a custom length in
        // milliseconds, shows for 2000 ms.
        HANDLER.postDelayed(hide, duration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    public View getView() {
        return view;
    }

    private void hide() {
        // Removing the posted callback stops a later run after clearAll has already hidden this
        // toast.
        HANDLER.removeCallbacks(hide);
        SHOWING.remove(this);
        // The parent check lets hide run twice, or after the activity's views are gone, without
        // failing.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void clearAll() {
        // Iterates over a copy because hide removes each toast from SHOWING. It clears the toasts
        // of every activity, not just the one that stops.
        for (FloatToast toast : new ArrayList<FloatToast>(SHOWING)) {
            toast.hide();
        }
    }
}
