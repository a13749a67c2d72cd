package com.pelraria.business;

import com.drarelin.mmwq.R;

/**
 * The app's resource ids under the names the framework reads them by.
 */
public final class AppResources {

    /**
     * Only holds constants; nothing creates an instance.
     */
    private AppResources() {
    }

    /**
     * Ids only; the text lives in the string resources. Most server entries come in pairs, a
     * release one and a test one; add or rename both together.
     */
    public static final class StringIds {
        /**
         * H5 page entries mark the test twin with a _test suffix.
         */
        public static final int about_us_h5_url = R.string.about_us_h5_url;
        public static final int about_us_h5_url_test = R.string.about_us_h5_url_test;
        public static final int adpolling_url = R.string.adpolling_url;
        public static final int adv_ext_url = R.string.adv_ext_url;
        public static final int adv_position_url = R.string.adv_position_url;
        public static final int app_name = R.string.app_name;
        public static final int bddaplist_url = R.string.bddaplist_url;
        public static final int bddappact_url = R.string.bddappact_url;
        public static final int bddbrush_url = R.string.bddbrush_url;
        public static final int bddbuttons_url = R.string.bddbuttons_url;
        public static final int bddinstall_url = R.string.bddinstall_url;
        public static final int bddonline_url = R.string.bddonline_url;
        public static final int bddwebtime_url = R.string.bddwebtime_url;
        public static final int bonus_url = R.string.bonus_url;
        public static final int certificate_agreement_h5_url = R.string.certificate_agreement_h5_url;
        public static final int certificate_agreement_h5_url_test = R.string.certificate_agreement_h5_url_test;
        public static final int check_is_update = R.string.check_is_update;
        public static final int children_use_h5_url = R.string.children_use_h5_url;
        public static final int children_use_h5_url_test = R.string.children_use_h5_url_test;
        public static final int coins_url = R.string.coins_url;
        public static final int common_problems_h5_url = R.string.common_problems_h5_url;
        public static final int common_problems_h5_url_test = R.string.common_problems_h5_url_test;
        public static final int default_qid = R.string.default_qid;
        public static final int dingwei_url = R.string.dingwei_url;
        public static final int freshreward_url = R.string.freshreward_url;
        public static final int gameonline_url = R.string.gameonline_url;
        public static final int get_latest_version_info = R.string.get_latest_version_info;
        public static final int get_socket_url = R.string.get_socket_url;
        public static final int getcode_url = R.string.getcode_url;
        public static final int gethost_url = R.string.gethost_url;
        public static final int getparams_url = R.string.getparams_url;
        public static final int h5_game_ai_host = R.string.h5_game_ai_host;
        public static final int h5_game_host = R.string.h5_game_host;
        public static final int h5_host = R.string.h5_host;
        public static final int hands_go_shell_url = R.string.hands_go_shell_url;
        public static final int hands_go_url = R.string.hands_go_url;
        public static final int history_position_url = R.string.history_position_url;
        public static final int huodong_url = R.string.huodong_url;
        public static final int input_code_h5_url = R.string.input_code_h5_url;
        public static final int input_code_h5_url_test = R.string.input_code_h5_url_test;
        public static final int invite_friend_h5_url = R.string.invite_friend_h5_url;
        public static final int invite_friend_h5_url_test = R.string.invite_friend_h5_url_test;
        public static final int lan_class_h5_url = R.string.lan_class_h5_url;
        public static final int lan_class_h5_url_test = R.string.lan_class_h5_url_test;
        public static final int lan_exercise_h5_url = R.string.lan_exercise_h5_url;
        public static final int lan_exercise_h5_url_test = R.string.lan_exercise_h5_url_test;
        public static final int lan_play_class_h5_url = R.string.lan_play_class_h5_url;
        public static final int lan_play_class_h5_url_test = R.string.lan_play_class_h5_url_test;
        public static final int live_class_h5_url = R.string.live_class_h5_url;
        public static final int live_class_h5_url_test = R.string.live_class_h5_url_test;
        public static final int login_url = R.string.login_url;
        public static final int main_socket_url = R.string.main_socket_url;
        public static final int make_money_h5_url = R.string.make_money_h5_url;
        public static final int make_money_h5_url_test = R.string.make_money_h5_url_test;
        /**
         * This entry has no test twin, unlike most of its neighbours.
         */
        public static final int pig_game_version = R.string.pig_game_version;
        public static final int polling_url = R.string.polling_url;
        public static final int privacy_policy_h5_url = R.string.privacy_policy_h5_url;
        public static final int privacy_policy_h5_url_test = R.string.privacy_policy_h5_url_test;
        public static final int pub_tool_url = R.string.pub_tool_url;
        public static final int push_base_url = R.string.push_base_url;
        public static final int public_pig_url = R.string.public_pig_url;
        public static final int publiclogs_url = R.string.publiclogs_url;
        public static final int qq_app_id = R.string.qq_app_id;
        public static final int risk_check = R.string.risk_check;
        public static final int service_agreement_h5_url = R.string.service_agreement_h5_url;
        public static final int service_agreement_h5_url_test = R.string.service_agreement_h5_url_test;
        public static final int strategies_to_make_money_h5_url = R.string.strategies_to_make_money_h5_url;
        public static final int strategies_to_make_money_h5_url_test = R.string.strategies_to_make_money_h5_url_test;
        /**
         * Here the test twin also uses the _test suffix, though the name ends in _url rather than
         * _h5_url.
         */
        public static final int style_url = R.string.style_url;
        public static final int style_url_test = R.string.style_url_test;
        public static final int task_url = R.string.task_url;
        /**
         * From here to test_withdraw_url the test twins use a test_ prefix instead of a suffix;
         * their release entries are listed above under the bare name.
         */
        public static final int test_adpolling_url = R.string.test_adpolling_url;
        public static final int test_bddaplist_url = R.string.test_bddaplist_url;
        public static final int test_bddappact_url = R.string.test_bddappact_url;
        public static final int test_bddbrush_url = R.string.test_bddbrush_url;
        public static final int test_bddinstall_url = R.string.test_bddinstall_url;
        public static final int test_bddonline_url = R.string.test_bddonline_url;
        public static final int test_bddwebtime_url = R.string.test_bddwebtime_url;
        public static final int test_bonus_url = R.string.test_bonus_url;
        public static final int test_coins_url = R.string.test_coins_url;
        public static final int test_dingwei_url = R.string.test_dingwei_url;
        public static final int test_gameonline_url = R.string.test_gameonline_url;
        public static final int test_get_socket_url = R.string.test_get_socket_url;
        public static final int test_getcode_url = R.string.test_getcode_url;
        public static final int test_gethost_url = R.string.test_gethost_url;
        public static final int test_getparams_url = R.string.test_getparams_url;
        public static final int test_hands_go_url = R.string.test_hands_go_url;
        public static final int test_login_url = R.string.test_login_url;
        public static final int test_main_socket_url = R.string.test_main_socket_url;
        public static final int test_polling_url = R.string.test_polling_url;
        public static final int test_public_pig_url = R.string.test_public_pig_url;
        public static final int test_task_url = R.string.test_task_url;
        public static final int test_type_up_version_url = R.string.test_type_up_version_url;
        public static final int test_uploadbug_url = R.string.test_uploadbug_url;
        public static final int test_video_time_report = R.string.test_video_time_report;
        public static final int test_wallet_url = R.string.test_wallet_url;
        public static final int test_withdraw_url = R.string.test_withdraw_url;
        public static final int train_h5_url = R.string.train_h5_url;
        public static final int train_h5_url_test = R.string.train_h5_url_test;
        public static final int type_up_version_url = R.string.type_up_version_url;
        public static final int up_version_down_already = R.string.up_version_down_already;
        public static final int up_version_down_ing = R.string.up_version_down_ing;
        public static final int up_version_down_wifi = R.string.up_version_down_wifi;
        public static final int up_version_is_latest = R.string.up_version_is_latest;
        public static final int uploadbug_url = R.string.uploadbug_url;
        /**
         * Here the test marker sits in the middle of the name, not at the start or end, so a
         * search for a prefix or suffix misses it.
         */
        public static final int video_back_test_url = R.string.video_back_test_url;
        public static final int video_back_url = R.string.video_back_url;
        public static final int video_exercises_h5_url = R.string.video_exercises_h5_url;
        public static final int video_exercises_h5_url_test = R.string.video_exercises_h5_url_test;
        /**
         * The test twin of this entry is test_video_time_report, listed with the other test_
         * entries.
         */
        public static final int video_time_report = R.string.video_time_report;
        public static final int vta_info_url = R.string.vta_info_url;
        public static final int walk_url = R.string.walk_url;
        public static final int wallet_h5_url = R.string.wallet_h5_url;
        public static final int wallet_h5_url_test = R.string.wallet_h5_url_test;
        public static final int wallet_url = R.string.wallet_url;
        public static final int withdraw_url = R.string.withdraw_url;
        public static final int withdrawal_h5_url = R.string.withdrawal_h5_url;
        public static final int withdrawal_h5_url_test = R.string.withdrawal_h5_url_test;
        public static final int wx_app_id = R.string.wx_app_id;
        public static final int wx_app_secret = R.string.wx_app_secret;
        public static final int wx_bdd_minipro_id = R.string.wx_bdd_minipro_id;
        public static final int xiaoshipin_detail_list_url = R.string.xiaoshipin_detail_list_url;
        public static final int xiaoshipin_into_screen_url = R.string.xiaoshipin_into_screen_url;
        public static final int xiaoshipin_log_url = R.string.xiaoshipin_log_url;
        public static final int xiaoshipin_stream_list_url = R.string.xiaoshipin_stream_list_url;
    }

    /**
     * msg is the text view FloatToast looks up in layout_toastwithbg and casts to TextView;
     * renaming it in the layout breaks that lookup.
     */
    public static final class IdRes {
        public static final int msg = R.id.msg;
        public static final int content_view_text1 = R.id.content_view_text1;
        public static final int content_view_text2 = R.id.content_view_text2;
        public static final int content_view_progress = R.id.content_view_progress;
    }

    /**
     * Named in lowercase like R.anim, unlike the other groups here; callers write
     * AppResources.anim.
     */
    public static final class anim {
        public static final int slide_in_left = R.anim.slide_in_left;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_in_right_nomove = R.anim.slide_in_right_nomove;
        public static final int slide_out_left = R.anim.slide_out_left;
        public static final int slide_out_right = R.anim.slide_out_right;
    }

    public static final class DrawableRes {
        public static final int icon_walk = R.drawable.icon_walk;
        public static final int sharp_toast_day = R.drawable.sharp_toast_day;
    }

    /**
     * layout_toastwithbg must contain a TextView with the id msg; FloatToast depends on it.
     */
    public static final class LayoutRes {
        public static final int layout_toastwithbg = R.layout.layout_toastwithbg;
        public static final int normal_notitfication_content_view = R.layout.normal_notitfication_content_view;
        public static final int dark_notitfication_content_view = R.layout.dark_notitfication_content_view;
    }

    /**
     * StrokeTextView is the attribute array passed to obtainStyledAttributes; the three entries
     * below are indexes into that array, not resource ids.
     */
    public static final class Styleable {
        public static final int[] StrokeTextView = R.styleable.StrokeTextView;
        public static final int StrokeTextView_border_color = R.styleable.StrokeTextView_border_color;
        public static final int StrokeTextView_stroke_width = R.styleable.StrokeTextView_stroke_width;
        public static final int StrokeTextView_bottom_line = R.styleable.StrokeTextView_bottom_line;
    }
}
