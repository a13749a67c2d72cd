/*
 * Builds the fragment's view only once and keeps it for later view re-creation, binding it with
 * ButterKnife and pairing the fragment with a presenter. The first onCreateView inflates
 * getLayoutId, binds, calls createPresenter, hands the fragment to the presenter through onResult,
 * then runs initViews and initData, in that order. Later calls only detach the cached view and
 * hand the fragment over again. onDestroy tells the presenter through onEmpty, and the activity
 * field is set on attach and cleared on detach.
 */
package com.pelraria.busniess.handsgo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelraria.busniess.handsgo.callback.GameCallbacks;

public abstract class BaseFragment<T extends GameCallbacks.ResultCallback2> extends Fragment implements GameCallbacks.GameStateListener {
    protected View rootView;
    protected Context context;
    protected FragmentActivity activity;
    protected boolean isVisibleToUser;
    protected LayoutInflater layoutInflater;
    protected T presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the view is cached, a second onCreateView, for example after returning from the
        // back stack, skips binding, initViews and initData.
        if (null == rootView) {
            activity = getFragmentActivity();
            context = activity;
            layoutInflater = inflater;
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding comes before createPresenter and initViews so that subclasses find their
            // bound fields already set.
            ButterKnife.bind(this, rootView);
            createPresenter();
            if (presenter != null) {
                presenter.onResult(this);
            }
            initViews();
            initData();
        } else {
            // A view can have only one parent, so the cached view leaves its old container before
            // it is returned for the new one.
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
            if (presenter != null) {
                presenter.onResult(this);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onEmpty();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void createPresenter();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public FragmentActivity getFragmentActivity() {
        return super.getActivity();
    }
}
