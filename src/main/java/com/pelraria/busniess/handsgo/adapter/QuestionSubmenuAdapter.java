/*
 * Shows a list of question entries, each as a row with a sketch image, a difficulty label and a
 * count of right and wrong answers. The holder's views are bound by ButterKnife in its
 * constructor, so convert can fill them directly for each item. Tapping a row hides the soft
 * keyboard when the context is an Activity, then opens an H5 page for that question's id. One
 * timestamp shared by all rows spaces out those taps.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.handsgo.bean.QuestionListResultBean;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

public class QuestionSubmenuAdapter extends BaseQuickAdapter<QuestionListResultBean.QuestionBean, QuestionSubmenuAdapter.ViewHolder> {
    public Context context;
    /**
     * Time in ms of the last accepted tap. It starts at 0, so the first tap always passes, and one
     * value serves every row, so a quick tap on a different row is also ignored.
     */
    private long time;

    public QuestionSubmenuAdapter(Context context) {
        super(R.layout.item_question_submenu_layout);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, QuestionListResultBean.QuestionBean bean) {
        holder.tv_level.setText("难度：" + bean.rankVal);
        // E.g. correctCnt 3 and incorrectCnt 1 give "3对/1错".
        holder.tv_number.setText(bean.correctCnt + "对/" + bean.incorrectCnt + "错");
        GlideImageLoader.loadRoundedImageInActivity((Activity) context, holder.iv_image, bean.sketchImg, R.drawable.shape_wrong_book_item_rect_bg, 11);
        holder.cl_layout.setOnClickListener(view -> {
            if (context instanceof Activity) {
                ScreenUtils.hideSoftInput((Activity) context);
            }
            // 防止连续点击
            long currentTimeMillis = System.currentTimeMillis();
            // E.g. last accepted tap at 1000 ms: a tap at 1500 (gap 500) is dropped and time keeps
            // 1000; a tap at 1700 (gap 700) opens the page and moves time to 1700.
            if (currentTimeMillis - time > 600) {
                time = currentTimeMillis;
                // The question id is passed as a string, together with the fixed type "2".
                H5Navigator.openTypedNoTitleH5(context, ApiUrls.goldMallBaseUrl, "2", "" + bean.id);
            }
        });
    }

    static class ViewHolder
        extends BaseViewHolder {
        @Bind(R.id.iv_image)
        ImageView iv_image;
        @Bind(R.id.tv_level)
        TextView tv_level;
        @Bind(R.id.tv_number)
        TextView tv_number;
        @Bind(R.id.cl_layout)
        ConstraintLayout cl_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
