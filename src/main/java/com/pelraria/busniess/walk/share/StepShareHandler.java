/*
 * Shares a step image or text from an H5 page to WeChat or QQ and reports the result through a
 * JavaScript callback. The constructor reads the callback name, content and numeric type from the
 * bridge JSON. share() checks that the target app is installed and external storage is mounted,
 * then sends types 0 to 2 down the image path and types 3 to 5 down the text path. The image path
 * decodes Base64 content, writes it as a JPEG on a worker thread, and back on the main thread
 * starts the share and calls the JS function with 0, or with 1 on failure.
 */
package com.pelraria.busniess.walk.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.model.ShareHelper;
import com.pelraria.busniess.model.ShareInfo;
import com.pelraria.busniess.nativeh5.dsbridge.JsBridge;
import com.pelraria.lib.common.utils.ImageUtil;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.ThreadUtils;
import com.drarelin.mmwq.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 计步分享处理。
 * <p>
 * 封装“分享图片/分享到应用”的完整流程，包括：
 * 1. 检查目标应用是否已安装、存储是否可用
 * 2. 加载并保存 Base64 图片为文件
 * 3. 调用分享组件发起分享
 * 4. 通过 JS 桥接回调 JS 层分享结果
 */
public class StepShareHandler {
    private Activity activity;

    /** JS 回调函数名 */
    private String callbackName;
    /** 分享内容（Base64 图片或文本） */
    private String content;
    /** 分享目标类型：0=微信好友图片, 1=朋友圈图片, 2=QQ图片, 3=微信好友文本, 4=QQ文本, 5=朋友圈文本 */
    private int shareType;
    /** 分享图片文件名（固定名，每次分享覆盖） */
    private String shareImageName = "bdd_share_step_pic.jpg";
    /** H5/JS 桥接组件 */
    private JsBridge webBridge;

    /**
     * 构造分享处理器。解析 JS 传入的 JSON 参数。
     *
     * @param params   H5 侧传入的 JSON 参数
     * @param activity 当前 Activity 上下文
     * @param bridge   JS 桥接接口
     */
    public StepShareHandler(JSONObject params, Activity activity, JsBridge bridge) {
        this.webBridge = bridge;
        this.activity = activity;
        try {
            callbackName = params.optString("callback");
            // If params is absent or not a JSON object, the exception leaves content null and
            // shareType at 0; that later leads to a failed image load and callback value 1.
            JSONObject data = (JSONObject) params.get("params");
            content = data.optString("content");
            // An unparsable type gets the fallback -1, which reaches the QQ check in
            // checkAppInstalled and then matches no branch in share().
            shareType = IntParser.parseInt(data.optString("type"), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行分享操作。
     * 流程：检查应用 -> 加载图片 -> 保存文件 -> 发起分享 -> 通知 JS 回调。
     */
    public void share() {
        // 检查目标应用是否已安装
        if (!checkAppInstalled(shareType)) {
            // checkAppInstalled has already shown any missing-app toast; here JS only receives the
            // failure value 1.
            notifyCallback(1);
            return;
        }

        switch (shareType) {
            case 0:   // 微信好友
            case 1:   // 微信朋友圈
            case 2:   // QQ
                shareImage();
                break;
            case 3:   // 微信文本
            case 4:   // QQ文本
            case 5:
                // Unlike the image path, the text path makes no JS callback.
                shareToApp();
                break;
        }
    }

    public void shareToApp() {
        ShareInfo shareInfo = new ShareInfo();
        // Text shares use ShareInfo type 1, whereas buildImageShareData uses 2; the QQ text branch
        // skips ShareInfo and passes content directly.
        shareInfo.setShareType(1);
        shareInfo.setContent(content);
        ShareHelper shareHelper = new ShareHelper();
        switch (shareType) {
            case 3:
                shareHelper.share(activity, shareInfo, "weChat");
                break;
            case 4:
                ShareHelper.shareTextToQQ(activity, content);
                break;
            case 5:
                shareHelper.share(activity, shareInfo, "weChatZone");
                break;
        }
    }

    /**
     * 加载图片并保存为文件后发起分享。
     * 从 Base64 内容解码为 Bitmap，异步保存到私有目录，成功后发起分享。
     */
    public void shareImage() {
        // Decoding runs on the calling thread; only the file write moves to a worker.
        Bitmap bitmap = loadContentBitmap();
        if (bitmap == null) {
            notifyCallback(1);
            ToastUtil.showResource(R.string.share_fail);
            return;
        }

        // This directory name must match the one in getImageFile, because shareBitmap shares the
        // path built there rather than a reference to the file written here.
        saveImageAsync(bitmap, activity, "bdd_invite_code", shareImageName, new ShareCallback() {
            @Override
            public void onSuccess() {
                // Runs on the main thread; success is reported as soon as shareBitmap returns.
                shareBitmap(bitmap);
                notifyCallback(0);
            }

            @Override
            public void onFailure() {
                notifyCallback(1);
                ToastUtil.showResource(R.string.share_fail);
            }
        });
    }

    /**
     * 根据 shareType 分发到对应的分享渠道。
     *
     * @param bitmap 待分享的图片
     */
    private void shareBitmap(Bitmap bitmap) {
        ShareInfo shareData = buildImageShareData(bitmap);
        ShareHelper shareHelper = new ShareHelper();
        switch (shareType) {
            case 0:
                // Only the WeChat packets are marked ready; the QQ branch uses the saved file
                // alone.
                shareData.setReady(true);
                shareHelper.share(activity, shareData, "weChat");
                break;
            case 1:
                shareData.setReady(true);
                shareHelper.share(activity, shareData, "weChatZone");
                break;
            case 2:
                ShareHelper.shareImageToQQ(activity, shareData.getFile());
                break;
            default:
                break;
        }
    }

    /**
     * 通过 JS 桥接回调 JS 层分享结果。
     *
     * @param type 0=成功, 1=失败
     */
    private void notifyCallback(int type) {
        if (webBridge == null) {
            return;
        }
        // For callback onShare and type 0 this evaluates javascript:onShare(0).
        String jsCallback = "javascript:" + callbackName + "(" + type + ")";
        webBridge.evaluateJs(jsCallback);
    }

    /**
     * 获取分享图片文件对象。
     *
     * @return 图片文件（AppContext.getContext()/bdd_invite_code/shareImageName）
     */
    private File getImageFile() {
        // Must stay in step with writeImageFile's path, filesDir/bdd_invite_code/shareImageName,
        // or the shared file would not be the one just written.
        File file = new File(AppContext.getContext().getFilesDir(), "bdd_invite_code");
        return new File(file, shareImageName);
    }

    /**
     * 构建图片分享的 ShareInfo 数据包。
     *
     * @param bitmap 分享图片的 Bitmap
     * @return 包含文件路径和 Bitmap 的 ShareInfo
     */
    private ShareInfo buildImageShareData(Bitmap bitmap) {
        File file = getImageFile();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setFile(file);
        shareInfo.setBitmap(bitmap);
        shareInfo.setShareType(2);
        return shareInfo;
    }

    /**
     * 检查指定分享平台的应用是否已安装，以及存储是否可用。
     *
     * @param shareType 分享类型
     * @return true=可以分享，false=不可分享
     */
    private static boolean checkAppInstalled(int shareType) {
        boolean appAvailable;

        switch (shareType) {
            case 0:
            case 1:
            case 3:
            case 5:
                // Types 0, 1, 3 and 5 need WeChat; the default branch checks QQ for 2, 4 and any
                // other value, including -1.
                appAvailable = ShareHelper.isAppAvailable(AppContext.getContext(), "com.tencent.mm");
                if (!appAvailable) {
                    ToastUtil.showResource(R.string.no_install_weixin);
                }
                break;
            default:
                appAvailable = ShareHelper.isAppAvailable(AppContext.getContext(), "com.tencent.mobileqq");
                if (!appAvailable) {
                    ToastUtil.showResource(R.string.no_install_qq);
                }
                break;
        }

        // Storage must be mounted in addition to the app check; a missing app shows a toast, while
        // unmounted storage fails without one.
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        return appAvailable && sdcardExist;
    }

    /**
     * 将 Base64 内容解码为 Bitmap。
     *
     * @return 解码后的 Bitmap，内容为空时返回 null
     */
    public Bitmap loadContentBitmap() {
        String imageString = stripBase64Header(content);
        if (!TextUtils.isEmpty(imageString)) {
            return ImageUtil.decodeBase64(imageString);
        }
        return null;
    }

    /** 去除 Base64 数据头部，仅保留实际数据部分 */
    private String stripBase64Header(String imageString) {
        if (!TextUtils.isEmpty(imageString) && imageString.contains("base64,")) {
            // Drops everything up to and including "base64," (7 characters), so
            // data:image/png;base64,XYZ becomes XYZ; strings without that marker pass through
            // unchanged.
            imageString = imageString.substring(imageString.indexOf("base64,") + 7);
        }
        return imageString;
    }

    /** 异步保存图片文件到私有目录 */
    private void saveImageAsync(final Bitmap bitmap, final Context context, final String dirName,
                                 final String fileName, final ShareCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadUtils worker; writeImageFile posts the outcome back through
                // MainHandler.
                writeImageFile(bitmap, context, dirName, fileName, callback);
            }
        });
    }

    /**
     * 将 Bitmap 写入文件。
     * 保存路径：context.getFilesDir()/dirName/fileName
     */
    private void writeImageFile(final Bitmap bitmap, final Context context, final String dirName,
                                 final String fileName, final ShareCallback callback) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The image is compressed into memory at quality 100 first, then written in a single call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        FileOutputStream fileOutputStream = null;

        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.exists()) {
            // mkdir creates only this one level, which is enough because the directory sits
            // directly under filesDir.
            dir.mkdir();
        }
        File file = new File(dir, fileName);

        try {
            // Opening the stream truncates any earlier file of the same name, so each share
            // replaces the last image.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());

            if (callback != null) {
                // Posted to the main thread so the callback can start the share and show toasts
                // there.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        } finally {
            // The stream is closed whether or not the write succeeded.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * writeImageFile calls exactly one of these, on the main thread, for each save.
     */
    public interface ShareCallback {
        void onSuccess();

        void onFailure();
    }
}
