/*
 * Shows each wrong-book entry with its difficulty, formatted creation time, number and sketch
 * image, and opens an H5 page for the entry's solution detail when the row is tapped. Taps from
 * all rows share one timestamp field, so a tap within 600 ms of the last accepted tap is ignored.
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
import com.pelraria.busniess.handsgo.bean.WrongBookResultBean;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

public class WrongBookAdapter extends BaseQuickAdapter<WrongBookResultBean.WrongBookBean, WrongBookAdapter.ViewHolder> {

    public Context context;

    public WrongBookAdapter(Context context) {
        super(R.layout.item_wrong_book_layout);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, WrongBookResultBean.WrongBookBean item) {
        holder.tv_level.setText("难度：" + item.rankVal);
        holder.tv_date.setText(DateUtils.formatDate(item.createTime, "yyyy-MM-dd HH:mm") + "");
        holder.tv_number.setText("编号：" + item.solutionNum);
        // context is cast to Activity here, so the adapter must be built with an Activity for
        // binding to succeed.
        GlideImageLoader.loadImage((Activity) context, holder.iv_image, item.sketchImg, R.drawable.shape_wrong_book_item_rect_bg, 11);

        holder.cl_layout.setOnClickListener(view -> {
            if (context instanceof Activity) {
                ScreenUtils.hideSoftInput((Activity) context);
            }
            // 防止快速重复点击
            long time2 = System.currentTimeMillis();
            // Example: a tap at 1000 ms is accepted, one at 1400 ms is dropped because 400 is not
            // over 600, and one at 1700 ms is accepted. time starts at 0, so the first tap always
            // passes.
            if (time2 - time > 600) {
                time = time2;
                String url = ApiUrls.goldMallBaseUrl;
                H5Navigator.openTypedNoTitleH5(context , url  , "1" , item.solutionDetailId + "");
            }
        });
    }

    private long time;

    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.cl_layout)
        ConstraintLayout cl_layout;
        @Bind(R.id.iv_image)
        ImageView iv_image;
        @Bind(R.id.tv_date)
        TextView tv_date;
        @Bind(R.id.tv_level)
        TextView tv_level;
        @Bind(R.id.tv_number)
        TextView tv_number;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
