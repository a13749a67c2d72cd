/*
 * Shows settings, feedback and message-notice rows in one list. Each SettingBean's type chooses
 * one of three layouts. convert fills a row fully, while the payload form of onBindViewHolder
 * updates only the right-hand image when a notify call carries "feed_select" or "message_select".
 * Child clicks on each row's root layout are registered through the adapter's child-click
 * mechanism, so callers handle taps through its child-click listener. The list passed in is kept
 * as mData and read for positions and the last-row check.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.handsgo.bean.SettingBean;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.List;

public class SettingListAdapter
    extends BaseMultiItemQuickAdapter<SettingBean, BaseViewHolder> {

    /**
     * View types returned by getDefItemViewType; each one is tied to a layout in the constructor.
     * A bean whose type is none of them gets no fields filled in convert.
     */
    public final static int showType_setting = 1;
    public final static int showType_feedback = 2;
    public final static int showType_message_notice = 3;
    private List<SettingBean> mData;

    private Activity context;

    public SettingListAdapter(BaseActivity context, List<SettingBean> data) {
        super(data);
        addItemType(showType_setting, R.layout.item_setting_list_item);
        addItemType(showType_feedback, R.layout.item_feedback_list_item);
        addItemType(showType_message_notice, R.layout.item_message_list_item);

        this.context = context;
        this.mData = data;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The type comes straight from the bean, so getType must return one of the three values
        // above.
        return getItem(position).getType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload the row is rebound in full through convert. Otherwise only the image
        // named by each payload is reloaded, and payloads matching neither case do nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SettingBean settingBean = mData.get(position);
            for (Object payload : payloads) {
                // Payloads are compared by their string form, so any object whose toString gives
                // "feed_select" or "message_select" matches.
                switch (String.valueOf(payload)) {
                    case "feed_select":
                        ImageView view = holder.getView(R.id.iv_feedback_right_msg);
                        // The feedback image is loaded through the image loader without animation,
                        // while the message image below is set directly as a resource.
                        GlideImageLoader.loadResourceInActivityNoAnimate(context, view, settingBean.getRightRes());
                        break;
                    case "message_select":
                        ImageView iv_right_pic_message = holder.getView(R.id.iv_right_pic_message);
                        iv_right_pic_message.setImageResource(settingBean.getRightRes());
                        break;
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingBean item) {
        ImageView ivLeft;
        ImageView ivRight;
        TextView rightMsg;
        View bottomLine;
        switch (helper.getItemViewType()) {
            case showType_setting:
                ivLeft = helper.getView(R.id.iv_setting_left_title);
                rightMsg = helper.getView(R.id.tv_setting_right_msg);
                ivRight = helper.getView(R.id.iv_setting_right);
                bottomLine = helper.getView(R.id.rl_setting_line);
                // A resource id of 0 means no left icon, so the view is hidden and not left blank
                // in its slot.
                if (0 != item.getLeftRes()) {
                    GlideImageLoader.loadResourceInActivityNoAnimate(context, ivLeft, item.getLeftRes());
                    ivLeft.setVisibility(View.VISIBLE);
                } else {
                    ivLeft.setVisibility(View.GONE);
                }

                // A null left message is shown as "" so a recycled row does not keep the text of
                // an earlier item.
                helper.setText(R.id.tv_setting_left_msg, item.getLeftMsg() != null ? item.getLeftMsg() : "");

                // A right image takes priority: when getRightRes is non-zero the right text is
                // hidden, otherwise the text is shown and the image hidden.
                if (0 != item.getRightRes()) {
                    GlideImageLoader.loadResourceInActivityNoAnimate(context, ivRight, item.getRightRes());
                    rightMsg.setVisibility(View.GONE);
                    ivRight.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(item.getRightMsg())) {
                        rightMsg.setText(item.getRightMsg());
                    }
                    ivRight.setVisibility(View.GONE);
                    rightMsg.setVisibility(View.VISIBLE);
                }

                // The last setting row has no separator. E.g. with 4 items, the row at adapter
                // position 3 hides it.
                if (helper.getAdapterPosition() == mData.size() - 1) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    GlideImageLoader.loadResourceAsBackground(context, bottomLine, R.drawable.horizontal_line);
                    bottomLine.setVisibility(View.VISIBLE);

                }

                // The click is registered on the row's root layout and reported through the
                // adapter's child-click listener.
                helper.addOnClickListener(R.id.item_setting_layout);
                break;
            case showType_feedback:
                // Despite its name, ivLeft here holds the feedback row's right-hand image.
                ivLeft = helper.getView(R.id.iv_feedback_right_msg);
                bottomLine = helper.getView(R.id.rl_feedback_line);
                if (!TextUtils.isEmpty(item.getLeftMsg())) {
                    helper.setText(R.id.tv_feedback_left_msg, item.getLeftMsg());
                } else {
                    helper.setText(R.id.tv_feedback_left_msg, "");
                }

                if (0 != item.getRightRes()) {
                    GlideImageLoader.loadResourceInActivityNoAnimate(context, ivLeft, item.getRightRes());
                }

                // Feedback rows always show their separator; there is no last-row check as in
                // settings rows.
                GlideImageLoader.loadResourceAsBackground(context, bottomLine, R.drawable.horizontal_line);
                helper.addOnClickListener(R.id.item_feedback_layout);
                break;
            case showType_message_notice:
                ivRight = helper.getView(R.id.iv_right_pic_message);
                bottomLine = helper.getView(R.id.rl_line_message);
                if (!TextUtils.isEmpty(item.getLeftMsg())) {
                    helper.setText(R.id.tv_left_title_message, item.getLeftMsg());
                }
                if (0 != item.getRightRes()) {
                    ivRight.setImageResource(item.getRightRes());
                }
                // Message rows, like feedback rows, always show their separator.
                GlideImageLoader.loadResourceAsBackground(context, bottomLine, R.drawable.horizontal_line);
                helper.addOnClickListener(R.id.item_message_layout);
                break;
            default:
                break;
        }

    }

    /**
     * position must lie within getData(); List.remove throws IndexOutOfBoundsException otherwise.
     */
    public void delete(int position) {

        notifyDataSetChanged();
        notifyItemRemoved(position);
        getData().remove(position);
    }

}
