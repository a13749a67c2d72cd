/*
 * Landscape live-class screen that combines a web game page, a real-time audio/video room and a
 * chat/member pager. initViews builds the pager and, through setupViews, requests the socket room
 * address, creates the WebView and loads the page. initData fetches course details, asks for the
 * microphone, sets up LiveRoomManager and requests the outline and channel token; their results
 * arrive in the two onLiveTokenResult methods, which log in and join the channel. Events from
 * AppChangeNotifier reach update, which connects the page's JavaScript, WebSocketManager and the
 * room controls. Study time builds up in liveStartTime/totalLiveDuration and is reported when
 * class ends and in onDestroy.
 */
package com.pelraria.busniess.handsgo.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.config.AccountConfig;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.app.urls.UrlConfig;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.permission.PermissionCallback;
import com.pelraria.business.permission.PermissionManager;
import com.pelraria.business.utils.KeyboardVisibilityListener;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.business.utils.SvgaCache;
import com.pelraria.busniess.handsgo.adapter.CommonFragmentPagerAdapter;
import com.pelraria.busniess.handsgo.bean.CourseDetailBean;
import com.pelraria.busniess.handsgo.bean.GameH5ParamsBean;
import com.pelraria.busniess.handsgo.bean.LiveChatBean;
import com.pelraria.busniess.handsgo.bean.LiveParamBean;
import com.pelraria.busniess.handsgo.bean.LiveSocketParamBean;
import com.pelraria.busniess.handsgo.bean.LiveSocketResultBean;
import com.pelraria.busniess.handsgo.bean.LiveTokenBean;
import com.pelraria.busniess.handsgo.bean.LoopTextBean;
import com.pelraria.busniess.handsgo.bean.OutlineInfo;
import com.pelraria.busniess.handsgo.bean.RiskLevelBean;
import com.pelraria.busniess.handsgo.dialog.GameGoExercisesDialog;
import com.pelraria.busniess.handsgo.dialog.GameLiveLoopDialog;
import com.pelraria.busniess.handsgo.fragment.BaseFragment;
import com.pelraria.busniess.handsgo.fragment.LiveChatFragment;
import com.pelraria.busniess.handsgo.fragment.LiveMemberFragment;
import com.pelraria.busniess.handsgo.manager.LiveRoomManager;
import com.pelraria.busniess.handsgo.manager.WebSocketManager;
import com.pelraria.busniess.handsgo.manager.WebSocketRequests;
import com.pelraria.busniess.handsgo.presenter.LiveRoomPresenter;
import com.pelraria.busniess.handsgo.presenter2.RewardPresenter;
import com.pelraria.busniess.handsgo.config.DuelHallState;
import com.pelraria.busniess.handsgo.view.EmojiPopupWindow;
import com.pelraria.busniess.handsgo.view.H5DetailView;
import com.pelraria.busniess.handsgo.view.LiveTokenView;
import com.pelraria.busniess.handsgo.view.MarqueTextView;
import com.pelraria.busniess.handsgo.view.TalkIntervalPopupWindow;
import com.pelraria.busniess.nativeh5.callback.EmptyH5Stub;
import com.pelraria.busniess.nativeh5.callback.TbsWebChromeAdapter;
import com.pelraria.busniess.nativeh5.callback.TbsWebViewClientAdapter;
import com.pelraria.busniess.nativeh5.view.widget.CommonWebView;
import com.pelraria.busniess.nativeh5.view.widget.ExternalLinkWebViewClient;
import com.pelraria.busniess.nativeh5.view.widget.FileChooserChromeClient;
import com.pelraria.busniess.pig.utils.WebResourceHelper;
import com.pelraria.lib.common.image.GlideImageLoader;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.NetworkUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.drarelin.mmwq.R;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 在线游戏H5详情页Activity
 */
public class GameLiveH5Activity extends BaseActivity implements
    H5DetailView, LiveTokenView, Observer {

  protected TextView loadingText;
  /**
   * Created in initWebView, not bound by ButterKnife, so it is null until setupViews runs.
   * onResume and onPause call it directly.
   */
  protected CommonWebView webView;
  protected RelativeLayout errorLayout;
  /**
   * Used by WebClient to answer requests for offline resources from local data instead of the
   * network.
   */
  WebResourceHelper webResourceHelper = new WebResourceHelper();
  private LinearLayout svgaContainer;
  private SVGAImageView loadingSvga;
  /**
   * Last string received with event 66. While it is non-empty, event 64 leaves the hand button
   * alone; event 65 clears it.
   */
  private String handRaisedValue;

  /**
   * True while a chat message is under review or being sent. sendChat ignores new messages while
   * it is set, and every success and failure path resets it.
   */
  private boolean sending = false;
  /**
   * Time in milliseconds when the current counted stretch began, or 0 when nothing is being
   * counted. Example: a stretch starting at 10:00:00 and closed at 10:05:00 adds 300000 to
   * totalLiveDuration.
   */
  private long liveStartTime = 0;
  private long totalLiveDuration = 0;

  /**
   * Only the microphone is requested, both when the screen opens and again each time the hand
   * button is tapped.
   */
  private static final String[] REQUIRED_PERMISSIONS = {
      Manifest.permission.RECORD_AUDIO
  };

  /**
   * Socket parameter from event 51 kept until the room address is known; the success callback in
   * initLiveSocket then connects with it.
   */
  private String pendingSocketParam;

  @Bind(R.id.root_layout)
  ConstraintLayout root_layout;
  @Bind(R.id.fl_web_layout)
  FrameLayout fl_web_layout;
  @Bind(R.id.iv_teacher_image)
  ImageView iv_teacher_image;
  @Bind(R.id.tv_teacher_name)
  TextView tv_teacher_name;
  @Bind(R.id.tv_max_title)
  TextView tv_max_title;
  @Bind(R.id.tv_title)
  TextView tv_title;
  @Bind(R.id.iv_hands)
  SVGAImageView iv_hands;
  @Bind(R.id.fl_video_layout)
  FrameLayout fl_video_layout;
  @Bind(R.id.view_pager)
  ViewPager view_pager;
  @Bind(R.id.et_edit)
  EditText et_edit;
  @Bind(R.id.iv_emoji)
  ImageView iv_emoji;
  @Bind(R.id.iv_max_svga)
  SVGAImageView iv_max_svga;
  @Bind(R.id.tv_teacher_type)
  TextView tv_teacher_type;
  @Bind(R.id.iv_video_bg)
  ImageView iv_video_bg;
  @Bind(R.id.tv_chat_message_title)
  TextView tv_chat_message_title;
  @Bind(R.id.tv_chat_member_title)
  TextView tv_chat_member_title;
  @Bind(R.id.bt_send)
  Button bt_send;
  @Bind(R.id.iv_message_setting)
  ImageView iv_message_setting;
  @Bind(R.id.iv_loop)
  ImageView iv_loop;
  @Bind(R.id.tv_loop)
  MarqueTextView tv_loop;
  @Bind(R.id.tv_loop_layout)
  View tv_loop_layout;

  /**
   * Drives the chat cooldown after a send. refreshInputState and onDestroy cancel it.
   */
  CountDownTimer countDownTimer;

  OutlineInfo outlineInfo;
  LiveParamBean liveParam;
  /**
   * Set when the outline result carries an RTM token; while it stays null, event 1 requests the
   * outline again.
   */
  String rtmToken;
  /**
   * Set when the channel token arrives; while it stays null, event 1 requests the channel token
   * again.
   */
  String rtcToken;
  LiveRoomPresenter presenter;
  /**
   * Copied from liveParam.url in initLiveSocket. start sets that to ApiUrls.exchangeBaseUrl before
   * launching.
   */
  protected String url;
  protected String webSocketUrl;
  /**
   * When non-empty, loadWebContent loads this HTML string instead of url.
   */
  private String htmlContent;
  /**
   * Index 0 is the chat page and index 1 the member page; updateTabStyle and the two title click
   * cases rely on this order.
   */
  private final List<BaseFragment> fragments = new ArrayList<>();
  private CommonFragmentPagerAdapter pagerAdapter;
  /**
   * Comes from createWebClientAdapter, which returns null here, so every WebClient hook
   * null-checks it and falls back to the default behaviour.
   */
  private TbsWebViewClientAdapter webClientAdapter;
  private ExternalLinkWebViewClient webClient;
  private FileChooserChromeClient fileChooserClient;
  private TbsWebChromeAdapter chromeAdapter;
  /**
   * Kept so the previous popup is dismissed before a new one opens, and in onDestroy.
   */
  EmojiPopupWindow.Builder emojiBuilder;
  TalkIntervalPopupWindow.Builder talkIntervalBuilder;
  private RewardPresenter rewardPresenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_game_live_h5;
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onClose() {
  }

  /**
   * Overwrites bean.url before launching, so the page always loads ApiUrls.exchangeBaseUrl.
   * Without a valid session the login screen opens instead and the bean is not passed on, though
   * its url has already been changed.
   */
  public static void start(Activity activity, LiveParamBean bean) {
    bean.url = ApiUrls.exchangeBaseUrl;
    if (AccountManager.getInstance(activity).isSessionValid()) {
      Intent intent = new Intent(activity, GameLiveH5Activity.class);
      intent.putExtra("LIVE_PARAM", bean);
      activity.startActivity(intent);
    } else {
      activity.startActivity(new Intent(activity, LoginPigActivity.class));
    }
  }

  /**
   * Order matters here: liveParam must be read before setupViews, because initLiveSocket returns
   * early when it is null.
   */
  @Override
  public void initViews() {
    // 横屏固定显示
    setOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    AppChangeNotifier.getInstance().addObserver(this);
    liveParam = (LiveParamBean) getIntent().getSerializableExtra("LIVE_PARAM");
    // Keeps the pager's fragments from taking focus away from the chat input.
    view_pager.setDescendantFocusability(ViewPager.FOCUS_BLOCK_DESCENDANTS);
    fragments.add(new LiveChatFragment());
    fragments.add(new LiveMemberFragment());
    pagerAdapter = new CommonFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);
    view_pager.setAdapter(pagerAdapter);
    view_pager.setCurrentItem(0);
    // Styles tab 0 directly, because the page-change listener is only added afterwards and does
    // not see this first selection.
    updateTabStyle(0);
    rewardPresenter = new RewardPresenter(this, this);
    view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        updateTabStyle(position);
      }
    });
    et_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so the keyboard's own handling of
        // the send key still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          String editContent = et_edit.getText().toString();
          sendChat(editContent, false);
        }
        return false;
      }
    });
    // The course cover stays visible until event 63 hides it.
    iv_video_bg.setVisibility(View.VISIBLE);
    setupViews();
    // Input starts enabled; refreshInputState and startCountdown change it later according to the
    // talk interval.
    bt_send.setBackgroundResource(R.drawable.ripple_blue_bg_selector);
    bt_send.setEnabled(true);
    et_edit.setEnabled(true);
    et_edit.setHint("");
    tv_loop.setSelected(true);
  }

  /**
   * The status label is first set from the passed status and then updated when the course-detail
   * request returns. Example: passed status 0 and server status 1 gives 1, "上课中", and starts the
   * study clock if it was not already running. Nothing here runs when liveParam is null, but the
   * hand button is still reset.
   */
  @Override
  public void initData() {
    presenter = new LiveRoomPresenter();
    presenter.attachView(this);
    if (liveParam != null) {
      Map<String, String> map = new HashMap<>();
      map.put("liveCourseId", liveParam.id + "");
      new ApiRequest().request(ApiUrls.courseDetailUrl, map, new TypeCallback<CourseDetailBean>() {
        @Override
        public void onSuccess(CourseDetailBean courseDetailBean) {
          if (!isFinishingOrDestroyed() && courseDetailBean != null) {
            // Math.max keeps the status from moving backwards: 0 shows "未开始", 1 shows "上课中" and
            // any other value "已结束".
            liveParam.courseStatus = Math.max(liveParam.courseStatus, courseDetailBean.courseStatus);
            tv_teacher_type.setText(liveParam.courseStatus == 0 ? "未开始" : (liveParam.courseStatus == 1 ? "上课中" : "已结束"));
            // The liveStartTime == 0 check keeps a stretch already started on the synchronous path
            // below from being restarted.
            if (tv_teacher_type != null && "上课中".equals(tv_teacher_type.getText().toString()) && liveStartTime == 0) {
              liveStartTime = System.currentTimeMillis();
            }
          }
        }

        @Override
        public void onFailure(String errCode, String errMsg) {

        }
      });
      tv_teacher_type.setText(liveParam.courseStatus == 0 ? "未开始" : (liveParam.courseStatus == 1 ? "上课中" : "已结束"));
      if (tv_teacher_type != null && "上课中".equals(tv_teacher_type.getText().toString())) {
        liveStartTime = System.currentTimeMillis();
      }
      GlideImageLoader.loadWithPlaceholder(this, iv_teacher_image, liveParam.teacherFigureUrl, R.drawable.ic_default_head, 1000);
      tv_teacher_name.setText(liveParam.teacherName + "");
      tv_max_title.setText(liveParam.courseName + "");
      tv_title.setText(liveParam.lessonName + "");
      // Both branches set up the room and request the outline and token in the same way and differ
      // only in liveParam.microphone, so refusing the microphone still joins the class.
      PermissionManager.getInstance().requestPermissions(this, REQUIRED_PERMISSIONS, new PermissionCallback() {
        @Override
        public void onGranted() {
          if (isFinishingOrDestroyed()) {
            return;
          }
          liveParam.microphone = true;
          // The room is set up before the outline and token requests, whose results call login and
          // joinChannel on LiveRoomManager.
          LiveRoomManager.getInstance().init(getActivity(), fl_video_layout, liveParam);
          presenter.loadOutline();
          presenter.loadChannelToken(liveParam.lessonId + "");
        }

        @Override
        public void onDenied() {
          if (isFinishingOrDestroyed()) {
            return;
          }
          liveParam.microphone = false;
          LiveRoomManager.getInstance().init(getActivity(), fl_video_layout, liveParam);
          presenter.loadOutline();
          presenter.loadChannelToken(liveParam.lessonId + "");
        }
      });
      if (liveParam.courseCover != null) {
        GlideImageLoader.load(this, iv_video_bg, liveParam.courseCover);
      }
    }
    // The hand button stays disabled until event 64 or event 66 with a value other than "1"
    // enables it.
    iv_hands.setEnabled(false);
    iv_hands.setImageDrawable(getResources().getDrawable(R.drawable.ic_wq_raise_hand));
  }

  /**
   * Requests the room address for this lesson and publishes the game parameters on DuelHallState,
   * which releaseResources clears again. Returns without doing either when liveParam is null.
   */
  private void initLiveSocket() {
    if (liveParam == null) {
      return;
    }
    url = liveParam.url;
    LiveSocketParamBean liveSocketParamBean = new LiveSocketParamBean();
    liveSocketParamBean.createAccid = liveParam.teacherAccid;
    liveSocketParamBean.roomId = liveParam.lessonId + "";
    /**
     * 7（直播间类型）
     */
    liveSocketParamBean.roomType = "7";
    WebSocketRequests.sendLiveSocketParams(liveSocketParamBean, new TypeCallback<LiveSocketResultBean>() {
      @Override
      public void onSuccess(LiveSocketResultBean result) {
        if (isFinishingOrDestroyed()) {
          return;
        }
        if (result != null && result.room != null) {
          // Event 51 may arrive before or after this address. If it came first, its parameter is
          // waiting here; if it comes later, update connects directly. Either order therefore
          // connects once.
          webSocketUrl = result.room.address;
          // 如果之前有待处理的WebSocket参数，立即连接
          if (pendingSocketParam != null) {
            WebSocketManager.connect(webSocketUrl, pendingSocketParam);
          }
        }
      }

      @Override
      public void onFailure(String errCode, String errMsg) {

      }
    });

    GameH5ParamsBean gameH5ParamsBean = new GameH5ParamsBean();
    gameH5ParamsBean.roomId = liveParam.lessonId + "";
    gameH5ParamsBean.teacherAccid = liveParam.teacherAccid;
    // Shared static state that other code reads while the game runs; releaseResources sets it back
    // to null.
    DuelHallState.gameH5Params = gameH5ParamsBean;
  }

  /**
   * WebView client that serves offline resources from WebResourceHelper and passes page events on
   * to the optional adapter.
   */
  private class WebClient extends ExternalLinkWebViewClient {
    WebClient(Activity activity, WebView webView, EmptyH5Stub stub) {
      super(activity, webView, stub);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      // A null response from the helper, such as an offline file that cannot be built, falls back
      // to the normal network load.
      if (webResourceHelper.isOfflineUrl(url)) {
        WebResourceResponse webResourceResponse = webResourceHelper.buildResourceResponse(
            getApplicationContext(), url);
        if (webResourceResponse != null) {
          return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, url);
      }
      return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      final String url = request.getUrl().toString();
      if (webResourceHelper.isOfflineUrl(url)) {
        WebResourceResponse webResourceResponse = webResourceHelper.buildResourceResponse(
            getApplicationContext(), url);
        if (webResourceResponse != null) {
          return webResourceResponse;
        }
        return super.shouldInterceptRequest(view, url);
      }
      return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // The adapter decides first; true means it handled the URL and the WebView does not load it.
      if (webClientAdapter != null) {
        if (webClientAdapter.shouldOverrideUrlLoading(view, url)) {
          return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if (webClientAdapter != null) {
        webClientAdapter.onPageStarted(view, url, favicon);
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (webClientAdapter != null) {
        webClientAdapter.onPageFinished(view, url);
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Shows the error layout before the adapter hears of the error.
      showErrorState();
      if (webClientAdapter != null) {
        webClientAdapter.onReceivedError(view, errorCode, description, failingUrl);
      }
    }
  }

  /**
   * Chrome client that passes progress and JavaScript dialogs to the optional adapter while
   * keeping the file-chooser support of its base class.
   */
  private class ChromeClient extends FileChooserChromeClient {
    public ChromeClient(Activity activity) {
      super(activity);
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
      // super.onProgressChanged is not called, so the adapter is the only receiver of progress.
      if (chromeAdapter != null) {
        chromeAdapter.onProgressChanged(webView, i);
      }
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
      // An adapter returning true has handled the alert; otherwise the default dialog is shown.
      if (chromeAdapter != null) {
        if (chromeAdapter.onJsAlert(webView, s, s1, jsResult)) {
          return true;
        }
        return super.onJsAlert(webView, s, s1, jsResult);
      }
      return super.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
      if (chromeAdapter != null) {
        if (chromeAdapter.onJsConfirm(webView, s, s1, jsResult)) {
          return true;
        }
        return super.onJsConfirm(webView, s, s1, jsResult);
      }
      return super.onJsConfirm(webView, s, s1, jsResult);
    }
  }

  /**
   * Hook that returns null in this class, so WebClient behaves like its base class apart from the
   * offline lookup and showing the error state.
   */
  protected TbsWebViewClientAdapter createWebClientAdapter() {
    return null;
  }

  protected TbsWebChromeAdapter createChromeAdapter() {
    return null;
  }

  protected EmptyH5Stub createEmptyStub() {
    return null;
  }

  /**
   * Returning false would leave the WebView created but with no page loaded until onRetry.
   */
  protected boolean shouldLoadWeb() {
    return true;
  }

  /**
   * initWebView must run before reloadPage, because loadWebContent uses the webView and
   * errorLayout it creates.
   */
  private void setupViews() {
    initLiveSocket();
    initWebView();
    if (shouldLoadWeb()) {
      reloadPage();
    }
    AppChangeNotifier.getInstance().addObserver(this);
    checkAutoLogin();
  }

  /**
   * Starts a new study stretch while class is in progress, paired with onPause adding the elapsed
   * time.
   */
  @Override
  protected void onResume() {
    super.onResume();
    webView.onResume();
    webView.resumeBridge();
    tv_loop.setSelected(true);
    // The label text is the record of class state here; only "上课中" counts as time in class.
    if (tv_teacher_type != null && "上课中".equals(tv_teacher_type.getText().toString())) {
      liveStartTime = System.currentTimeMillis();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    webView.pauseBridge();
    webView.onPause();
    // Adds the open stretch and resets liveStartTime to 0, so onDestroy and event 62 do not count
    // the same time twice.
    if (tv_teacher_type != null && "上课中".equals(tv_teacher_type.getText().toString()) && liveStartTime != 0) {
      totalLiveDuration += System.currentTimeMillis() - liveStartTime;
      liveStartTime = 0;
    }
  }

  /**
   * Creates the WebView in code and inserts it at index 0 of fl_web_layout, so it is drawn behind
   * the children the layout already holds.
   */
  private void initWebView() {
    loadingText = this.findViewById(R.id.tv_loading);
    errorLayout = this.findViewById(R.id.error_layout);
    svgaContainer = this.findViewById(R.id.ll_svga);
    loadingSvga = this.findViewById(R.id.iv_svga);
    webView = new CommonWebView(this);
    webClientAdapter =
        createWebClientAdapter();
    chromeAdapter = createChromeAdapter();
    fileChooserClient = new ChromeClient(this);
    EmptyH5Stub jsInterface = createEmptyStub();
    webClient = new WebClient(this, webView, jsInterface);
    webView.setWebViewClient(webClient);
    webView.setWebChromeClient(fileChooserClient);
    fl_web_layout.addView(webView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // Tapping the error layout reloads the page through onRetry.
    errorLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onRetry();
      }
    });
    // Prevent click passing through
    svgaContainer.setOnClickListener(view -> onLayoutClick(view));
    /**
     * 请求焦点
     */
    webView.setFocusable(true);
    // Requests focus in both directions so the page can take key input once it has loaded.
    webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);

    // Show loading animation initially
    showLoadingAnimation();
  }

  /**
   * Loads when the network is available or AccountConfig.autoLoginEnabled is set. Otherwise it
   * shows the error layout and ends the loading animation so the screen is not left blank.
   */
  private void loadWebContent() {
    if (NetworkUtils.isNetworkAvailable(this)
        || AccountConfig.autoLoginEnabled) {
      errorLayout.setVisibility(View.GONE);
      if (!TextUtils.isEmpty(htmlContent)) {
        // Loads htmlContent with the base URL "af" so the page's relative links resolve against
        // that base.
        webView.loadDataWithBaseURL("af", htmlContent, "text/html",
            "utf-8", "");
      } else {
        webView.loadUrl(url);
      }
    } else {
      errorLayout.setVisibility(View.VISIBLE);
      // Hide loading animation if network error
      hideLoadingAnimation();
    }
  }

  private void reloadPage() {
    loadWeb();
  }

  private void loadWeb() {
    loadWebContent();
  }

  /**
   * Also reached from WebClient.onReceivedError. Loading "" clears the failed content behind the
   * error layout.
   */
  private void showErrorState() {
    errorLayout.setVisibility(View.VISIBLE);
    webView.loadUrl("");
    // Hide loading animation if error
    hideLoadingAnimation();
  }

  /**
   * Hides the page with alpha 0 and shows the splash window background while the page loads. The
   * alpha check avoids swapping the background twice. Both failure paths call hideLoadingAnimation
   * so the page is not left invisible.
   */
  private void showLoadingAnimation() {
    // Hide web content and show launcher background
    if (webView.getAlpha() != 0f) {
      getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
      webView.setAlpha(0f);
    }
    svgaContainer.setVisibility(View.VISIBLE);
    try {
      SvgaCache.loadSvga("game_h5_loading.svga", new SVGAParser.ParseCompletion() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
          SVGADrawable drawable = new SVGADrawable(videoItem);
          loadingSvga.setImageDrawable(drawable);
          loadingSvga.startAnimation();
        }

        @Override
        public void onError() {
          hideLoadingAnimation();
        }
      });
    } catch (Exception e) {
      hideLoadingAnimation();
      e.printStackTrace();
    }
  }

  /**
   * Undoes showLoadingAnimation: clears the window background, restores alpha 1 and hides the
   * animation. Called on event 55, on a load error and on animation failure.
   */
  private void hideLoadingAnimation() {
    try {
      if (webView.getAlpha() != 1f) {
        getWindow().setBackgroundDrawable(null);
        webView.setAlpha(1f);
      }
      svgaContainer.setVisibility(View.GONE);
      loadingSvga.clearAnimation();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Detaches the WebView from its layout before stopping and destroying it. Any exception is only
   * printed, so releaseResources continues.
   */
  private void destroyWebView() {
    try {
      fl_web_layout.removeAllViews();
      webView.stopLoading();
      webView.setVisibility(View.GONE);
      webView.removeAllViews();
      webView.destroy();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides the loading dialog and shows a dialog with the nickname, passing showExercises as its
   * follow-up action.
   */
  @Override
  public void onSuccess(String h5Address, String nickName) {
    hideLoadingDialog();
    showShellDialog(nickName, () -> showExercises());
  }

  /**
   * Shows the exercises dialog only when liveParam exists and practiceCnt is above 0. Example:
   * practiceCnt 3 gives "(本节课共有3题课后题)".
   */
  private void showExercises() {
    // 显示做题Dialog提示课后题
    if (this.liveParam != null && this.liveParam.practiceCnt > 0) {
      new GameGoExercisesDialog.Builder(this).create("(本节课共有" + this.liveParam.practiceCnt + "题课后题)", UrlConfig.h5GameLiveExercisesUrl, this.liveParam).show();
    }
  }

  /**
   * On failure the error is shown as a toast and the same exercises dialog still opens, so
   * exercises are offered after either outcome.
   */
  @Override
  public void onFailure(String errorCode, String errorMsg) {
    hideLoadingDialog();
    ToastUtil.showText("获取贝壳失败：" + errorMsg);
    if (this.liveParam != null && this.liveParam.practiceCnt > 0) {
      new GameGoExercisesDialog.Builder(this).create("(本节课共有" + this.liveParam.practiceCnt + "题课后题)", UrlConfig.h5GameLiveExercisesUrl, this.liveParam).show();
    }
  }

  protected void onRetry() {
    reloadPage();
  }

  /**
   * Calls the page's onGameClose before the default back handling, which goes through finish and
   * so releases the room first.
   */
  @Override
  public void onBackPressed() {
    // Call web function if web view is available
    if (webView != null) {
      webView.evaluateJs("javascript:onGameClose()");
    }
    super.onBackPressed();
  }

  /**
   * Stops the timer and the loop-banner callback, sends the end-game message and frees the web and
   * socket resources. It then closes and reports study time. ButterKnife.unbind nulls the view
   * fields, which is why iv_max_svga is checked afterwards. The RTC engine is destroyed last.
   */
  @Override
  protected void onDestroy() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (tv_loop != null) {
      tv_loop.removeCallbacks(hideLoopRunnable);
    }
    WebSocketRequests.sendEndGame();
    super.onDestroy();
    releaseResources();
    // 统计课程学习时长
    if (liveStartTime != 0) {
      totalLiveDuration += System.currentTimeMillis() - liveStartTime;
      liveStartTime = 0;
    }
    // Reports only non-zero totals; totalLiveDuration is not reset after event 62 reports, so this
    // sends the running total.
    if (presenter != null && liveParam != null && totalLiveDuration != 0) {
      presenter.reportCourseStudy(liveParam, totalLiveDuration);
    }
    AppChangeNotifier.getInstance().deleteObserver(this);
    ButterKnife.unbind(this);
    presenter.onEmpty();
    if (emojiBuilder != null) {
      emojiBuilder.dismiss();
    }
    if (iv_max_svga != null) {
      iv_max_svga.clearAnimation();
    }
    LiveRoomManager.getInstance().destroyRtcEngine();
  }

  @Override
  public void finish() {
    // Removes the observer at once, so no events reach this screen while the room is being
    // released.
    AppChangeNotifier.getInstance().deleteObserver(this);
    // RTM answers the logout on its own thread; the screen finishes on the main one
    LiveRoomManager.getInstance().release(new ResultCallback<Void>() {
      @Override
      public void onSuccess(Void unused) {
        runOnUiThread(GameLiveH5Activity.super::finish);
      }

      @Override
      public void onFailure(ErrorInfo errorInfo) {
        runOnUiThread(GameLiveH5Activity.super::finish);
      }
    });
  }

  /**
   * Clears DuelHallState.gameH5Params, disconnects the socket, destroys the WebView and dispatches
   * event 35 to the other observers. Exceptions are printed, so the loadingSvga cleanup below
   * still runs.
   */
  protected void releaseResources() {
    try {
      //删除webSocket连接
      LogUtil.debug("refuseInvitedMatch");
      DuelHallState.gameH5Params = null;
      WebSocketManager.disconnect();
      destroyWebView();
      AppEvent appEvent = new AppEvent();
      appEvent.setCode(35);
      AppChangeNotifier.getInstance().dispatch(appEvent);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (loadingSvga != null) {
      loadingSvga.clearAnimation();
    }
  }

  private static void onLayoutClick(View view) {
    // Prevent click passing through
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is passed to the file chooser so the page gets the file it asked for.
    if (requestCode == 1) {
      fileChooserClient.handleActivityResult(requestCode, resultCode, data);
    }
  }


  /**
   * The binder attaches a listener to each of these views, and the switch below picks the action
   * by view id.
   */
  @OnClick({2131296324, 2131296338, 2131296581, 2131296502, 2131296988, 2131296987, 2131296593, 2131296617,
      2131296613})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_hands:
        // Raising a hand needs the microphone. When granted, the page gets status "1", the button
        // is disabled and the raised-hand animation plays.
        PermissionManager.getInstance().requestPermissions(this, REQUIRED_PERMISSIONS, new PermissionCallback() {
          @Override
          public void onGranted() {
            if (webView != null) {
              webView.evaluateJs("javascript:raiseStateUpdated({\"status\":\"1\"})");
            }
            iv_hands.setEnabled(false);
            SvgaCache.loadSvga("wq_hand_raised.svga", new SVGAParser.ParseCompletion() {
              @Override
              public void onComplete(SVGAVideoEntity videoItem) {
                // The animation loads asynchronously, and unbind may have nulled iv_hands by the
                // time it completes.
                if (iv_hands != null) {
                  SVGADrawable drawable = new SVGADrawable(videoItem);
                  iv_hands.setImageDrawable(drawable);
                  iv_hands.startAnimation();
                }
              }

              @Override
              public void onError() {
              }
            });
          }

          @Override
          public void onDenied() {
            ToastUtil.showText("需要麦克风权限才能举手");
          }
        });
        break;
      case R.id.fl_video_layout:
        // Tapping the video area closes the soft keyboard.
        KeyboardVisibilityListener.hideKeyboard(et_edit);
        break;
      case R.id.tv_chat_message_title:
        if (view_pager != null) {
          view_pager.setCurrentItem(0);
        }
        break;
      case R.id.tv_chat_member_title:
        if (view_pager != null) {
          view_pager.setCurrentItem(1);
        }
        break;
      case R.id.iv_emoji:
        // A disabled send button means the user is muted or cooling down, so the sticker panel
        // does not open.
        if (!bt_send.isEnabled()) {
          return;
        }
        if (emojiBuilder != null) {
          emojiBuilder.dismiss();
        }
        emojiBuilder = new EmojiPopupWindow.Builder(getActivity()).create();
        emojiBuilder.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is taken modulo the code count, so it never goes out of range. Example:
            // with 8 codes, position 9 sends code 1. The true flag skips text review.
            sendChat("[" + LiveRoomPresenter.stickerCodes[position % LiveRoomPresenter.stickerCodes.length] + "]", true);
          }
        });
        emojiBuilder.showAsDropDown(iv_emoji);
        break;
      case R.id.bt_send:
        String editContent = et_edit.getText().toString();
        sendChat(editContent, false);
        break;
      case R.id.bt_cancel:
        KeyboardVisibilityListener.hideKeyboard(et_edit);
        // Hides the keyboard first, because finish only completes after the room has been
        // released.
        finish();
        break;
      case R.id.iv_message_setting:
        if (talkIntervalBuilder != null) {
          talkIntervalBuilder.dismiss();
        }
        // Opens with the stored interval preselected and dismisses any earlier popup first.
        talkIntervalBuilder = new TalkIntervalPopupWindow.Builder(getActivity()).createPopup(LiveRoomManager.getInstance().getStoredTalkInterval());
        talkIntervalBuilder.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The row index is sent as the "talkInterval" channel attribute value. The null
            // callback means the result is not observed here.
            LiveRoomManager.getInstance().setChannelAttribute("talkInterval", position + "", null);
          }
        });
        talkIntervalBuilder.showAsDropDown(iv_message_setting);
        break;
      case R.id.iv_loop:
        new GameLiveLoopDialog.Builder(this).create().setListener(new GameLiveLoopDialog.LoopSendListener() {
          @Override
          public void send(boolean isKeepScreen, String text) {
            LoopTextBean bean = new LoopTextBean();
            // Keeping the text on screen sends loopTime 0; otherwise it is 30 seconds. Event 72
            // then shows the text with a hide timer.
            bean.loopTime = isKeepScreen ? 0 : 30;
            bean.text = text;
            LiveRoomManager.getInstance().setChannelAttribute("loopText", JsonUtils.toJson(bean), null);
          }
        }).showDialog();
        break;
    }
  }

  /**
   * Applies the room's talk interval to the input controls: 0 enables them, -1 disables them with
   * a notice, and any other value enables them unless a countdown is running. The 0 and -1
   * branches cancel a running countdown.
   */
  public void refreshInputState() {
    if (bt_send == null || iv_emoji == null || et_edit == null) {
      return;
    }
    int talkInterval = LiveRoomManager.getInstance().getTalkInterval();
    if (talkInterval == 0) {
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countingDown = false;
      }
      bt_send.setBackgroundResource(R.drawable.ripple_blue_bg_selector);
      bt_send.setEnabled(true);
      et_edit.setEnabled(true);
      et_edit.setHint("");
    } else if (talkInterval == -1) {
      if (countDownTimer != null) {
        countDownTimer.cancel();
        countingDown = false;
      }
      bt_send.setBackgroundResource(R.drawable.shape_gray_bt_bg);
      bt_send.setEnabled(false);
      et_edit.setEnabled(false);
      et_edit.setHint("现在不能发言哦~");
    } else {
      // 如果倒计时正在进行中，不要恢复状态，让倒计时继续
      if (countingDown) {
        return;
      }
      bt_send.setBackgroundResource(R.drawable.ripple_blue_bg_selector);
      bt_send.setEnabled(true);
      et_edit.setEnabled(true);
      et_edit.setHint("");
    }
  }

  /**
   * True from startCountdown until the timer finishes or refreshInputState cancels it; it keeps a
   * second countdown from starting.
   */
  boolean countingDown = false;
  /**
   * Called after each successful send. It disables input for the talk interval, doing nothing when
   * the interval is 0 or less or when a countdown is already running.
   */
  public void startCountdown() {
    if (bt_send == null || iv_emoji == null || et_edit == null) {
      return;
    }
    int talkInterval = LiveRoomManager.getInstance().getTalkInterval();
    if (talkInterval <= 0 || countingDown) {
      return;
    }
    countingDown = true;
    bt_send.setBackgroundResource(R.drawable.shape_gray_bt_bg);
    bt_send.setEnabled(false);
    et_edit.setEnabled(false);
    // The extra 999 ms makes the display start at the full interval. Example: interval 5 gives
    // 5999 ms, and the ticks show 5, 4, 3, 2, 1 before onFinish enables input again.
    final int totalMs = talkInterval * 1000+999;
    et_edit.setHint("休息一下再发言吧~（" + totalMs/1000 + "s)");
    countDownTimer = new CountDownTimer(totalMs, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        if (et_edit != null) {
          et_edit.setHint("休息一下再发言吧~（"+millisUntilFinished/1000+"s)");
        }
      }

      @Override
      public void onFinish() {
        // The fields may have been unbound by the time the timer ends, so they are checked before
        // use.
        if (bt_send != null && iv_emoji != null && et_edit != null) {
          bt_send.setBackgroundResource(R.drawable.ripple_blue_bg_selector);
          bt_send.setEnabled(true);
          et_edit.setEnabled(true);
          et_edit.setHint("");
        }
        countingDown = false;
      }
    };
    countDownTimer.start();
  }

  /**
   * Marks the selected tab with its background, 15sp and bold; the other tab gets 12sp and normal.
   * Indexes 0 and 1 match the pager order in fragments.
   */
  public void updateTabStyle(int current) {
    tv_chat_message_title.setBackgroundResource(current == 0 ? R.drawable.shape_chat_title_bg_selected : R.drawable.shape_chat_title_bg_noraml);
    tv_chat_message_title.setTextSize(current == 0 ? 15 : 12);
    tv_chat_message_title.setTypeface(current == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

    tv_chat_member_title.setBackgroundResource(current == 1 ? R.drawable.shape_chat_title_bg_selected : R.drawable.shape_chat_title_bg_noraml);
    tv_chat_member_title.setTextSize(current == 1 ? 15 : 12);
    tv_chat_member_title.setTypeface(current == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
  }

  /**
   * Drops empty text and muted (blacklisted) users, and sends nothing while a send is in progress
   * or the interval is negative. Stickers (system true) go straight to sendMessage; typed text is
   * reviewed first. sending is set before the asynchronous step, so a second tap meanwhile does
   * nothing.
   */
  public void sendChat(String message, boolean system) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (LiveRoomManager.getInstance().isInBlackList(AccountManager.getInstance(this).getAccid())) {
      ToastUtil.showText("你已被禁言");
      return;
    }
    int talkInterval = LiveRoomManager.getInstance().getTalkInterval();
    // A negative interval is the -1 state for which refreshInputState disables input.
    if (!sending && talkInterval >= 0) {
      Map<String, String> map = new HashMap<>();
      map.put("text", message);
      map.put("nickname", AccountManager.getInstance(AppContext.getContext()).getNickname());
      map.put("mTime", System.currentTimeMillis() + "");
      map.put("invitecode", AccountManager.getInstance(AppContext.getContext()).getInviteid());
      map.put("source", "1");
      if (liveParam != null) {
        map.put("groupId", liveParam.lessonId + "");
      }
      sending = true;
      if (system) {
        sendMessage(message, system);
      } else {
        new ApiRequest().request(ApiUrls.examineTextUrl, map, new TypeCallback<RiskLevelBean>() {
          @Override
          public void onSuccess(RiskLevelBean riskLevelBean) {
            // A null review result or a riskLevel of exactly 100 lets the text through; any other
            // level rejects it.
            if (riskLevelBean == null || riskLevelBean.riskLevel == 100) {
              sendMessage(message, system);
            } else {
              ToastUtil.showText("请不要输入敏感信息");
              sending = false;
            }
          }

          @Override
          public void onFailure(String errCode, String msg) {
            ToastUtil.showText(msg);
            sending = false;
          }
        });
      }
    }
  }

  /**
   * Sends the message to the room. The success callback is moved onto the main thread before the
   * UI is touched. The own message is dispatched as event 59 for observers to show, then sending
   * is cleared and the cooldown starts.
   */
  private void sendMessage(String message, boolean system) {
    LiveRoomManager.getInstance().sendMessage(message, new ResultCallback<Void>() {
      @Override
      public void onSuccess(Void unused) {
        MainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (!system) {
              // Only typed text clears the input box; a sticker leaves any draft in place.
              et_edit.setText("");
            }
            AccountManager accountManager = AccountManager.getInstance(AppContext.getContext());
            LiveChatBean chatBean = new LiveChatBean();
            chatBean.figureUrl = accountManager.getAvatar();
            chatBean.rankChName = accountManager.getRankChName();
            chatBean.nickName = accountManager.getNickname();
            chatBean.identity = String.valueOf(accountManager.getAccountInfo().getRole());
            chatBean.message = message;
            chatBean.itemType = 0;
            chatBean.own = true;
            LogUtil.debug("发送消息成功：message=" + JsonUtils.toJson(chatBean));
            AppEvent appEvent = new AppEvent();
            appEvent.setCode(59);
            appEvent.setData(chatBean);
            AppChangeNotifier.getInstance().dispatch(appEvent);
            sending = false;
            startCountdown();
          }
        });
      }

      @Override
      public void onFailure(ErrorInfo errorInfo) {
        // On failure the typed text stays in the box, so the user can send again.
        LogUtil.debug("发送消息失败：message=" + JsonUtils.toJson(message) + " errorInfo=" + errorInfo);
        sending = false;
      }
    });
  }

  /**
   * Outline result: stores it, logs into RTM when a token is present, and shows the talk-interval
   * and loop buttons only when the profile role is 2. They are hidden for any other role or a
   * missing profile.
   */
  @Override
  public void onLiveTokenResult(boolean success, LiveTokenBean liveTokenBean, String errMsg, OutlineInfo outlineInfo) {
    if (isFinishingOrDestroyed()) {
      return;
    }
    this.outlineInfo = outlineInfo;
    if (liveTokenBean != null && liveTokenBean.rtmToken != null) {
      this.rtmToken = liveTokenBean.rtmToken;
      LiveRoomManager.getInstance().login(liveTokenBean.rtmToken, outlineInfo);
    }
    if (outlineInfo != null && outlineInfo.getProfile() != null) {
      if (outlineInfo.getProfile().getRole() == 2) {
        iv_message_setting.setVisibility(View.VISIBLE);
        iv_loop.setVisibility(View.VISIBLE);
      } else {
        iv_message_setting.setVisibility(View.GONE);
        iv_loop.setVisibility(View.GONE);
      }
    } else {
      iv_message_setting.setVisibility(View.GONE);
      iv_loop.setVisibility(View.GONE);
    }
  }

  /**
   * Channel token result: joins the channel only when both the token bean and liveParam exist, and
   * keeps the token so event 1 does not request it again.
   */
  @Override
  public void onLiveTokenResult(boolean success, LiveTokenBean liveTokenBean, String errMsg) {
    if (isFinishingOrDestroyed()) {
      return;
    }
    if (liveTokenBean != null && liveParam != null) {
      this.rtcToken = liveTokenBean.rtcToken;
      LiveRoomManager.getInstance().joinChannel(liveTokenBean.rtcToken);
    }
  }

  /**
   * Receives AppChangeNotifier events and handles each code listed below; any other code or
   * non-AppEvent argument is ignored.
   */
  @Override
  public void update(Observable observable, Object arg) {
    if (!(arg instanceof AppEvent)) {
      return;
    }
    AppEvent appEvent = (AppEvent) arg;
    int code = appEvent.getCode();
    Object data = appEvent.getData();
    switch (code) {
      case 1:
        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
          // When the network is back, only the token or outline that has not yet arrived is
          // requested again.
          if (rtcToken == null && liveParam != null) {
            presenter.loadChannelToken(liveParam.lessonId + "");
          }
          if (rtmToken == null) {
            presenter.loadOutline();
          }
        }
        break;
      case 51:
        LogUtil.debug("游戏初始化成功JSApi-->openGame() webSocketUrl=" + webSocketUrl);
        // Connects at once when the room address is known; otherwise the parameter waits in
        // pendingSocketParam for initLiveSocket's callback.
        if (data instanceof String) {
          if (!TextUtils.isEmpty(webSocketUrl)) {
            WebSocketManager.connect(webSocketUrl, (String) data);
          } else {
            // 地址未就绪时先保存参数，等拿到地址后再连接
            pendingSocketParam = (String) data;
          }
        }
        break;
      case 50:
        if (webView != null) {
          webView.evaluateJs("javascript:onGameOpen()");
        }
        break;
      case 37:
        if (data instanceof String) {
          if (webView != null) {
            // Passes the string into the page's onGameMessage as a single-quoted JavaScript
            // literal, without escaping.
            webView.evaluateJs("javascript:onGameMessage('" + data + "')");
          }
        }
        break;
      case 55:
        // 关闭Loading动画
        hideLoadingAnimation();
        break;
      case 58:
        if (webView != null) {
          webView.evaluateJs("javascript:onGameSocketClose()");
        }
        break;
      case 63:
        // Hides the cover image, sets the status label from the current liveParam status, then
        // marks the status as 1.
        iv_video_bg.setVisibility(View.GONE);
        if (tv_teacher_type != null && this.liveParam != null) {
          tv_teacher_type.setText(this.liveParam.courseStatus == 0 ? "未开始" : (this.liveParam.courseStatus == 1 ? "上课中" : "已结束"));
          this.liveParam.courseStatus = 1;
        }
        break;
      case 61:
        // Plays the class-start animation, sets the status to 1 and starts a new study stretch.
        showMaxSvga(true);
        tv_teacher_type.setText("上课中");
        this.liveParam.courseStatus = 1;
        if (tv_teacher_type != null && "上课中".equals(tv_teacher_type.getText().toString())) {
          liveStartTime = System.currentTimeMillis();
        }
        break;
      case 62:
        // Plays the class-end animation, closes the open stretch and reports the total so far. The
        // end animation's callback also loads the reward.
        showMaxSvga(false);
        tv_teacher_type.setText("已结束");
        this.liveParam.courseStatus = 2;
        if (tv_teacher_type != null && "已结束".equals(tv_teacher_type.getText().toString()) && liveStartTime != 0) {
          totalLiveDuration += System.currentTimeMillis() - liveStartTime;
          liveStartTime = 0;
        }
        if (presenter != null && liveParam != null && totalLiveDuration != 0) {
          presenter.reportCourseStudy(liveParam, totalLiveDuration);
        }
        break;
      case 60:
        if (tv_chat_member_title != null) {
          // Shows （0） when the chat-message list is null, otherwise the member count from
          // LiveRoomManager.
          tv_chat_member_title.setText("在线" + (LiveRoomManager.getInstance().getChatMessages() == null ? "（0）" : "（" + LiveRoomManager.getInstance().getMemberCount() + "）"));
        }
        break;
      case 65:
        handRaisedValue = null;
        // Clears the stored hand value and returns the button to its disabled still image.
        iv_hands.setEnabled(false);
        iv_hands.setImageDrawable(getResources().getDrawable(R.drawable.ic_wq_raise_hand));
        break;
      case 64:
        // Enables the hand button only when no hand value is stored, so an existing raised state
        // is not overwritten.
        if (TextUtils.isEmpty(handRaisedValue)) {
          iv_hands.setEnabled(true);
          SvgaCache.loadSvga("wq_raise_hand.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
              if (iv_hands != null) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                iv_hands.setImageDrawable(drawable);
                iv_hands.startAnimation();
              }
            }

            @Override
            public void onError() {
            }
          });
        }
        break;
      case 66:
        if (appEvent.getData() instanceof String) {
          handRaisedValue = (String) appEvent.getData();
          // "1" shows the raised state with the button disabled; any other string enables it with
          // the raise-hand animation.
          if ("1".equals(appEvent.getData())) {
            iv_hands.setEnabled(false);
            SvgaCache.loadSvga("wq_hand_raised.svga", new SVGAParser.ParseCompletion() {
              @Override
              public void onComplete(SVGAVideoEntity videoItem) {
                if (iv_hands != null) {
                  SVGADrawable drawable = new SVGADrawable(videoItem);
                  iv_hands.setImageDrawable(drawable);
                  iv_hands.startAnimation();
                }
              }

              @Override
              public void onError() {
              }
            });
          } else {
            iv_hands.setEnabled(true);
            SvgaCache.loadSvga("wq_raise_hand.svga", new SVGAParser.ParseCompletion() {
              @Override
              public void onComplete(SVGAVideoEntity videoItem) {
                if (iv_hands != null) {
                  SVGADrawable drawable = new SVGADrawable(videoItem);
                  iv_hands.setImageDrawable(drawable);
                  iv_hands.startAnimation();
                }
              }

              @Override
              public void onError() {
              }
            });
          }
        }
        break;
      case 67:
      case 68:
        refreshInputState();
        break;
      case 72:
        LoopTextBean loopTextBean = LiveRoomManager.getInstance().getLoopText();
        if (tv_loop_layout != null && tv_loop != null) {
          // Removes any pending hide first, so a new text cancels the timer of the one before it.
          tv_loop_layout.removeCallbacks(hideLoopRunnable);
          if (loopTextBean != null && !TextUtils.isEmpty(loopTextBean.text)) {
            tv_loop.setText(loopTextBean.text + "");
            tv_loop_layout.setVisibility(View.VISIBLE);
            // A non-zero loopTime hides the banner after that many seconds (30 gives 30000 ms). 0
            // posts with Integer.MAX_VALUE ms, about 24.8 days, which keeps it visible.
            if (loopTextBean.loopTime != 0) {
              tv_loop_layout.postDelayed(hideLoopRunnable, loopTextBean.loopTime * 1000);
            } else {
              tv_loop_layout.postDelayed(hideLoopRunnable, Integer.MAX_VALUE);
            }
          } else {
            // A missing or empty loop text hides the banner at once.
            tv_loop_layout.setVisibility(View.GONE);
          }
        }
        break;
      default:
    }
  }

  /**
   * Hides the loop banner. Event 72 schedules it on tv_loop_layout, and onDestroy removes it from
   * tv_loop.
   */
  Runnable hideLoopRunnable = new Runnable() {
    @Override
    public void run() {
      tv_loop_layout.setVisibility(View.GONE);
    }
  };

  /**
   * Plays the class-start or class-end animation over the screen. It first runs the previous
   * callback's onFinished to close any earlier animation, and then sets a new callback. When the
   * end animation finishes, the loading dialog shows and the reward is requested.
   */
  public void showMaxSvga(boolean isLiveStart) {
    if (iv_max_svga == null) {
      return;
    }
    // If the earlier animation was a class-end one, running its onFinished here also starts a
    // reward load.
    if (iv_max_svga.getCallback() != null) {
      iv_max_svga.getCallback().onFinished();
    }
    SvgaCache.loadSvga(isLiveStart ? "emoji/tcs-shangke.svga" : "emoji/tcs-xiake.svga", new SVGAParser.ParseCompletion() {
      @Override
      public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        // The animation loads asynchronously, so the screen may have closed before it completes.
        if (isFinishingOrDestroyed()) {
          return;
        }
        if (iv_max_svga != null) {
          iv_max_svga.setVisibility(View.VISIBLE);
          iv_max_svga.setVideoItem(svgaVideoEntity);
          iv_max_svga.startAnimation();
        }
      }

      @Override
      public void onError() {
      }
    });
    iv_max_svga.setCallback(new SVGACallback() {
      @Override
      public void onFinished() {
        if (isFinishingOrDestroyed()) {
          return;
        }
        if (iv_max_svga != null) {
          iv_max_svga.setVisibility(View.GONE);
          iv_max_svga.clearAnimation();
          if (!isLiveStart && rewardPresenter != null && liveParam != null) {
            showLoading();
            rewardPresenter.loadReward(liveParam.id, liveParam.lessonId);
          }
        }
      }

      @Override
      public void onStep(int i, double v) {

      }

      @Override
      public void onPause() {

      }
    });
  }

  //检测自动登入
  private void checkAutoLogin() {
    // The default 0L applies when nothing has been saved under this key.
    long yesterdayToHome = SpHelper.getLong2("key_auto_login_yesterday_to_home", 0L);
    DateUtils.isAfter24Hours(yesterdayToHome);
  }
}
