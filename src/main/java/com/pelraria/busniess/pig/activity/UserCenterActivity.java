/*
 * Shows the signed-in user's profile screen: avatar, nickname and invite code from AccountManager,
 * two balances, an activity section of two linked tiles, and a row of wallet buttons. initData
 * starts three loaders whose callbacks fill the screen. The gold loader's result updates the
 * balances, stores the balance under balance_coins and, on the initData load only, triggers the
 * invite loader and its reward dialog. The activity loader's single response feeds both the tiles
 * and the wallet row. The class also observes AppChangeNotifier events to refresh or close itself,
 * and its callbacks check isFinishingOrDestroyed or null views because onDestroy releases the
 * loaders and unbinds the views.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.constraint.Group;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelraria.business.Urls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.event.ShopNav;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.common.view.widget.CircularWithBoxImage;
import com.pelraria.business.indulge.bean.CommonCallbackBean;
import com.pelraria.business.utils.UrlUtil;
import com.pelraria.busniess.nativeh5.util.H5Navigator;
import com.pelraria.busniess.personalcenter.PersonalCenterActivity;
import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.loader.ActiveLoader;
import com.pelraria.busniess.pig.loader.GoldLoader;
import com.pelraria.busniess.pig.loader.InviteLoader;
import com.pelraria.busniess.handsgo.utils.SizeTagHandler;
import com.pelraria.common.view.widget.dialog.ResultDialog;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.IntParser;
import com.pelraria.lib.common.utils.SessionUtils;
import com.drarelin.mmwq.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements java.util.Observer so AppChangeNotifier can call update. Registration happens in
 * initViews and removal in onDestroy.
 */
public class UserCenterActivity extends BaseActivity implements Observer {

    /**
     * These view fields are filled by UserCenterActivity$$ViewBinder.bind and set back to null by
     * its unbind, which onDestroy triggers. Code that can run after that checks them for null.
     */
    @Bind(R.id.ec)
    FrameLayout fl_title;

    @Bind(R.id.q7)
    TextView tvMiddle;

    @Bind(R.id.rq)
    TextView tv_right;

    @Bind(R.id.g2)
    CircularWithBoxImage iv_head;

    @Bind(R.id.g3)
    ImageView iv_head_bg;

    @Bind(R.id.qb)
    TextView tv_nickname;

    @Bind(R.id.pl)
    TextView tv_invite_code;

    @Bind(R.id.pm)
    View tv_invite_code_copy;

    @Bind(R.id.er)
    Group group_top_bg;

    @Bind(R.id.of)
    TextView tv_coins;

    @Bind(R.id.q8)
    TextView tv_money;

    @Bind(R.id.id)
    LinearLayout ll_function;

    @Bind(R.id.eq)
    Group group_active_bg;

    @Bind(R.id.o5)
    TextView tv_active_title;

    @Bind(R.id.fj)
    ImageView iv_active_left;

    @Bind(R.id.o3)
    TextView tv_active_left_title;

    @Bind(R.id.fk)
    ImageView iv_active_left_msg;

    @Bind(R.id.fl)
    ImageView ivActiveRight;

    @Bind(R.id.o4)
    TextView tv_active_right_title;

    @Bind(R.id.fm)
    ImageView iv_active_right_msg;

    @Bind(R.id.ra)
    ImageView tv_receive_red_envelop;

    @Bind(R.id.l5)
    View root_layout;

    /**
     * Holds the list from the last activity response. Index 0 drives the left tile and index 1 the
     * right, read by bindActiveInfo for text, setActiveVisible for badges and onViewClicked for
     * navigation. It stays null until the first response and may hold fewer than two entries,
     * which each reader checks.
     */
    private List<ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX> activeItems;
    private InviteLoader inviteLoader;
    private GoldLoader goldLoader;
    private ActiveLoader activeLoader;
    /**
     * Holds the last non-null activity response, so a tap on either balance can read the wallet
     * list again.
     */
    private ActiveInfo activeInfo;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, UserCenterActivity.class);
    }

    /**
     * Rechecked on every resume, not once at startup, so the red-envelope button follows the
     * AccountManager flag after the user comes back from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AccountManager accountManager = AccountManager.getInstance(this);
        if (accountManager.isRedEnvelopeReceived()) {
            tv_receive_red_envelop.setVisibility(View.GONE);
        } else {
            tv_receive_red_envelop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.b8;
    }

    @Override
    public void initViews() {
        //设置通知观察者
        AppChangeNotifier.getInstance().addObserver(this);
        // From KitKat on, the title bar gets top padding equal to the status bar height so its
        // content sits below the status bar. Earlier versions get no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ActivityUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        tvMiddle.setText(R.string.ic);
        tv_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.m7, 0);
        final int width = ActivityUtils.getScreenWidth(this);
        final int height = ActivityUtils.getScreenHeight(this);
        // Requests the background at the screen's own width and height. The same two numbers later
        // bound the drawable.
        GlideImageLoader.loadBitmap(this, R.drawable.m5, new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                // A missing or recycled bitmap is skipped because a recycled bitmap cannot be
                // drawn.
                if (resource == null || resource.isRecycled()) {
                    return;
                }
                // The load can finish after onDestroy has unbound the views, which leaves
                // root_layout null.
                if (root_layout != null) {
                    BitmapDrawable drawable = new BitmapDrawable(resource);
                    drawable.setBounds(0, 0, width, height);
                    // setBackground exists only from API 16; older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        root_layout.setBackground(drawable);
                    } else {
                        root_layout.setBackgroundDrawable(drawable);
                    }
                }
            }
        });
        GlideImageLoader.loadDrawable(this, iv_head_bg, R.drawable.ic_default_head);
    }

    @Override
    public void initData() {
        inviteLoader = new InviteLoader();
        goldLoader = new GoldLoader();
        activeLoader = new ActiveLoader();
        refreshUserInfo();
        // Tapping either the code text or its copy view copies the same invite id.
        tv_invite_code_copy.setOnClickListener(this::onInviteCodeClick);
        tv_invite_code.setOnClickListener(this::onInviteCodeClick);
        tv_receive_red_envelop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Navigator.openH5(UserCenterActivity.this, Urls.RED_ENVELOP_URL);
            }
        });
        // Passes false so onGoldInfo also asks for the invite reward. Only this first load does
        // that, because onRestart passes true.
        loadGoldInfo(false);
        // Both sections start hidden. Only bindActiveInfo shows them, once the activity response
        // arrives with enough data.
        setFunctionVisible(false);
        setActiveVisible(false);
        activeLoader.load(this::bindActiveInfo);
    }

    /**
     * Copies the raw invite id, not the labelled text shown in tv_invite_code. The toast appears
     * only when SessionUtils reports that the copy succeeded.
     */
    private void onInviteCodeClick(View view) {
        if (SessionUtils.copyText(mActivity, AccountManager.getInstance(mActivity).getInviteid())) {
            ToastUtil.showResource(R.string.bu);
        }
    }

    /**
     * Fills the activity tiles and the wallet row from one response. A null response hides both
     * sections.
     */
    private void bindActiveInfo(ActiveInfo info) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        //活动区域
        if (info == null) {
            setActiveVisible(false);
            setFunctionVisible(false);
        } else {
            // Each section has its own try, so an exception in the activity part, such as a null
            // anywhere in the getter chain, still lets the wallet row be bound.
            try {
                activeInfo = info;
                ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX detailBeanX = info.getData().getInfo().getAct().getDetail();
                // An empty title leaves whatever text the view already had.
                if (!TextUtils.isEmpty(detailBeanX.getTitle())) {
                    tv_active_title.setText(detailBeanX.getTitle());
                }
                activeItems = detailBeanX.getList();
                // The tiles need two entries. With fewer, the section stays hidden from initData,
                // though activeItems still keeps the short list. Entries beyond the second are not
                // shown.
                if (activeItems != null && activeItems.size() >= 2 && tv_active_left_title != null) {
                    ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX leftItem = activeItems.get(0);
                    // Puts the bold title on the first line and the subtitle on the second in
                    // #467CB7. Html.fromHtml does not handle the custom size tag itself, so it
                    // passes that tag to SizeTagHandler, built here with 12.
                    tv_active_left_title.setText(Html.fromHtml("<font><strong>"
                                    + leftItem.getTitle() + "</strong></font>"
                                    + "<br><font color='#467CB7'>" + "<size>"
                                    + leftItem.getVice_title() + "</size>" + "</font>"
                            , null, new SizeTagHandler(12)));
                    GlideImageLoader.load((Context) mActivity, iv_active_left, leftItem.getImg(), R.color.f1);
                    ActiveInfo.DataBean.InfoBean.ActBean.DetailBeanX.ListBeanX rightItem = activeItems.get(1);
                    tv_active_right_title.setText(Html.fromHtml("<font><strong>"
                                    + rightItem.getTitle() + "</strong></font>"
                                    + "<br><font color='#467CB7'>" +
                                    "<size>"
                                    + rightItem.getVice_title()
                                    + "</size>" +
                                    "</font>"
                            , null, new SizeTagHandler(12)));
                    GlideImageLoader.load((Context) mActivity, ivActiveRight, rightItem.getImg(), R.color.f1);
                    // Called only after both tiles are filled, so setActiveVisible can read both
                    // items when it sets their badges.
                    setActiveVisible(true);
                }
            } catch (Exception e) {
            }

            try {
                bindWalletButtons(info);
            } catch (Exception e) {
            }
        }
    }

    /**
     * onGoldInfo receives this flag as its second argument and requests the invite reward only
     * when it is false.
     */
    private void loadGoldInfo(boolean isRequestByBalance) {
        goldLoader.load(this::onGoldInfo, isRequestByBalance);
    }

    private void onGoldInfo(GoldInfo goldInfo, boolean isRequestByBalance) {
        // Ignores a missing response or missing data, and any response that arrives once the
        // activity is closing.
        if (!isFinishingOrDestroyed() && goldInfo != null && goldInfo.getData() != null) {
            //更新账户余额
            AppEvent appEvent = new AppEvent();
            // Type 25 announces the new balance as a string; update here has no case for 25. The
            // same string is stored under balance_coins, which update's case 21 reads back.
            // Example: a balance of 120 sends "120", stores "120" and shows the red-envelope label
            // followed by 120 in #E3580C.
            appEvent.setType(25);
            appEvent.setData("" + goldInfo.getData().getBalance());
            AppChangeNotifier.getInstance().dispatch(appEvent);
            SpHelper.putString("balance_coins", "" + goldInfo.getData().getBalance());

            tv_money.setText(Html.fromHtml("红包券 <font color='#E3580C'><size>"
                            + goldInfo.getData().getBalance()
                            + "</size></font>"
                    , null, new SizeTagHandler(15)));
            //金币
            String coinsStr = SpHelper.getString("balance_beans", "0");
            tv_coins.setText(Html.fromHtml("金豆 <font color='#E3580C'><size>"
                    + coinsStr + "</size></font>", null, new SizeTagHandler(15)));
            if (!isRequestByBalance) {
                //请求奖励回调
                requestInviteReward();
            }
        }
    }

    /**
     * Refreshes the balances on return from another screen. It passes true so the invite reward is
     * not requested again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadGoldInfo(true);
    }

    /**
     * Reads nickname, avatar and invite id from AccountManager on each call, so update's cases 16
     * and 20 can call it again to show changed values.
     */
    private void refreshUserInfo() {
        AccountManager accountManager = AccountManager.getInstance(this);
        tv_nickname.setText("hi，" + accountManager.getNickname());
        GlideImageLoader.load(this, iv_head, accountManager.getAvatar(), R.drawable.ic_default_head);
        tv_invite_code.setText(mActivity.getString(R.string.du) + ":" + accountManager.getInviteid());
    }

    /**
     * 请求奖励金额
     */
    private void requestInviteReward() {
        // inviteLoader is null after onDestroy, so a late gold response starts no new request.
        if (inviteLoader == null) {
            return;
        }
        inviteLoader.load(this::showInviteSuccessDialog);
    }

    /**
     * Inserts count and reward into the text in #ED5735. For count 3 and reward 50, the dialog
     * says 3 people were invited and 50 red-envelope coupons were awarded.
     */
    private void showInviteSuccessDialog(int count, int reward) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        String congratsLabel = "恭喜您成功邀请 <font color='#ED5735'>"
                + count + " </font>人<br>" + "奖励 <font color='#ED5735'>"
                + reward + "</font> 红包券";
        new ResultDialog.Builder(this)
                .setup()
                .setContent(congratsLabel)
                .show();
    }

    /**
     * The null check covers calls made after the views are unbound.
     */
    private void setFunctionVisible(boolean visible) {
        if (ll_function != null) {
            ll_function.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (group_top_bg == null) {
            return;
        }
    }

    /**
     * Shows the row only when the wallet list has at least one entry; otherwise the row is hidden.
     */
    private void bindWalletButtons(ActiveInfo activeInfo) {
        if (activeInfo == null
                || activeInfo.getData() == null
                || activeInfo.getData().getInfo().getWallet() == null
                || activeInfo.getData().getInfo().getWallet().getDetail() == null
                || activeInfo.getData().getInfo().getWallet().getDetail().getList() == null
                || activeInfo.getData().getInfo().getWallet().getDetail().getList().size() == 0) {
            setFunctionVisible(false);
        } else {
            setFunctionVisible(true);
            List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean>
                    listBeen = activeInfo.getData().getInfo().getWallet().getDetail().getList();
            int height = getResources().getDimensionPixelSize(R.dimen.dn);
            // Clearing first stops a repeated bind from appending a second set of buttons.
            ll_function.removeAllViews();
            for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean listBean : listBeen) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Width 0 with weight 1 splits the row evenly. With four entries, each button gets
                // a quarter of the width, all at the R.dimen.dn height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height);
                params.weight = 1;
                imageView.setLayoutParams(params);
                GlideImageLoader.load(mActivity, imageView, listBean.getImg());
                // The lambda captures this entry and the whole list, because onWalletItemClick
                // needs the list to decide the m parameter.
                imageView.setOnClickListener(v -> onWalletItemClick(listBean, listBeen, v));
                ll_function.addView(imageView, params);
            }
        }
    }

    /**
     * Chooses by the entry's url value. The literal MallActivity opens the native mall.
     * openShopScene opens the shop scene and posts event type 30 carrying jumpType 17. Any other
     * value is treated as a web address.
     */
    private void onWalletItemClick(ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean listBean, List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> listBeen, View view) {
        if ("MallActivity".equals(listBean.getUrl())) {
            MallActivity.start(this);
        } else if ("openShopScene".equals(listBean.getUrl())) {
            ShopNav.openShopScene();
            AppEvent appEvent = new AppEvent();
            CommonCallbackBean order4TaoBao = new CommonCallbackBean();
            order4TaoBao.jumpType = "17";
            appEvent.setType(30);
            appEvent.setData(order4TaoBao);
            AppChangeNotifier.getInstance().dispatch(appEvent);
        } else {
            String url = listBean.getUrl();
            if (url != null && url.contains(Urls.WALLET_URL.replace("https://", ""))
                    && hasMallActivity(listBeen)) {
                url = IntParser.appendParam(url, "m=true");
            }
            // A page_style that parses to 0 opens the page with openWebkitH5; any other value uses
            // openH5.
            if (IntParser.toInt(listBean.getPage_style()) == 0) {
                H5Navigator.openWebkitH5(this, url);
            } else {
                H5Navigator.openH5(this, url);
            }
        }
    }

    /**
     * Returns true as soon as one entry's url is exactly MallActivity, and false for a null or
     * empty list. Example: urls [x, MallActivity] give true.
     */
    private boolean hasMallActivity(List<ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean> listBeen) {
        if (listBeen != null && listBeen.size() > 0) {
            for (ActiveInfo.DataBean.InfoBean.WalletBean.DetailBean.ListBean listBean : listBeen) {
                if ("MallActivity".equals(listBean.getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Hiding the section also hides both badges. When the section is shown, badges are decided per
     * tile and need at least two items; with fewer, both stay hidden.
     */
    private void setActiveVisible(boolean visible) {
        if (group_active_bg != null) {
            group_active_bg.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (!visible) {
                iv_active_left_msg.setVisibility(View.GONE);
                iv_active_right_msg.setVisibility(View.GONE);
            } else {
                if (activeItems == null || activeItems.size() <= 1) {
                    iv_active_left_msg.setVisibility(View.GONE);
                    iv_active_right_msg.setVisibility(View.GONE);
                } else {
                    ActiveInfo.DataBean.InfoBean.ActBean
                            .DetailBeanX.ListBeanX leftItem = activeItems.get(0);
                    // The key joins the item url's key form, the slot digit 0 and the user key, so
                    // each tile remembers its last seen mail id per user, and onViewClicked writes
                    // to the same key. Example: stored 5 and current 7 shows the badge; after a
                    // tap stores 7, it stays hidden until the id changes again.
                    String leftItemMailId = SpHelper.getString(
                            UrlUtil.toKey(leftItem.getUrl()) + "0" + AccountManager.getInstance(this).getUserKey(), "");
                    //如果有邮件，并且该邮件之前的ID和现有的邮件ID不一样并且邮件ID不为0，则显示邮件图标
                    if (!TextUtils.isEmpty(leftItem.getMail_id())
                            && !leftItemMailId.equals(leftItem.getMail_id())
                            && !leftItem.getMail_id().equals("0")) {
                        iv_active_left_msg.setVisibility(View.VISIBLE);
                    } else {
                        iv_active_left_msg.setVisibility(View.GONE);
                    }
                    ActiveInfo.DataBean.InfoBean.ActBean
                            .DetailBeanX.ListBeanX rightItem = activeItems.get(1);
                    // The right tile follows the same rule under slot digit 1.
                    String rightItemMailId = SpHelper.getString(
                            UrlUtil.toKey(rightItem.getUrl()) + "1" + AccountManager.getInstance(this).getUserKey(), "");
                    //如果有邮件，并且该邮件之前的ID和现有的邮件ID不一样并且邮件ID不为0，则显示邮件图标
                    if (!TextUtils.isEmpty(rightItem.getMail_id())
                            && !rightItemMailId.equals(rightItem.getMail_id())
                            && !rightItem.getMail_id().equals("0")) {
                        iv_active_right_msg.setVisibility(View.VISIBLE);
                    } else {
                        iv_active_right_msg.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first. Then each loader is destroyed and nulled so requestInviteReward finds
        // nothing to use, the observer is removed so update stops being called, and unbind sets
        // every bound view field to null.
        super.onDestroy();
        if (activeLoader != null) {
            activeLoader.destroy();
            activeLoader = null;
        }
        if (goldLoader != null) {
            goldLoader.destroy();
            goldLoader = null;
        }
        if (inviteLoader != null) {
            inviteLoader.destroy();
            inviteLoader = null;
        }
        AppChangeNotifier.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    /**
     * The ViewBinder sends clicks on the same ten ids here.
     */
    @OnClick({R.id.qb, R.id.g2, R.id.pt, R.id.rq
            , R.id.fl, R.id.o4
            , R.id.fj, R.id.o3, R.id.q8, R.id.of})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.g2:
            case R.id.qb:
                PersonalCenterActivity.start(this, false);
                break;
            case R.id.pt:
                finish();
                break;
            case R.id.rq:
                ActivityUtils.startActivity(this, SettingPigActivity.class);
                break;
            case R.id.fl:
            case R.id.o4:
                // The right tile needs a second item, so taps do nothing until a response with one
                // has arrived.
                if (activeItems != null && activeItems.size() > 1) {
                    ActiveInfo.DataBean.InfoBean.ActBean
                            .DetailBeanX.ListBeanX rightItem = activeItems.get(1);
                    //邮件类型跳邮箱列表
                    if (rightItem.getUrl().equals("type_pigEmail")) {
                        EmailActivity.start(this);
                    } else {
                        H5Navigator.openH5(this, rightItem.getUrl());
                    }
                    // Saving the current mail id under the key that setActiveVisible reads marks
                    // the badge as seen, and the badge is hidden at once.
                    SpHelper.putString(UrlUtil.toKey(rightItem.getUrl())
                            + "1" + AccountManager.getInstance(this).getUserKey(), rightItem.getMail_id());
                    iv_active_right_msg.setVisibility(View.GONE);
                }
                break;
            case R.id.fj:
            case R.id.o3:
                // The left tile needs only one item here, although it is shown only once two are
                // present.
                if (activeItems != null && activeItems.size() > 0) {
                    ActiveInfo.DataBean.InfoBean.ActBean
                            .DetailBeanX.ListBeanX leftItem = activeItems.get(0);
                    //邮件类型跳邮箱列表
                    if (leftItem.getUrl().equals("type_pigEmail")) {
                        EmailActivity.start(this);
                    } else {
                        H5Navigator.openH5(this, leftItem.getUrl());
                    }
                    SpHelper.putString(UrlUtil.toKey(leftItem.getUrl())
                            + "0" + AccountManager.getInstance(this).getUserKey(), leftItem.getMail_id());
                    iv_active_left_msg.setVisibility(View.GONE);
                }
                break;
            case R.id.of:
            case R.id.q8:
                // With no activity response yet, activeInfo is null and the tap is ignored. A null
                // anywhere in the wallet getter chain is caught, and the tap then does nothing.
                try {
                    if (activeInfo != null) {
                        List<ActiveInfo.DataBean.InfoBean.WalletBean.
                                DetailBean.ListBean> listBeen = activeInfo.getData().
                                getInfo().getWallet().getDetail().getList();
                        // Appends m=true or m=false, according to hasMallActivity on the wallet
                        // list.
                        H5Navigator.openH5(this, IntParser.appendParam(Urls.WALLET_URL, "m="
                                + hasMallActivity(listBeen)));
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Runs for every AppChangeNotifier dispatch while this activity is registered.
        // Non-AppEvent data and types not listed below are ignored.
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (data instanceof AppEvent) {
            AppEvent event = (AppEvent) data;
            int action = event.getType();
            switch (action) {
                case 6:
                    finish();
                    break;
                case 16:
                case 20:
                    refreshUserInfo();
                    break;
                case 21:
                    // Case 21 redraws both balances from prefs rather than from the event's data,
                    // so it shows whatever was last stored under balance_coins and balance_beans.
                    if (tv_money != null) {
                        String coinsStr = SpHelper.getString("balance_coins", "0");
                        tv_money.setText(Html.fromHtml("红包券 <font color='#E3580C'><size>" + coinsStr + "</size></font>", null, new SizeTagHandler(15)));
                    }
                    if (tv_coins != null) {
                        String coinsStr = SpHelper.getString("balance_beans", "0");
                        tv_coins.setText(Html.fromHtml("金豆 <font color='#E3580C'><size>" + coinsStr + "</size></font>", null, new SizeTagHandler(15)));
                    }
                    break;
            }
        }
    }
}
