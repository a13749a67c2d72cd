/*
 * Answers a WebView file-input request by asking for camera and storage permission, then opening a
 * system chooser that offers a gallery picker plus each activity that handles image capture, with
 * camera output aimed at a new JPEG path in the public Pictures folder. The pending callback from
 * onShowFileChooser waits in a field until the host forwards its activity result to
 * onActivityResult2, which passes it to handleChooserResult. cameraImageUri is set when the
 * chooser launches and read when the result arrives, so the result has to follow that launch. On
 * denial, any pending callbacks receive null and are cleared.
 */
package com.pelraria.busniess.nativeh5.view.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelraria.business.permission.PermissionCallback;
import com.pelraria.business.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooserChromeClient2 extends WebChromeClient {
    /**
     * File URI that camera apps are told to write to, and the fallback result when the chooser
     * returns OK without picked data.
     */
    private Uri cameraImageUri;
    private Activity activity;
    private Fragment fragment;
    /**
     * filePathCallback expects a Uri array, while onActivityResult2 hands uploadMessage a single
     * Uri.
     */
    private ValueCallback uploadMessage, filePathCallback;

    public FileChooserChromeClient2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Kept in a field because the permission callback and the later activity result both need
        // to reach it.
        this.filePathCallback = filePathCallback;
        openImageChooser();
        // Returning true tells WebView this client will invoke the callback itself.
        return true;
    }

    /**
     * The host screen has to call this from its own onActivityResult; it returns at once when no
     * callback is pending.
     */
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        if (uploadMessage == null && filePathCallback == null)
            return;
        // Null when the user cancelled or the returned Intent carries no data URI.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

        if (filePathCallback != null) {
            handleChooserResult(requestCode, resultCode, data);
        } else if (uploadMessage != null) {
            if (result != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else {
                // With no data URI, an OK result means the camera wrote to cameraImageUri, so that
                // location is returned; a cancel returns null.
                uploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraImageUri : null);
                uploadMessage = null;
            }
        }
    }

    @SuppressLint("NewApi")
    private void openImageChooser() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "");
                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }
                // Names the file IMG_ plus the current time in milliseconds, so each launch gets
                // its own path.
                File file = new File(imageStorageDir + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(file);

                // Every camera app is offered as an extra target next to the gallery picker
                final List<Intent> cameraIntents = new ArrayList<Intent>();
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                final PackageManager packageManager = activity.getPackageManager();
                final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                for (ResolveInfo res : listCam) {
                    final String packageName = res.activityInfo.packageName;
                    // Each copy of the capture intent is pinned to one component, so it shows as
                    // its own entry in the chooser.
                    final Intent i = new Intent(captureIntent);
                    i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                    i.setPackage(packageName);
                    // EXTRA_OUTPUT makes the camera write to cameraImageUri; it then often returns
                    // no data, which is why results fall back to that URI.
                    i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    cameraIntents.add(i);
                }
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
                // EXTRA_INITIAL_INTENTS puts the camera entries at the front of the chooser, ahead
                // of the gallery targets.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
                // Request code 1 is the only code handleChooserResult accepts.
                launchIntent(chooserIntent, 1);
            }

            @Override
            public void onDenied() {
                // Answering with null releases the page's pending file input, so a later file
                // request is not left waiting.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
    }


    /**
     * A set fragment takes precedence, so the result reaches that fragment's onActivityResult
     * instead of the activity's.
     */
    private void launchIntent(Intent intent, int request) {
        if (fragment != null)
            fragment.startActivityForResult(intent, request);
        else {
            activity.startActivityForResult(intent, request);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleChooserResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored, and the callback stays pending.
        if (requestCode != 1 || filePathCallback == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multiple selection arrives as ClipData, with one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A single data string replaces any array built from ClipData when both are
                // present.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Without a picked result the camera output location is handed back, unless cancelled
        if (results != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            results = resultCode == Activity.RESULT_OK ? new Uri[]{cameraImageUri} : null;
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
}
