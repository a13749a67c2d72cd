/*
 * Shows toasts with a custom layout and swallows errors that the platform toast machinery throws
 * while showing or hiding them. makeToast inflates the layout and sets the text, duration, gravity
 * and background. Then show does two things before the platform show runs. On API 25 only, it
 * swaps the view's context for a ToastContextWrapper. It then replaces the handler inside the
 * toast's private TN object with a HandlerWrapper. The reflected fields are looked up once, in the
 * static block.
 */
package com.pelraria.business.common.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraria.business.AppResources;

import java.lang.reflect.Field;

public class PrimaryToast
        extends Toast {
    private static Field handlerField;
    private static Field toastTnField;
    private TextView messageView;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception localException) {
        }
    }

    public PrimaryToast(Context paramContext) {
        super(paramContext);
    }

    /**
     * Any failure, including null fields left by the static block, leaves the original handler in
     * place and the toast still shows.
     */
    private static void hookHandler(Toast paramToast) {
        try {
            Object localObject = toastTnField.get(paramToast);
            Handler handler = (Handler) handlerField.get(localObject);
            handlerField.set(localObject, new HandlerWrapper(handler));
        } catch (Exception e) {
        }
    }

    public static PrimaryToast makeToast(Context paramContext, CharSequence paramCharSequence, int paramInt) {
        PrimaryToast localAppSkinToast = new PrimaryToast(paramContext);
        LayoutInflater inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AppResources.LayoutRes.layout_toastwithbg, null);
        localAppSkinToast.messageView = ((TextView) view.findViewById(AppResources.IdRes.msg));
        localAppSkinToast.messageView.setText(paramCharSequence);
        localAppSkinToast.setView(view);
        localAppSkinToast.setDuration(paramInt);
        // Gravity 16 is Gravity.CENTER_VERTICAL, with no x or y offset.
        localAppSkinToast.setGravity(16, 0, 0);
        localAppSkinToast.getView().setBackgroundDrawable(paramContext.getResources().getDrawable(AppResources.DrawableRes.sharp_toast_day));
        return localAppSkinToast;
    }

    @Override
    public void setText(CharSequence paramCharSequence) {
        this.messageView.setText(paramCharSequence);
    }

    @Override
    public void show() {
        View view = getView();
        injectContext(view, new ToastContextWrapper(view.getContext()));
        hookHandler(this);
        super.show();
    }

    public static class HandlerWrapper
            extends Handler {
        private Handler target;

        /**
         * The no-argument Handler super constructor binds the wrapper to the looper of the thread
         * that calls show.
         */
        public HandlerWrapper(Handler paramHandler) {
            this.target = paramHandler;
        }

        /**
         * Any exception raised while dispatching, including one from handleMessage below, is
         * logged under tag dev and dropped.
         */
        public void dispatchMessage(Message paramMessage) {
            try {
                super.dispatchMessage(paramMessage);
            } catch (Exception e) {
                Log.e("dev", "e:" + e.getMessage());
            }
        }

        /**
         * Forwards each message to the handler that was replaced, dropping its exceptions without
         * logging.
         */
        public void handleMessage(Message paramMessage) {
            try {
                this.target.handleMessage(paramMessage);
                return;
            } catch (Exception e) {
            }
        }
    }

    // On API 25 the toast view's context is replaced via reflection
    private static void injectContext(View paramView, Context paramContext)
    {
        if (Build.VERSION.SDK_INT == 25) {
            try
            {
                Field localField = View.class.getDeclaredField("mContext");
                localField.setAccessible(true);
                localField.set(paramView, paramContext);
                return;
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }
}
