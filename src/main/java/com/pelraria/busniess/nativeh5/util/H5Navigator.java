/*
 * Builds explicit Intents for three H5 activity classes and starts them. Each Intent carries the
 * page address under "url" and display switches under keys such as "h5_key_anim",
 * "h5_key_hide_close" and "h5_key_open_anim". Several methods append query parameters to the
 * address, and openGoodsH5 also stores the goods id in SpHelper. The plain openH5 and openWebkitH5
 * variants call context.startActivity directly. Most other methods cast the context to
 * BaseActivity and call its two-argument startActivity, so the context must be a BaseActivity.
 * openExternalUrl hands the address to any app that can view it, and openMainActivity opens the
 * main screen.
 */
package com.pelraria.busniess.nativeh5.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.handsgo.activity.MainActivity;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.busniess.nativeh5.view.activity.CommonWebkitH5Activity;
import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;

/**
 * H5 页面跳转工具类
 *
 * 封装各种 H5 页面跳转方式。
 */
public class H5Navigator {

    /**
     * Shorthand for openH5 with the animation switch off.
     */
    public static void openH5(Context context, String url) {
        openH5(context, url, false);
    }

    /**
     * Works with any Context because it uses the platform startActivity rather than the
     * BaseActivity overload.
     */
    public static void openH5(Context context, String url, boolean openAnim) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", openAnim);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as openH5, but the target is CommonWebkitH5Activity.
     */
    public static void openWebkitH5(Context context, String url) {
        openWebkitH5(context, url, false);
    }

    public static void openWebkitH5(Context context, String url, boolean openAnim) {
        Intent intent = new Intent(context, CommonWebkitH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", openAnim);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens CommonH5Activity with "type" fixed to "3", the "h5_key_anim" switch off and the
     * "h5_key_open_anim" switch on, and passes the caller's id, phaseId and log key as extras.
     */
    public static void openPhaseH5(Context context, String url, String id, String phaseId, String logKey) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", false);
        intent.putExtra("h5_key_open_anim", true);
        intent.putExtra("h5_key_log_key", logKey);
        intent.putExtra("type", "3");
        intent.putExtra("id", id);
        intent.putExtra("phaseId", phaseId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, false);
    }

    /**
     * Targets NoTitleH5Activity with the close button hidden. The id goes under "trainId" rather
     * than "id", next to the progress, sub id and level strings.
     */
    public static void openTrainH5(Context context, String url, String id, String trainProgress, String trainSubId, String level) {
        Intent intent = new Intent(context, NoTitleH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", false);
        intent.putExtra("h5_key_hide_close", true);
        intent.putExtra("h5_key_open_anim", true);
        intent.putExtra("trainId", id);
        intent.putExtra("trainProgress", trainProgress);
        intent.putExtra("trainSubId", trainSubId);
        intent.putExtra("level", level);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, false);
    }

    /**
     * A null or empty id shows a toast and returns before any Intent is built or stored.
     */
    public static void openGoodsH5(Context context, String url, String id, boolean hideHead, boolean openAnim, boolean hideclose, boolean h5Anim, boolean onLoading, boolean landscape) {
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showText("商品信息缺失...");
            return;
        }
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_hide_head", hideHead);
        intent.putExtra("h5_key_anim", openAnim);
        intent.putExtra("h5_key_hide_close", hideclose);
        intent.putExtra("h5_key_open_anim", h5Anim);
        intent.putExtra("h5_key_loading_anim", onLoading);
        // When landscape is true, SCREEN_ORIENTATION_PORTRAIT is stored under
        // "SCREEN_ORIENTATION". When it is false, no orientation extra is added.
        if (landscape) {
            intent.putExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        intent.putExtra("id", id);
        // The id is written under COURSE_ID_KEY before the activity starts.
        SpHelper.putString2("COURSE_ID_KEY", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, false);
    }

    public static void openGoodsQueryH5(Context context, String url, String id, boolean hideHead, boolean openAnim, boolean hideclose, boolean h5Anim, boolean onLoading, boolean landscape) {
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showText("商品信息缺失...");
            return;
        }
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url + "?id=" + id);
        intent.putExtra("h5_key_hide_head", hideHead);
        intent.putExtra("h5_key_anim", openAnim);
        intent.putExtra("h5_key_hide_close", hideclose);
        intent.putExtra("h5_key_open_anim", h5Anim);
        intent.putExtra("h5_key_loading_anim", onLoading);
        if (landscape) {
            intent.putExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, false);
    }

    /**
     * 打开H5 Activity，支持设置屏幕方向
     *
     * @param context      上下文
     * @param url          H5地址
     * @param animation    是否有跳转动画
     * @param hideClose    是否隐藏关闭按钮
     * @param slideAnim    是否有slide动画
     * @param landscape    为 true 时固定竖屏
     */
    public static void openH5WithOrientation(Context context, String url, boolean animation,
                                             boolean hideClose, boolean slideAnim, boolean landscape) {
        // The animation flag is used twice: as the "h5_key_anim" extra and as the second argument
        // to BaseActivity.startActivity.
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", animation);
        intent.putExtra("h5_key_hide_close", hideClose);
        intent.putExtra("h5_key_open_anim", slideAnim);
        if (landscape) {
            intent.putExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, animation);
    }

    /**
     * openAnim goes both into the Intent and into BaseActivity.startActivity.
     */
    public static void openNoTitleH5(Context context, String url, boolean openAnim, boolean hideclose, boolean h5Anim) {
        Intent intent = new Intent(context, NoTitleH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", openAnim);
        intent.putExtra("h5_key_hide_close", hideclose);
        intent.putExtra("h5_key_open_anim", h5Anim);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, openAnim);
    }

    /**
     * Same as openNoTitleH5, plus the "h5_key_loading_anim" switch.
     */
    public static void openNoTitleH5WithLoading(Context context, String url, boolean openAnim, boolean hideclose, boolean h5Anim, boolean onLoading) {
        Intent intent = new Intent(context, NoTitleH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", openAnim);
        intent.putExtra("h5_key_hide_close", hideclose);
        intent.putExtra("h5_key_open_anim", h5Anim);
        intent.putExtra("h5_key_loading_anim", onLoading);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, openAnim);
    }

    /**
     * Builds the address as url + "?id=" + id + "&lessonId=" + lessonId, so id "7" and lessonId
     * "3" give "...?id=7&lessonId=3". A null value is appended as the text "null". No NEW_TASK
     * flag is added, and any exception from the cast or start is printed and swallowed, so the
     * method never throws.
     */
    public static void openLessonNoTitleH5(Context context, String url, String id, String lessonId, String logKey, boolean hideHead, boolean openAnim, boolean hideclose, boolean h5Anim, boolean onLoading, boolean landscape, boolean trainKey) {
        try {
            Intent intent = new Intent(context, NoTitleH5Activity.class);
            intent.putExtra("url", url + "?id=" + id + "&lessonId=" + lessonId);
            intent.putExtra("h5_key_log_key", logKey);
            intent.putExtra("h5_key_hide_head", hideHead);
            intent.putExtra("h5_key_anim", openAnim);
            intent.putExtra("h5_key_hide_close", hideclose);
            intent.putExtra("h5_key_open_anim", h5Anim);
            intent.putExtra("h5_key_loading_anim", onLoading);
            intent.putExtra("h5_key_train_key", trainKey);
            // Here the test is inverted compared with the goods methods: a false landscape
            // argument stores SCREEN_ORIENTATION_LANDSCAPE.
            if (!landscape) {
                intent.putExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            ((BaseActivity) context).startActivity(intent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like openLessonNoTitleH5, but it targets CommonH5Activity, has no train-key extra, and
     * closes the calling activity before starting the new one.
     */
    public static void openLessonH5(Context context, String url, String id, String lessonId, String logKey, boolean hideHead, boolean openAnim, boolean hideclose, boolean h5Anim, boolean onLoading, boolean landscape) {
        try {
            Intent intent = new Intent(context, CommonH5Activity.class);
            intent.putExtra("url", url + "?id=" + id + "&lessonId=" + lessonId);
            intent.putExtra("h5_key_log_key", logKey);
            intent.putExtra("h5_key_hide_head", hideHead);
            intent.putExtra("h5_key_anim", openAnim);
            intent.putExtra("h5_key_hide_close", hideclose);
            intent.putExtra("h5_key_open_anim", h5Anim);
            intent.putExtra("h5_key_loading_anim", onLoading);
            if (!landscape) {
                intent.putExtra("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            ((BaseActivity) context).finish();
            ((BaseActivity) context).startActivity(intent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens NoTitleH5Activity with the close button hidden and the open animation on, passing the
     * caller's type and id strings through unchanged.
     */
    public static void openTypedNoTitleH5(Context context, String url, String type, String id) {
        Intent intent = new Intent(context, NoTitleH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", false);
        intent.putExtra("h5_key_hide_close", true);
        intent.putExtra("h5_key_open_anim", true);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, false);
    }

    /**
     * The int parameter named type is stored under "practiceCnt". The ids go under "courseId" and
     * "lessonId", not "id".
     */
    public static void openCourseH5(Context context, String url, String id, String lessId, int type) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("h5_key_anim", false);
        intent.putExtra("h5_key_open_anim", true);
        intent.putExtra("courseId", id);
        intent.putExtra("lessonId", lessId);
        intent.putExtra("practiceCnt", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ((BaseActivity) context).startActivity(intent, false);
    }

    /**
     * Sends an implicit ACTION_VIEW Intent, always with NEW_TASK. It returns true once
     * startActivity returns. It returns false when anything throws, for example
     * ActivityNotFoundException when no app handles the URI, or NullPointerException from
     * Uri.parse on a null address.
     */
    public static boolean openExternalUrl(Context context, String url) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds no extras and no flags. Unlike the H5 methods, it does not add NEW_TASK for a
     * non-Activity context.
     */
    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
