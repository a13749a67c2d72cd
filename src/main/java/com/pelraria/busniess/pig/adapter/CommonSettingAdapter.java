/*
 * Renders a settings list in a RecyclerView, where each SettingBean's layout style picks one of
 * six row kinds: blank spacer, divider line, normal row with title, tips and icons, account
 * header, editable field, or button. getItemViewType turns the style into its int value,
 * onCreateViewHolder builds the matching holder and makes the adapter the row's click listener,
 * and onBindViewHolder fills the row from the bean and tags it with its position. A click then
 * reads that tag and passes the view and position to the registered OnItemClickListener, if one is
 * set. setItems replaces the whole list and redraws it.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.utils.DensityUtil;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.busniess.handsgo.utils.SizeTagHandler;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Owned by the adapter: setItems copies elements into it, so later changes to the caller's
     * list don't show until setItems is called again.
     */
    private List<SettingInfo.SettingBean> beans = new ArrayList<>();
    private Context context;
    private int dividerHeight;

    public CommonSettingAdapter(Context context) {
        this.context = context;
        // Height in pixels of each Blank spacer row, resolved once from the dp_4 dimension.
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
    }

    /**
     * Clears before adding, so the call replaces rather than appends; a null list leaves the
     * adapter empty. notifyDataSetChanged rebinds every row, which also refreshes the position
     * tags that clicks depend on.
     */
    public void setItems(List<SettingInfo.SettingBean> list) {
        beans.clear();

        if (list == null) {
            list = new ArrayList<SettingInfo.SettingBean>();
        }

        beans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position stored by onBindViewHolder, unboxed here before being
        // passed on; with no listener set, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private OnItemClickListener listener = null;


    public void setOnItemClickListener(OnItemClickListener listener1) {
        this.listener = listener1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Each branch matches an int produced by getItemViewType; Blank rows are a plain View
        // built in code rather than inflated, sized to dividerHeight with a white background.
        if (viewType == SettingInfo.SettingLayoutStyle.Blank.getValue()) {
            view = createSpacer(dividerHeight, R.color.white);
            viewHolder = new BlankHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Divider.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_blue, parent, false);
            viewHolder = new DividerHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Normal.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_normal, parent, false);
            viewHolder = new NormalHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Top.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_top, parent, false);
            viewHolder = new TopHolder(view);
        } else if (viewType == SettingInfo.SettingLayoutStyle.Edit.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_edit, parent, false);
            viewHolder = new EditHolder(view);
            // Captured so the touch handler reports the row view, whose tag holds the position,
            // rather than the EditText itself.
            final View rootView = view;
            ((EditHolder) viewHolder).content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN fires, so a tap reports once and not again on move or up
                    // events. Returning false leaves the touch unconsumed, so the EditText still
                    // takes focus and places the cursor as usual.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        onClick(rootView);
                    }
                    return false;
                }
            });
        } else if (viewType == SettingInfo.SettingLayoutStyle.Button.getValue()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_button, parent, false);
            viewHolder = new ButtonHolder(view);
        }
        // Every created row, whatever its kind, routes clicks to onClick above.
        view.setOnClickListener(this);
        return viewHolder;
    }


    /**
     * The color argument is a resource id applied with setBackgroundResource, not an ARGB value.
     */
    private View createSpacer(int height, int color) {
        View spacer = new View(context);
        spacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        spacer.setBackgroundResource(color);
        return spacer;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum's int value serves as the view type, so beans with the same style share
        // recycled holders.
        return beans.get(position).getSettingLayoutStyle().getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingInfo.SettingBean bean = beans.get(position);
        // 设置
        if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Normal) {
            NormalHolder nHolder = (NormalHolder) holder;
            String titleStr = bean.getTitle();
            // A null title or tips becomes an empty string before HTML parsing, so the row shows
            // blank text instead.
            if (titleStr == null) {
                titleStr = "";
            }
            nHolder.title.setText(Html.fromHtml(titleStr));

            String tipsStr = bean.getTips();
            if (tipsStr == null) {
                tipsStr = "";
            }
            nHolder.tips.setText(Html.fromHtml(tipsStr));
            // INVISIBLE rather than GONE keeps the icon's space, so the layout stays the same
            // whether or not a right icon is shown.
            if (bean.getRightRes() != 0) {
                nHolder.rightIcon.setVisibility(View.VISIBLE);
                nHolder.rightIcon.setImageResource(bean.getRightRes());
            } else {
                nHolder.rightIcon.setVisibility(View.INVISIBLE);
            }
            if (bean.getLeftRes() != 0) {
                nHolder.leftIcon.setImageResource(bean.getLeftRes());
            }
            // Zero means no color was set; because holders are recycled, the else branch resets
            // the default color rather than keeping the one from the previous bean.
            if (bean.getTitleColor() != 0) {
                nHolder.title.setTextColor(bean.getTitleColor());
            } else {
                nHolder.title.setTextColor(Color.parseColor("#5B5861"));
            }
            if (bean.getTitleTipsColor() != 0) {
                nHolder.tips.setTextColor(bean.getTitleTipsColor());
            } else {
                nHolder.tips.setTextColor(Color.parseColor("#5B5861"));
            }
            RelativeLayout.LayoutParams titleLayout = (RelativeLayout.LayoutParams) nHolder.title.getLayoutParams();
            // Hiding the left icon puts the title 17dp from the start; with the icon shown it sits
            // 11dp after it. Setting the params back applies the new margin.
            if (bean.isHideLeftIcon()) {
                nHolder.leftIcon.setVisibility(View.GONE);
                titleLayout.setMargins(DensityUtil.dp2px(17), 0, 0, 0);
            } else {
                nHolder.leftIcon.setVisibility(View.VISIBLE);
                titleLayout.setMargins(DensityUtil.dp2px(11), 0, 0, 0);
            }
            nHolder.title.setLayoutParams(titleLayout);
        }
        // 头像昵称
        else if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Top) {
            TopHolder tHolder = (TopHolder) holder;
            // This row ignores the bean's title and shows the avatar and nickname of the current
            // account instead.
            AccountManager accountManager = AccountManager.getInstance(context);;
            if (bean.getTitleColor() != 0) {
                tHolder.title.setTextColor(bean.getTitleColor());
            } else {
                tHolder.title.setTextColor(Color.parseColor("#5B5861"));
            }
            // The cast requires the adapter's Context to be an Activity; the default head image
            // shows until the avatar loads.
            GlideImageLoader.loadImageWithPlaceholder((Activity) context, tHolder.portrait, accountManager.getAvatar(), R.drawable.ic_default_head);
            String nickyname = accountManager.getNickname();
            // The nickname is parsed as HTML, with SizeTagHandler, built with 14, receiving tags
            // that Html does not handle itself.
            SizeTagHandler handler = new SizeTagHandler(14);
            tHolder.title.setText(Html.fromHtml(nickyname,null , handler));
        } else if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Edit) {
            EditHolder eHolder = (EditHolder) holder;
            // Edit rows use the bean's fields differently: titleColor sets the typed text color,
            // titleTipsColor the hint color and leftRes the field's background, each falling back
            // to black or shape_dash when zero.
            if (bean.getTitleColor() != 0) {
                eHolder.content.setTextColor(bean.getTitleColor());
            } else {
                eHolder.content.setTextColor(context.getResources().getColor(R.color.black));
            }
            if (bean.getTitleTipsColor() != 0) {
                eHolder.content.setHintTextColor(bean.getTitleTipsColor());
            } else {
                eHolder.content.setHintTextColor(context.getResources().getColor(R.color.black));
            }
            if (bean.getLeftRes() != 0) {
                eHolder.content.setBackgroundResource(bean.getLeftRes());
            } else {
                eHolder.content.setBackgroundResource(R.drawable.shape_dash);
            }
        } else if (bean.getSettingLayoutStyle() == SettingInfo.SettingLayoutStyle.Button) {
            ButtonHolder bHolder = (ButtonHolder) holder;
            String titleStr = bean.getTitle();
            if (titleStr == null) {
                titleStr = "";
            }
            // Button rows show the bean's title, HTML-parsed, as the button text; a null title
            // becomes empty.
            bHolder.submitButton.setText(Html.fromHtml(titleStr));
        }
        // Set for every row kind, Blank and Divider included, so onClick always finds a position;
        // it is the position at bind time.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Lets a click listener map the reported position back to its bean; a position outside the
     * list throws IndexOutOfBoundsException.
     */
    public SettingInfo.SettingBean getItem(int position) {
        return beans.get(position);
    }

    /**
     * Blank and Divider rows have no child views to fill, so their holders only wrap the row.
     */
    public class BlankHolder extends RecyclerView.ViewHolder {
        public BlankHolder(View view) {
            super(view);
        }
    }

    public class DividerHolder extends RecyclerView.ViewHolder {
        public DividerHolder(View view) {
            super(view);
        }
    }

    /**
     * The view ids come from item_setting_normal, the same layout that EmailAdapter inflates for
     * its entries.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tips;
        public ImageView leftIcon;
        public ImageView rightIcon;

        public NormalHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            tips = view.findViewById(R.id.tv_tips);
            leftIcon = view.findViewById(R.id.iv_left_icon);
            rightIcon = view.findViewById(R.id.iv_right_icon);
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView portrait;

        public TopHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            portrait = view.findViewById(R.id.iv_personal_portrait);
        }
    }

    /**
     * content is the field whose ACTION_DOWN touch is forwarded as a click on the whole row in
     * onCreateViewHolder.
     */
    public class EditHolder extends RecyclerView.ViewHolder {
        public EditText content;

        public EditHolder(View view) {
            super(view);
            content = view.findViewById(R.id.et_content);
        }
    }

    public class ButtonHolder extends RecyclerView.ViewHolder {
        public Button submitButton;

        public ButtonHolder(View view) {
            super(view);
            submitButton = view.findViewById(R.id.bt_submit);
        }
    }
}
