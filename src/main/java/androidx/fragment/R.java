package androidx.fragment;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int fragment_fast_out_extra_slow_in = 2130772006;

        private anim() {
        }
    }

    public static final class animator {
        public static int fragment_close_enter = 2130837507;
        public static int fragment_close_exit = 2130837508;
        public static int fragment_fade_enter = 2130837509;
        public static int fragment_fade_exit = 2130837510;
        public static int fragment_open_enter = 2130837511;
        public static int fragment_open_exit = 2130837512;

        private animator() {
        }
    }

    public static final class attr {
        public static int alpha = 2130968660;
        public static int font = 2130969321;
        public static int fontProviderAuthority = 2130969324;
        public static int fontProviderCerts = 2130969325;
        public static int fontProviderFetchStrategy = 2130969326;
        public static int fontProviderFetchTimeout = 2130969327;
        public static int fontProviderPackage = 2130969328;
        public static int fontProviderQuery = 2130969329;
        public static int fontStyle = 2130969331;
        public static int fontVariationSettings = 2130969332;
        public static int fontWeight = 2130969333;
        public static int ttcIndex = 2130970592;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100474;
        public static int notification_icon_bg_color = 2131100475;
        public static int ripple_material_light = 2131100493;
        public static int secondary_text_default_material_light = 2131100495;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165272;
        public static int compat_button_inset_vertical_material = 2131165273;
        public static int compat_button_padding_horizontal_material = 2131165274;
        public static int compat_button_padding_vertical_material = 2131165275;
        public static int compat_control_corner_material = 2131165276;
        public static int compat_notification_large_icon_max_height = 2131165277;
        public static int compat_notification_large_icon_max_width = 2131165278;
        public static int notification_action_icon_size = 2131166039;
        public static int notification_action_text_size = 2131166040;
        public static int notification_big_circle_margin = 2131166041;
        public static int notification_content_margin_start = 2131166042;
        public static int notification_large_icon_height = 2131166043;
        public static int notification_large_icon_width = 2131166044;
        public static int notification_main_column_padding_top = 2131166045;
        public static int notification_media_narrow_margin = 2131166046;
        public static int notification_right_icon_size = 2131166047;
        public static int notification_right_side_padding_top = 2131166048;
        public static int notification_small_icon_background_padding = 2131166049;
        public static int notification_small_icon_size_as_large = 2131166050;
        public static int notification_subtext_size = 2131166051;
        public static int notification_top_pad = 2131166052;
        public static int notification_top_pad_large_text = 2131166053;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131230957;
        public static int notification_bg = 2131230958;
        public static int notification_bg_low = 2131230959;
        public static int notification_bg_low_normal = 2131230960;
        public static int notification_bg_low_pressed = 2131230961;
        public static int notification_bg_normal = 2131230962;
        public static int notification_bg_normal_pressed = 2131230963;
        public static int notification_icon_background = 2131230964;
        public static int notification_template_icon_bg = 2131230966;
        public static int notification_template_icon_low_bg = 2131230967;
        public static int notification_tile_bg = 2131230968;
        public static int notify_panel_notification_icon_bg = 2131230969;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131296304;
        public static int accessibility_custom_action_0 = 2131296305;
        public static int accessibility_custom_action_1 = 2131296306;
        public static int accessibility_custom_action_10 = 2131296307;
        public static int accessibility_custom_action_11 = 2131296308;
        public static int accessibility_custom_action_12 = 2131296309;
        public static int accessibility_custom_action_13 = 2131296310;
        public static int accessibility_custom_action_14 = 2131296311;
        public static int accessibility_custom_action_15 = 2131296312;
        public static int accessibility_custom_action_16 = 2131296313;
        public static int accessibility_custom_action_17 = 2131296314;
        public static int accessibility_custom_action_18 = 2131296315;
        public static int accessibility_custom_action_19 = 2131296316;
        public static int accessibility_custom_action_2 = 2131296317;
        public static int accessibility_custom_action_20 = 2131296318;
        public static int accessibility_custom_action_21 = 2131296319;
        public static int accessibility_custom_action_22 = 2131296320;
        public static int accessibility_custom_action_23 = 2131296321;
        public static int accessibility_custom_action_24 = 2131296322;
        public static int accessibility_custom_action_25 = 2131296323;
        public static int accessibility_custom_action_26 = 2131296324;
        public static int accessibility_custom_action_27 = 2131296325;
        public static int accessibility_custom_action_28 = 2131296326;
        public static int accessibility_custom_action_29 = 2131296327;
        public static int accessibility_custom_action_3 = 2131296328;
        public static int accessibility_custom_action_30 = 2131296329;
        public static int accessibility_custom_action_31 = 2131296330;
        public static int accessibility_custom_action_4 = 2131296331;
        public static int accessibility_custom_action_5 = 2131296332;
        public static int accessibility_custom_action_6 = 2131296333;
        public static int accessibility_custom_action_7 = 2131296334;
        public static int accessibility_custom_action_8 = 2131296335;
        public static int accessibility_custom_action_9 = 2131296336;
        public static int action_container = 2131296346;
        public static int action_divider = 2131296348;
        public static int action_image = 2131296349;
        public static int action_text = 2131296355;
        public static int actions = 2131296358;
        public static int async = 2131296376;
        public static int blocking = 2131296388;
        public static int chronometer = 2131296453;
        public static int dialog_button = 2131296497;
        public static int forever = 2131296588;
        public static int fragment_container_view_tag = 2131296590;
        public static int icon = 2131296630;
        public static int icon_group = 2131296631;
        public static int info = 2131296638;
        public static int italic = 2131296642;
        public static int line1 = 2131296677;
        public static int line3 = 2131296678;
        public static int normal = 2131296793;
        public static int notification_background = 2131296794;
        public static int notification_main_column = 2131296795;
        public static int notification_main_column_container = 2131296796;
        public static int right_icon = 2131296842;
        public static int right_side = 2131296843;
        public static int special_effects_controller_view_tag = 2131296921;
        public static int tag_accessibility_actions = 2131296962;
        public static int tag_accessibility_clickable_spans = 2131296963;
        public static int tag_accessibility_heading = 2131296964;
        public static int tag_accessibility_pane_title = 2131296965;
        public static int tag_screen_reader_focusable = 2131296969;
        public static int tag_transition_group = 2131296971;
        public static int tag_unhandled_key_event_manager = 2131296972;
        public static int tag_unhandled_key_listeners = 2131296973;
        public static int text = 2131296978;
        public static int text2 = 2131296979;
        public static int time = 2131296997;
        public static int title = 2131296999;
        public static int view_tree_lifecycle_owner = 2131297084;
        public static int view_tree_saved_state_registry_owner = 2131297086;
        public static int view_tree_view_model_store_owner = 2131297087;
        public static int visible_removing_fragment_view_tag = 2131297091;

        private id() {
        }
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131361852;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131492913;
        public static int notification_action = 2131492999;
        public static int notification_action_tombstone = 2131493000;
        public static int notification_template_custom_big = 2131493007;
        public static int notification_template_icon_group = 2131493008;
        public static int notification_template_part_chronometer = 2131493012;
        public static int notification_template_part_time = 2131493013;

        private layout() {
        }
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131820756;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131886606;
        public static int TextAppearance_Compat_Notification_Info = 2131886607;
        public static int TextAppearance_Compat_Notification_Line2 = 2131886609;
        public static int TextAppearance_Compat_Notification_Time = 2131886612;
        public static int TextAppearance_Compat_Notification_Title = 2131886614;
        public static int Widget_Compat_NotificationActionContainer = 2131886981;
        public static int Widget_Compat_NotificationActionText = 2131886982;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968660, 2130969462};
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969321, 2130969331, 2130969332, 2130969333, 2130970592};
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
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int[] FontFamily = {2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330};
        public static int FragmentContainerView_android_name = 0;
        public static int FragmentContainerView_android_tag = 1;
        public static int[] FragmentContainerView = {16842755, 16842961};
        public static int Fragment_android_id = 1;
        public static int Fragment_android_name = 0;
        public static int Fragment_android_tag = 2;
        public static int[] Fragment = {16842755, 16842960, 16842961};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = {16843173, 16844052};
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
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        private styleable() {
        }
    }
}
