/*
 * Shows one mail passed in the intent extras under the key "Serializable", filling the title and
 * the HTML content. For mails whose type is not "0" it asks EmailRewardPresenter for the mail's
 * reward, and the result comes back through onSuccess or onFailure. The view fields are filled by
 * EmailDetailActivity$$ViewBinder and cleared by ButterKnife.unbind in onDestroy, where the
 * presenter is also released. On success the reward lines are drawn as colored HTML, and app-wide
 * events go out through AppChangeNotifier.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.busniess.pig.bean.EmailRewardInfo;
import com.pelraria.busniess.pig.presenter.EmailRewardPresenter;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.drarelin.mmwq.R;

import java.util.List;

/**
 * Description: 邮件中心详情页
 */
public class EmailDetailActivity extends BaseActivity implements EmailRewardPresenter.Callback {

    /**
     * Null until initData reads the extras; onSuccess checks it before reading the read flag.
     */
    private EmailInfo.DataBean.ListBean mailInfo;
    /**
     * Created only for reward mails, so it stays null for type "0", and onDestroy checks for that.
     */
    private EmailRewardPresenter presenter;

    @Bind(R.id.q7)
    TextView tvMiddle;
    @Bind(R.id.ec)
    protected FrameLayout fl_title;
    @Bind(R.id.sa)
    TextView tvTitle;
    @Bind(R.id.oh)
    TextView tvContent;
    @Bind(R.id.of)
    TextView tvCoins;
    @Bind(R.id.s3)
    TextView tvStatus;
    @Bind(R.id.l5)
    View root_layout;
    @Bind(R.id.ft)
    ImageView iv_bg;

    public static void start(Context context, EmailInfo.DataBean.ListBean infoBean) {
        Bundle bundle = new Bundle();
        // The key must match the one read in initData.
        bundle.putSerializable("Serializable", infoBean);
        ActivityUtils.startActivity(context, EmailDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    @Override
    public void finish() {
        ScreenUtils.hideSoftInput(EmailDetailActivity.this);
        super.finish();
    }

    @Override
    public void initViews() {
        initTitle();
    }

    @Override
    public void initData() {
        // A missing mail leaves the title and content blank and sends no request.
        mailInfo = (EmailInfo.DataBean.ListBean) getIntent().getExtras().getSerializable("Serializable");
        if (mailInfo == null) {
            return;
        }

        tvContent.setText(Html.fromHtml(mailInfo.getContent()));
        tvTitle.setText(mailInfo.getTitle());
        // Any type other than "0", including null, takes the reward branch.
        if ("0".equals(mailInfo.getMail_type())) {
            tvCoins.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        } else {
            // The loading view shown here is hidden again in onSuccess or onFailure.
            showLoading();
            presenter = new EmailRewardPresenter();
            presenter.requestReward(EmailDetailActivity.this, mailInfo.getMail_id());
        }

    }

    /**
     * 设置标题及标题栏位置
     */
    public void initTitle() {
        tvMiddle.setText("邮箱");
        // From API 19 the title bar is padded down by the status bar height; below that, no
        // padding is added.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(EmailDetailActivity.this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        GlideImageLoader.loadDrawable(EmailDetailActivity.this,iv_bg,R.drawable.ac);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the presenter before unbinding ends this screen's use of it.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        ButterKnife.unbind(EmailDetailActivity.this);
    }

    @OnClick({R.id.pt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // pt is the only id wired to this method, and it closes the screen.
            case R.id.pt:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onSuccess(String msg, List<EmailRewardInfo> rewardInfos) {
        // Stops the callback from touching views once the screen is finishing or destroyed.
        if (isFinishedOrDestroyed()) {
            return;
        }
        if (mailInfo != null) {
            //修改邮件读取状态
            if ("0".equals(mailInfo.is_read)) {
                // Sent only when the mail was unread at launch: an event with code 31 that carries
                // the mail id.
                AppEvent event = new AppEvent();
                event.setContent(mailInfo.getMail_id());
                event.setCode(31);
                AppChangeNotifier.getInstance().dispatch(event);
            }
        }
        hideLoading();
        // A null list hides both lines as INVISIBLE, keeping their space, whereas type "0" mails
        // use GONE.
        if (rewardInfos != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < rewardInfos.size(); i++) {
                EmailRewardInfo rewardInfo = rewardInfos.get(i);
                if (rewardInfo != null) {
                    // Each non-null reward is written as an orange "name:" followed by its count
                    // and a full-width space; null entries are skipped.
                    buffer.append("<font color='#FA6E01'>");
                    buffer.append(rewardInfo.name);
                    buffer.append(":");
                    buffer.append("</font>");
                    buffer.append(rewardInfo.num);
                    buffer.append("　");
                    // A line break follows the item at index 2, so four rewards A1, B2, C3 and D4
                    // render as "A:1 B:2 C:3", then "D:4" on the next line. No break is added if
                    // that entry is null.
                    if (i == 2) {
                        buffer.append("<br>");
                    }
                }
            }
            tvCoins.setText(Html.fromHtml(buffer.toString()));
            tvStatus.setText(msg);
            tvCoins.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            // Dispatched with code 21 and no content, after the rewards are shown.
            AppEvent event = new AppEvent();
            event.setCode(21);
            AppChangeNotifier.getInstance().dispatch(event);
        } else {
            tvCoins.setVisibility(View.INVISIBLE);
            tvStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFailure(String msg) {
        // A failure only hides the loading view and toasts the message; the reward lines keep
        // their layout state.
        hideLoading();
        ToastUtil.show(msg);
    }
}
