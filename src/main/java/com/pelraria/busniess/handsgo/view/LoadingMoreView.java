package com.pelraria.busniess.handsgo.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drarelin.mmwq.R;

/**
 * The app's load-more row at the end of a paged list: loading, failed (tap to retry) or no more.
 */
public class LoadingMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // This layout must contain views with the three ids below; the base class shows one of
        // them for each load state.
        return R.layout.view_loading_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
