package com.jaldavio.supermvp;

/**
 * Wrapper class for read access to resources in the library.
 */
public final class R {

    private R() {
        // Non-instantiable
    }

    /**
     * Wrapper for resource ids.
     */
    public static final class id {
        public static final int action_container = 2131361860;
        public static final int action_divider = 2131361862;
        public static final int action_image = 2131361863;
        public static final int action_text = 2131361869;
        public static final int actions = 2131361870;
        public static final int async = 2131361984;
        public static final int blocking = 2131362058;
        public static final int chronometer = 2131362212;
        public static final int dataBinding = 2131362326;
        public static final int forever = 2131362574;
        public static final int icon = 2131362700;
        public static final int icon_group = 2131362703;
        public static final int info = 2131362733;
        public static final int italic = 2131362756;
        public static final int line1 = 2131362959;
        public static final int line3 = 2131362961;
        public static final int normal = 2131363194;
        public static final int notification_background = 2131363199;
        public static final int notification_main_column = 2131363200;
        public static final int notification_main_column_container = 2131363201;
        public static final int onAttachStateChangeListener = 2131363213;
        public static final int onDateChanged = 2131363214;
        public static final int right_icon = 2131363406;
        public static final int right_side = 2131363407;
        public static final int text = 2131364091;
        public static final int text2 = 2131364093;
        public static final int textWatcher = 2131364130;
        public static final int time = 2131364149;
        public static final int title = 2131364158;

        private id() {
        }
    }

    /**
     * Wrapper for resource layouts.
     */
    public static final class layout {
        public static final int notification_action = 2131558929;
        public static final int notification_action_tombstone = 2131558930;
        public static final int notification_template_custom_big = 2131558937;
        public static final int notification_template_icon_group = 2131558938;
        public static final int notification_template_part_chronometer = 2131558942;
        public static final int notification_template_part_time = 2131558943;

        private layout() {
        }
    }

    /**
     * Wrapper for resource booleans.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    /**
     * Wrapper for resource colors.
     */
    public static final class color {
        public static final int notification_action_color_filter = 2131100074;
        public static final int notification_icon_bg_color = 2131100075;
        public static final int ripple_material_light = 2131100170;
        public static final int secondary_text_default_material_light = 2131100175;

        private color() {
        }
    }

    /**
     * Wrapper for resource integers.
     */
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427353;

        private integer() {
        }
    }

    /**
     * Wrapper for resource dimens.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165300;
        public static final int compat_button_inset_vertical_material = 2131165301;
        public static final int compat_button_padding_horizontal_material = 2131165302;
        public static final int compat_button_padding_vertical_material = 2131165303;
        public static final int compat_control_corner_material = 2131165304;
        public static final int notification_action_icon_size = 2131165656;
        public static final int notification_action_text_size = 2131165657;
        public static final int notification_big_circle_margin = 2131165658;
        public static final int notification_content_margin_start = 2131165659;
        public static final int notification_large_icon_height = 2131165660;
        public static final int notification_large_icon_width = 2131165661;
        public static final int notification_main_column_padding_top = 2131165662;
        public static final int notification_media_narrow_margin = 2131165663;
        public static final int notification_right_icon_size = 2131165664;
        public static final int notification_right_side_padding_top = 2131165665;
        public static final int notification_small_icon_background_padding = 2131165666;
        public static final int notification_small_icon_size_as_large = 2131165667;
        public static final int notification_subtext_size = 2131165668;
        public static final int notification_top_pad = 2131165669;
        public static final int notification_top_pad_large_text = 2131165670;

        private dimen() {
        }
    }

    /**
     * Wrapper for resource drawables.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131232004;
        public static final int notification_bg = 2131232005;
        public static final int notification_bg_low = 2131232006;
        public static final int notification_bg_low_normal = 2131232007;
        public static final int notification_bg_low_pressed = 2131232008;
        public static final int notification_bg_normal = 2131232009;
        public static final int notification_bg_normal_pressed = 2131232010;
        public static final int notification_icon_background = 2131232011;
        public static final int notification_template_icon_bg = 2131232012;
        public static final int notification_template_icon_low_bg = 2131232013;
        public static final int notification_tile_bg = 2131232014;
        public static final int notify_panel_notification_icon_bg = 2131232015;

        private drawable() {
        }
    }

    /**
     * Wrapper for resource strings.
     */
    public static final class string {
        public static final int app_name = 2131886131;
        public static final int status_bar_notification_info_overflow = 2131886676;

        private string() {
        }
    }

    /**
     * Wrapper for resource styles.
     */
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952092;
        public static final int TextAppearance_Compat_Notification_Info = 2131952093;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952095;
        public static final int TextAppearance_Compat_Notification_Time = 2131952098;
        public static final int TextAppearance_Compat_Notification_Title = 2131952100;
        public static final int Widget_Compat_NotificationActionContainer = 2131952331;
        public static final int Widget_Compat_NotificationActionText = 2131952332;

        private style() {
        }
    }

    public static final class attr {
        @SuppressWarnings("unused")
        public static final int font = 2130969032;
        public static final int fontProviderAuthority = 2130969034;
        public static final int fontProviderCerts = 2130969035;
        public static final int fontProviderFetchStrategy = 2130969036;
        public static final int fontProviderFetchTimeout = 2130969037;
        public static final int fontProviderPackage = 2130969038;
        public static final int fontProviderQuery = 2130969039;
        public static final int fontStyle = 2130969040;
        public static final int fontWeight = 2130969042;

        private attr() {
        }
    }

    /**
     * Wrapper for styleable resources.
     */
    public static final class styleable {
        public static final int[] FontFamily = { R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery };
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969032, 2130969040, 2130969041, 2130969042, 2130970077 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }
}
