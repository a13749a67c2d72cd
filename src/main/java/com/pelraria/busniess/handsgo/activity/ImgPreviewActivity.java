package com.pelraria.busniess.handsgo.activity;

import android.app.Activity;
import android.widget.ImageView;

import com.drarelin.mmwq.R;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ActivityUtils;

/**
 * ImgPreviewActivity
 * 头像预览: shows the account's avatar; a tap closes it.
 */
public class ImgPreviewActivity extends BaseActivity {

    public static void startPreview(Activity activity) {
        // No extras are passed; the image comes from the account, not from the caller.
        ActivityUtils.startActivity(activity, ImgPreviewActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_preview;
    }

    @Override
    public void initViews() {
        ImageView preview = (ImageView) findViewById(R.id.iv_preview);
        // A tap anywhere on the image closes the preview.
        preview.setOnClickListener(v -> finish());
        GlideImageLoader.load(this, preview, AccountManager.getInstance(this).getAvatar(), R.drawable.ic_default_head);
    }

    @Override
    public void initData() {
    }
}
