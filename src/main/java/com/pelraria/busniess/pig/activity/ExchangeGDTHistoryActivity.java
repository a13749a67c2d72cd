/*
 * Shows the exchange history screen: a title bar with a back button above a pager with two
 * ExchangeFragment tabs, one per title from a string array resource. Once initPresenter attaches
 * the presenter, results come back through onHistoryLoaded. That method stores the bean and
 * broadcasts it as an AppEvent of type 26 through AppChangeNotifier, so any registered observer
 * receives the data. onDestroy detaches the presenter and drops it.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.busniess.pig.adapter.FragmentAdapter;
import com.pelraria.busniess.pig.presenter.ExchangeHistoryPresenter;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.busniess.pig.fragment.BaseFragment;
import com.pelraria.busniess.pig.fragment.ExchangeFragment;
import com.pelraria.busniess.handsgo.view.TabScrollView;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeGDTHistoryActivity extends BaseActivity implements ExchangeHistoryPresenter.ExchangeHistoryView {

    private ExchangeHistoryPresenter presenter;

    private List<BaseFragment> fragments = new ArrayList<>();
    private ExchangeFragment firstFragment;
    private ExchangeFragment secondFragment;
    private ViewPager viewPager;
    private FragmentAdapter fragmentAdapter;
    private ExchangeGDTHistoryBean historyBean;

    @Bind(R.id.pt)
    TextView tvLeft;

    @Bind(R.id.q7)
    TextView tvMiddle;

    @Bind(R.id.rq)
    TextView tvRight;

    @Bind(R.id.ec)
    FrameLayout flTitle;

    @Bind(R.id.n1)
    TabScrollView mTabScrollView;

    @Bind(R.id.l5)
    LinearLayout rootLayout;

    public static void start(Context context) {
        ActivityUtils.start(context, ExchangeGDTHistoryActivity.class);
    }

    /**
     * The presenter is created only on the first call; later calls reuse it and just attach this
     * view again.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new ExchangeHistoryPresenter();
        }
        presenter.attachView(this);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * A confirmed delivery ends the loading state; initPresenter then loads the history again.
     */
    public void refreshHistory() {
        setLoading(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }


    @Override
    public void initViews() {

        // On API 19 and later, the title bar gets top padding equal to the status bar height so
        // its content sits below the status bar; older versions get no padding.
        if (Build.VERSION.SDK_INT >= 19) {
            int h = ActivityUtils.getStatusBarHeight(this);
            flTitle.setPadding(0, h, 0, 0);
        } else {
            flTitle.setPadding(0, 0, 0, 0);
        }

        tvLeft.setOnClickListener(this::onBackClick);
        tvMiddle.setText("兑换记录");

        // The array must hold at least two entries, because titles[0] and titles[1] are read
        // below; fewer would throw ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.a);
        // Looks up the same id Butter Knife already bound and replaces the field with the result.
        mTabScrollView = (TabScrollView) findViewById(R.id.n1);

        // Both colors share the same RGB. Selected uses alpha 0xff (opaque), while normal uses
        // 0x80, about half opacity.
        int selectedColor = 0xff683800;
        int normalColor = 0x80683800;

        mTabScrollView.setColors(selectedColor, normalColor);
        mTabScrollView.setTitles(titles);
        viewPager = mTabScrollView.getViewPager();

        firstFragment = new ExchangeFragment();
        Bundle arguments1 = new Bundle();
        // Each fragment receives its tab title under the "title" key.
        arguments1.putString("title", titles[0]);
        firstFragment.setArguments(arguments1);
        secondFragment = new ExchangeFragment();
        Bundle arguments2 = new Bundle();
        arguments2.putString("title", titles[1]);
        secondFragment.setArguments(arguments2);
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        // The adapter gets the same titles array and the fragment list in insertion order, so tab
        // 0 shows firstFragment and tab 1 shows secondFragment.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(fragmentAdapter);
    }


    @Override
    public void initData() {

    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen where initPresenter never ran, and a second pass after
        // the field has been cleared.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onHistoryLoaded(ExchangeGDTHistoryBean historyBean) {
        // A null result is ignored, so any bean stored earlier is kept and no event is sent.
        if (historyBean == null) {
            return;
        }
        this.historyBean = historyBean;

        AppEvent event = new AppEvent();
        // Observers of AppChangeNotifier recognise this payload by type 26. MallActivity in this
        // document reacts only to type 25, so it ignores this event.
        event.setType(26);
        event.setData(this.historyBean);
        AppChangeNotifier.getInstance().dispatch(event);
    }
}
