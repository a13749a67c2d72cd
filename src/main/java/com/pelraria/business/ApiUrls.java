/*
 * Collects the server endpoints and H5 page addresses the app calls as public static final
 * strings, so callers refer to a field instead of building URLs themselves. Each value is either a
 * base copied as is from UrlConfig, or such a base followed by a fixed path that begins with a
 * slash. Each value is computed once, when the class is initialized, and does not change after
 * that. Many endpoints share one base (loginUrl, taskUrl, bonusUrl, coinsUrl, handsGoUrl,
 * withdrawUrl and others), so the base chosen decides which server gets a request. The last block
 * gives second names to fields declared earlier.
 */
package com.pelraria.business;

import com.pelraria.business.app.urls.UrlConfig;

/**
 * 功    能：所有接口、静态H5页面的IP+地址
 */

public class ApiUrls {

    /**
     * H5
     */
    public static final String walletBonusSelectUrl = UrlConfig.indexUrl;
    /**
     * Copies UrlConfig.withdrawalH5Url with no path added, so any page or query has to come from
     * that base or from the caller.
     */
    public static final String webBaseUrl = UrlConfig.withdrawalH5Url;          // 现金 提现
    /**
     * Appends a query string with two flags, each set to 1, to the wallet H5 base. For a base B
     * the value is B?isfullscreen=1&isstatusbar=1. The literal starts with '?', so the base must
     * not already carry a query of its own.
     */
    public static final String fullscreenWebUrl = UrlConfig.walletH5Url + "?isfullscreen=1&isstatusbar=1";
    /**
     * From here to commonProblemsH5Url, each H5 field copies the UrlConfig field of the same name
     * and adds no suffix. walletBonusSelectUrl and webBaseUrl above are the exceptions, since they
     * copy differently named bases.
     */
    public static final String inviteFriendH5Url = UrlConfig.inviteFriendH5Url;
    public static final String inputCodeH5Url = UrlConfig.inputCodeH5Url;
    public static final String serviceAgreementH5Url = UrlConfig.serviceAgreementH5Url;
    public static final String privacyPolicyH5Url = UrlConfig.privacyPolicyH5Url;
    public static final String childrenUseH5Url = UrlConfig.childrenUseH5Url;
    public static final String certificateAgreementH5Url = UrlConfig.certificateAgreementH5Url;
    public static final String videoExercisesH5Url = UrlConfig.videoExercisesH5Url;
    public static final String trainH5Url = UrlConfig.trainH5Url;
    public static final String liveClassH5Url = UrlConfig.liveClassH5Url;
    public static final String lanClassH5Url = UrlConfig.lanClassH5Url;
    public static final String lanPlayClassH5Url = UrlConfig.lanPlayClassH5Url;
    public static final String lanExerciseH5Url = UrlConfig.lanExerciseH5Url;

    public static final String aboutUsH5Url = UrlConfig.aboutUsH5Url;
    public static final String commonProblemsH5Url = UrlConfig.commonProblemsH5Url;

    //双倍奖励领取
    public static final String doubleRewardUrl = UrlConfig.taskUrl + "/day_task/double_reward";
    //奖励领取
    public static final String taskRewardUrl = UrlConfig.taskUrl + "/task/reward";
    //任务信息
    public static final String taskInfoUrl = UrlConfig.taskUrl + "/task/task_info";
    //任务状态
    public static final String taskStatusUrl = UrlConfig.taskUrl + "/task/task_status";

    /**
     * These two H5 addresses are also direct copies of UrlConfig fields of the same name. They sit
     * after the task endpoints but do not use taskUrl.
     */
    public static final String strategiesToMakeMoneyH5Url = UrlConfig.strategiesToMakeMoneyH5Url;
    public static final String makeMoneyH5Url = UrlConfig.makeMoneyH5Url;

    /*
     * ================== 接口地址 =========================
     * */

    public static final String sendCodeUrl = UrlConfig.loginUrl + "/apollo-api/app/verify/send-code"; //发送验证码
    /**
     * The literal continues on the next source line. The value is the login base followed by
     * /apollo-api/app/verify/image-validation-code, a sibling of the send-code path above.
     */
    public static final String imageValidationCodeUrl = UrlConfig.loginUrl +
            "/apollo-api/app/verify/image-validation-code"; // 图形验证码
    /**
     * Registration lives under /apollo-api/app on the login base, like most of the account calls
     * in this group.
     */
    public static final String registerUrl = UrlConfig.loginUrl + "/apollo-api/app/register";      // 注册
    /**
     * Unlike the /apollo-api/app paths around it, this entry uses the /login/... path family.
     * Several later login-base entries do the same, so both path families are reached through the
     * one UrlConfig.loginUrl base.
     */
    public static final String sendChangeBindSmsUrl = UrlConfig.loginUrl +
            "/login/send_sms/send_change_bind_message"; // 发送换绑短信
    /**
     * Pairs with sendChangeBindSmsUrl. It uses the same base, but the path is under
     * /login/account_api, not /login/send_sms.
     */
    public static final String checkChangeBindSmsUrl = UrlConfig.loginUrl +
            "/login/account_api/check_change_bind_sms_code"; // 校验换绑短信验证码
    /**
     * mobileLoginUrl, loginUrl, autoLoginUrl and wxLoginUrl all sit under /apollo-api/app/auth on
     * the login base.
     */
    public static final String mobileLoginUrl = UrlConfig.loginUrl + "/apollo-api/app/auth/mobile-login";   // 手机一键登录
    /**
     * This field has the same name as the base UrlConfig.loginUrl it is built from. Inside this
     * class the bare name loginUrl means this full endpoint, so any new entry on the login host
     * must write UrlConfig.loginUrl in full.
     */
    public static final String loginUrl = UrlConfig.loginUrl + "/apollo-api/app/auth/login";    // 登录
    /**
     * UPDATE_USER_INFO near the end of the class holds this same string under another name.
     */
    public static final String updateProfileUrl = UrlConfig.loginUrl +
            "/apollo-api/app/user/profile/app-update-profile";    // 修改信息
    /**
     * Like the profile update above, this path is under /apollo-api/app/user on the login base.
     */
    public static final String resetNicknameToastUrl = UrlConfig.loginUrl +
            "/apollo-api/app/user/reset-nickname-toast";    // 校验昵称
    /**
     * commitRankAuditUrl and currentRankAuditUrl share the /apollo-api/app/rank prefix and differ
     * only in the last path segment.
     */
    public static final String commitRankAuditUrl = UrlConfig.loginUrl +
            "/apollo-api/app/rank/app-commit-rank-audit";    // 提交棋力审核
    public static final String currentRankAuditUrl = UrlConfig.loginUrl +
            "/apollo-api/app/rank/current-rank-audit";    // 当前棋力信息
    /**
     * A second login entry, on /login/main_login. It is separate from the
     * /apollo-api/app/auth/login address held in loginUrl, so callers choose between them by field
     * name.
     */
    public static final String loginWithSiUrl = UrlConfig.loginUrl + "/login/main_login/loginwithsi";   // 登录
    /**
     * Phone binding on /login/account_api. bindUserMobileUrl further down reaches a different path
     * for binding from the account centre.
     */
    public static final String bindMobileUrl = UrlConfig.loginUrl + "/login/account_api/bind_mobile";   // 绑定手机号
    /**
     * Unlike the login-base entries around it, this switch-file endpoint is built on coinsUrl.
     */
    public static final String getConfigUrl = UrlConfig.coinsUrl + "/config/get_config";  // 开关文件
    public static final String autoLoginUrl = UrlConfig.loginUrl + "/apollo-api/app/auth/auto-login";    // 自动登录
    /**
     * visitorLoginUrl and visitorUsernameExistUrl share the /login/visitor_login prefix on the
     * login base.
     */
    public static final String visitorLoginUrl = UrlConfig.loginUrl + "/login/visitor_login/login";  // 游客登录
    public static final String visitorUsernameExistUrl = UrlConfig.loginUrl +
            "/login/visitor_login/loginname_usertype_is_exist"; // 游客 loginname_usertype_is_exist
    public static final String wxLoginUrl = UrlConfig.loginUrl + "/apollo-api/app/auth/wx-login";    // 微信登录
    /**
     * bindOtherUrl and unbindOtherUrl form a pair on /login/account_api. Their last path segments
     * differ only by the un prefix.
     */
    public static final String bindOtherUrl = UrlConfig.loginUrl + "/login/account_api/bind_other";    // 绑定第三方账号
    public static final String unbindOtherUrl = UrlConfig.loginUrl + "/login/account_api/unbind_other";    // 解绑第三方账号
    /**
     * The literal continues on the next line and resolves to /apollo-api/app/user/bind-user-mobile
     * on the login base.
     */
    public static final String bindUserMobileUrl = UrlConfig.loginUrl +
            "/apollo-api/app/user/bind-user-mobile";    // 账户中心，绑定手机号
    /**
     * Password change under /apollo-api/app/user/profile, the same prefix that updateProfileUrl
     * uses.
     */
    public static final String updateCipherUrl = UrlConfig.loginUrl +
            "/apollo-api/app/user/profile/update-cipher";    // 修改密码

    /**
     * Base-info update on /login/account_api. Profile edits through updateProfileUrl go to a
     * different path on the same base.
     */
    public static final String updateBaseInfoUrl = UrlConfig.loginUrl + "/login/account_api/update_base_info";


    //同步步数
    public static final String syncStepUrl = UrlConfig.walkUrl + "/syncstep/index";

    //奖励弹窗
    public static final String awardUrl = UrlConfig.walkUrl + "/award/index";

    /**
     * This is the only entry built on UrlConfig.pubToolUrl. It sits between two walkUrl entries.
     */
    public static final String posUrl = UrlConfig.pubToolUrl + "/pubTool/getPos";
    //开关弹窗配置
    public static final String popupUrl = UrlConfig.walkUrl + "/get_popup/index";
    //获取新手奖励
    public static final String freshRewardUrl = UrlConfig.freshRewardUrl + "/Get_reward/getFreshReward";
    //分享得红包
    public static final String bonusSelectUrl = UrlConfig.walletUrl + "/wallet/select_bonus/index";
    //获取app的公司号
    public static final String companyCodeUrl = UrlConfig.getcodeUrl + "/company/Get_code/code";
    //获取公共参数base
    public static final String commonParamsBase = UrlConfig.getparamsUrl + "/common_params/index";
    //错误异常report上报
    public static final String errorReportUrl = UrlConfig.uploadBugUrl + "/api/v1/log/errorReport";
    /**
     * Robot endpoint on coinsUrl. That base also serves getConfigUrl, the card calls and the
     * friend calls further down.
     */
    public static final String robotUrl = UrlConfig.coinsUrl + "/robot/index";
    //获取openid
    public static final String openidUrl = UrlConfig.getcodeUrl + "/company/Get_openid_new/openid";

    //我的邮件接口
    public static final String mailUrl = UrlConfig.bonusUrl + "/mail/index";

    // 获取头像框列表
    public static final String headFrameListUrl = UrlConfig.bonusUrl + "/head_frame/head_frame_list";
    // 更换头像框
    public static final String headFrameChangeUrl = UrlConfig.bonusUrl + "/head_frame/change";
    //获取被邀请信息  /invite/invited_info
    public static final String invitedInfoUrl = UrlConfig.taskUrl + "/invite/invited_info";
    // 随机一个服务器地址
    public static final String randomHostUrl = UrlConfig.gethostUrl + "/invite/randomhost2/jsonrandomhost_s";
    //兑换接口
    public static final String orderExchangeUrl = UrlConfig.bonusUrl + "/order/exchange";
    //邮箱中奖励领取接口
    public static final String mailInfoUrl = UrlConfig.bonusUrl + "/mail/mail_info";
    //金币兑换接口
    public static final String goldExchangeUrl = UrlConfig.bonusUrl + "/order/gold_exchange";
    //金币商城兑换收货信息编辑接口
    public static final String editGoldMallInfoUrl = UrlConfig.bonusUrl + "/order/edit_gold_mall_info";
    //    赛币兑换收货信息编辑接口
    public static final String editInfoUrl = UrlConfig.bonusUrl + "/order/edit_info";
    //个人中心接口
    public static final String myPagesUrl = UrlConfig.bonusUrl + "/my_pages/index";
    //金币商城实物兑换中商品确认收货
    public static final String confirmGoldMallReceiptUrl = UrlConfig.bonusUrl + "/order/confirm_gold_mall_receipt";
    //意见反馈提交
    public static final String feedbackUrl = UrlConfig.bonusUrl + "/feedback_complaints/add";
    //金币商城接口
    public static final String goldMallUrl = UrlConfig.bonusUrl + "/gold_mall/index";
    //金币商城兑换记录列表
    public static final String goldMallExchangeListUrl = UrlConfig.bonusUrl + "/order/gold_mall_exchange_list";
    //查看是否是师徒
    public static final String masterStatusUrl = UrlConfig.taskUrl + "/masters/status";
    //Android 更新接口
    public static final String androidUpdateUrl = UrlConfig.locationUrl + "/androidupdate/android";
    //开屏广告。
    public static final String bigPicAdvUrl = UrlConfig.activityUrl + "/big_pic_adv/index";
    //轮询配置
    public static final String appControlPollingUrl = UrlConfig.pollingUrl + "/app-control/polling.config";


    // ----------------------------公共打点相关--------------------------------
    //用户行为活跃度打点
    public static final String activityLogUrl = UrlConfig.bddAppActUrl + "/apppubliclogs_act/activity2";
    //系统弹窗事件点击按钮事件打点
    public static final String buttonLogUrl = UrlConfig.bddButtonsUrl + "/apppubliclogs/button";
    //异常用户上报
    public static final String spamUserLogUrl = UrlConfig.bddBrushUrl + "/apppubliclogs/spamuserlog";
    //进入前台时间统计打点
    public static final String onTimeLogUrl = UrlConfig.bddWebTimeUrl + "/apppubliclogs/ontime";
    // 应用程序安装、卸载、运行情况统计
    public static final String appListLogUrl = UrlConfig.bddApListUrl + "/apppubliclogs/applist";
    // 应用程序安装、卸载、运行情况统计（定时）
    public static final String appListTimingLogUrl = UrlConfig.bddApListUrl + "/apppubliclogs/applisttiming";
    // 应用程序安装包统计
    public static final String installLogUrl = UrlConfig.bddInstallUrl + "/apppubliclogs/install";
    // 分享接收的应用程序安装包统计
    public static final String shareInstallLogUrl = UrlConfig.bddInstallUrl + "/apppubliclogs/shareinstall";
    // 应用打开统计
    public static final String openLogUrl = UrlConfig.bddOnlineUrl + "/apppubliclogs/open";
    //斗地主游戏中处于在线状态的有效用户进行统计
    public static final String ddzOnlineLogUrl = UrlConfig.gameOnlineUrl + "/gamefunction_logs/ddz/online";
    // 设备轮询 APP控制
    public static final String advFixUrl = UrlConfig.advExtUrl + "/app-fix/adv/advFix.data";
    // 廣告配置
    public static final String advDataUrl = UrlConfig.adPollingUrl + "/advertisement-cloud-api/data/adv.data";
    //获取样式
    public static final String getStyleUrl = UrlConfig.styleUrl + "/get_style/index";
    /**
     * Variant of getStyleUrl on the same styleUrl base. The two differ only in the path segment,
     * get_style versus get_style_new.
     */
    public static final String getStyleNewUrl = UrlConfig.styleUrl + "/get_style_new/index";
    //push上报
    public static final String pushLogUrl = UrlConfig.pushBaseUrl + "/apppubliclogs/push";

    //静态H5页面
    public static final String walletHtmlUrl = UrlConfig.publicPigUrl + "/wallet.html";         // 钱包页面
    /**
     * Each static page in this run is publicPigUrl followed by a slash and an .html file name. For
     * a base B, logisticsHtmlUrl is B/logisticsInfo.html.
     */
    public static final String logisticsHtmlUrl = UrlConfig.publicPigUrl + "/logisticsInfo.html";    // 物流信息
    public static final String cashOutHtmlUrl = UrlConfig.publicPigUrl + "/cashOut.html";        // 提现
    public static final String exchangeHtmlUrl = UrlConfig.publicPigUrl + "/exchange.html";        // 兑换
    public static final String myOrderHtmlUrl = UrlConfig.publicPigUrl + "/myOrder.html";         // 我的订单
    public static final String inviteHtmlUrl = UrlConfig.publicPigUrl + "/invite.html";          // 邀请
    public static final String fillInCodeHtmlUrl = UrlConfig.publicPigUrl + "/fillInCode.html";      // 填写邀请码
    public static final String aboutUsHtmlUrl = UrlConfig.publicPigUrl + "/aboutUs.html";         // 关于我们
    public static final String cancellationHtmlUrl = UrlConfig.publicPigUrl + "/cancellation.html";    // 账号注销
    public static final String customerServiceHtmlUrl = UrlConfig.publicPigUrl + "/customerService.html";    // 在线客服
    public static final String problemHtmlUrl = UrlConfig.publicPigUrl + "/problem.html";       // 常见问题
    /**
     * Built the same way as the pages above it, from publicPigUrl plus /work.html.
     */
    public static final String workHtmlUrl = UrlConfig.publicPigUrl + "/work.html";

    //防沉迷相关
//    记录实名用户使用时长
    public static final String recordTimeUrl = UrlConfig.bonusUrl + "/anti_indulgence/record_time";
    // 防沉迷数据
    public static final String antiIndulgenceIndexUrl = UrlConfig.bonusUrl + "/anti_indulgence/index";
    // 实名认证接口
    public static final String bindIdentityUrl = UrlConfig.bonusUrl + "/anti_indulgence/bind_identity";

    /**
     * Area-check endpoint. It is the only entry on historyPositionUrl, and its literal continues
     * on the next source line.
     */
    public static final String userSphereUrl = UrlConfig.historyPositionUrl +
            "/zt_userinfo/query/getUserSphereOfActivity"; // 移动端区域判断的接口
    //签到
    public static final String getCardUrl = UrlConfig.coinsUrl + "/card/get_card";
    //助威
    public static final String cardVideoStatusUrl = UrlConfig.coinsUrl + "/card/video_status";        // 助威状态
    /**
     * The video, purchase and ad-count calls all sit under /card on coinsUrl, beside getCardUrl.
     */
    public static final String cardVideoShowUrl = UrlConfig.coinsUrl + "/card/video_show";           // 助威视频提示
    public static final String buyTimesUrl = UrlConfig.coinsUrl + "/card/buy_times";              // 购买助威次数
    public static final String getShowAdUrl = UrlConfig.coinsUrl + "/card/get_show_ad";            // 助威广告数

    //游戏信息
    public static final String gameInfoUrl = UrlConfig.taskUrl + "/game_info/index";

    /**
     * Two more publicPigUrl pages. They are declared apart from the static page block above but
     * built the same way.
     */
    public static final String assistCashOutHtmlUrl = UrlConfig.publicPigUrl + "/assistCashOut.html"; // 助力提现页面
    public static final String assistRedPacketHtmlUrl = UrlConfig.publicPigUrl + "/assistRedPacket.html"; // 助力红包页面

    //查询用户数据
    public static final String userDataUrl = UrlConfig.vtaInfoUrl + "/querydata/query/getUserData";
    //区域拉取
    public static final String areaCodeUrl = UrlConfig.advPositionUrl + "/app-fix/adv/areaCode.data";

    //赛币好友接口
    //好友列表
    public static final String friendsIndexUrl = UrlConfig.coinsUrl + "/friends/index";
    //通过邀请添加好友
    public static final String addByInviteUrl = UrlConfig.coinsUrl + "/friends/add_by_invite";
    //删除好友
    public static final String delFriendUrl = UrlConfig.coinsUrl + "/friends/del";
    //申请列表
    public static final String applyListUrl = UrlConfig.coinsUrl + "/friends/apply_list";
    //添加 — 邀请码
    public static final String applyInviteCodeUrl = UrlConfig.coinsUrl + "/friends/apply_invite_code";
    //通过OpenId申请
    public static final String applyOpenidUrl = UrlConfig.coinsUrl + "/friends/apply_openid";
    //同意好友申请
    public static final String agreeAddUrl = UrlConfig.coinsUrl + "/friends/agree_add";
    //删除好友申请
    public static final String delApplyUrl = UrlConfig.coinsUrl + "/friends/del_apply";
    //查看对方是否是我的好友
    public static final String isFriendUrl = UrlConfig.coinsUrl + "/friends/is_friend";

    //华为是否已注册
    public static final String huaweiIsRegistUrl = UrlConfig.loginUrl + "/huawei/huawei_info/is_regist";
    //微信登录
    public static final String huaweiWeixinLoginUrl = UrlConfig.loginUrl + "/huawei/huawei_info/weixin_login";

    //邀请视频展示
    public static final String inviteVideoShowUrl = UrlConfig.taskUrl + "/invite/video_show";
    //道具商店
    public static final String propShopUrl = UrlConfig.getparamsUrl + "/prop/shop";

    // 创建订单
    public static final String createOrderUrl = UrlConfig.handsGoUrl + "/apollo-api/app/pay/create-order";
    // 互动课程订单详情
    public static final String interactiveOrderDetailUrl = UrlConfig.handsGoUrl + "/apollo-api/app/interactive-course/order-detail";
    // 实物商品创建订单
    public static final String commodityCreateOrderUrl = UrlConfig.handsGoUrl + "/apollo-api/app/commodity/create-order";
    // 支付订单详情
    public static final String payOrderDetailUrl = UrlConfig.handsGoUrl + "/apollo-api/app/pay/order-detail";
    // 直播课程订单详情
    public static final String liveOrderDetailUrl = UrlConfig.handsGoUrl + "/apollo-api/app/live-course/order-detail";
    // 实物商品订单详情
    public static final String commodityOrderDetailUrl = UrlConfig.handsGoUrl + "/apollo-api/app/commodity/order-detail";
    // 服务端yyb支付检测
    public static final String yybPayCheckUrl = UrlConfig.getparamsUrl + "/prop/yyb_pay_check";
    // 服务端yyb支付下单
    public static final String yybPayCreateUrl = UrlConfig.getparamsUrl + "/prop/yyb_pay_create";
    // 消费任务列表
    public static final String spendIndexUrl = UrlConfig.taskUrl + "/spend/index";
    // 首包领取
    public static final String firstPackageReceiveUrl = UrlConfig.taskUrl + "/first_package/receive";
    // 查询充值限制
    public static final String buyLimitUrl = UrlConfig.taskUrl + "/order/buy_limit";
    //消费任务
    public static final String spendListUrl = UrlConfig.taskUrl + "/spend/index";
    /**
     * Claim endpoints for the spend task on taskUrl. spendListUrl just above resolves to the same
     * /spend/index address as spendIndexUrl.
     */
    public static final String spendReceiveUrl = UrlConfig.taskUrl + "/spend/receive";
    public static final String spendReceiveDiamondsUrl = UrlConfig.taskUrl + "/spend/receive_diamonds";
    //每日特惠
    public static final String dayDiscountInfoUrl = UrlConfig.taskUrl + "/day_discount/info";
    //通宝罐信息
    public static final String collectingTinInfoUrl = UrlConfig.taskUrl + "/collecting_tin/info";
    /**
     * Level-up call in the collecting_tin group on taskUrl, next to the info and reward entries.
     */
    public static final String collectingTinUpLvUrl = UrlConfig.taskUrl + "/collecting_tin/up_lv";
    //发放通宝
    public static final String collectingTinRewardUrl = UrlConfig.taskUrl + "/collecting_tin/reward";
    //充值奖励
    public static final String rechargeInfoUrl = UrlConfig.taskUrl + "/recharge/info";
    /**
     * Reward claim that pairs with rechargeInfoUrl on the taskUrl base.
     */
    public static final String rechargeRewardUrl = UrlConfig.taskUrl + "/recharge/reward";
    /**
     * The withdrawal, identity and captcha calls in this run use withdrawUrl. Segments such as
     * create_order_jc and items2 are the exact paths and must be kept as written.
     */
    public static final String cashConditionUrl = UrlConfig.withdrawUrl + "/cash/condition";
    public static final String cashCreateOrderUrl = UrlConfig.withdrawUrl + "/cash/create_order_jc";
    public static final String identifyInfoUrl = UrlConfig.withdrawUrl + "/account/identify_info";
    public static final String identifyIdNumUrl = UrlConfig.withdrawUrl + "/identify/id_num";
    public static final String cashItemsUrl = UrlConfig.withdrawUrl + "/cash/items2";
    public static final String cashOrdersUrl = UrlConfig.withdrawUrl + "/cash/get_orders";
    /**
     * Mail calls on coinsUrl. mailUrl and mailInfoUrl earlier use the same /mail paths on
     * bonusUrl, so only the base decides which server answers.
     */
    public static final String mailIndexUrl = UrlConfig.coinsUrl + "/mail/index";
    public static final String mailDetailUrl = UrlConfig.coinsUrl + "/mail/mail_info";
    public static final String captchaSubmitUrl = UrlConfig.withdrawUrl + "/captcha/submit";
    //物品兑换信息
    public static final String shopExchangeUrl = UrlConfig.taskUrl + "/shop_exchange/index";
    //兑换领取
    public static final String exchangeReceiveUrl = UrlConfig.bonusUrl + "/order/exchange_receive";
    //实名认证奖励
    public static final String realNameRewardUrl = UrlConfig.taskUrl + "/task/real_name_reward";


    // 换头像
    public static final String editHeadImgUrl = UrlConfig.loginUrl + "/login/Edit_info/edit_headimg";


    // 战绩
    public static final String fightRecordUrl = UrlConfig.handsGoUrl + "/apollo-api/app/play-hall/user/fight-record";
    // 用户是否在线
    public static final String outlineUrl = UrlConfig.handsGoUrl + "/apollo-api/app/user/outline";

    // 添加好友
    public static final String addFriendUrl = UrlConfig.handsGoUrl + "/apollo-api/app/user/profile/add-friend";

    // 删除好友
    public static final String delFriendApiUrl = UrlConfig.handsGoUrl + "/apollo-api/app/user/profile/del-friend";

    // 历史对弈
    public static final String queryHistoryFightUrl = UrlConfig.handsGoUrl + "/apollo-api/app/play-hall/query-history-fight";

    // 好友列表
    public static final String friendsListUrl = UrlConfig.handsGoUrl + "/apollo-api/app/user/friends-list";

    // 用户是否在线
    public static final String outlineApiUrl = UrlConfig.handsGoUrl + "/apollo-api/app/user/outline";

    // 历史对弈---查询历史对弈数据
    public static final String queryHistoryFightApiUrl = UrlConfig.handsGoUrl + "/apollo-api/app/play-hall/query-history-fight";

    // 购买记录列表
    public static final String purchaseRecordListUrl = UrlConfig.handsGoUrl + "/apollo-api/app/purchase-record/list";

    // 购买记录详情
    public static final String purchaseRecordDetailUrl = UrlConfig.handsGoUrl + "/apollo-api/app/purchase-record/detail";

    // 获取教室页小banner
    public static final String classroomCarouselUrl = UrlConfig.handsGoUrl + "/apollo-api/app/classroom/list-carousel";

    // 根据课节id查询用户购买的直播课
    public static final String myCourseIdsUrl = UrlConfig.handsGoUrl + "/apollo-api/app/live-course/my-course-ids";
    // 获取已购买的直播课程
    public static final String boughtLiveCourseUrl = UrlConfig.handsGoUrl + "/apollo-api/app/common-course/bought-live-course";
    // 获取已购买的课程
    public static final String boughtCourseUrl = UrlConfig.handsGoUrl + "/apollo-api/app/common-course/bought-course";

    /**
     * Course list calls under /apollo-api/app/common-course on handsGoUrl, the same prefix as the
     * bought-course entries above.
     */
    public static final String courseListUrl = UrlConfig.handsGoUrl + "/apollo-api/app/common-course/course-list";
    public static final String myCourseListUrl = UrlConfig.handsGoUrl + "/apollo-api/app/common-course/my-course-list";
    // 根据courseId去获取课节信息
    public static final String lessonPlayUrl = UrlConfig.handsGoUrl + "/apollo-api/app/classroom/list-lesson-play";

    // 观看进度上报
    public static final String reportWatchProgressUrl = UrlConfig.handsGoUrl + "/apollo-api/app/classroom/report-watch-progress";

    // 直播观看
    public static final String liveWatchUrl = UrlConfig.handsGoShellUrl + "/cat/live_watch";
    // 获取用户信息
    public static final String userInfoUrl = UrlConfig.handsGoShellUrl + "/user/info";

    /**
     * Holds the UrlConfig base videoBackUrl as is, with no path. Its value is whatever that field
     * holds, whatever this field's own name suggests.
     */
    public static final String editInfoBaseUrl = UrlConfig.videoBackUrl;
    /**
     * Copies the UrlConfig base h5GameUrl with nothing appended.
     */
    public static final String invitedBaseUrl = UrlConfig.h5GameUrl;

    /**
     * headFrameBaseUrl and randomHostBaseUrl copy h5GamePracticeAiUrl and h5GamePayBackUrl as they
     * are, without a path.
     */
    public static final String headFrameBaseUrl = UrlConfig.h5GamePracticeAiUrl;
    public static final String randomHostBaseUrl = UrlConfig.h5GamePayBackUrl;
    //返回棋牌服务器信息
    public static final String hallServerInfoUrl = UrlConfig.getSocketUrl +
            "/game-hall-go-gateway/getHallServerInfo";
    // 题库聚合
    public static final String queryChessClassifyUrl = UrlConfig.handsGoUrl +
            "/apollo-api/app/solution/pool/query-chess-classify";
    // 专区目录接口
    public static final String specialPracticeTypeListUrl = UrlConfig.handsGoUrl +
            "/apollo-api/app/special-practice/type-list";
    /**
     * Copies h5GameQuestionUrl with no path added.
     */
    public static final String goldMallBaseUrl = UrlConfig.h5GameQuestionUrl;

    //获取用户错题本
    public static final String obtainWrongBookUrl = UrlConfig.handsGoUrl + "/apollo-api/app/user/obtain-wrong-book";
    //查询对弈过程中棋谱的分数
    public static final String queryChessScoreUrl = UrlConfig.handsGoUrl + "/apollo-api/app/solution/pool/query-chess-score";
    // 查询用户引导次数
    public static final String guideCountUrl = UrlConfig.handsGoUrl + "/apollo-api/app/user/guide-count";

    //请求rtm 服务器返回的token
    public static final String agoraRtmTokenUrl = UrlConfig.getSocketUrl + "/go-video-live/v1/app/token/agora/rtm";
    /**
     * RTC token endpoint. It differs from the RTM one above only in its last path segment. Both
     * use getSocketUrl, the base that hallServerInfoUrl also uses.
     */
    public static final String agoraRtcTokenUrl = UrlConfig.getSocketUrl + "/go-video-live/v1/app/token/agora/rtc";

    //文本审核
    public static final String examineTextUrl = UrlConfig.riskCheckUrl + "/riskcontrol-go/text/examineText";
    /**
     * Copies h5GameLiveBoardUrl with no path added.
     */
    public static final String exchangeBaseUrl = UrlConfig.h5GameLiveBoardUrl;

    // 上报学习时长
    public static final String reportStudyDurationUrl = UrlConfig.videoTimeReportUrl +
            "/apollo-api/app/classroom/report-study-duration";

    //根据课程id 返回正式课课程详情
    public static final String courseDetailUrl = UrlConfig.handsGoUrl + "/apollo-api/app/live-course/course-detail";

    // 获取首页banner
    public static final String bannerListUrl = UrlConfig.handsGoUrl + "/apollo-api/app/banner/banner-list";


    // The names other screens read these endpoints by.
    public static final String HALL_SERVER_INFO_URL = hallServerInfoUrl;
    /**
     * Each alias here copies a field declared above it. Java rejects a static initializer that
     * reads a later-declared static field by its simple name, so these lines must stay below the
     * fields they copy.
     */
    public static final String COURSE_DETAIL = courseDetailUrl;
    /**
     * Same value as reportStudyDurationUrl, which is built on videoTimeReportUrl and not on
     * handsGoUrl.
     */
    public static final String STUDY_TIME_REPORT = reportStudyDurationUrl;
    /**
     * Same string as reportWatchProgressUrl on handsGoUrl.
     */
    public static final String LESSON_PROGRESS = reportWatchProgressUrl;
    public static final String UPDATE_USER_INFO = updateProfileUrl;
    /**
     * serviceAgreementUrl and apiHostC both hold serviceAgreementH5Url. privacyPolicyUrl and
     * apiHostD both hold privacyPolicyH5Url.
     */
    public static final String serviceAgreementUrl = serviceAgreementH5Url;
    public static final String privacyPolicyUrl = privacyPolicyH5Url;
    public static final String apiHostC = serviceAgreementH5Url;
    public static final String apiHostD = privacyPolicyH5Url;
    /**
     * apiHostE, apiHostH, apiHostK and apiHostL hold the full H5 page addresses copied from
     * childrenUseH5Url, trainH5Url, lanClassH5Url and lanExerciseH5Url.
     */
    public static final String apiHostE = childrenUseH5Url;
    public static final String apiHostH = trainH5Url;
    public static final String apiHostK = lanClassH5Url;
    public static final String apiHostL = lanExerciseH5Url;
}
