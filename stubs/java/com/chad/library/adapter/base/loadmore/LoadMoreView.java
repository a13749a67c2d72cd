// Stand-in for BRVAH (com.chad.library) 2.x: the load-more row at the end of a list, showing loading, failed or end by its status.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0 || mLoadMoreEndGone;
    }

    /** Shows the one part of the row that matches the status (loading also while idle). */
    public void convert(BaseViewHolder holder) {
        // BRVAH hides all three parts at STATUS_DEFAULT; this stub shows the loading part then.
        show(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING || mLoadMoreStatus == STATUS_DEFAULT);
        show(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        if (getLoadEndViewId() != 0) {
            show(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
        }
    }

    private void show(BaseViewHolder holder, int id, boolean visible) {
        View view = id == 0 ? null : holder.getView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
