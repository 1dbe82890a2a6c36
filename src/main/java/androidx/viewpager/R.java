package androidx.viewpager;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int alpha = 0x7f030027;

    public static int font = 0x7f030099;

    public static int fontProviderAuthority = 0x7f03009b;

    public static int fontProviderCerts = 0x7f03009c;

    public static int fontProviderFetchStrategy = 0x7f03009d;

    public static int fontProviderFetchTimeout = 0x7f03009e;

    public static int fontProviderPackage = 0x7f03009f;

    public static int fontProviderQuery = 0x7f0300a0;

    public static int fontStyle = 0x7f0300a1;

    public static int fontVariationSettings = 0x7f0300a2;

    public static int fontWeight = 0x7f0300a3;

    public static int ttcIndex = 0x7f030132;

    private attr() {
    }
  }

  public static final class color {
    public static int notification_action_color_filter = 0x7f050062;

    public static int notification_icon_bg_color = 0x7f050063;

    public static int ripple_material_light = 0x7f05006e;

    public static int secondary_text_default_material_light = 0x7f050070;

    private color() {
    }
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 0x7f060063;

    public static int compat_button_inset_vertical_material = 0x7f060064;

    public static int compat_button_padding_horizontal_material = 0x7f060065;

    public static int compat_button_padding_vertical_material = 0x7f060066;

    public static int compat_control_corner_material = 0x7f060067;

    public static int compat_notification_large_icon_max_height = 0x7f060068;

    public static int compat_notification_large_icon_max_width = 0x7f060069;

    public static int notification_action_icon_size = 0x7f060073;

    public static int notification_action_text_size = 0x7f060074;

    public static int notification_big_circle_margin = 0x7f060075;

    public static int notification_content_margin_start = 0x7f060076;

    public static int notification_large_icon_height = 0x7f060077;

    public static int notification_large_icon_width = 0x7f060078;

    public static int notification_main_column_padding_top = 0x7f060079;

    public static int notification_media_narrow_margin = 0x7f06007a;

    public static int notification_right_icon_size = 0x7f06007b;

    public static int notification_right_side_padding_top = 0x7f06007c;

    public static int notification_small_icon_background_padding = 0x7f06007d;

    public static int notification_small_icon_size_as_large = 0x7f06007e;

    public static int notification_subtext_size = 0x7f06007f;

    public static int notification_top_pad = 0x7f060080;

    public static int notification_top_pad_large_text = 0x7f060081;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int notification_action_background = 0x7f07008a;

    public static int notification_bg = 0x7f07008b;

    public static int notification_bg_low = 0x7f07008c;

    public static int notification_bg_low_normal = 0x7f07008d;

    public static int notification_bg_low_pressed = 0x7f07008e;

    public static int notification_bg_normal = 0x7f07008f;

    public static int notification_bg_normal_pressed = 0x7f070090;

    public static int notification_icon_background = 0x7f070091;

    public static int notification_template_icon_bg = 0x7f070092;

    public static int notification_template_icon_low_bg = 0x7f070093;

    public static int notification_tile_bg = 0x7f070094;

    public static int notify_panel_notification_icon_bg = 0x7f070095;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_container = 0x7f08002f;

    public static int action_divider = 0x7f080031;

    public static int action_image = 0x7f080032;

    public static int action_text = 0x7f080038;

    public static int actions = 0x7f080039;

    public static int async = 0x7f080041;

    public static int blocking = 0x7f080045;

    public static int chronometer = 0x7f080056;

    public static int forever = 0x7f080077;

    public static int icon = 0x7f08007c;

    public static int icon_group = 0x7f08007d;

    public static int info = 0x7f080081;

    public static int italic = 0x7f080083;

    public static int line1 = 0x7f080087;

    public static int line3 = 0x7f080088;

    public static int normal = 0x7f080092;

    public static int notification_background = 0x7f080093;

    public static int notification_main_column = 0x7f080094;

    public static int notification_main_column_container = 0x7f080095;

    public static int right_icon = 0x7f0800a0;

    public static int right_side = 0x7f0800a1;

    public static int tag_transition_group = 0x7f0800c7;

    public static int tag_unhandled_key_event_manager = 0x7f0800c8;

    public static int tag_unhandled_key_listeners = 0x7f0800c9;

    public static int text = 0x7f0800ca;

    public static int text2 = 0x7f0800cb;

    public static int time = 0x7f0800ce;

    public static int title = 0x7f0800cf;

    private id() {
    }
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 0x7f090005;

    private integer() {
    }
  }

  public static final class layout {
    public static int notification_action = 0x7f0b0024;

    public static int notification_action_tombstone = 0x7f0b0025;

    public static int notification_template_custom_big = 0x7f0b002c;

    public static int notification_template_icon_group = 0x7f0b002d;

    public static int notification_template_part_chronometer = 0x7f0b0031;

    public static int notification_template_part_time = 0x7f0b0032;

    private layout() {
    }
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 0x7f0e0068;

    private string() {
    }
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 0x7f0f00f1;

    public static int TextAppearance_Compat_Notification_Info = 0x7f0f00f2;

    public static int TextAppearance_Compat_Notification_Line2 = 0x7f0f00f4;

    public static int TextAppearance_Compat_Notification_Time = 0x7f0f00f7;

    public static int TextAppearance_Compat_Notification_Title = 0x7f0f00f9;

    public static int Widget_Compat_NotificationActionContainer = 0x7f0f0167;

    public static int Widget_Compat_NotificationActionText = 0x7f0f0168;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] ColorStateListItem = { 16843173, 16843551, 2130903079 };

    public static int ColorStateListItem_alpha = 2;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color = 0;

    public static int[] FontFamily = { 2130903195, 2130903196, 2130903197, 2130903198, 2130903199, 2130903200 };

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903193, 2130903201, 2130903202, 2130903203, 2130903346 };

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFetchStrategy = 2;

    public static int FontFamily_fontProviderFetchTimeout = 3;

    public static int FontFamily_fontProviderPackage = 4;

    public static int FontFamily_fontProviderQuery = 5;

    public static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

    public static int[] GradientColorItem = { 16843173, 16844052 };

    public static int GradientColorItem_android_color = 0;

    public static int GradientColorItem_android_offset = 1;

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor = 0;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;

    private styleable() {
    }
  }
}
