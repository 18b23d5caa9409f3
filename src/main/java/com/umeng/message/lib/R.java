package com.umeng.message.lib;

public final class R {

    public static final class color {
        public static final int vk_black = 2131100271;
        public static final int vk_black_pressed = 2131100272;
        public static final int vk_clear = 2131100273;
        public static final int vk_color = 2131100274;
        public static final int vk_grey_color = 2131100275;
        public static final int vk_light_color = 2131100276;
        public static final int vk_share_blue_color = 2131100277;
        public static final int vk_share_gray_line = 2131100278;
        public static final int vk_share_link_color = 2131100279;
        public static final int vk_share_link_title_color = 2131100280;
        public static final int vk_share_top_blue_color = 2131100281;
        public static final int vk_white = 2131100282;

        private color() {
        }
    }

    public static final class dimen {
        public static final int vk_share_dialog_padding = 2131167722;
        public static final int vk_share_dialog_padding_top = 2131167723;
        public static final int vk_share_dialog_view_padding = 2131167724;
        public static final int vk_share_link_top_margin = 2131167725;
        public static final int vk_share_send_text_size = 2131167726;
        public static final int vk_share_settings_button_min_height = 2131167727;
        public static final int vk_share_title_link_host_size = 2131167728;
        public static final int vk_share_title_link_title_size = 2131167729;
        public static final int vk_share_title_text_size = 2131167730;
        public static final int vk_share_top_button_padding_left = 2131167731;
        public static final int vk_share_top_button_padding_right = 2131167732;
        public static final int vk_share_top_image_margin = 2131167733;
        public static final int vk_share_top_line_margin = 2131167734;
        public static final int vk_share_top_panel_height = 2131167735;
        public static final int vk_share_top_title_margin = 2131167736;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int com_facebook_close = 2131230906;
        public static final int ic_ab_app = 2131230955;
        public static final int ic_ab_done = 2131230956;
        public static final int umeng_socialize_alipay = 2131231723;
        public static final int umeng_socialize_back_icon = 2131231724;
        public static final int umeng_socialize_btn_bg = 2131231725;
        public static final int umeng_socialize_copy = 2131231726;
        public static final int umeng_socialize_copyurl = 2131231727;
        public static final int umeng_socialize_delete = 2131231728;
        public static final int umeng_socialize_ding = 2131231729;
        public static final int umeng_socialize_douban = 2131231730;
        public static final int umeng_socialize_dropbox = 2131231731;
        public static final int umeng_socialize_edit_bg = 2131231732;
        public static final int umeng_socialize_evernote = 2131231733;
        public static final int umeng_socialize_facebook = 2131231734;
        public static final int umeng_socialize_fav = 2131231735;
        public static final int umeng_socialize_fbmessage = 2131231736;
        public static final int umeng_socialize_flickr = 2131231737;
        public static final int umeng_socialize_foursquare = 2131231738;
        public static final int umeng_socialize_gmail = 2131231739;
        public static final int umeng_socialize_google = 2131231740;
        public static final int umeng_socialize_instagram = 2131231741;
        public static final int umeng_socialize_kakao = 2131231742;
        public static final int umeng_socialize_laiwang = 2131231743;
        public static final int umeng_socialize_laiwang_dynamic = 2131231744;
        public static final int umeng_socialize_line = 2131231745;
        public static final int umeng_socialize_linkedin = 2131231746;
        public static final int umeng_socialize_menu_default = 2131231747;
        public static final int umeng_socialize_more = 2131231748;
        public static final int umeng_socialize_pinterest = 2131231749;
        public static final int umeng_socialize_pocket = 2131231750;
        public static final int umeng_socialize_qq = 2131231751;
        public static final int umeng_socialize_qzone = 2131231752;
        public static final int umeng_socialize_renren = 2131231753;
        public static final int umeng_socialize_share_music = 2131231754;
        public static final int umeng_socialize_share_video = 2131231755;
        public static final int umeng_socialize_share_web = 2131231756;
        public static final int umeng_socialize_sina = 2131231757;
        public static final int umeng_socialize_sms = 2131231758;
        public static final int umeng_socialize_tumblr = 2131231759;
        public static final int umeng_socialize_twitter = 2131231760;
        public static final int umeng_socialize_tx = 2131231761;
        public static final int umeng_socialize_wechat = 2131231762;
        public static final int umeng_socialize_whatsapp = 2131231763;
        public static final int umeng_socialize_wxcircle = 2131231764;
        public static final int umeng_socialize_wxwork = 2131231765;
        public static final int umeng_socialize_yixin = 2131231766;
        public static final int umeng_socialize_yixin_circle = 2131231767;
        public static final int umeng_socialize_ynote = 2131231768;
        public static final int vk_clear_shape = 2131231777;
        public static final int vk_gray_transparent_shape = 2131231778;
        public static final int vk_icon = 2131231779;
        public static final int vk_share_send_button_background = 2131231780;

        private drawable() {
        }
    }

    public static final class id {
        public static final int attachmentLinkLayout = 2131296568;
        public static final int captchaAnswer = 2131296640;
        public static final int captcha_container = 2131296641;
        public static final int com_facebook_fragment_container = 2131296678;
        public static final int com_facebook_login_activity_progress_bar = 2131296679;
        public static final int copyUrl = 2131296701;
        public static final int imageView = 2131297078;
        public static final int imagesContainer = 2131297088;
        public static final int imagesScrollView = 2131297089;
        public static final int linkHost = 2131297409;
        public static final int linkTitle = 2131297410;
        public static final int notification_bar_image = 2131297584;
        public static final int notification_large_icon1 = 2131297586;
        public static final int notification_large_icon2 = 2131297587;
        public static final int notification_text = 2131297591;
        public static final int notification_title = 2131297592;
        public static final int postContentLayout = 2131297741;
        public static final int postSettingsLayout = 2131297742;
        public static final int progress = 2131297750;
        public static final int progressBar = 2131297751;
        public static final int progress_bar = 2131297752;
        public static final int progress_bar_parent = 2131297754;
        public static final int root = 2131297848;
        public static final int sendButton = 2131297902;
        public static final int sendButtonLayout = 2131297903;
        public static final int sendProgress = 2131297904;
        public static final int shareText = 2131297913;
        public static final int socialize_image_view = 2131297942;
        public static final int socialize_text_view = 2131297943;
        public static final int topBarLayout = 2131298091;
        public static final int umeng_back = 2131298274;
        public static final int umeng_del = 2131298275;
        public static final int umeng_image_edge = 2131298276;
        public static final int umeng_share_btn = 2131298277;
        public static final int umeng_share_icon = 2131298278;
        public static final int umeng_socialize_follow = 2131298279;
        public static final int umeng_socialize_follow_check = 2131298280;
        public static final int umeng_socialize_share_bottom_area = 2131298281;
        public static final int umeng_socialize_share_edittext = 2131298282;
        public static final int umeng_socialize_share_titlebar = 2131298283;
        public static final int umeng_socialize_share_word_num = 2131298284;
        public static final int umeng_socialize_titlebar = 2131298285;
        public static final int umeng_title = 2131298286;
        public static final int umeng_web_title = 2131298287;
        public static final int upush_notification1 = 2131298296;
        public static final int upush_notification2 = 2131298297;
        public static final int webView = 2131298350;
        public static final int webview = 2131298352;

        private id() {
        }
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2131493015;
        public static final int com_facebook_login_fragment = 2131493016;
        public static final int socialize_share_menu_item = 2131493522;
        public static final int umeng_socialize_activity_kakao_webview = 2131493537;
        public static final int umeng_socialize_oauth_dialog = 2131493538;
        public static final int umeng_socialize_share = 2131493539;
        public static final int upush_bar_image_notification = 2131493542;
        public static final int upush_notification = 2131493543;
        public static final int vk_captcha_dialog = 2131493546;
        public static final int vk_open_auth_dialog = 2131493547;
        public static final int vk_share_dialog = 2131493548;

        private layout() {
        }
    }

    public static final class string {
        public static final int com_facebook_dialogloginactivity_ok_button = 2131755100;
        public static final int com_facebook_image_download_unknown_error = 2131755101;
        public static final int com_facebook_internet_permission_error_message = 2131755102;
        public static final int com_facebook_internet_permission_error_title = 2131755103;
        public static final int com_facebook_like_button_liked = 2131755104;
        public static final int com_facebook_like_button_not_liked = 2131755105;
        public static final int com_facebook_loading = 2131755106;
        public static final int com_facebook_loginview_cancel_action = 2131755107;
        public static final int com_facebook_loginview_log_in_button = 2131755108;
        public static final int com_facebook_loginview_log_in_button_long = 2131755109;
        public static final int com_facebook_loginview_log_out_action = 2131755110;
        public static final int com_facebook_loginview_log_out_button = 2131755111;
        public static final int com_facebook_loginview_logged_in_as = 2131755112;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131755113;
        public static final int com_facebook_requesterror_password_changed = 2131755114;
        public static final int com_facebook_requesterror_permissions = 2131755115;
        public static final int com_facebook_requesterror_reconnect = 2131755116;
        public static final int com_facebook_send_button_text = 2131755117;
        public static final int com_facebook_share_button_text = 2131755118;
        public static final int com_facebook_tooltip_default = 2131755119;
        public static final int foursquare_content = 2131755139;
        public static final int foursquare_no_client = 2131755140;
        public static final int foursquare_showword = 2131755141;
        public static final int kakao_content = 2131755181;
        public static final int kakao_no_client = 2131755182;
        public static final int kakao_no_content = 2131755183;
        public static final int kakao_showword = 2131755184;
        public static final int messenger_send_button_text = 2131755208;
        public static final int umeng_socialize_sharetodouban = 2131755390;
        public static final int umeng_socialize_sharetolinkin = 2131755391;
        public static final int umeng_socialize_sharetorenren = 2131755392;
        public static final int umeng_socialize_sharetosina = 2131755393;
        public static final int umeng_socialize_sharetotencent = 2131755394;
        public static final int umeng_socialize_sharetotwitter = 2131755395;
        public static final int vk_enter_captcha_text = 2131755425;
        public static final int vk_name = 2131755426;
        public static final int vk_new_message_text = 2131755427;
        public static final int vk_new_post_settings = 2131755428;
        public static final int vk_retry = 2131755429;
        public static final int vk_send = 2131755430;
        public static final int vk_share = 2131755431;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131821020;
        public static final int VKAlertDialog = 2131821044;
        public static final int VK_Transparent = 2131821043;
        public static final int umeng_socialize_popup_dialog = 2131821221;

        private style() {
        }
    }

    private R() {
    }
}
