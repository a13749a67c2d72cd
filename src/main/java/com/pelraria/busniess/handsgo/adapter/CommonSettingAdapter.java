/*
 * Shows a settings list in a RecyclerView built from SettingInfo.SettingBean entries, where each
 * bean's SettingLayoutStyle picks its row layout. setSettingBeans replaces the list and rebuilds a
 * tag index for getSettingBeanByTag. getItemViewType turns the style into an int,
 * onCreateViewHolder builds the matching spacer or inflated row with its holder, and
 * onBindViewHolder fills only Normal and RightToggle rows. Clicks on every created row, and on
 * each toggle button, come back to the adapter. It reads the position stored in the view's tag at
 * bind time and passes it, with the view, to the registered OnItemClickListener.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.handsgo.bean.SettingInfo;
import com.pelraria.busniess.handsgo.view.toggle.ToggleButton;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Starts empty so that getItemCount and getItemViewType work before setSettingBeans runs.
     * After that it is the caller's own list, not a copy, so later edits to it need a notify call
     * before they appear.
     */
    private List<SettingInfo.SettingBean> beans = new ArrayList<>();
    /**
     * Tag index rebuilt on each setSettingBeans. When two beans share a tag, the later one in the
     * list wins.
     */
    private Map<String, SettingInfo.SettingBean> beansByTag = new HashMap<>();

    private OnItemClickListener itemClickListener = null;

    /**
     * Height in pixels of Blank spacer rows, read once from the dp_6 dimension.
     */
    private int spacerHeight;

    public CommonSettingAdapter(Context context) {
        this.context = context;
        spacerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
    }

    /**
     * beans must not be null, because the loop below iterates it before notifying.
     */
    public void setSettingBeans(List<SettingInfo.SettingBean> beans) {
        this.beans = beans;
        beansByTag.clear();
        for (SettingInfo.SettingBean bean : beans) {
            beansByTag.put(bean.getTag(), bean);
        }
        // Full refresh, because both the rows and their view types may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer position set in onBindViewHolder on the row, or on the toggle
            // button for RightToggle rows.
            int itemPosition = (Integer) v.getTag();
            itemClickListener.onItemClick(v, itemPosition);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list.
        return beans != null ? beans.size() : 0;
    }

    public SettingInfo.SettingBean getSettingBean(int index) {
        // Returns null instead of throwing when index is at or past the end; for example, index 5
        // on a list of 5 beans gives null.
        return beans != null && beans.size() > index ? beans.get(index) : null;
    }

    public SettingInfo.SettingBean getSettingBeanByTag(String tag) {
        return beansByTag.get(tag);
    }

    /**
     * Plain full-width view of the given pixel height filled with an ARGB color. Blank and Divider
     * rows use it because they need no layout file.
     */
    private View createSpacerView(int height, int color) {
        View view = new View(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The style's int value is the view type, so onCreateViewHolder must compare against the
        // same getValue results.
        return beans.get(position).getSettingLayoutStyle().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        if (viewType == SettingInfo.SettingLayoutStyle.Blank.getValue()) {
            // Blank rows are spacerHeight tall, while Divider rows below are a fixed 2 pixels.
            view = createSpacerView(spacerHeight, 0xFFF4F5F6);
            holder = new BlankHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Divider.getValue()) {
            view = createSpacerView(2, 0xFFEBEBEB);
            holder = new DividerHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Normal.getValue()) {
            // Only Normal rows inflate against the parent with attachToRoot false, so their root
            // keeps the layout params from XML. The other rows inflate with a null parent and lose
            // them.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_normal, parent, false);
            holder = new NormalHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Hander.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_user_header, null);
            holder = new HeaderHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.RightArrow.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_setting_right_arrow, null);
            holder = new RightArrowHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.RightToggle.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_setting_right_toggle, null);
            holder = new RightToggleHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.ShortDivider.getValue()) {
            view = LayoutInflater.from(context).inflate(R.layout.item_setting_short_divider, null);
            // ShortDivider reuses DividerHolder, since neither holds fields or gets bound.
            holder = new DividerHolder(view);
        }

        // Rows of every style, spacers and dividers included, send clicks to onClick.
        // onBindViewHolder sets their position tag for all styles.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingInfo.SettingBean bean = beans.get(position);

        if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Normal) {
            NormalHolder normalHolder = ((NormalHolder) holder);
            // Html.fromHtml lets titles and tips carry markup, and a null title or tips value
            // shows no text.
            normalHolder.title.setText(Html.fromHtml(bean.getTitle() != null ? bean.getTitle() : ""));
            normalHolder.tips.setText(Html.fromHtml(bean.getTips() != null ? bean.getTips() : ""));
            if (bean.getRightRes() != 0) {
                normalHolder.rightIcon.setVisibility(View.VISIBLE);
                normalHolder.rightIcon.setImageResource(bean.getRightRes());
            } else {
                // INVISIBLE keeps the icon's space in the layout, where GONE would remove it.
                normalHolder.rightIcon.setVisibility(View.INVISIBLE);
            }

            if (bean.getLeftRes() != 0) {
                normalHolder.leftIcon.setImageResource(bean.getLeftRes());
            }
            // A color of 0 counts as unset, so the default color_333333 is used instead; the same
            // rule applies to the tips color below.
            if (bean.getTitleColor() != 0) {
                normalHolder.title.setTextColor(bean.getTitleColor());
            } else {
                normalHolder.title.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            if (bean.getTitleTipsColor() != 0) {
                normalHolder.tips.setTextColor(bean.getTitleTipsColor());
            } else {
                normalHolder.tips.setTextColor(0xFF999999);
            }
            // The dot shows only when the bean asks for it and the stored isShowDots flag is true,
            // and the flag defaults to false.
            if (bean.isShowDots() && SpHelper.getBoolean2("isShowDots", false)) {
                normalHolder.dots.setVisibility(View.VISIBLE);
            } else {
                normalHolder.dots.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) normalHolder.rightIcon.getLayoutParams();
            // The 10dp left margin is added only when both a right icon and non-empty tips exist.
            // In every case the right margin is 20dp.
            if (bean.getRightRes() != 0 && !TextUtils.isEmpty(bean.getTips())) {
                layoutParams.setMargins(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(20), 0);
            } else {
                layoutParams.setMargins(0, 0, DensityUtil.dp2px(20), 0);
            }
            // Setting the params again makes the view lay out with the new margins.
            normalHolder.rightIcon.setLayoutParams(layoutParams);
        } else if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Hander) {
            HeaderHolder headerHolder = ((HeaderHolder) holder);
        } else if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.RightToggle) {
            RightToggleHolder rightToggleHolder = ((RightToggleHolder) holder);
            // Same zero-means-default color rule as Normal rows, but here the title is plain text
            // with no HTML parsing.
            rightToggleHolder.tv_title.setTextColor(bean.getTitleColor() != 0 ? bean.getTitleColor() : context.getResources().getColor(R.color.color_333333));
            rightToggleHolder.tv_title.setText(bean.getTitle() != null ? bean.getTitle() : "");

            if (bean.getLeftRes() != 0) {
                rightToggleHolder.iv_image.setVisibility(View.VISIBLE);
                rightToggleHolder.iv_image.setImageResource(bean.getLeftRes());
            } else {
                rightToggleHolder.iv_image.setVisibility(View.INVISIBLE);
            }

            // The toggle carries its own position tag and this adapter as its listener. A tap on
            // it reaches onClick with the toggle as the view, so the listener can tell it apart
            // from a tap on the row.
            rightToggleHolder.bt_toggle.setTag(position);
            rightToggleHolder.bt_toggle.setOnClickListener(this);
        }
        // Set again on every bind, so after recycling the row reports the position it was last
        // bound to.
        holder.itemView.setTag(position);
    }

    /**
     * Holds the views of item_setting_normal, looked up by id. All five fields are set on every
     * Normal bind, except leftIcon, which changes only when the bean has a left icon.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tips;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public View dots;

        public NormalHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            tips = itemView.findViewById(R.id.tv_tips);
            leftIcon = itemView.findViewById(R.id.iv_left_icon);
            rightIcon = itemView.findViewById(R.id.iv_right_icon);
            dots = itemView.findViewById(R.id.dots);
        }
    }

    public class DividerHolder extends RecyclerView.ViewHolder {
        public DividerHolder(View itemView) {
            super(itemView);
        }
    }

    public class BlankHolder extends RecyclerView.ViewHolder {
        public BlankHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public ImageView headerImage;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.iv_header);
        }
    }

    /**
     * ButterKnife fills iv_text through its RightArrowHolder view binder. onBindViewHolder gives
     * right-arrow rows nothing beyond their position tag.
     */
    public class RightArrowHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_text)
        public TextView iv_text;

        public RightArrowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * ButterKnife.bind fills these three fields by id, which requires them to stay non-private.
     */
    public class RightToggleHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        public TextView tv_title;
        @Bind(R.id.iv_image)
        public ImageView iv_image;
        @Bind(R.id.bt_toggle)
        public ToggleButton bt_toggle;

        public RightToggleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * position is the one stored at bind time. itemView is the row, or the toggle button when a
     * toggle was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /** The same listener under the name the "mine" tab implements. */
    public interface OnSettingItemClickListener extends OnItemClickListener {
    }
}
