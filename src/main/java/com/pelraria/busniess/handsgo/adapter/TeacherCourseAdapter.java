/*
 * Renders course records as a timeline grouped by start date, where each record shows its start
 * time, course name and lesson name. convert compares a record's date with its neighbours in the
 * adapter's data list. The first record of a date shows the date and weekday in tv_time and hides
 * the separator view. Later records of the same date hide tv_time and show the separator.
 * tv_bottom is shown only on the last record of a date. getWeek turns the date part into a weekday
 * label.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.busniess.handsgo.bean.CourseListBean;
import com.drarelin.mmwq.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeacherCourseAdapter extends BaseQuickAdapter<CourseListBean.DataBean.RecordsBean, TeacherCourseAdapter.ViewHolder> {
    public Activity context;

    public TeacherCourseAdapter(Activity context) {
        super(R.layout.item_teacher_course_layout);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CourseListBean.DataBean.RecordsBean item) {
        List<CourseListBean.DataBean.RecordsBean> list = this.getData();
        // Records without a start time return here, before any text is set on their views.
        if (item.getStartTime() == null) {
            return;
        }
        // The start time is split on a space into a date part and a clock part; a value with no
        // space makes the index 1 access throw.
        String data = item.getStartTime().split(" ")[0];
        String time = item.getStartTime().split(" ")[1];
        holder.tv_hour.setText(time);
        holder.tv_title.setText(item.getLiveCourseName());
        holder.tv_subject.setText(item.getLessonName());
        // indexOf returns the first equal record, so neighbours are taken relative to that
        // position.
        int index = list.indexOf(item);
        if (index == list.size() - 1) {
            if (index == 0) { // 最后一个，显示时间，隐藏线
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(data + "  " + getWeek(data));
                holder.view.setVisibility(View.GONE);
            }
            holder.tv_bottom.setVisibility(View.VISIBLE);
        }
        if (index == 0) { // 第一个，显示时间，隐藏线
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(data + "  " + getWeek(data));
            holder.view.setVisibility(View.GONE);

            if (index == list.size() - 1) { // 第一个也是最后一个
                holder.tv_bottom.setVisibility(View.VISIBLE);
            }
        }
        // Example with dates A, A, B: the first record hides tv_bottom because the next date
        // matches. The second shows it because the next date is B. The third shows it as the last
        // record. A null next start time never equals the date, so tv_bottom is shown.
        if (index < list.size() - 1) { // 最后一个不用比较
            String nextStart = list.get(index + 1).getStartTime();
            String nextData = nextStart == null ? null : nextStart.split(" ")[0];
            if (data.equals(nextData)) { // 下一个跟之前相同
                holder.tv_bottom.setVisibility(View.GONE);
            } else {
                holder.tv_bottom.setVisibility(View.VISIBLE);
            }
        }

        // This block runs last, so for every record but the first it overrides the header and
        // separator set above, based on whether the previous record has the same date.
        if (index != 0) {
            String upStart = list.get(index - 1).getStartTime();
            String upData = upStart == null ? null : upStart.split(" ")[0];
            if (data.equals(upData)) { //之前相同隐藏时间
                holder.tv_time.setVisibility(View.GONE);
                holder.view.setVisibility(View.VISIBLE);
            } else { //之前不同显示时间
                holder.view.setVisibility(View.GONE);
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(data + "  " + getWeek(data));
            }
        }


    }

    //获取星期几的方法，日期格式为 yyyy-MM-dd
    public static String getWeek(String strDate) {
        // Expects a yyyy-MM-dd string. If parsing fails, the exception is only printed and the
        // Calendar keeps the current moment, so today's weekday is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            Date date = sdf.parse(strDate);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one branch matches and
        // supplies the weekday name.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            week += "星期天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            week += "星期六";
        }
        return week;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the generated binder,
     * before convert reads them.
     */
    public static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_time)
        public TextView tv_time;
        @Bind(R.id.cl_content)
        public ConstraintLayout cl_content;
        @Bind(R.id.tv_hour)
        public TextView tv_hour;
        @Bind(R.id.tv_title)
        public TextView tv_title;
        @Bind(R.id.tv_subject)
        public TextView tv_subject;
        @Bind(R.id.view)
        public View view;
        @Bind(R.id.tv_bottom)
        public TextView tv_bottom;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
