package nl.pelvono.unityplugins;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int buttonSize = 2130903105;
        public static int circleCrop = 2130903119;
        public static int colorScheme = 2130903134;
        public static int font = 2130903193;
        public static int fontProviderAuthority = 2130903195;
        public static int fontProviderCerts = 2130903196;
        public static int fontProviderFetchStrategy = 2130903197;
        public static int fontProviderFetchTimeout = 2130903198;
        public static int fontProviderPackage = 2130903199;
        public static int fontProviderQuery = 2130903200;
        public static int fontStyle = 2130903201;
        public static int fontWeight = 2130903203;
        public static int imageAspectRatio = 2130903214;
        public static int imageAspectRatioAdjust = 2130903215;
        public static int scopeUris = 2130903276;
    }

    public static final class bool {
        private bool() {}

        public static int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class color {
        private color() {}

        public static int common_google_signin_btn_text_dark = 2131034177;
        public static int common_google_signin_btn_text_dark_default = 2131034178;
        public static int common_google_signin_btn_text_dark_disabled = 2131034179;
        public static int common_google_signin_btn_text_dark_focused = 2131034180;
        public static int common_google_signin_btn_text_dark_pressed = 2131034181;
        public static int common_google_signin_btn_text_light = 2131034182;
        public static int common_google_signin_btn_text_light_default = 2131034183;
        public static int common_google_signin_btn_text_light_disabled = 2131034184;
        public static int common_google_signin_btn_text_light_focused = 2131034185;
        public static int common_google_signin_btn_text_light_pressed = 2131034186;
        public static int common_google_signin_btn_tint = 2131034187;
        public static int notification_action_color_filter = 2131034210;
        public static int notification_icon_bg_color = 2131034211;
        public static int notification_material_background_media_default_color = 2131034212;
        public static int primary_text_default_material_dark = 2131034217;
        public static int ripple_material_light = 2131034222;
        public static int secondary_text_default_material_dark = 2131034223;
        public static int secondary_text_default_material_light = 2131034224;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 2131099747;
        public static int compat_button_inset_vertical_material = 2131099748;
        public static int compat_button_padding_horizontal_material = 2131099749;
        public static int compat_button_padding_vertical_material = 2131099750;
        public static int compat_control_corner_material = 2131099751;
        public static int notification_action_icon_size = 2131099763;
        public static int notification_action_text_size = 2131099764;
        public static int notification_big_circle_margin = 2131099765;
        public static int notification_content_margin_start = 2131099766;
        public static int notification_large_icon_height = 2131099767;
        public static int notification_large_icon_width = 2131099768;
        public static int notification_main_column_padding_top = 2131099769;
        public static int notification_media_narrow_margin = 2131099770;
        public static int notification_right_icon_size = 2131099771;
        public static int notification_right_side_padding_top = 2131099772;
        public static int notification_small_icon_background_padding = 2131099773;
        public static int notification_small_icon_size_as_large = 2131099774;
        public static int notification_subtext_size = 2131099775;
        public static int notification_top_pad = 2131099776;
        public static int notification_top_pad_large_text = 2131099777;
    }

    public static final class drawable {
        private drawable() {}

        public static int common_full_open_on_phone = 2131165301;
        public static int common_google_signin_btn_icon_dark = 2131165302;
        public static int common_google_signin_btn_icon_dark_focused = 2131165303;
        public static int common_google_signin_btn_icon_dark_normal = 2131165304;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131165305;
        public static int common_google_signin_btn_icon_disabled = 2131165306;
        public static int common_google_signin_btn_icon_light = 2131165307;
        public static int common_google_signin_btn_icon_light_focused = 2131165308;
        public static int common_google_signin_btn_icon_light_normal = 2131165309;
        public static int common_google_signin_btn_icon_light_normal_background = 2131165310;
        public static int common_google_signin_btn_text_dark = 2131165311;
        public static int common_google_signin_btn_text_dark_focused = 2131165312;
        public static int common_google_signin_btn_text_dark_normal = 2131165313;
        public static int common_google_signin_btn_text_dark_normal_background = 2131165314;
        public static int common_google_signin_btn_text_disabled = 2131165315;
        public static int common_google_signin_btn_text_light = 2131165316;
        public static int common_google_signin_btn_text_light_focused = 2131165317;
        public static int common_google_signin_btn_text_light_normal = 2131165318;
        public static int common_google_signin_btn_text_light_normal_background = 2131165319;
        public static int googleg_disabled_color_18 = 2131165320;
        public static int googleg_standard_color_18 = 2131165321;
        public static int notification_action_background = 2131165322;
        public static int notification_bg = 2131165323;
        public static int notification_bg_low = 2131165324;
        public static int notification_bg_low_normal = 2131165325;
        public static int notification_bg_low_pressed = 2131165326;
        public static int notification_bg_normal = 2131165327;
        public static int notification_bg_normal_pressed = 2131165328;
        public static int notification_icon_background = 2131165329;
        public static int notification_template_icon_bg = 2131165330;
        public static int notification_template_icon_low_bg = 2131165331;
        public static int notification_tile_bg = 2131165332;
        public static int notify_panel_notification_icon_bg = 2131165333;
    }

    public static final class id {
        private id() {}

        public static int action0 = 2131230759;
        public static int action_container = 2131230767;
        public static int action_divider = 2131230769;
        public static int action_image = 2131230770;
        public static int action_text = 2131230776;
        public static int actions = 2131230777;
        public static int adjust_height = 2131230780;
        public static int adjust_width = 2131230781;
        public static int async = 2131230785;
        public static int auto = 2131230786;
        public static int blocking = 2131230789;
        public static int cancel_action = 2131230799;
        public static int chronometer = 2131230806;
        public static int dark = 2131230825;
        public static int end_padder = 2131230833;
        public static int forever = 2131230839;
        public static int icon = 2131230844;
        public static int icon_group = 2131230845;
        public static int icon_only = 2131230846;
        public static int info = 2131230849;
        public static int italic = 2131230851;
        public static int light = 2131230854;
        public static int line1 = 2131230855;
        public static int line3 = 2131230856;
        public static int media_actions = 2131230859;
        public static int none = 2131230865;
        public static int normal = 2131230866;
        public static int notification_background = 2131230867;
        public static int notification_main_column = 2131230868;
        public static int notification_main_column_container = 2131230869;
        public static int right_icon = 2131230880;
        public static int right_side = 2131230881;
        public static int standard = 2131230908;
        public static int status_bar_latest_event_content = 2131230910;
        public static int text = 2131230922;
        public static int text2 = 2131230923;
        public static int time = 2131230926;
        public static int title = 2131230927;
        public static int wide = 2131230942;
    }

    public static final class integer {
        private integer() {}

        public static int cancel_button_image_alpha = 2131296258;
        public static int google_play_services_version = 2131296260;
        public static int status_bar_notification_info_maxnum = 2131296261;
    }

    public static final class layout {
        private layout() {}

        public static int notification_action = 2131427364;
        public static int notification_action_tombstone = 2131427365;
        public static int notification_media_action = 2131427366;
        public static int notification_media_cancel_action = 2131427367;
        public static int notification_template_big_media = 2131427368;
        public static int notification_template_big_media_custom = 2131427369;
        public static int notification_template_big_media_narrow = 2131427370;
        public static int notification_template_big_media_narrow_custom = 2131427371;
        public static int notification_template_custom_big = 2131427372;
        public static int notification_template_icon_group = 2131427373;
        public static int notification_template_lines_media = 2131427374;
        public static int notification_template_media = 2131427375;
        public static int notification_template_media_custom = 2131427376;
        public static int notification_template_part_chronometer = 2131427377;
        public static int notification_template_part_time = 2131427378;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131623983;
        public static int common_google_play_services_enable_button = 2131624007;
        public static int common_google_play_services_enable_text = 2131624008;
        public static int common_google_play_services_enable_title = 2131624009;
        public static int common_google_play_services_install_button = 2131624010;
        public static int common_google_play_services_install_text = 2131624011;
        public static int common_google_play_services_install_title = 2131624012;
        public static int common_google_play_services_notification_channel_name = 2131624013;
        public static int common_google_play_services_notification_ticker = 2131624014;
        public static int common_google_play_services_unknown_issue = 2131624015;
        public static int common_google_play_services_unsupported_text = 2131624016;
        public static int common_google_play_services_update_button = 2131624017;
        public static int common_google_play_services_update_text = 2131624018;
        public static int common_google_play_services_update_title = 2131624019;
        public static int common_google_play_services_updating_text = 2131624020;
        public static int common_google_play_services_wear_update_text = 2131624021;
        public static int common_open_on_phone = 2131624022;
        public static int common_signin_button_text = 2131624023;
        public static int common_signin_button_text_long = 2131624024;
        public static int default_web_client_id = 2131624026;
        public static int fcm_fallback_notification_channel_label = 2131624030;
        public static int firebase_database_url = 2131624031;
        public static int gcm_defaultSenderId = 2131624033;
        public static int google_api_key = 2131624034;
        public static int google_app_id = 2131624035;
        public static int google_crash_reporting_api_key = 2131624036;
        public static int google_storage_bucket = 2131624037;
        public static int project_id = 2131624038;
        public static int status_bar_notification_info_overflow = 2131624040;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 2131689713;
        public static int TextAppearance_Compat_Notification_Info = 2131689714;
        public static int TextAppearance_Compat_Notification_Info_Media = 2131689715;
        public static int TextAppearance_Compat_Notification_Line2 = 2131689716;
        public static int TextAppearance_Compat_Notification_Line2_Media = 2131689717;
        public static int TextAppearance_Compat_Notification_Media = 2131689718;
        public static int TextAppearance_Compat_Notification_Time = 2131689719;
        public static int TextAppearance_Compat_Notification_Time_Media = 2131689720;
        public static int TextAppearance_Compat_Notification_Title = 2131689721;
        public static int TextAppearance_Compat_Notification_Title_Media = 2131689722;
        public static int Widget_Compat_NotificationActionContainer = 2131689831;
        public static int Widget_Compat_NotificationActionText = 2131689832;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] FontFamily = {2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200};
        public static int FontFamilyFont_android_font;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903193, 2130903201, 2130903202, 2130903203, 2130903346};
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int[] LoadingImageView = {2130903119, 2130903214, 2130903215};
        public static int LoadingImageView_circleCrop;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int[] SignInButton = {2130903105, 2130903134, 2130903276};
        public static int SignInButton_buttonSize;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
    }
}
