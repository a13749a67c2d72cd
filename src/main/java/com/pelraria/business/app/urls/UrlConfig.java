/*
 * Fills a set of public static URL fields for web pages, backend endpoints and sockets from
 * Android string resources. init always runs the production loader first and then, when isTest is
 * set, runs the test loader over it, which reassigns most fields with test resources or test
 * prefixes. Fields the test loader does not touch keep their production value. Each value is
 * either a raw resource string or one passed through a wrap helper that puts a scheme prefix in
 * front of it, using one shared StringBuffer. Every field is null until init has run, and callers
 * read the fields directly.
 */
package com.pelraria.business.app.urls;

import android.content.Context;
import android.content.res.Resources;

import com.pelraria.business.AppResources;

/**
 * 各种url配置
 */
public class UrlConfig {
    /**
     * H5 page addresses. The h5Game* fields, h5Host and indexUrl carry a scheme added here. The
     * other *H5Url fields are stored exactly as the resource string, so any scheme must already be
     * in the resource.
     */
    public static String h5Host;
    public static String h5GameUrl;
    public static String h5GamePracticeAiUrl;
    public static String h5GamePayBackUrl;
    public static String h5GameLiveBoardUrl;
    public static String h5GameQuestionUrl;
    public static String h5GameLiveExercisesUrl;
    public static String indexUrl;
    public static String inputCodeH5Url;
    public static String inviteFriendH5Url;
    public static String walletH5Url;
    public static String withdrawalH5Url;
    public static String serviceAgreementH5Url;
    public static String privacyPolicyH5Url;
    public static String childrenUseH5Url;
    public static String certificateAgreementH5Url;
    public static String videoExercisesH5Url;
    public static String liveClassH5Url;
    public static String trainH5Url;
    public static String lanClassH5Url;
    public static String lanPlayClassH5Url;
    public static String lanExerciseH5Url;
    public static String aboutUsH5Url;
    public static String commonProblemsH5Url;
    public static String strategiesToMakeMoneyH5Url;
    public static String makeMoneyH5Url;
    public static String h5GameMallUrl;
    public static String h5GameProtocolPayUrl;
    public static String h5GameAboutUsUrl;
    public static String h5GameCustomerServiceUrl;
    public static String h5GameCancellationUrl;

    public static String loginUrl;
    public static String withdrawUrl;
    public static String walkUrl;
    public static String freshRewardUrl;
    public static String locationUrl;
    public static String coinsUrl;
    public static String bonusUrl;
    public static String taskUrl;
    public static String walletUrl;
    public static String getcodeUrl;
    public static String getparamsUrl;
    public static String uploadBugUrl;
    public static String gethostUrl;
    public static String typeUpVersionUrl;
    public static String activityUrl;
    public static String pollingUrl;
    public static String adPollingUrl;
    public static String advExtUrl;
    public static String advPositionUrl;
    public static String vtaInfoUrl;
    public static String bddButtonsUrl;
    public static String bddBrushUrl;
    public static String bddAppActUrl;
    public static String bddWebTimeUrl;
    public static String bddApListUrl;
    public static String bddInstallUrl;
    public static String bddOnlineUrl;
    public static String gameOnlineUrl;
    public static String publicLogsUrl;
    public static String historyPositionUrl;
    public static String xiaoshipinLogUrl;
    public static String xiaoshipinIntoScreenUrl;
    public static String xiaoshipinDetailListUrl;
    public static String xiaoshipinStreamListUrl;
    public static String styleUrl;
    public static String publicPigUrl;
    public static String handsGoUrl;
    public static String handsGoShellUrl;
    public static String mainSocketUrl;
    public static String getSocketUrl;
    public static String riskCheckUrl;
    public static String videoTimeReportUrl;

    /**
     * Only the production loader assigns pubToolUrl and pushBaseUrl, so they keep their production
     * values in test mode. videoBackUrl is a raw resource string in both modes.
     */
    public static String videoBackUrl;
    public static String pubToolUrl;
    public static String pushBaseUrl;

    /**
     * Scratch buffer shared by all four wrap helpers. Each helper empties it before appending, so
     * text from the previous URL never carries into the next one. toString returns a new String,
     * so values already stored in fields do not change when the buffer is reused.
     */
    private static StringBuffer urlBuilder;

    static {
        // Created in the static initializer so the buffer exists before init can call any wrap
        // helper.
        urlBuilder = new StringBuffer();
    }

    /**
     * Must run before any field is read. The order matters: production values are loaded in full
     * first, and the test loader then overwrites only the fields it names. With isTest false the
     * fields hold production values only. Calling init again rebuilds every field from the current
     * resources.
     */
    public static void init(Context context, boolean isTest) {
        // Every value comes from getString on these resources. A missing id makes getString throw
        // instead of returning null, so init stops partway and any fields not yet reached keep
        // their old values.
        Resources resources = context.getResources();
        loadProductionUrls(resources);
        if (isTest) {
            loadTestUrls(resources);
        }
    }

    private static void loadProductionUrls(Resources resources) {
        // Must come first, because indexUrl on the next line and publicPigUrl further down both
        // read h5Host.
        h5Host = wrapHttps(resources.getString(AppResources.StringIds.h5_host));
        indexUrl = h5Host+"/"+resources.getString(AppResources.StringIds.pig_game_version)+"/index.html";
        // Raw resource strings: these page URLs get no prefix, so each resource must already hold
        // a complete address.
        withdrawalH5Url = resources.getString(AppResources.StringIds.withdrawal_h5_url);
        walletH5Url = resources.getString(AppResources.StringIds.wallet_h5_url);
        inviteFriendH5Url = resources.getString(AppResources.StringIds.invite_friend_h5_url);
        inputCodeH5Url = resources.getString(AppResources.StringIds.input_code_h5_url);
        serviceAgreementH5Url = resources.getString(AppResources.StringIds.service_agreement_h5_url);
        privacyPolicyH5Url = resources.getString(AppResources.StringIds.privacy_policy_h5_url);
        childrenUseH5Url = resources.getString(AppResources.StringIds.children_use_h5_url);
        certificateAgreementH5Url = resources.getString(AppResources.StringIds.certificate_agreement_h5_url);
        videoExercisesH5Url = resources.getString(AppResources.StringIds.video_exercises_h5_url);
        trainH5Url = resources.getString(AppResources.StringIds.train_h5_url);
        liveClassH5Url = resources.getString(AppResources.StringIds.live_class_h5_url);
        lanClassH5Url = resources.getString(AppResources.StringIds.lan_class_h5_url);
        lanPlayClassH5Url = resources.getString(AppResources.StringIds.lan_play_class_h5_url);
        lanExerciseH5Url = resources.getString(AppResources.StringIds.lan_exercise_h5_url);
        aboutUsH5Url = resources.getString(AppResources.StringIds.about_us_h5_url);
        commonProblemsH5Url = resources.getString(AppResources.StringIds.common_problems_h5_url);
        strategiesToMakeMoneyH5Url = resources.getString(AppResources.StringIds.strategies_to_make_money_h5_url);
        makeMoneyH5Url = resources.getString(AppResources.StringIds.make_money_h5_url);

        // loginUrl is the only endpoint here left without a prefix, so its resource must include
        // the scheme itself.
        loginUrl = resources.getString(AppResources.StringIds.login_url);
        coinsUrl = wrapHttps(resources.getString(AppResources.StringIds.coins_url));
        withdrawUrl = wrapHttps(resources.getString(AppResources.StringIds.withdraw_url));
        walkUrl = wrapHttps(resources.getString(AppResources.StringIds.walk_url));
        freshRewardUrl = wrapHttps(resources.getString(AppResources.StringIds.freshreward_url));
        locationUrl = wrapHttps(resources.getString(AppResources.StringIds.dingwei_url));
        bonusUrl = wrapHttps(resources.getString(AppResources.StringIds.bonus_url));
        taskUrl = wrapHttps(resources.getString(AppResources.StringIds.task_url));
        walletUrl = wrapHttps(resources.getString(AppResources.StringIds.wallet_url));
        getcodeUrl = wrapHttps(resources.getString(AppResources.StringIds.getcode_url));
        getparamsUrl = wrapHttps(resources.getString(AppResources.StringIds.getparams_url));
        uploadBugUrl = wrapHttps(resources.getString(AppResources.StringIds.uploadbug_url));
        gethostUrl = wrapHttps(resources.getString(AppResources.StringIds.gethost_url));
        typeUpVersionUrl = wrapHttps(resources.getString(AppResources.StringIds.type_up_version_url));
        activityUrl = wrapHttps(resources.getString(AppResources.StringIds.huodong_url));
        pollingUrl = wrapHttps(resources.getString(AppResources.StringIds.polling_url));
        adPollingUrl = wrapHttps(resources.getString(AppResources.StringIds.adpolling_url));
        advExtUrl = wrapHttps(resources.getString(AppResources.StringIds.adv_ext_url));
        bddBrushUrl = wrapHttps(resources.getString(AppResources.StringIds.bddbrush_url));
        bddAppActUrl = wrapHttps(resources.getString(AppResources.StringIds.bddappact_url));
        bddButtonsUrl = wrapHttps(resources.getString(AppResources.StringIds.bddbuttons_url));
        bddWebTimeUrl = wrapHttps(resources.getString(AppResources.StringIds.bddwebtime_url));
        bddApListUrl = wrapHttps(resources.getString(AppResources.StringIds.bddaplist_url));
        bddInstallUrl = wrapHttps(resources.getString(AppResources.StringIds.bddinstall_url));
        bddOnlineUrl = wrapHttps(resources.getString(AppResources.StringIds.bddonline_url));
        gameOnlineUrl = wrapHttps(resources.getString(AppResources.StringIds.gameonline_url));
        publicLogsUrl = wrapHttps(resources.getString(AppResources.StringIds.publiclogs_url));
        historyPositionUrl = wrapHttps(resources.getString(AppResources.StringIds.history_position_url));
        xiaoshipinLogUrl = wrapHttps(resources.getString(AppResources.StringIds.xiaoshipin_log_url));
        xiaoshipinIntoScreenUrl = wrapHttps(resources.getString(AppResources.StringIds.xiaoshipin_into_screen_url));
        xiaoshipinDetailListUrl = wrapHttps(resources.getString(AppResources.StringIds.xiaoshipin_detail_list_url));
        xiaoshipinStreamListUrl = wrapHttps(resources.getString(AppResources.StringIds.xiaoshipin_stream_list_url));
        styleUrl = wrapHttps(resources.getString(AppResources.StringIds.style_url));
        publicPigUrl = h5Host + resources.getString(AppResources.StringIds.public_pig_url);
        vtaInfoUrl = wrapHttps(resources.getString(AppResources.StringIds.vta_info_url));
        advPositionUrl = wrapHttps(resources.getString(AppResources.StringIds.adv_position_url));
        handsGoUrl=wrapHttps(resources.getString(AppResources.StringIds.hands_go_url));
        handsGoShellUrl = wrapHttps(resources.getString(AppResources.StringIds.hands_go_shell_url));
        // Used as the raw resource string, with no scheme added.
        videoBackUrl = resources.getString(AppResources.StringIds.video_back_url);
        getSocketUrl = wrapHttps(resources.getString(AppResources.StringIds.get_socket_url));
        h5GameUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_host)+"/h5/game.html");
        h5GamePracticeAiUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/h5/practiceAI.html");
        h5GamePayBackUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/h5/payBack.html");
        h5GameLiveBoardUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_host)+"/h5/liveBoard.html");
        h5GameMallUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/h5/mall.html");
        h5GameProtocolPayUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/h5/protocolPay.html");
        h5GameAboutUsUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/h5/aboutUs.html");
        h5GameCustomerServiceUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/h5/customerService.html");
        h5GameCancellationUrl = wrapHttps(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/h5/cancellation.html");
        mainSocketUrl = wrapWss(resources.getString(AppResources.StringIds.main_socket_url));
        h5GameQuestionUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_host)+"/h5/question.html");
        h5GameLiveExercisesUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_host)+"/h5/liveExercises.html");
        riskCheckUrl = wrapHttps(resources.getString(AppResources.StringIds.risk_check));
        videoTimeReportUrl = wrapHttps(resources.getString(AppResources.StringIds.video_time_report));
        pubToolUrl = wrapHttps(resources.getString(AppResources.StringIds.pub_tool_url));
        pushBaseUrl = wrapHttps(resources.getString(AppResources.StringIds.push_base_url));
    }

    /**
     * Runs after the production loader and overwrites the fields it assigns. Resource ids ending
     * in _test or starting with test_ choose separate values. Where a production id is reused,
     * such as walk_url or huodong_url, only the prefix changes the host.
     */
    private static void loadTestUrls(Resources resources) {
        // Rebuilt from the same h5_host resource, so it holds the same value as in production. It
        // is reassigned here so indexUrl and publicPigUrl below are built from it again.
        h5Host = wrapHttps(resources.getString(AppResources.StringIds.h5_host));
        indexUrl = h5Host+"/__test/"+resources.getString(AppResources.StringIds.pig_game_version)+"/index.html";
        withdrawalH5Url = resources.getString(AppResources.StringIds.withdrawal_h5_url_test);
        walletH5Url = resources.getString(AppResources.StringIds.wallet_h5_url_test);
        inviteFriendH5Url = resources.getString(AppResources.StringIds.invite_friend_h5_url_test);
        inputCodeH5Url = resources.getString(AppResources.StringIds.input_code_h5_url_test);
        serviceAgreementH5Url = resources.getString(AppResources.StringIds.service_agreement_h5_url_test);
        privacyPolicyH5Url = resources.getString(AppResources.StringIds.privacy_policy_h5_url_test);
        childrenUseH5Url = resources.getString(AppResources.StringIds.children_use_h5_url_test);
        certificateAgreementH5Url = resources.getString(AppResources.StringIds.certificate_agreement_h5_url_test);
        videoExercisesH5Url = resources.getString(AppResources.StringIds.video_exercises_h5_url_test);
        trainH5Url = resources.getString(AppResources.StringIds.train_h5_url_test);
        liveClassH5Url = resources.getString(AppResources.StringIds.live_class_h5_url_test);
        lanClassH5Url = resources.getString(AppResources.StringIds.lan_class_h5_url_test);
        lanPlayClassH5Url = resources.getString(AppResources.StringIds.lan_play_class_h5_url_test);
        lanExerciseH5Url = resources.getString(AppResources.StringIds.lan_exercise_h5_url_test);
        aboutUsH5Url = resources.getString(AppResources.StringIds.about_us_h5_url_test);
        commonProblemsH5Url = resources.getString(AppResources.StringIds.common_problems_h5_url_test);
        strategiesToMakeMoneyH5Url = resources.getString(AppResources.StringIds.strategies_to_make_money_h5_url_test);
        makeMoneyH5Url = resources.getString(AppResources.StringIds.make_money_h5_url_test);

        loginUrl = wrapTest(resources.getString(AppResources.StringIds.test_login_url));
        coinsUrl = wrapTest(resources.getString(AppResources.StringIds.test_coins_url));
        withdrawUrl = wrapTest(resources.getString(AppResources.StringIds.test_withdraw_url));
        walkUrl = wrapTest(resources.getString(AppResources.StringIds.walk_url));
        freshRewardUrl = wrapTest(resources.getString(AppResources.StringIds.freshreward_url));
        locationUrl = wrapTest(resources.getString(AppResources.StringIds.test_dingwei_url));
        bonusUrl = wrapTest(resources.getString(AppResources.StringIds.test_bonus_url));
        taskUrl = wrapTest(resources.getString(AppResources.StringIds.test_task_url));
        walletUrl = wrapTest(resources.getString(AppResources.StringIds.test_wallet_url));
        getcodeUrl = wrapTest(resources.getString(AppResources.StringIds.test_getcode_url));
        getparamsUrl = wrapTest(resources.getString(AppResources.StringIds.test_getparams_url));
        // Uses wrapHttp rather than wrapTest, so no "test-" is added and the test resource must
        // name the whole host itself.
        uploadBugUrl = wrapHttp(resources.getString(AppResources.StringIds.test_uploadbug_url));
        gethostUrl = wrapTest(resources.getString(AppResources.StringIds.test_gethost_url));
        typeUpVersionUrl = wrapTest(resources.getString(AppResources.StringIds.test_type_up_version_url));
        activityUrl = wrapTest(resources.getString(AppResources.StringIds.huodong_url));
        pollingUrl = wrapTest(resources.getString(AppResources.StringIds.test_polling_url));
        adPollingUrl = wrapTest(resources.getString(AppResources.StringIds.test_adpolling_url));
        advExtUrl = wrapTest(resources.getString(AppResources.StringIds.adv_ext_url));
        bddButtonsUrl = wrapTest(resources.getString(AppResources.StringIds.bddbuttons_url));
        bddBrushUrl = wrapTest(resources.getString(AppResources.StringIds.test_bddbrush_url));
        bddAppActUrl = wrapTest(resources.getString(AppResources.StringIds.test_bddappact_url));
        bddWebTimeUrl = wrapTest(resources.getString(AppResources.StringIds.test_bddwebtime_url));
        bddApListUrl = wrapTest(resources.getString(AppResources.StringIds.test_bddaplist_url));
        bddInstallUrl = wrapTest(resources.getString(AppResources.StringIds.test_bddinstall_url));
        bddOnlineUrl = wrapTest(resources.getString(AppResources.StringIds.test_bddonline_url));
        gameOnlineUrl = wrapTest(resources.getString(AppResources.StringIds.test_gameonline_url));
        historyPositionUrl = wrapTest(resources.getString(AppResources.StringIds.history_position_url));
        publicLogsUrl = wrapTest(resources.getString(AppResources.StringIds.publiclogs_url));
        xiaoshipinLogUrl = wrapTest(resources.getString(AppResources.StringIds.xiaoshipin_log_url));
        xiaoshipinIntoScreenUrl = wrapTest(resources.getString(AppResources.StringIds.xiaoshipin_into_screen_url));
        xiaoshipinDetailListUrl = wrapTest(resources.getString(AppResources.StringIds.xiaoshipin_detail_list_url));
        xiaoshipinStreamListUrl = wrapTest(resources.getString(AppResources.StringIds.xiaoshipin_stream_list_url));
        styleUrl = wrapTest(resources.getString(AppResources.StringIds.style_url_test));
        // Same join as in production, with no slash inserted, but it reads the test_public_pig_url
        // resource.
        publicPigUrl = h5Host + resources.getString(AppResources.StringIds.test_public_pig_url);
        vtaInfoUrl = wrapTest(resources.getString(AppResources.StringIds.vta_info_url));
        advPositionUrl = wrapTest(resources.getString(AppResources.StringIds.adv_position_url));
        handsGoUrl=wrapTest(resources.getString(AppResources.StringIds.test_hands_go_url));
        handsGoShellUrl = wrapTest(resources.getString(AppResources.StringIds.hands_go_shell_url));
        // Raw test resource, used with no prefix added.
        videoBackUrl = resources.getString(AppResources.StringIds.video_back_test_url);
        getSocketUrl = wrapHttps(resources.getString(AppResources.StringIds.test_get_socket_url));
        h5GameUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_host)+"/__test/h5/game.html");
        h5GamePracticeAiUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/__test/h5/practiceAI.html");
        h5GamePayBackUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/__test/h5/payBack.html");
        h5GameLiveBoardUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_host)+"/__test/h5/liveBoard.html");
        h5GameMallUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/__test/h5/mall.html");
        h5GameProtocolPayUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/__test/h5/protocolPay.html");
        h5GameAboutUsUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/__test/h5/aboutUs.html");
        h5GameCustomerServiceUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/__test/h5/customerService.html");
        h5GameCancellationUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_ai_host)+"/__test/h5/cancellation.html");
        mainSocketUrl = wrapWss(resources.getString(AppResources.StringIds.test_main_socket_url));
        h5GameQuestionUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_host)+"/__test/h5/question.html");
        h5GameLiveExercisesUrl = wrapHttp(resources.getString(AppResources.StringIds.h5_game_host)+"/__test/h5/liveExercises.html");
        riskCheckUrl = wrapTest(resources.getString(AppResources.StringIds.risk_check));
        videoTimeReportUrl = wrapHttp(resources.getString(AppResources.StringIds.test_video_time_report));
    }

    private static String wrapTest(String url) {
        // Empties the shared buffer so text from the previous call does not stay at the front of
        // this result.
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append("http://test-");
        urlBuilder.append(url);
        return urlBuilder.toString();
    }

    private static String wrapHttps(String url) {
        // Same reset as in wrapTest. Without it, the result would carry on from the previous URL
        // built.
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append("https://");
        urlBuilder.append(url);
        return urlBuilder.toString();
    }

    private static String wrapHttp(String url) {
        // Clears the shared buffer first, like the other helpers.
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append("http://");
        urlBuilder.append(url);
        return urlBuilder.toString();
    }

    private static String wrapWss(String url) {
        // Clears the shared buffer first, like the other helpers, so a socket host does not pick
        // up the previous URL.
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append("wss://");
        urlBuilder.append(url);
        return urlBuilder.toString();
    }
}
