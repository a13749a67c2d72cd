/*
 * Binds course records to rows of item_course_layout through BaseQuickAdapter, choosing the
 * content by the record's course type and by whether the list is for bought courses. convert fills
 * the time and teacher area for each type. LIVE shows the teacher photo and name, while
 * INTERACTIVE and RECORDED hide the photo and clear the name. convert then sets the title and
 * either the price or the bought mark. A tap on a row, when ClickUtils allows it, opens the native
 * detail screen for RECORDED courses or an H5 page for any other type, passing the course id.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.report.EventReporter;
import com.pelraria.busniess.handsgo.activity.CurriculumDetailsActivity;
import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.pelraria.busniess.handsgo.utils.SizeTagHandler;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

public class CourseListAdapter extends BaseQuickAdapter<CourseListBean.DataBean.RecordsBean, CourseListAdapter.ViewHolder> {
    public Activity context;
    /**
     * One buffer reused for every row's time text and cleared at the start of convert.
     */
    public StringBuffer stringBuffer;
    private static final String RECORDED = "RECORDED";        //录播课
    private static final String INTERACTIVE = "INTERACTIVE";  //互动课
    private static final String LIVE = "LIVE";  //直播课
    /**
     * Fixed for the adapter's lifetime: true shows every row as bought, and false shows each row's
     * price.
     */
    private boolean mHasBuy = false;

    public CourseListAdapter(Activity c, boolean hasBuy) {
        super(R.layout.item_course_layout);
        context = c;
        stringBuffer = new StringBuffer();
        mHasBuy = hasBuy;
    }

    @Override
    protected void convert(ViewHolder holder, CourseListBean.DataBean.RecordsBean item) {
        // Drops what the previous row left in the buffer.
        stringBuffer.setLength(0);
        if (LIVE.equals(item.getCourseType())) {  //直播课,有老师信息
            holder.tv_number.setText("");
            String[] split = item.getStartDate().split("");
            String[] split1 = item.getEndDate().split("");

            stringBuffer.append("")
                    .append(Integer.parseInt(split[1])).append("")
                    .append(Integer.parseInt(split[2]))
                    .append("")
                    .append("")
                    .append(Integer.parseInt(split1[1])).append("")
                    .append(Integer.parseInt(split1[2]))
                    .append("").append("")
                    .append(item.getLesson()).append("");
            holder.tv_course_time.setText(stringBuffer.toString());
            holder.iv_course_teacher.setVisibility(View.VISIBLE);
            // Loads the teacher photo through GlideImageLoader's rounded loader, tied to the
            // activity, with ic_game_user_head passed as the default image.
            GlideImageLoader.loadRoundedImageInActivity(context, holder.iv_course_teacher, item.getTeacherFigureUrl(), R.drawable.ic_game_user_head, 100);
            // The left padding is 45dp while the photo is visible and 3dp in the other types,
            // where the photo is GONE. Top, right and bottom padding stay 24dp, 10dp and 10dp.
            holder.tv_course_teacher.setPadding(SizeTagHandler.dpToPx(mContext, 45),
                    SizeTagHandler.dpToPx(mContext, 24), SizeTagHandler.dpToPx(mContext, 10), SizeTagHandler.dpToPx(mContext, 10));
            holder.tv_course_teacher.setText((item.getTeacherName()));
        } else if (INTERACTIVE.equals(item.getCourseType())) {  //互动课
            holder.tv_number.setText("");

            holder.iv_course_teacher.setVisibility(View.GONE);
            holder.tv_course_teacher.setPadding(SizeTagHandler.dpToPx(mContext, 3), SizeTagHandler.dpToPx(mContext, 24),
                    SizeTagHandler.dpToPx(mContext, 10), SizeTagHandler.dpToPx(mContext, 10));
            holder.tv_course_teacher.setText("");

            stringBuffer.append("")
                    .append(item.getLesson()).append("");
            holder.tv_course_time.setText(stringBuffer.toString());
        } else if (RECORDED.equals(item.getCourseType())) {
            holder.tv_number.setText("");

            holder.iv_course_teacher.setVisibility(View.GONE);
            holder.tv_course_teacher.setPadding(SizeTagHandler.dpToPx(mContext, 3), SizeTagHandler.dpToPx(mContext, 24),
                    SizeTagHandler.dpToPx(mContext, 10), SizeTagHandler.dpToPx(mContext, 10));
            holder.tv_course_teacher.setText("");

            stringBuffer.append("")
                    .append(item.getLesson()).append("");
            holder.tv_course_time.setText(stringBuffer.toString());
        } else {
            holder.tv_number.setText("");
        }

        holder.tv_course_title.setText((item.getName()));
        // Visibilities are reset on every bind because rows are recycled. The branch below then
        // sets each state view explicitly.
        holder.tv_course_state_normal_t.setVisibility(View.VISIBLE);
        holder.tv_course_state_complete.setVisibility(View.GONE);
        if (mHasBuy) {  //已购买
            holder.tv_course_state_normal_number.setVisibility(View.GONE);
            holder.tv_course_state_normal_t.setVisibility(View.GONE);
            holder.tv_course_state_complete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_course_state_normal_number.setVisibility(View.VISIBLE);
            // The price is shown as text only when the list is not for bought courses.
            holder.tv_course_state_normal_number.setText("" + (item.getPrice()));
            holder.tv_course_state_normal_t.setVisibility(View.VISIBLE);
            holder.tv_course_state_complete.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this row's item, so a recycled row acts
        // on the record it last showed.
        holder.cl_layout.setOnClickListener(v -> {
            // Ignores the tap when ClickUtils does not allow a click at this moment.
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            // Only RECORDED courses open CurriculumDetailsActivity, with the id in a Bundle, and
            // report a click event.
            if (RECORDED.equals(item.getCourseType())) {
                Bundle bundle = new Bundle();
                bundle.putInt("", item.getId());
                CurriculumDetailsActivity.start(mContext, bundle);
                // getAdapterPosition is read at tap time, so the reported slot is the row's
                // current position.
                initXMlogClick(holder.getAdapterPosition());
            } else if (INTERACTIVE.equals(item.getCourseType())) {
                H5Navigator.openGoodsH5(mContext, ApiUrls.lanClassH5Url, String.valueOf(item.getId()),
                        true, false,
                        false,
                        false, false, false);
            } else {
                // Every type other than RECORDED and INTERACTIVE, LIVE included, opens the
                // live-class H5 page.
                H5Navigator.openGoodsH5(mContext, ApiUrls.liveClassH5Url, String.valueOf(item.getId()),
                        true, false,
                        false,
                        false, false, false);

            }
        });

    }

    /**
     * Sends an event only for positions 0, 1 and 2. Position 3 or beyond, or -1 when the row has
     * no adapter position, sends nothing.
     */
    private void initXMlogClick(int position) {
        switch (position) {
            case 0:
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
            case 1:
                EventReporter.sendEvent("", null, "", "", null,"");
                break;
            case 2:
                EventReporter.sendEvent("", null, "", "", null, "");
                break;
        }
    }


    /**
     * Extends BaseViewHolder so BaseQuickAdapter can create it, and ButterKnife fills the
     * annotated fields by id in the constructor.
     */
    public static class ViewHolder extends BaseViewHolder {

        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.tv_number)
        public TextView tv_number;
        @Bind(R.id.tv_course_title)
        public TextView tv_course_title;
        @Bind(R.id.tv_course_time)
        public TextView tv_course_time;
        @Bind(R.id.iv_course_teacher)
        public ImageView iv_course_teacher;
        @Bind(R.id.tv_course_teacher)
        public TextView tv_course_teacher;
        @Bind(R.id.tv_course_state_normal_number)
        public TextView tv_course_state_normal_number;
        @Bind(R.id.tv_course_state_normal_t)
        public TextView tv_course_state_normal_t;
        /**
         * Package-private unlike the others, which ButterKnife accepts because it only needs
         * fields to be non-private.
         */
        @Bind(R.id.tv_course_state_complete)
        TextView tv_course_state_complete;
        @Bind(R.id.tv_course_state_end)
        public TextView tv_course_state_end;

        /**
         * Instantiates a new view holder.
         *
         * @param view the view
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
