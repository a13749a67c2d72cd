/*
 * Searches the wrong-answer book by keyword and keeps a list of past keywords. initViews wires the
 * search box, the flow-laid-out history list and the two-column result grid to one
 * WrongBookPresenter, and initData loads the saved history and shows or hides its section. A
 * search from the right title button or a history tap sets keyword, resets page to 0 and calls the
 * presenter. onWrongBookResult replaces or appends results, and scrolling to the end asks for the
 * next page with the same keyword.
 */
package com.pelraria.busniess.handsgo.activity;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.handsgo.adapter.WrongBookAdapter;
import com.pelraria.busniess.handsgo.adapter.WrongBookHistoryAdapter;
import com.pelraria.busniess.handsgo.bean.WrongBookResultBean;
import com.pelraria.busniess.handsgo.presenter.WrongBookPresenter;
import com.pelraria.busniess.handsgo.utils.ActivityUtils;
import com.pelraria.busniess.handsgo.utils.manager.WQGridLayoutManager;
import com.pelraria.busniess.handsgo.utils.rv.FlowLayoutManager;
import com.pelraria.busniess.handsgo.view.LoadingMoreView;
import com.pelraria.busniess.handsgo.view.WrongBookView;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WrongBookSearchActivity extends BaseActivity implements WrongBookView, Observer {
    @Bind(R.id.fl_title)
    FrameLayout fl_title;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.recycler_view_history)
    RecyclerView recycler_view_history;
    @Bind(R.id.tv_history_title)
    TextView tv_history_title;
    private WrongBookAdapter adapter;
    private WrongBookHistoryAdapter historyAdapter;
    private WrongBookPresenter presenter;
    /**
     * page and keyword together describe the running search; load-more reuses both, so they change
     * only when a new search starts.
     */
    int page;
    String keyword = "";

    @Override
    public void onReady() {

    }

    @Override
    public void initViews() {
        tv_middle.setText("");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(WrongBookSearchActivity.this), 0, 0);
            fl_title.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + ScreenUtils.getStatusBarHeight(WrongBookSearchActivity.this);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text; this also runs when code
                // calls setText, as after a history tap or a tap on iv_clear.
                iv_clear.setVisibility(et_search.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        presenter = new WrongBookPresenter();
        presenter.attachView(this);
        FlowLayoutManager manager = new FlowLayoutManager();
        recycler_view_history.setLayoutManager(manager);
        historyAdapter = new WrongBookHistoryAdapter(this);
        // Only the position is used, as an index into the adapter's history list.
        historyAdapter.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> onHistoryItemClick(parent, view, position, id));
        recycler_view_history.setAdapter(historyAdapter);
        WQGridLayoutManager gridLayoutManager;
        recycler_view.setLayoutManager(gridLayoutManager = new WQGridLayoutManager(this, 2));
        adapter = new WrongBookAdapter(this);
        adapter.setLoadMoreView(new LoadingMoreView());
        adapter.setOnLoadMoreListener(() -> loadMore(), recycler_view);
        adapter.setEmptyView(R.layout.item_duel_hall_empty);
        recycler_view.setAdapter(adapter);
    }

    private void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        ScreenUtils.hideSoftInput(WrongBookSearchActivity.this);
        // The entry is copied into the box and the cursor moved to its end before searching;
        // unlike the search button, this path does not add the keyword to the history again.
        keyword = (String) historyAdapter.getHistory().get(position);
        et_search.setText("" + keyword);
        et_search.setSelection(et_search.getText().length());
        presenter.loadPage(keyword, page = 0);
    }

    private void loadMore() {
        presenter.loadPage(keyword, page);
    }


    @Override
    public void initData() {
        List<String> history = new ArrayList<>();
        // History is stored as a JSON list of strings under this key. If nothing is saved or
        // parsing throws, history stays an empty list, and a null parse result is caught by the
        // check below, so the section is hidden in either case.
        String his = SpHelper.getString("-WRONG_HISTORY_SEARCH", null);
        if (his != null) {
            try {
                history = (List<String>) JsonUtils.fromJson(his, new TypeToken<List<String>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (history != null && history.size() > 0) {
            tv_history_title.setVisibility(View.VISIBLE);
            recycler_view_history.setVisibility(View.VISIBLE);
            historyAdapter.setHistory(history);
        } else {
            tv_history_title.setVisibility(View.GONE);
            recycler_view_history.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.root_layout, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                ScreenUtils.hideSoftInput(WrongBookSearchActivity.this);
                keyword = et_search.getText().toString();
                // Every search shows the history section, even when no history was loaded. An
                // empty box clears the results without calling the presenter; otherwise the
                // keyword is recorded and page 0 of results is requested.
                tv_history_title.setVisibility(View.VISIBLE);
                recycler_view_history.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(keyword))
                    adapter.setNewData(null);
                else {
                    historyAdapter.addHistory(keyword);
                    presenter.loadPage(keyword, page = 0);
                }
                return;
            case R.id.tv_left:
                ScreenUtils.hideSoftInput(WrongBookSearchActivity.this);
                finish();
                return;
            case R.id.root_layout:
                ScreenUtils.hideSoftInput(WrongBookSearchActivity.this);
                return;
            case R.id.iv_clear:
                // Clearing the text also hides iv_clear through the text watcher, but it leaves
                // the current results and keyword in place.
                et_search.setText("");
                return;
        }
    }

    @Override
    public void onClose() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_wrong_book_search;

    }

    @Override
    public void onWrongBookResult( boolean success, WrongBookResultBean bean, boolean refresh, String msg) {
        // Unlike WrongBookActivity, this handler has no refresh layout or loading dialog to end.
        // The 20-entry rule is the same: for example, 20 results for a keyword move page to 1 and
        // keep load-more on, while 12 results end it, and a failure or a null bean marks load-more
        // as failed.
        if (ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        if (adapter == null) return;
        if (success && bean != null) {
            if (refresh)
                adapter.setNewData(bean.list);
            else
                adapter.addData(bean.list);
            if (bean.list != null && bean.list.size() >= 20) {
                page++;
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(false);
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
