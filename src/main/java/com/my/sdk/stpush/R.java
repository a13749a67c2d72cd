package com.my.sdk.stpush;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int st_push_core_framework_permission_file_paths = 2131820550;

        private xml() {
        }
    }

    public static final class style {
        public static final int st_push_notice_appdownloader_style_notification_text = 2131689873;
        public static final int st_push_notice_appdownloader_style_notification_title = 2131689874;
        public static final int st_push_notice_appdownloader_style_progress_bar = 2131689875;
        public static final int st_push_root_activity = 2131689876;
        public static final int st_push_root_bg = 2131689877;
        public static final int st_push_view_driverline = 2131689878;

        private style() {
        }
    }

    public static final class string {
        public static final int st_push_err_net = 2131624266;
        public static final int st_push_permission_download = 2131624267;
        public static final int st_push_permission_download_pause = 2131624268;
        public static final int st_push_permission_download_start = 2131624269;
        public static final int st_push_permission_download_storage = 2131624270;
        public static final int st_push_permission_download_waiting = 2131624271;
        public static final int st_push_web_err_net = 2131624272;
        public static final int st_push_web_err_retry = 2131624273;

        private string() {
        }
    }

    public static final class layout {
        public static final int st_push_activity_h5 = 2131427608;
        public static final int st_push_appdownloader_notification_layout = 2131427609;
        public static final int st_push_layout_title_right_prom = 2131427610;
        public static final int st_push_notification = 2131427611;

        private layout() {
        }
    }

    public static final class id {
        public static final int st_push_container = 2131296884;
        public static final int st_push_fl_title_options = 2131296885;
        public static final int st_push_iv_back = 2131296886;
        public static final int st_push_iv_title_back = 2131296887;
        public static final int st_push_iv_title_center = 2131296888;
        public static final int st_push_iv_title_options = 2131296889;
        public static final int st_push_ll_title_back = 2131296890;
        public static final int st_push_notice_appdownloader_action = 2131296891;
        public static final int st_push_notice_appdownloader_desc = 2131296892;
        public static final int st_push_notice_appdownloader_download_progress = 2131296893;
        public static final int st_push_notice_appdownloader_download_size = 2131296894;
        public static final int st_push_notice_appdownloader_download_status = 2131296895;
        public static final int st_push_notice_appdownloader_download_text = 2131296896;
        public static final int st_push_notice_appdownloader_icon = 2131296897;
        public static final int st_push_notification_bg = 2131296898;
        public static final int st_push_notification_date = 2131296899;
        public static final int st_push_notification_icon = 2131296900;
        public static final int st_push_notification_icon2 = 2131296901;
        public static final int st_push_notification_style1 = 2131296902;
        public static final int st_push_notification_style1_content = 2131296903;
        public static final int st_push_notification_style1_title = 2131296904;
        public static final int st_push_rl_title_options_prom = 2131296905;
        public static final int st_push_root_view = 2131296906;
        public static final int st_push_tv_title_back_content = 2131296907;
        public static final int st_push_tv_title_content = 2131296908;
        public static final int st_push_tv_title_options = 2131296909;
        public static final int st_push_tv_title_prom = 2131296910;
        public static final int st_push_web = 2131296911;
        public static final int xm_ads_title_bar = 2131297299;

        private id() {
        }
    }

    public static final class drawable {
        public static final int st_push_ic_back = 2131231350;
        public static final int st_push_notice_appdownloader_action_bg = 2131231351;
        public static final int st_push_notice_close = 2131231352;
        public static final int st_push_notice_down_pause = 2131231353;
        public static final int st_push_notice_down_start = 2131231354;
        public static final int st_push_notice_shape_rectangle_ffffff_15 = 2131231355;
        public static final int xm_ads_notice_appdownloader_download_progress_bar_horizontal = 2131231404;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int st_push_titlebar_height = 2131165405;

        private dimen() {
        }
    }

    public static final class color {
        public static final int st_push_222222 = 2131099860;
        public static final int st_push_999999 = 2131099861;
        public static final int st_push_f2f2f2 = 2131099862;

        private color() {
        }
    }
}
