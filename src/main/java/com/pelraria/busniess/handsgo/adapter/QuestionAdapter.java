/*
 * Shows question categories as image tiles whose height follows each drawable's proportions, and
 * opens the category's menu screen on tap. When an entry has no imgUrl, the tap first queries the
 * category list from the server, opens the entry whose name matches, and replaces the adapter's
 * data with the fetched list; otherwise the entry is opened as it is. Each tap also maps the
 * category name to an index that chooses an event report.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.activity.QuestionMenuActivity;
import com.pelraria.busniess.handsgo.bean.QuestionResultBean;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.HashMap;

public class QuestionAdapter extends BaseQuickAdapter<QuestionResultBean.ListBean, QuestionAdapter.ViewHolder> {

    /**
     * Reused across binds; after each decode it holds the drawable's outWidth and outHeight, which
     * convert copies into mWidth and mHeight.
     */
    private BitmapFactory.Options options;
    private float mWidth;
    private float mHeight;

    public QuestionAdapter(Context context) {
        super(R.layout.item_question_layout);
        this.context = context;
        options = new BitmapFactory.Options();
        // Half the screen width after subtracting 20 pixels: a 1080 px screen gives (1080 - 20) /
        // 2 = 530 px per tile.
        itemWidth = (ScreenUtils.getScreenWidth(context) - 20) / 2f;
    }

    public Context context;
    private float itemWidth;

    @Override
    protected void convert(ViewHolder helper, QuestionResultBean.ListBean item) {
        // Scale the image to the column width, keeping the drawable's aspect ratio
        BitmapFactory.decodeResource(context.getResources(), item.imageResource, options);
        mWidth = options.outWidth;
        mHeight = options.outHeight;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.iv_image.getLayoutParams();
        layoutParams.width = (int) itemWidth;
        // Height keeps the ratio: a 200 x 300 drawable at 530 px wide gets 530 * (300 / 200) = 795
        // px.
        layoutParams.height = (int) (itemWidth * (mHeight / mWidth));
        helper.iv_image.setLayoutParams(layoutParams);

        // Glide loads the same resource at exactly the computed size and caches the resized result
        // on disk.
        Glide.with(context).load(Integer.valueOf(item.imageResource)).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).override(layoutParams.width, layoutParams.height).into(helper.iv_image);

        helper.cl_layout.setOnClickListener(view -> {
            // Stays -1 when the name matches none of the five cases, so no event is reported.
            int actionId = -1;
            // With no imgUrl the tap fetches the full category list before navigating; the loading
            // indicator is shown only when the context is a BaseActivity.
            if (TextUtils.isEmpty(item.imgUrl)) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showLoading();
                }
                new ApiRequest().request(ApiUrls.queryChessClassifyUrl, new HashMap<>(), new TypeCallback<QuestionResultBean>() {
                    @Override
                    public void onSuccess(QuestionResultBean result) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideLoadingDialog();
                        }
                        // A null result or list leaves the adapter data as it was; otherwise the
                        // first entry with the same name is opened, and the fetched list replaces
                        // the shown one even when no name matched.
                        if (result != null && result.list != null) {
                            for (QuestionResultBean.ListBean list : result.list) {
                                if (list.name != null && list.name.equals(item.name)) {
                                    if (context instanceof Activity) {
                                        QuestionMenuActivity.start((Activity) context, list);
                                    }
                                    break;
                                }
                            }
                            setNewData(result.list);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).hideLoadingDialog();
                        }
                        // The failure message from the callback is shown as a toast after the
                        // loading dialog is hidden.
                        ToastUtil.showText(msg);
                    }
                });

            } else {
                if (context instanceof Activity) {
                    QuestionMenuActivity.start((Activity) context, item);
                }
            }
            // Runs on every tap right after the request is started, whatever its outcome;
            // item.name must not be null, since switching on a null String throws.
            switch (item.name) {
                case "围棋基本技能":
                    actionId = 0;
                    break;
                case "围棋死活形状":
                    actionId = 1;
                    break;
                case "围棋基本手筋":
                    actionId = 2;
                    break;
                case "围棋经典手筋":
                    actionId = 3;
                    break;
                case "围棋综合手筋":
                    actionId = 4;
                    break;
            }
            switch (actionId) {
                case 0:
                    EventReporter.sendEvent("", null, "", "", null, "");
                    break;
                case 1:
                    EventReporter.sendEvent("", null, "", "", null, "");
                    break;
                case 2:
                    EventReporter.sendEvent("", null, "", "", null, "");
                    break;
                case 3:
                    EventReporter.sendEvent("", null, "", "", null, "");
                    break;
                case 4:
                    EventReporter.sendEvent("", null, "", "", null, "");
                    break;
            }
        });
    }

    /**
     * Fields are filled by ButterKnife in the constructor, so cl_layout and iv_image are ready
     * when convert runs.
     */
    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.iv_image)
        public ImageView iv_image;
    }
}
