/*
 * Renders an invite poster off screen and saves it as a PNG. The layout is inflated, filled with
 * the given QR bitmap, the account's invite code, nickname and coin balance, then attached
 * invisibly to the activity's decor view so that it gets measured. On a later main-thread turn,
 * after an avatar load through Glide if there is an avatar, the view is drawn into a bitmap and
 * removed. The bitmap is then written to internal storage on a worker thread, and
 * OnPosterSavedListener receives the file and bitmap on the main thread. Exceptions along the way
 * go to Bugly's CrashReport instead of propagating.
 */
package com.pelraria.busniess.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.utils.NumberUtil;
import com.pelraria.business.view.StrokeTextView;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.ThreadUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.drarelin.mmwq.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class InvitePoster {
    public interface OnPosterSavedListener {
        void onPosterSaved(File file, Bitmap bitmap);
    }

    public static void showInvitePoster(BaseActivity baseActivity, Bitmap bitmap, OnPosterSavedListener listener) {
        // Returns silently when the activity cannot host the temporary view; in that case the
        // listener is never called.
        if (baseActivity == null || baseActivity.isFinishingOrDestroyed()) {
            return;
        }
        try {
            Context context = AppContext.getContext();

            final ViewGroup decorView = (ViewGroup) baseActivity.getWindow().getDecorView();

            AccountManager accountManager = AccountManager.getInstance(context);
            String inviteCode = accountManager.getInviteid();

            // The file is named per invite code, so each new poster for the same account
            // overwrites the previous file.
            final String shareImageName = "share_img_" + inviteCode + ".png";

            final View inviteView = View.inflate(baseActivity,
                    R.layout.share_invite_code_layout, null);

            ImageView zxingImageView = inviteView.findViewById(R.id.iv_zxing);
            zxingImageView.setImageBitmap(bitmap);

            final ImageView headImageView = inviteView.findViewById(R.id.iv_head);

            TextView topTextView = inviteView.findViewById(R.id.tv_invite);

            // Reads the stored balance, with "5000" as the default. Above 10000 it is shown in
            // units of 万 rounded to two places: 25000 gives "2.5万" and 123456 gives "12.35万".
            // Exactly 10000 stays "10000".
            long coins =  IntParser.parseLong(SpHelper.getString("balance_coins", "5000"));
            String bouns;
            if (coins > 10000){
                bouns = NumberUtil.roundDouble(coins / 10000.0, 2) + "万";
            }else {
                bouns = String.valueOf(coins);
            }
            // Html.fromHtml turns the <br> into a line break and the font tag into a colored span
            // around the invite code.
            String s = "我的邀请码<br><font color='#F8FDFE'>" + inviteCode + "</font>";
            topTextView.setText(Html.fromHtml(s));

            TextView tipTextView = inviteView.findViewById(R.id.tv_tips);
            String s1 = "我已领取<font color='#FFEA00'> " + bouns + " </font>红包券<br>长按获得高额奖励";
            tipTextView.setText(Html.fromHtml(s1));

            StrokeTextView topLineTextView = inviteView.findViewById(R.id.tv_title_top);
            StrokeTextView bottomLineTextView = inviteView.findViewById(R.id.tv_title_bottom);
            // Overrides only the overlay paint of the two title views; their XML-derived stroke
            // fields keep their values.
            topLineTextView.setStrokeWidth(8);
            bottomLineTextView.setStrokeWidth(8);
            topLineTextView.setShaderColor(Color.parseColor("#AF2900"));
            bottomLineTextView.setShaderColor(Color.parseColor("#AF2900"));

            TextView tvNickName = inviteView.findViewById(R.id.tv_nickname);
            tvNickName.setText(accountManager.getNickname());


            // INVISIBLE, unlike GONE, still takes part in measure and layout, so the measured size
            // is real by the time the view is captured. The height of -2 is WRAP_CONTENT, so it
            // follows the content at full screen width.
            inviteView.setVisibility(View.INVISIBLE);
            int shareScreenWidth = ScreenUtils.getScreenWidth(context);
            decorView.addView(inviteView, shareScreenWidth, -2);
            if (TextUtils.isEmpty(accountManager.getAvatar())) {
                // With no avatar, the capture is posted right away, which gives the newly added
                // view a chance to be laid out before its measured size is read.
                headImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The view is removed right after drawing so it never shows, and the
                            // file write runs off the main thread.
                            Bitmap bitmap = captureView(inviteView, inviteView.getMeasuredWidth(), inviteView.getMeasuredHeight());
                            decorView.removeView(inviteView);
                            ThreadUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    saveBitmapToFile(bitmap, shareImageName, listener);
                                }
                            });
                        } catch (Throwable throwable) {
                            CrashReport.postCatchedException(throwable);
                        }
                    }
                });
            } else {
                // The capture waits for the avatar so that it appears in the image. The bitmap is
                // checked first because a recycled bitmap cannot be drawn.
                GlideImageLoader.loadBitmap(context, accountManager.getAvatar(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            headImageView.setImageBitmap(bitmap);
                        } else {
                            headImageView.setImageResource(R.drawable.ic_default_head);
                        }
                        headImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = captureView(inviteView, inviteView.getMeasuredWidth(), inviteView.getMeasuredHeight());
                                    decorView.removeView(inviteView);
                                    ThreadUtils.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveBitmapToFile(bitmap, shareImageName, listener);
                                        }
                                    });
                                } catch (Throwable throwable1) {
                                    CrashReport.postCatchedException(throwable1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load takes the same path with a null bitmap, so the default
                        // head is used and the poster is still produced.
                        onResourceReady(null, null);
                    }
                });
            }

        } catch (Throwable throwable) {
            CrashReport.postCatchedException(throwable);
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's internal files directory; the quality argument has
     * no effect for PNG. A null bitmap, including one from a failed capture, returns before the
     * listener is called. Write errors are only printed, and the listener is still posted with the
     * file afterwards.
     */
    public static void saveBitmapToFile(Bitmap b, String imageName, OnPosterSavedListener listener) {
        if (b == null) {
            return;
        }
        String cachePath = AppContext.getContext().getFilesDir().getAbsolutePath();
        final File file = new File(cachePath, imageName);

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            b.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted to the main thread because showInvitePoster calls this method on a ThreadUtils
        // worker thread.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPosterSaved(file, b);
                }
            }
        });
    }

    /**
     * 对View进行截图
     */
    public static Bitmap captureView(View v, int w, int h) {
        try {
            // Remeasures at exactly the given size and lays the view out at the origin, so draw()
            // renders into the bitmap starting at 0,0.
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            // createBitmap throws for a zero width or height, and the catch turns that into null.
            // ARGB_8888 keeps transparent areas transparent.
            Bitmap bmp = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.TRANSPARENT);
            v.draw(c);
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }
}
