/*
 * Shows the user's mail list and tracks which mails get read while it is open. initViews starts a
 * MailListLoader whose onLoadSuccess and onLoadFailed callbacks fill the adapter and stop the
 * refresh spinner; swipe-to-refresh and the empty row's click reload. Tapping a mail opens a web
 * page or the detail screen and may mark it read through EmailPresenter, recording its id in
 * readMailIds, which update also fills from type 31 events. On destroy, the rows and readMailIds
 * decide whether unread mail remains, sent as a type 32 event.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.pig.adapter.EmailAdapter;
import com.pelraria.busniess.pig.presenter.EmailPresenter;
import com.pelraria.busniess.pig.presenter.MailListLoader;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.busniess.pig.bean.EmailRewardInfo;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.drarelin.mmwq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EmailActivity extends BaseActivity implements EmailAdapter.OnItemClickListener, MailListLoader.LoadCallback, Observer {

    @Bind(R.id.ke)
    RecyclerView recyclerview;

    @Bind(R.id.q7)
    TextView tvMiddle;

    @Bind(R.id.ec)
    protected FrameLayout fl_title;

    @Bind(R.id.mv)
    protected SwipeRefreshLayout swiperefreshlayout;

    @Bind(R.id.l5)
    View root_layout;

    @Bind(R.id.ft)
    ImageView iv_bg;

    private EmailAdapter adapter;
    private MailListLoader mailLoader;
    /**
     * Ids of mails marked read during this visit; beans' is_read values are never changed here, so
     * every unread check also consults this list.
     */
    private List<String> readMailIds;

    public static void start(Context con) {
        ActivityUtils.startActivity(con, EmailActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.au;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {

        if (swiperefreshlayout != null) {
            // The spinner is shown before the first load and stopped by either load callback.
            swiperefreshlayout.setRefreshing(true);
        }
        mailLoader = new MailListLoader();
        // The first load passes false, while the pull-to-refresh and retry paths pass true.
        mailLoader.load(this, false);
        readMailIds = new ArrayList<>();
        initList();

        // Observing lets update receive type 31 events; the observer is removed in onDestroy.
        AppChangeNotifier.getInstance().addObserver(this);
    }

    public void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmailAdapter(this);
        recyclerview.setAdapter(adapter);

        tvMiddle.setText("邮箱");
        adapter.setOnItemClickListener(this);

        // From KitKat on, the title bar is padded down by the status bar height; older versions
        // get no padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statuBarHeight = ActivityUtils.getStatusBarHeight(EmailActivity.this);
            fl_title.setPadding(0, statuBarHeight, 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

        adapter.setOnItemClickListener(this);

        swiperefreshlayout.setColorSchemeResources(R.color.cz);

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mailLoader != null) {
                    mailLoader.load(EmailActivity.this, true);
                }
            }
        });

        GlideImageLoader.loadResource(this, iv_bg, R.drawable.ac);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the loader also keeps a later refresh callback from loading again, since that
        // listener checks for null.
        if (mailLoader != null) {
            mailLoader.release();
            mailLoader = null;
        }
        try {
            AppChangeNotifier.getInstance().deleteObserver(this);

            ButterKnife.unbind(this);
            // Sent only when the adapter has rows. The result is "0" if any bean has is_read "0"
            // and its id is absent from readMailIds: with A read, B unread but in readMailIds, and
            // C unread and not in it, C makes it "0"; without C it is "1". Exceptions here are
            // printed and swallowed so teardown completes.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                // "1" when no unread mail remains, "0" otherwise
                String is_all_read = "1";
                List<EmailInfo.DataBean.ListBean> list = adapter.getData();
                for (EmailInfo.DataBean.ListBean bean : list) {
                    if (bean != null && "0".equals(bean.is_read) && readMailIds != null && !readMailIds.contains(bean.getMail_id())) {
                        is_all_read = "0";
                        break;
                    }
                }

                AppEvent event = new AppEvent();
                event.setType(32);
                event.setData(is_all_read);
                AppChangeNotifier.getInstance().dispatch(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows of view_type 0 are mails; view_type 2 is the single empty-list row, which shows the
     * spinner and reloads; rows of other types lead to no action.
     */
    @Override
    public void onItemClick(View v, int position) {
        try {
            final EmailInfo.DataBean.ListBean item = adapter.getItem(position);
            if (item != null && item.view_type == 0) {
                // Gowhere "1" opens the mail's content as a web page and marks the mail read if it
                // is still unread; a failed read request is ignored, so that mail still counts as
                // unread on exit.
                if ("1".equals(item.getGowhere())) {
                    H5Navigator.openH5(this, item.getContent());
                    if ("0".equals(item.is_read) && readMailIds != null && !readMailIds.contains(item.getMail_id())) {
                        new EmailPresenter().readMail(new EmailPresenter.EmailPresenterCallback() {
                            @Override
                            public void onSuccess(String message, List<EmailRewardInfo> data) {
                                // A success after the page is gone is dropped; otherwise the id is
                                // recorded, so later taps skip the request and onDestroy counts
                                // the mail as read.
                                if (EmailActivity.this.isPageDestroyed()) return;
                                if (readMailIds != null && item != null) {
                                    readMailIds.add(item.getMail_id());
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                            }
                        }, item.getMail_id());
                    }
                } else {
                    // Otherwise a mail is marked read here only when its mail_type is "0", and the
                    // detail screen opens in every case.
                    if ("0".equals(item.getMail_type()) && "0".equals(item.is_read) && readMailIds != null && !readMailIds.contains(item.getMail_id())) {
                        new EmailPresenter().readMail(new EmailPresenter.EmailPresenterCallback() {
                            @Override
                            public void onSuccess(String message, List<EmailRewardInfo> data) {
                                if (EmailActivity.this.isPageDestroyed()) return;
                                if (readMailIds != null && item != null) {
                                    readMailIds.add(item.getMail_id());
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                            }

                        }, item.getMail_id());
                    }
                    EmailDetailActivity.start(this, item);
                }
            } else if (item.view_type == 2) {
                swiperefreshlayout.setRefreshing(true);
                mailLoader.load(this, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.pt)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.pt) {
            finish();
        }
    }

    /**
     * Rebuilds all rows on every load: each mail is followed by a blank bean of view_type 1, so
     * three mails give six rows, and a null or empty list gives one view_type 2 row instead.
     */
    @Override
    public void onLoadSuccess(EmailInfo data, boolean isDonwRefresh) {
        if (isPageDestroyed()) return;

        List<EmailInfo.DataBean.ListBean> datas = new ArrayList<>();

        if (data != null && data.getData() != null) {
            List<EmailInfo.DataBean.ListBean> list = data.getData().getList();
            if (list != null && list.size() > 0) {
                for (int i = 0;i < list.size();i++) {
                    datas.add(list.get(i));
                    EmailInfo.DataBean.ListBean bean = new EmailInfo.DataBean.ListBean();
                    bean.view_type = 1;
                    datas.add(bean);
                }
            }
        }
        if (datas.size() == 0) {
            EmailInfo.DataBean.ListBean bean = new EmailInfo.DataBean.ListBean();
            bean.view_type = 2;
            datas.add(bean);
        }
        adapter.setData(datas);

        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadFailed() {
        // The adapter keeps its previous rows; only the spinner stops and an error toast from a
        // string resource is shown.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        ToastUtil.showResource(R.string.b0);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only type 31 events with String data are used: the string is added to readMailIds as a
        // read mail id, and every other event is ignored.
        if (isPageDestroyed()) return;

        AppEvent event = null;
        Object obj = null;
        if (data instanceof AppEvent) {
            event = (AppEvent) data;
            if (event.getType() == 31) {
                obj = event.getData();

                if (obj instanceof String) {
                    if (readMailIds != null) {
                        readMailIds.add((String) obj);
                    }
                }
            }
        }
    }
}
