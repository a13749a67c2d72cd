/*
 * Renders practice settings in two row kinds, a three-way segmented choice and a dropdown
 * selector, picked by each row's view type, with the row's data in item.t. convert reads the
 * bean's current index, or disabledPosition when the bean is disabled, then fills texts and
 * selected and enabled states and wires click handling. Both row kinds write the user's choice
 * straight back into the bean's position field and then notify the listener set through
 * setSelectedItemListener, passing the whole data list. The three-option row moves a shared
 * indicator view by rewriting ConstraintSet anchors inside an animated transition.
 */
package com.pelraria.busniess.handsgo.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelraria.busniess.handsgo.bean.PracticeSelectorBean;
import com.pelraria.busniess.handsgo.bean.PracticeSettingBean;
import com.pelraria.busniess.handsgo.bean.PracticeThreeBean;
import com.pelraria.busniess.handsgo.view.SelectedPopupWindow;
import com.pelraria.busniess.login.util.AnimUtils;
import com.drarelin.mmwq.R;

import java.util.List;

public class PracticeSettingAdapter extends BaseMultiItemQuickAdapter<PracticeSettingBean, BaseViewHolder> {

    /**
     * Ids of the three option views in order; an index 0 to 2 into this array is the same index
     * stored in PracticeThreeBean.position.
     */
    int[] ids = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three};
    ItemSelectedListener selectedItemListener;
    public Context context;

    /**
     * position is the chosen option index, adapterPosition the row, and dataList the adapter's
     * current list, so a listener can read every setting at once.
     */
    public interface ItemSelectedListener {
        void onSelected(View view, int position, int adapterPosition, List<PracticeSettingBean> dataList);
    }

    public PracticeSettingAdapter(Context context, List<PracticeSettingBean> data) {
        super(data);
        this.context = context;
        // Maps each view type to its layout; the row types reported by the beans must be
        // MODE_THREE or MODE_SELECTOR to be drawn.
        addItemType(MODE_THREE, R.layout.item_practice_three_item);
        addItemType(MODE_SELECTOR, R.layout.item_practice_selector_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, PracticeSettingBean item) {
        ImageView iv_triangle;
        TextView tv_name;
        TextView tv_text;
        switch (holder.getItemViewType()) {
            case MODE_THREE:
                ConstraintLayout view_bg = holder.getView(R.id.view_bg);
                TextView tv_text2 = holder.getView(R.id.tv_text);
                TextView[] viewArray = new TextView[3];
                int position2 = 0;
                for (int i = 0; i < 3; i++) {
                    viewArray[i] = (TextView) holder.getView(ids[i]);
                }
                // Rows whose payload is not a PracticeThreeBean get no text, states or listeners
                // from this bind.
                if (item.t instanceof PracticeThreeBean) {
                    PracticeThreeBean bean = (PracticeThreeBean) item.t;
                    // A disabled row shows disabledPosition instead of the user's own choice,
                    // which stays untouched in bean.position.
                    if (bean.disabled) {
                        position2 = bean.disabledPosition;
                    } else {
                        position2 = bean.position;
                    }
                    tv_text2.setText(TextUtils.isEmpty(bean.name) ? "" : bean.name);
                    // Texts and states are set only when at least three entries exist; entries
                    // beyond the third are ignored.
                    if (bean.list != null && bean.list.size() >= 3) {
                        viewArray[0].setText("" + bean.list.get(0));
                        viewArray[1].setText("" + bean.list.get(1));
                        viewArray[2].setText("" + bean.list.get(2));

                        // Exactly one option is marked selected when position2 is 0, 1 or 2; any
                        // other value selects none.
                        viewArray[0].setSelected(position2 == 0);
                        viewArray[1].setSelected(position2 == 1);
                        viewArray[2].setSelected(position2 == 2);

                        viewArray[0].setEnabled(!bean.disabled);
                        viewArray[1].setEnabled(!bean.disabled);
                        viewArray[2].setEnabled(!bean.disabled);
                    }

                    // Starting the transition before applyTo animates the indicator from its old
                    // anchors to the new ones.
                    TransitionManager.beginDelayedTransition(view_bg);

                    // Anchor the selection indicator's left and right sides to the current option
                    ConstraintSet set = new ConstraintSet();
                    set.clone(view_bg);
                    // Sides 1 and 2 are ConstraintSet.LEFT and RIGHT; clearing both first drops
                    // the old anchors, and for an out-of-range index the indicator stays
                    // unanchored horizontally.
                    set.clear(R.id.tv_text_selected, 1);
                    set.clear(R.id.tv_text_selected, 2);
                    if (position2 >= 0 && position2 < 3) {
                        set.connect(R.id.tv_text_selected, 1, ids[position2], 1);
                        set.connect(R.id.tv_text_selected, 2, ids[position2], 2);
                    }
                    set.applyTo(view_bg);

                    // Each listener captures the adapter position at bind time, so it reports the
                    // row index as it was when the row was last bound.
                    viewArray[0].setOnClickListener(new OptionClickListener(bean, viewArray, view_bg, 0, holder.getAdapterPosition()));
                    viewArray[1].setOnClickListener(new OptionClickListener(bean, viewArray, view_bg, 1, holder.getAdapterPosition()));
                    viewArray[2].setOnClickListener(new OptionClickListener(bean, viewArray, view_bg, 2, holder.getAdapterPosition()));

                    View tv_selected = holder.getView(R.id.tv_text_selected);
                    // The indicator is marked selected exactly when the row is disabled, while the
                    // option views express the same flag through setEnabled.
                    tv_selected.setSelected(bean.disabled);
                }
                break;
            case MODE_SELECTOR:
                tv_name = holder.getView(R.id.tv_name);
                tv_text = holder.getView(R.id.tv_text);
                iv_triangle = holder.getView(R.id.iv_triangle);
                int position = 0;
                if (item.t instanceof PracticeSelectorBean) {
                    PracticeSelectorBean bean = (PracticeSelectorBean) item.t;
                    if (bean.disabled) {
                        position = bean.disabledPosition;
                    } else {
                        position = bean.position;
                    }
                    tv_name.setText("" + bean.name);
                    // The current value is shown only for an index inside the list; otherwise
                    // tv_text is left unchanged.
                    if (bean.list != null && bean.list.size() > position && position >= 0) {
                        tv_text.setText("" + bean.list.get(position));
                    }

                    tv_text.setEnabled(!bean.disabled);
                    iv_triangle.setEnabled(!bean.disabled);
                    // Disabled rows get no click listener from this bind, so no popup is opened
                    // through it.
                    if (!bean.disabled) {
                        tv_text.setOnClickListener(view -> {
                            // Each tap builds a new popup anchored on the value text and filled
                            // with the bean's full list.
                            SelectedPopupWindow.Builder builder = new SelectedPopupWindow.Builder(context).setAnchorView(tv_text);
                            builder.setItems(bean.list);
                            builder.setOnItemClickListener((view1, itemView, position1, itemId) -> {
                                // The picked index is stored in the bean before the listener runs,
                                // so getData() already holds the new choice when onSelected reads
                                // it.
                                bean.position = position1;
                                tv_text.setText(builder.getItem(position1));
                                builder.dismiss();
                                if (selectedItemListener != null) {
                                    selectedItemListener.onSelected(itemView, position1, holder.getAdapterPosition(), getData());
                                }
                            });
                            // Turn the triangle back when the popup closes
                            builder.setOnDismissListener(() -> AnimUtils.animateProperty(iv_triangle, "rotation", 0.0F));
                            // Flipping the triangle to 180 degrees marks the open popup; the
                            // dismiss listener returns it to 0 whichever way the popup closes.
                            AnimUtils.animateProperty(iv_triangle, "rotation", 180.0F);
                            builder.show();
                        });
                    }

                }
                break;
        }
    }

    public void setSelectedItemListener(ItemSelectedListener selectedItemListener) {
        this.selectedItemListener = selectedItemListener;
    }

    /**
     * Handles a tap on one of the three options of one row, holding that row's bean, views, layout
     * and the option index it stands for.
     */
    class OptionClickListener implements View.OnClickListener {
        TextView[] views;
        ConstraintLayout layout;
        PracticeThreeBean bean;
        int position;
        int adapterPosition;

        public OptionClickListener(PracticeThreeBean bean, TextView[] views, ConstraintLayout layout, int position, int adapterPosition) {
            this.bean = bean;
            this.layout = layout;
            this.views = views;
            this.position = position;
            this.adapterPosition = adapterPosition;
        }

        @Override
        public void onClick(View view) {
            // The bean is updated first, so the constraint change below and onSelected both see
            // the new index.
            bean.position = position;
            // Update the option states after the indicator has started moving
            view.postDelayed(() -> {
                updateSelection(view);
            }, 300L);

            TransitionManager.beginDelayedTransition(layout);

            ConstraintSet set = new ConstraintSet();
            set.clone(layout);
            set.clear(R.id.tv_text_selected, 1);
            set.clear(R.id.tv_text_selected, 2);
            // Same re-anchoring as convert, starting from the layout's current constraints:
            // tapping option 2, for example, connects the indicator's left and right to
            // tv_three's.
            if (bean.position >= 0 && bean.position < 3) {
                set.connect(R.id.tv_text_selected, 1, ids[bean.position], 1);
                set.connect(R.id.tv_text_selected, 2, ids[bean.position], 2);
            }
            set.applyTo(layout);

            // adapterPosition is the value captured when the listener was created, not looked up
            // at click time.
            if (selectedItemListener != null) {
                selectedItemListener.onSelected(view, position, adapterPosition, getData());
            }
        }

        private void updateSelection(View view) {
            views[0].setSelected(view == views[0]);
            views[1].setSelected(view == views[1]);
            views[2].setSelected(view == views[2]);
        }
    }

    public static class ThreeViewHolder extends BaseViewHolder {
        public ThreeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.tv_text)
        public TextView tv_text;
        @Bind(R.id.tv_text_selected)
        public View tv_text_selected;
        @Bind(R.id.tv_one)
        public TextView tv_one;
        @Bind(R.id.tv_two)
        public TextView tv_two;
        @Bind(R.id.tv_three)
        public TextView tv_three;
    }

    /**
     * Binds the selector row's container, name, value text and triangle icon into public fields
     * through ButterKnife.
     */
    public static class SelectorViewHolder extends BaseViewHolder {
        public SelectorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.cl_layout)
        public ConstraintLayout cl_layout;
        @Bind(R.id.tv_name)
        public TextView tv_name;
        @Bind(R.id.tv_text)
        public TextView tv_text;
        @Bind(R.id.iv_triangle)
        public ImageView iv_triangle;
    }

    public static final int MODE_THREE = 0;
    public static final int MODE_SELECTOR = 1;
}
