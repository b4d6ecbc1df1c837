package androidx.viewpager;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int alpha = 2130968630;

    public static int font = 2130969098;

    public static int fontProviderAuthority = 2130969100;

    public static int fontProviderCerts = 2130969101;

    public static int fontProviderFetchStrategy = 2130969103;

    public static int fontProviderFetchTimeout = 2130969104;

    public static int fontProviderPackage = 2130969105;

    public static int fontProviderQuery = 2130969106;

    public static int fontStyle = 2130969108;

    public static int fontVariationSettings = 2130969109;

    public static int fontWeight = 2130969110;

    public static int ttcIndex = 2130970117;

    private attr() {
    }
  }

  public static final class color {
    public static int notification_action_color_filter = 2131100690;

    public static int notification_icon_bg_color = 2131100691;

    public static int ripple_material_light = 2131100813;

    public static int secondary_text_default_material_light = 2131100816;

    private color() {
    }
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 2131165282;

    public static int compat_button_inset_vertical_material = 2131165283;

    public static int compat_button_padding_horizontal_material = 2131165284;

    public static int compat_button_padding_vertical_material = 2131165285;

    public static int compat_control_corner_material = 2131165286;

    public static int compat_notification_large_icon_max_height = 2131165287;

    public static int compat_notification_large_icon_max_width = 2131165288;

    public static int notification_action_icon_size = 2131166352;

    public static int notification_action_text_size = 2131166353;

    public static int notification_big_circle_margin = 2131166354;

    public static int notification_content_margin_start = 2131166355;

    public static int notification_large_icon_height = 2131166356;

    public static int notification_large_icon_width = 2131166357;

    public static int notification_main_column_padding_top = 2131166358;

    public static int notification_media_narrow_margin = 2131166359;

    public static int notification_right_icon_size = 2131166360;

    public static int notification_right_side_padding_top = 2131166361;

    public static int notification_small_icon_background_padding = 2131166362;

    public static int notification_small_icon_size_as_large = 2131166363;

    public static int notification_subtext_size = 2131166364;

    public static int notification_top_pad = 2131166365;

    public static int notification_top_pad_large_text = 2131166366;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int notification_action_background = 2131231592;

    public static int notification_bg = 2131231593;

    public static int notification_bg_low = 2131231594;

    public static int notification_bg_low_normal = 2131231595;

    public static int notification_bg_low_pressed = 2131231596;

    public static int notification_bg_normal = 2131231597;

    public static int notification_bg_normal_pressed = 2131231598;

    public static int notification_icon_background = 2131231601;

    public static int notification_template_icon_bg = 2131231605;

    public static int notification_template_icon_low_bg = 2131231606;

    public static int notification_tile_bg = 2131231607;

    public static int notify_panel_notification_icon_bg = 2131231608;

    private drawable() {
    }
  }

  public static final class id {
    public static int action_container = 2131361856;

    public static int action_divider = 2131361858;

    public static int action_image = 2131361859;

    public static int action_text = 2131361865;

    public static int actions = 2131361872;

    public static int async = 2131361910;

    public static int blocking = 2131361925;

    public static int chronometer = 2131361990;

    public static int forever = 2131362202;

    public static int icon = 2131362319;

    public static int icon_group = 2131362320;

    public static int info = 2131362336;

    public static int italic = 2131362350;

    public static int line1 = 2131363026;

    public static int line3 = 2131363027;

    public static int normal = 2131363489;

    public static int notification_background = 2131363491;

    public static int notification_main_column = 2131363493;

    public static int notification_main_column_container = 2131363494;

    public static int right_icon = 2131363758;

    public static int right_side = 2131363759;

    public static int tag_transition_group = 2131363981;

    public static int tag_unhandled_key_event_manager = 2131363982;

    public static int tag_unhandled_key_listeners = 2131363983;

    public static int text = 2131363995;

    public static int text2 = 2131363996;

    public static int time = 2131364015;

    public static int title = 2131364019;

    private id() {
    }
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 2131427396;

    private integer() {
    }
  }

  public static final class layout {
    public static int notification_action = 2131558841;

    public static int notification_action_tombstone = 2131558842;

    public static int notification_template_custom_big = 2131558844;

    public static int notification_template_icon_group = 2131558845;

    public static int notification_template_part_chronometer = 2131558846;

    public static int notification_template_part_time = 2131558847;

    private layout() {
    }
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 2131952276;

    private string() {
    }
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 2132017657;

    public static int TextAppearance_Compat_Notification_Info = 2132017658;

    public static int TextAppearance_Compat_Notification_Line2 = 2132017659;

    public static int TextAppearance_Compat_Notification_Time = 2132017660;

    public static int TextAppearance_Compat_Notification_Title = 2132017661;

    public static int Widget_Compat_NotificationActionContainer = 2132018030;

    public static int Widget_Compat_NotificationActionText = 2132018031;

    private style() {
    }
  }

  public static final class styleable {
    public static int ColorStateListItem_alpha = 3;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_android_color = 0;

    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int[] ColorStateListItem = {
        16843173, 16843551, 16844359, 2130968630, 2130969335
    };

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

    public static int[] FontFamilyFont = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969098, 2130969108, 2130969109, 2130969110, 2130970117
    };

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFallbackQuery = 2;

    public static int FontFamily_fontProviderFetchStrategy = 3;

    public static int FontFamily_fontProviderFetchTimeout = 4;

    public static int FontFamily_fontProviderPackage = 5;

    public static int FontFamily_fontProviderQuery = 6;

    public static int FontFamily_fontProviderSystemFontFamily = 7;

    public static int[] FontFamily = {
        2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107
    };

    public static int GradientColorItem_android_color = 0;

    public static int GradientColorItem_android_offset = 1;

    public static int[] GradientColorItem = {
        16843173, 16844052
    };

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

    public static int[] GradientColor = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };

    private styleable() {
    }
  }
}
