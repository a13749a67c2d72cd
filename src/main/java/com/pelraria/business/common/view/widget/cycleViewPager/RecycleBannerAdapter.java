package com.pelraria.business.common.view.widget.cycleViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless banner pages: one item layout per page, bound by the listener; with more than one item
 * the pages repeat the list without end.
 */
public class RecycleBannerAdapter extends PagerAdapter {
    private final int itemLayoutRes;
    private final Context context;
    private final List<Object> data = new ArrayList<>();
    private InitRecycleViewpager.OnBindViewListener onBindViewListener;

    /**
     * The data list is copied here through setData.
     */
    public RecycleBannerAdapter(int itemLayoutRes, List<?> data, Context context) {
        this.itemLayoutRes = itemLayoutRes;
        this.context = context;
        setData(data);
    }

    /**
     * The list is copied, so later changes to the caller's list do not show until the next
     * setData. A null list means no items.
     */
    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnBindViewListener(InitRecycleViewpager.OnBindViewListener listener) {
        this.onBindViewListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two or more items give Integer.MAX_VALUE pages, so paging never reaches an end. One item
        // gives one page and none gives zero.
        return data.size() > 1 ? Integer.MAX_VALUE : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // This makes every notifyDataSetChanged rebuild all pages, so new data or a new listener
        // shows at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(itemLayoutRes, container, false);
        // The position is passed unreduced; with 3 items, page 7 shows item 7 % 3 = 1. With no
        // data, the page stays unbound.
        if (onBindViewListener != null && !data.isEmpty()) {
            onBindViewListener.onBindView(view, position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
