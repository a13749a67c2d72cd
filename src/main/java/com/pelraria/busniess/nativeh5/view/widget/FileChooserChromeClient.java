/*
 * Answers a web page's file-upload request through both the newer array callback and the older
 * single-Uri callback. Either entry stores its callback and, once camera and storage permission is
 * granted, launches a chooser. The chooser offers image pickers plus every camera app, each set to
 * write into a new file. The host must pass its onActivityResult call to handleActivityResult with
 * request code 1. The stored callbacks and cameraImageUri are the state shared between launch and
 * result, and each callback is answered once and then cleared.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.pelraria.business.permission.PermissionCallback;
import com.pelraria.business.permission.PermissionManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择器，用于webview上传文件时调起系统文件选择器
 *
 */
public class FileChooserChromeClient extends WebChromeClient {
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    private Activity activity;
    private Fragment fragment;

    public FileChooserChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * With a fragment, the chooser starts from the fragment so its result returns to that
     * fragment's onActivityResult.
     */
    public FileChooserChromeClient(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        launchChooser();
        // Returning true tells the WebView this client will answer filePathCallback.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadCallback = uploadFile;
        launchChooser();
    }

    @SuppressLint("NewApi")
    private void launchChooser() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // The file name holds the current time in milliseconds, so each launch gets a new
                // target file; its Uri is kept so a camera result can be reported even when the
                // returned intent has no data.
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bdd");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                File file = new File(imageStorageDir + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(file);
                //intent list
                List<Intent> cameraIntents = new ArrayList<Intent>();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                List<ResolveInfo> listCam = activity.getPackageManager().queryIntentActivities(captureIntent, 0);
                // One explicit capture intent per installed camera app, all writing to the same
                // cameraImageUri.
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    final Intent cameraIntent = new Intent(captureIntent);
                    cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    cameraIntent.setPackage(packageName);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    cameraIntents.add(cameraIntent);
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                //chooser
                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                // The gallery picker is the main choice and the camera intents are added as extra
                // initial options.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                startChooserActivity(chooserIntent, 1);
            }

            @Override
            public void onDenied() {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
            }
        });
    }

    //有fragment时由fragment发起，结果回调到fragment的onActivityResult
    private void startChooserActivity(Intent chooserIntent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(chooserIntent, requestCode);
        } else {
            activity.startActivityForResult(chooserIntent, requestCode);
        }
    }

    private Uri cameraImageUri;

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Nothing is pending, so the result is dropped.
        if (uploadCallback == null && filePathCallback == null) {
            return;
        }
        // Null when the user cancelled or no intent came back.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        // The newer array callback is served first; the single-Uri callback is used only when it
        // is absent.
        if (filePathCallback != null) {
            deliverResult(requestCode, resultCode, intent);
        } else if (uploadCallback != null) {
            if (result == null) {
                // For RESULT_OK with no data Uri (a camera capture), the page gets cameraImageUri;
                // when the user cancelled, it gets null.
                uploadCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraImageUri : null);
                uploadCallback = null;
            } else {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void deliverResult(int requestCode, int resultCode, Intent data) {
        // Only results for the chooser's request code 1 are handled.
        if (requestCode != 1 || filePathCallback == null) {
            return;
        }
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                // If there is not data, then we may have taken a photo
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // A multi-select of three items gives three Uris. A non-null dataString then
                // replaces them with that single Uri.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        if (results != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            // When the result is RESULT_OK but neither data field was set, the page gets
            // cameraImageUri; any other result code sends null.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{cameraImageUri} : null;
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
}
