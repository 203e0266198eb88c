package com.bravalio.consume;

public final class R {
   private R() {}

   public static final class anim {
      private anim() {}

      public static int rotate_loading = 2130772049;
   }

   public static final class color {
      private color() {}

      public static int black = 2131099830;
      public static int color_00cc99 = 2131099851;
      public static int color_169BD5 = 2131099852;
      public static int color_212121 = 2131099853;
      public static int color_3272FE = 2131099854;
      public static int color_333333 = 2131099855;
      public static int color_3394c3 = 2131099856;
      public static int color_404142 = 2131099857;
      public static int color_4c6d92 = 2131099858;
      public static int color_59779B = 2131099859;
      public static int color_666666 = 2131099860;
      public static int color_7d7d7d = 2131099861;
      public static int color_999999 = 2131099862;
      public static int color_BFBFBF = 2131099863;
      public static int color_DE6161 = 2131099864;
      public static int color_a9bdc2 = 2131099865;
      public static int color_cccccc = 2131099866;
      public static int color_d7e1e4 = 2131099867;
      public static int color_d86650 = 2131099868;
      public static int color_d9e1e3 = 2131099869;
      public static int color_dddddd = 2131099870;
      public static int color_e5e5e5 = 2131099871;
      public static int color_e8ecef = 2131099872;
      public static int color_ef555f = 2131099873;
      public static int color_f1f5f8 = 2131099874;
      public static int color_f5f5f5 = 2131099875;
      public static int ic_launcher_background = 2131099946;
      public static int purple_200 = 2131100487;
      public static int purple_500 = 2131100488;
      public static int purple_700 = 2131100489;
      public static int sel_color_333333_3272fe = 2131100498;
      public static int sel_color_e5e5e5_3272fe = 2131100499;
      public static int teal_200 = 2131100516;
      public static int teal_700 = 2131100517;
      public static int transparent = 2131100526;
      public static int white = 2131100527;
   }

   public static final class drawable {
      private drawable() {}

      public static int act_background = 2131230839;
      public static int bg_e8ecef_cor10 = 2131230842;
      public static int bg_e8ecef_cor10_str_dddddd = 2131230843;
      public static int bg_ffffff_e8ecef = 2131230844;
      public static int bg_ffffff_e8ecef_cor10 = 2131230845;
      public static int bg_ffffff_e8ecef_cor10_stroke_a9bdc2 = 2131230846;
      public static int divider_a9bdc2 = 2131230864;
      public static int selector_cb = 2131230978;
      public static int selector_on_off_line = 2131230979;
      public static int selector_online_white_red = 2131230980;
      public static int selector_rb = 2131230981;
      public static int shape_circle = 2131230982;
      public static int sp_cancel_btn = 2131230983;
      public static int sp_d7e1e4_cor10 = 2131230984;
      public static int sp_d7e1e4_cor10_str_3272fe = 2131230985;
      public static int sp_d9e1e3_cor10 = 2131230986;
      public static int sp_d9e1e3_cor10_str_3272fe = 2131230987;
      public static int sp_white_cor10 = 2131230988;
      public static int sp_white_str_3272fe_cor10 = 2131230989;
      public static int sp_white_str_dddddd = 2131230990;
      public static int sp_white_str_dddddd_cor10 = 2131230991;
      public static int stroke_bfbfbf_cor5 = 2131230998;
      public static int stroke_de6161_cor5 = 2131230999;
   }

   public static final class id {
      private id() {}

      public static int asf = 2131296375;
      public static int btn0 = 2131296402;
      public static int btn1 = 2131296403;
      public static int btn2 = 2131296404;
      public static int btn3 = 2131296405;
      public static int btn4 = 2131296406;
      public static int btn5 = 2131296407;
      public static int btn6 = 2131296408;
      public static int btn7 = 2131296409;
      public static int btn8 = 2131296410;
      public static int btn9 = 2131296411;
      public static int btn_back = 2131296417;
      public static int btn_cancel = 2131296418;
      public static int btn_confirm = 2131296419;
      public static int btn_del = 2131296420;
      public static int btn_norm = 2131296421;
      public static int btn_psd_pay = 2131296422;
      public static int btn_start = 2131296423;
      public static int btn_x = 2131296424;
      public static int container = 2131296467;
      public static int et_1 = 2131296537;
      public static int et_2 = 2131296538;
      public static int et_3 = 2131296539;
      public static int et_4 = 2131296540;
      public static int et_5 = 2131296541;
      public static int et_6 = 2131296542;
      public static int et_7 = 2131296543;
      public static int et_8 = 2131296544;
      public static int et_9 = 2131296545;
      public static int et_camera = 2131296546;
      public static int et_local_dns = 2131296548;
      public static int et_local_gateway = 2131296549;
      public static int et_local_ip = 2131296550;
      public static int et_local_netmask = 2131296551;
      public static int et_password = 2131296552;
      public static int et_port = 2131296553;
      public static int et_pre_rotation = 2131296554;
      public static int et_psd = 2131296555;
      public static int et_server_ip = 2131296556;
      public static int face_view = 2131296563;
      public static int iv_bg = 2131296646;
      public static int iv_header = 2131296650;
      public static int iv_icon = 2131296651;
      public static int iv_line = 2131296653;
      public static int iv_loading = 2131296654;
      public static int iv_only_card = 2131296655;
      public static int iv_state = 2131296656;
      public static int iv_user_icon = 2131296657;
      public static int iv_volume_big = 2131296658;
      public static int iv_volume_small = 2131296659;
      public static int lay_choose_type = 2131296664;
      public static int lay_content = 2131296665;
      public static int lay_item = 2131296666;
      public static int lay_parent = 2131296667;
      public static int layout1 = 2131296669;
      public static int layout2 = 2131296670;
      public static int layout_face = 2131296671;
      public static int ll_content = 2131296684;
      public static int ll_merchant = 2131296685;
      public static int ll_user_wallet = 2131296686;
      public static int main_layout = 2131296697;
      public static int preview = 2131296828;
      public static int preview1 = 2131296829;
      public static int rl_bg = 2131296845;
      public static int rl_bottom_layout = 2131296846;
      public static int rl_get_dhcp = 2131296847;
      public static int rl_local_dns = 2131296848;
      public static int rl_local_gateway = 2131296849;
      public static int rl_local_netmask = 2131296850;
      public static int rv = 2131296856;
      public static int scrollView = 2131296873;
      public static int svCameraViewMain = 2131296957;
      public static int tv_amount = 2131297022;
      public static int tv_amount2 = 2131297023;
      public static int tv_amount_tip = 2131297024;
      public static int tv_app_version = 2131297025;
      public static int tv_balance = 2131297026;
      public static int tv_balance_type = 2131297027;
      public static int tv_bg_time1 = 2131297028;
      public static int tv_bg_time2 = 2131297029;
      public static int tv_choose = 2131297031;
      public static int tv_content = 2131297032;
      public static int tv_countdown = 2131297033;
      public static int tv_device_name = 2131297034;
      public static int tv_device_num = 2131297035;
      public static int tv_device_version = 2131297036;
      public static int tv_face_num = 2131297038;
      public static int tv_face_sdk_version = 2131297039;
      public static int tv_get_dhcp = 2131297040;
      public static int tv_merchant_id = 2131297045;
      public static int tv_name = 2131297047;
      public static int tv_num = 2131297048;
      public static int tv_pay_result = 2131297049;
      public static int tv_pay_state = 2131297050;
      public static int tv_report = 2131297052;
      public static int tv_right = 2131297053;
      public static int tv_server_ip = 2131297054;
      public static int tv_time = 2131297057;
      public static int tv_tip = 2131297059;
      public static int tv_tips = 2131297061;
      public static int tv_title = 2131297062;
      public static int tv_top_state = 2131297063;
      public static int tv_top_time = 2131297064;
      public static int tv_type_name = 2131297065;
      public static int tv_user_balance = 2131297066;
      public static int tv_user_dept = 2131297067;
      public static int tv_user_name = 2131297068;
      public static int xsb = 2131297097;
   }

   public static final class layout {
      private layout() {}

      public static int act_launch = 2131492892;
      public static int act_login_password = 2131492893;
      public static int act_main = 2131492894;
      public static int act_search_charge_record = 2131492895;
      public static int act_search_home = 2131492896;
      public static int act_search_not_reported = 2131492897;
      public static int act_search_record = 2131492898;
      public static int act_search_system_parameter = 2131492899;
      public static int act_search_today_charge = 2131492900;
      public static int act_search_turnover = 2131492901;
      public static int act_setting_check_update = 2131492902;
      public static int act_setting_face = 2131492903;
      public static int act_setting_net_config = 2131492904;
      public static int act_setting_transaction_mode = 2131492905;
      public static int act_setting_volume = 2131492906;
      public static int act_shortcut_keys = 2131492907;
      public static int item_search_home = 2131492934;
      public static int item_search_record = 2131492935;
      public static int item_search_today_charge = 2131492936;
      public static int item_search_today_turnover = 2131492937;
      public static int item_setting_check_update = 2131492938;
      public static int item_setting_transaction_mode = 2131492939;
      public static int pt_second_identity_authentication = 2131493017;
      public static int pt_second_pay_2 = 2131493018;
      public static int pt_second_pay_confirm = 2131493019;
   }

   public static final class mipmap {
      private mipmap() {}

      public static int gif4 = 2131623936;
      public static int ic2_bg_6 = 2131623937;
      public static int ic_app_logo_consume = 2131623938;
      public static int ic_bg_7 = 2131623939;
      public static int ic_bg_8 = 2131623940;
      public static int ic_cancel_btn = 2131623941;
      public static int ic_cb_checked = 2131623942;
      public static int ic_cb_unchecked = 2131623943;
      public static int ic_displace = 2131623944;
      public static int ic_icon_default = 2131623945;
      public static int ic_jcgx = 2131623946;
      public static int ic_jrys = 2131623947;
      public static int ic_jyjl = 2131623948;
      public static int ic_jyms = 2131623949;
      public static int ic_key = 2131623950;
      public static int ic_launch = 2131623951;
      public static int ic_launcher = 2131623952;
      public static int ic_launcher_foreground = 2131623953;
      public static int ic_launcher_round = 2131623954;
      public static int ic_loading = 2131623955;
      public static int ic_mask_circle = 2131623956;
      public static int ic_norm = 2131623957;
      public static int ic_offline = 2131623958;
      public static int ic_online = 2131623959;
      public static int ic_online_white = 2131623960;
      public static int ic_only_card = 2131623961;
      public static int ic_pay_bottom_tip = 2131623962;
      public static int ic_pay_camera_fail = 2131623963;
      public static int ic_pay_camera_success = 2131623964;
      public static int ic_pay_fail = 2131623965;
      public static int ic_pay_success = 2131623966;
      public static int ic_rb_checked = 2131623967;
      public static int ic_rb_unchecked = 2131623968;
      public static int ic_rlcs = 2131623969;
      public static int ic_volume_big = 2131623970;
      public static int ic_volume_small = 2131623971;
      public static int ic_wait = 2131623972;
      public static int ic_wbkf = 2131623973;
      public static int ic_wlpz = 2131623974;
      public static int ic_x = 2131623975;
      public static int ic_xtcs = 2131623976;
      public static int ic_ylsz = 2131623977;
      public static int ic_zf_default = 2131623978;
      public static int ic_zfsz = 2131623979;
   }

   public static final class raw {
      private raw() {}

      public static int charge_cancel = 2131755008;
      public static int charge_fail = 2131755009;
      public static int charge_please = 2131755010;
      public static int charge_success = 2131755011;
      public static int pay_cancel = 2131755499;
      public static int pay_fail = 2131755500;
      public static int pay_success = 2131755501;
      public static int please_pay = 2131755502;
   }

   public static final class string {
      private string() {}

      public static int app_name = 2131820572;
   }

   public static final class style {
      private style() {}

      public static int Theme_XYDConsume = 2131886794;
      public static int presentationTheme = 2131887311;
   }

   public static final class xml {
      private xml() {}

      public static int device_filter = 2132017152;
      public static int device_filter2 = 2132017153;
      public static int file_paths = 2132017154;
      public static int network_security_config = 2132017155;
   }
}
