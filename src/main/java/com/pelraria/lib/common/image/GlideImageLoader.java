/*
 * Static helpers that wrap Glide request builders to load URLs, drawable resources and byte arrays
 * into ImageViews, view backgrounds or Bitmap targets. Each loader picks a lifecycle scope:
 * Activity methods call Glide.with(activity) after a liveness check, so the request follows that
 * Activity, while Context methods go through the application context and live as long as the app.
 * The URL loaders share cacheStrategyFor, so GIFs keep only source data on disk. Two guards behave
 * differently: isActivityAlive lets worker-thread calls through and checks only destruction, while
 * canLoadInto rejects nulls, worker threads and finishing activities. Several public overloads are
 * thin aliases for the same few loaders.
 */
package com.pelraria.lib.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class GlideImageLoader {

    private static final Handler mainHandler;

    static {
        // Bound to the main thread's looper, so anything posted through it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }
    
    /**
     *  GIF图片只缓存原始数据，其他图片全部缓存
     */
    public static DiskCacheStrategy cacheStrategyFor(String url) {
        // A null URL keeps ALL. The suffix test is case-sensitive and checks the whole string, so
        // "a.GIF" or "a.gif?x=1" also keep ALL, and only a URL ending exactly in ".gif" switches
        // to SOURCE.
        DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
        if (url!=null && url.endsWith(".gif")) {
            strategy = DiskCacheStrategy.SOURCE;
        }
        return strategy;
    }

    public static void loadImageInActivity(Activity activity, ImageView imageView, String url) {
        if (!isActivityAlive(activity)) return;
        
        DiskCacheStrategy strategy = cacheStrategyFor(url);
    
        // Glide.with(activity) ties the request to the Activity, so Glide pauses and clears it
        // with that Activity's lifecycle.
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(strategy)
                .into(imageView);
    }
    
    public static void loadResourceInActivity(Activity activity, ImageView imageView, int resourceId) {
        if (!isActivityAlive(activity)) return;
  
        Glide.with(activity)
                .load(Integer.valueOf(resourceId))
                .into(imageView);
    }
    
    public static void loadImageWithPlaceholder(Activity activity, ImageView imageView, String url, int placeHolderResourceId) {
        if (!isActivityAlive(activity)) return;
        
        DiskCacheStrategy strategy = cacheStrategyFor(url);
        
        // The same resource serves as placeholder while loading and as the image shown when the
        // load fails.
        Glide.with(activity)
                .load(url)
                .placeholder(placeHolderResourceId)
                .error(placeHolderResourceId)
                .diskCacheStrategy(strategy)
                .into(imageView);
    }
    
    public static void loadRoundedImageInActivity(Activity activity, ImageView imageView, final String url,final int placeHolderResourceId, int cornersRadius) {
        if (!isActivityAlive(activity)) return;
        
        DiskCacheStrategy strategy = cacheStrategyFor(url);
        
        Glide.with(activity)
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(activity, cornersRadius, 0))
                .placeholder(placeHolderResourceId)
                .error(placeHolderResourceId)
                .diskCacheStrategy(strategy)
                .into(imageView);
    }
    
    public static void loadImageInContext(Context context, ImageView imageView, String url) {
        DiskCacheStrategy strategy = cacheStrategyFor(url);
        
        // No liveness check here: the application context outlives any Activity, so the request is
        // not cleared when the screen that owns imageView goes away.
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(strategy)
                .into(imageView);
    }
    
    public static void loadResourceInActivityNoAnimate(Activity activity, ImageView imageView, int resourceId) {
        if (!isActivityAlive(activity)) return;
        
        Glide.with(activity)
                .load(Integer.valueOf(resourceId))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(imageView);
    }
    
    public static void loadRoundedImageInContext(Context context, ImageView imageView, String url, int cornersRadius) {
        DiskCacheStrategy strategy = cacheStrategyFor(url);
      
        Glide.with(context.getApplicationContext())
                .load(url)
                .bitmapTransform(new RoundedCornersTransformation(context, cornersRadius, 0))
                .diskCacheStrategy(strategy)
                .into(imageView);
    }
    
    public static void clearMemory(Context context) {
        Glide.get(context.getApplicationContext()).clearMemory();
    }
    
    /**
     * Returns true on any non-main thread without checking, and on devices below API 17, where
     * isDestroyed does not exist, so there only the main-thread, destroyed-Activity case is
     * refused.
     */
    private static boolean isActivityAlive(Activity activity) {
        if (isBackgroundThread()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) {
            Log.e("Glide","You cannot start a load for a destroyed activity");
            return false;
        }
        return true;
    }
    
    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target){
        DiskCacheStrategy strategy = cacheStrategyFor(url);
        // The result goes to the caller's target rather than a view, so the caller decides what to
        // do with the Bitmap when it arrives.
        Glide.with(context.getApplicationContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(strategy)
                .into(target);
    }

    public static void loadBitmapFromBytes(Context context, byte[] bytes, SimpleTarget<Bitmap> target){
        Glide.with(context.getApplicationContext())
                .load(bytes)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }
    
    /**
     * Compares the current thread's looper with the main one; a thread with no looper gets null
     * here and so also counts as background.
     */
    private static boolean isBackgroundThread() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
    
    /**
     * Stricter than isActivityAlive: it refuses every worker thread and also an Activity that is
     * only finishing. A non-Activity context passes once it is non-null and the call is on the
     * main thread.
     */
    private static boolean canLoadInto(Context context,View view){
        if (context==null || view==null){
            Log.e("Glide","context与view不能为null");
            return false;
        }
        
        if (isBackgroundThread()){
            Log.e("Glide","不能在子线程加载图片");
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed())) {
                Log.e("Glide","不能在Activity的destroy后加载图片");
                return false;
            }

        }
        return true;
    }

    public static void loadRoundedResourceInContext(Context context,ImageView imageView
            ,int resourceId,int cornersRadius){
        if(!canLoadInto(context,imageView)){
            return;
        }
        
        // The check above uses the given context, but the load itself uses the application
        // context, so it is not cleared with the Activity afterwards.
        Glide.with(context.getApplicationContext())
                .load(Integer.valueOf(resourceId))
                .bitmapTransform(new RoundedCornersTransformation(context, cornersRadius, 0))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    
    public static void loadResourceInContext(Context context,ImageView imageView
            ,int resourceId){
        if(!canLoadInto(context,imageView)){
            return;
        }

        Glide.with(context.getApplicationContext())
                .load(Integer.valueOf(resourceId))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

    }

    public static void loadResourceAsBackground(Activity activity, final View view,
                                                 int resourceId){
        if(!canLoadInto(activity,view)){
            return;
        }
        Glide.with(activity)
                .load(Integer.valueOf(resourceId))
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((new SimpleTarget<Bitmap>(){

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap is used only if it exists and has not been recycled; it is
                        // wrapped in a BitmapDrawable because setBackground takes a Drawable.
                        if (resource != null && !resource.isRecycled() && view != null) {
                            BitmapDrawable bd = new BitmapDrawable(resource);
                            view.setBackground(bd);
                        }
                    }
                }));
    }

    public static void loadBitmapSkippingMemoryCache(Context context, String url,
                                                     SimpleTarget<Bitmap> target){

        // Uses context as given, so an Activity here binds the load to that Activity. Only the
        // memory cache is skipped, and no disk strategy is set, so Glide's default applies.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .into(target);
    
    }

    public static void load(Activity activity, ImageView imageView, String url) {
        loadImageInActivity(activity, imageView, url);
    }

    /** An Activity binds the load to it; any other context loads through the application. */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // The Activity path goes through the liveness check; any other context goes straight to
        // the application-scoped load.
        if (context instanceof Activity) {
            loadImageInActivity((Activity) context, imageView, url);
        } else {
            loadImageInContext(context, imageView, url);
        }
    }

    public static void load(Context context, ImageView imageView, String url, int placeHolderResourceId) {
        if (context instanceof Activity) {
            loadImageWithPlaceholder((Activity) context, imageView, url, placeHolderResourceId);
            return;
        }
        // Same options as loadImageWithPlaceholder, but scoped to the application, for contexts
        // that are not an Activity.
        Glide.with(context.getApplicationContext())
                .load(url)
                .placeholder(placeHolderResourceId)
                .error(placeHolderResourceId)
                .diskCacheStrategy(cacheStrategyFor(url))
                .into(imageView);
    }

    /**
     * Delegates to the rounded loader, so this overload, loadWithPlaceholder and loadUrl all give
     * the same result.
     */
    public static void loadImage(Activity activity, ImageView imageView, String url, int placeHolderResourceId, int cornersRadius) {
        loadRoundedImageInActivity(activity, imageView, url, placeHolderResourceId, cornersRadius);
    }

    public static void loadWithPlaceholder(Activity activity, ImageView imageView, String url, int placeHolderResourceId, int cornersRadius) {
        loadRoundedImageInActivity(activity, imageView, url, placeHolderResourceId, cornersRadius);
    }

    public static void loadUrl(Activity activity, ImageView imageView, String url, int placeHolderResourceId, int cornersRadius) {
        loadRoundedImageInActivity(activity, imageView, url, placeHolderResourceId, cornersRadius);
    }

    public static void loadResource(Activity activity, ImageView imageView, int resourceId) {
        loadResourceInActivity(activity, imageView, resourceId);
    }

    public static void loadDrawable(Activity activity, ImageView imageView, int resourceId) {
        loadResourceInActivity(activity, imageView, resourceId);
    }

    public static void loadResource(Activity activity, ImageView imageView, int resourceId, int cornersRadius) {
        if (!isActivityAlive(activity)) return;

        // Unlike loadRoundedResourceInContext, no disk strategy is set here, so Glide's default
        // caching decides what is stored.
        Glide.with(activity)
                .load(Integer.valueOf(resourceId))
                .bitmapTransform(new RoundedCornersTransformation(activity, cornersRadius, 0))
                .into(imageView);
    }

    public static void loadBitmap(Activity activity, int resourceId, SimpleTarget<Bitmap> target) {
        if (!isActivityAlive(activity)) return;

        // The Activity scope cancels delivery to target once the Activity is destroyed, so the
        // callback may never run.
        Glide.with(activity)
                .load(Integer.valueOf(resourceId))
                .asBitmap()
                .into(target);
    }
}
