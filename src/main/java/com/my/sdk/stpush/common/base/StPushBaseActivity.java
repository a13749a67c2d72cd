package com.my.sdk.stpush.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base of the SDK's screens: sets the layout, then finds views, reads data and sets listeners.
 */
public abstract class StPushBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that findView works there. Data and listeners come
        // after the views.
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData(savedInstanceState);
        initListener();
    }

    protected View findView(int id) {
        // Returns null when the id is not in the layout.
        return findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();
}
