package com.pelmevo.gamesdk;

public final class R {
    private R() {
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int ic_fanhui_trl = 2130968581;
        public static final int ic_quanshan_trl = 2130968613;
        public static final int ic_chongzhi_trl = 2130968577;
        public static final int ic_zhanghu_trl = 2130968630;
        public static final int ic_guanbi2_trl = 2130968598;
        public static final int trl_rotate_loading_360 = 2130968717;
        public static final int ic_jjy_close_white = 2130968605;
        public static final int ic_no_trl = 2130968610;
        public static final int jjy_icon_def_pay_icon = 2130968635;
        public static final int ic_shanchu_trl = 2130968615;
        public static final int ic_news_trl = 2130968609;
        public static final int ic_identi_trl = 2130968602;
        public static final int ic_has_identi_trl = 2130968601;
        public static final int trl_xieyi_selector = 2130968722;
        public static final int trl_dr_loading_anim = 2130968700;
        public static final int ic_xianshi_yes_trl = 2130968622;
        public static final int ic_xiala_guan_trl = 2130968619;
        public static final int trl_dr_toolbar_shadow = 2130968701;
        public static final int ic_mima_trl = 2130968608;

        public static final int ic_info_outline_white_24dp;
        static {
            ic_info_outline_white_24dp = 2130968604;
        }

        public static final int trl_float_popup_background_right = 2130968711;
        public static final int ic_weixin_trl = 2130968618;
        public static final int ic_float_no_transparent_trl_11 = 2130968584;
        public static final int ic_selected_trl = 2130968614;
        public static final int ic_xuanze_trl = 2130968625;
        public static final int trl_platmoney_selector = 2130968715;
        public static final int ic_clear_white_24dp;
        static {
            ic_clear_white_24dp = 2130968578;
        }

        public static final int trl_shape_cupon1 = 2130968718;
        public static final int ic_float_no_transparent_trl_12 = 2130968585;
        public static final int ic_noxuanze_trl = 2130968611;
        public static final int ic_float_no_transparent_trl_1 = 2130968582;
        public static final int ic_float_no_transparent_trl_2 = 2130968589;
        public static final int ic_usertype_phone_trl = 2130968617;
        public static final int trl_dr_buttom_line = 2130968697;
        public static final int trl_abc_list_selector_go_chosecupon = 2130968680;
        public static final int trl_dr_ba26_corners10_stroke = 2130968696;
        public static final int trl_all_dialog_background = 2130968687;
        public static final int trl_choose_coupon_selector = 2130968692;
        public static final int progress_11_trl = 2130968666;
        public static final int trl_button_commit = 2130968688;
        public static final int trl_ysdk_login_qq = 2130968723;
        public static final int trl_dr_white_corners5_stroke_seletor = 2130968705;
        public static final int ic_zhuyi_trl = 2130968634;
        public static final int trl_float_button_right_abc_list_selector_holo_light = 2130968709;
        public static final int ic_zhanghuaq_trl = 2130968631;
        public static final int progress_10_trl = 2130968665;
        public static final int trl_dr_03black_corners5 = 2130968695;
        public static final int progress_7_trl = 2130968674;
        public static final int trl_dr_dialog_onclick_cancel = 2130968699;
        public static final int trl_dialog_onclick_ok = 2130968693;
        public static final int ic_xlistview_arrow_trl = 2130968623;
        public static final int progress_2_trl = 2130968669;
        public static final int toast_frame = 2130968679;
        public static final int trl_button_gologin = 2130968690;
        public static final int progress_4_trl = 2130968671;
        public static final int trl_pay_type_chose_shape = 2130968714;
        public static final int trl_dr_white_stroke = 2130968707;
        public static final int progress_5_trl = 2130968672;
        public static final int ic_identy_trl = 2130968603;
        public static final int trl_dr_corners_white = 2130968698;
        public static final int progress_1_trl = 2130968668;
        public static final int trl_shape_cupon2 = 2130968719;
        public static final int trl_toast_shape_radius30_white = 2130968720;
        public static final int trl_gift_hint = 2130968712;
        public static final int ic_logout_trl = 2130968607;
        public static final int progress_12_trl = 2130968667;
        public static final int trl_abc_list_selector_holo_light_ba_yellow = 2130968684;
        public static final int ic_error_outline_white_24dp;
        static {
            ic_error_outline_white_24dp = 2130968579;
        }

        public static final int progress_6_trl = 2130968673;
        public static final int trl_mima_selector = 2130968713;
        public static final int ic_yes_trl = 2130968626;
        public static final int trl_dr_03black_corners45 = 2130968694;
        public static final int trl_ysdk_login_wx = 2130968724;
        public static final int trl_dr_white_corners45_stroke = 2130968703;
        public static final int trl_dr_white_corners5_stroke = 2130968704;
        public static final int ic_xiala_trl = 2130968620;
        public static final int trl_xiala_selector = 2130968721;
        public static final int ic_zhifubao_trl = 2130968632;
        public static final int trl_abc_list_selector_holo_light_ba_white = 2130968683;
        public static final int ic_guanbi_trl = 2130968599;
        public static final int ic_guangbi_trl = 2130968600;
        public static final int trl_abc_list_selector_holo_light = 2130968682;
        public static final int ic_check_white_24dp;

        static {
            ic_check_white_24dp = 2130968576;
        }

        public static final int progress_9_trl = 2130968676;
        public static final int ic_float_no_transparent_trl_13 = 2130968586;
        public static final int ic_yinlian_trl = 2130968628;
        public static final int trl_abc_list_selector_holo_light_logout_canel = 2130968685;
        public static final int public_shape_radius10_gray = 2130968677;
        public static final int ic_zhuanghu_trl = 2130968633;
        public static final int ic_float_no_transparent_trl_3 = 2130968590;
        public static final int ic_qianwang_trl = 2130968612;
        public static final int ic_xianshi_no_trl = 2130968621;
        public static final int ic_float_no_transparent_trl_4 = 2130968591;
        public static final int ic_loading_trl = 2130968606;
        public static final int trl_float_button_left_abc_list_selector_holo_light = 2130968708;
        public static final int ic_float_no_transparent_trl_5 = 2130968592;
        public static final int ic_float_no_transparent_trl_14 = 2130968587;
        public static final int trl_button_quicklogin = 2130968691;
        public static final int ic_float_no_transparent_trl_6 = 2130968593;
        public static final int ic_yishiyong_trl = 2130968629;
        public static final int progress_3_trl = 2130968670;
        public static final int ic_float_no_transparent_trl_7 = 2130968594;
        public static final int trl_dr_white_corners = 2130968702;
        public static final int ic_gift_trl = 2130968597;
        public static final int ic_unselected_trl = 2130968616;
        public static final int ic_float_no_transparent_trl_15 = 2130968588;
        public static final int trl_pro_ba = 2130968716;
        public static final int progress_8_trl = 2130968675;
        public static final int trl_float_popup_background_left = 2130968710;
        public static final int ic_xuanze_land_trl = 2130968624;
        public static final int ic_float_no_transparent_trl_9 = 2130968596;
        public static final int trl_dr_white_corners80_stroke = 2130968706;
        public static final int trl_button_commit2 = 2130968689;
        public static final int ic_float_no_transparent_trl_8 = 2130968595;
        public static final int ic_explain_trl = 2130968580;
        public static final int ic_float_no_transparent_trl_10 = 2130968583;
        public static final int trl_abc_list_selector_holo_light_logout_ok = 2130968686;
        public static final int ic_yiguoqi_trl = 2130968627;
        public static final int public_shape_radius10_white = 2130968678;
        public static final int trl_abc_list_selector_grey_white = 2130968681;
    }

    public static final class string {
        private string() {
        }

        public static final int toast_message = 2131230723;
        public static final int app_name = 2131230720;
        public static final int loggingIn = 2131230721;
        public static final int loginSuccess = 2131230722;
        public static final int zhuxiao_ok = 2131230724;
        public static final int zhuxiao_tiaojian = 2131230725;
        public static final int zhuxiao_xieyi = 2131230726;

    }


    public static final class layout {
        public static final int trl_ic_logo = 2131099689;

        private layout() {
        }

        public static final int toast_layout = 2131099657;
        public static final int trl_loadsir_err = 2131099704;

        public static final int trl_dialog_date_picker = 2131099674;

        public static final int trl_loading_layout = 2131099702;
        public static final int trl_autonym_phone_layout = 2131099663;
        public static final int trl_quicklogin_layout = 2131099718;

        public static final int trl_autonym_user_layout = 2131099664;
        public static final int trl_child_mananger_layout = 2131099670;
        public static final int trl_phoneregiter_layout = 2131099717;
        public static final int trl_fragment_canuse_common_layout = 2131099682;
        public static final int trl_item_record_layout = 2131099698;
        public static final int trl_usermanagerpopupwindow_layout = 2131099730;
        public static final int trl_updatesucceedhint_layout = 2131099728;
        public static final int trl_fragment_del_account_layout = 2131099685;
        public static final int trl_loadingprogressdialog = 2131099703;
        public static final int trl_authentication_info_fragment = 2131099661;
        public static final int trl_toast = 2131099724;
        public static final int trl_reviseview_layout = 2131099722;
        public static final int trl_pay_layout = 2131099712;
        public static final int trl_message_popupwindow_layout = 2131099708;
        public static final int trl_autonym_layout = 2131099662;
        public static final int trl_logout_layout = 2131099707;
        public static final int trl_bund_layout = 2131099669;
        public static final int trl_record_layout = 2131099719;

        public static final int trl_xlistview_header = 2131099737;

        public static final int trl_h5_pay_layout = 2131099688;
        public static final int trl_big_user_succeed_layout = 2131099666;
        public static final int trl_unbund_phone_layout = 2131099727;
        public static final int trl_forced_offline_dialog_layout = 2131099681;
        public static final int trl_item_canuse_common_layout = 2131099693;
        public static final int trl_findpass_selectuser_popupwindow = 2131099677;
        public static final int trl_item_cupon_chose_footer_layout = 2131099694;
        public static final int trl_item_big_user_succeed_layout = 2131099692;
        public static final int trl_online_service_layout = 2131099711;

        public static final int trl_agreement_check_layout = 2131099660;
        public static final int trl_identi_layout = 2131099690;
        public static final int trl_item_user_center_menu = 2131099700;
        public static final int trl_float_popup_window_right = 2131099680;
        public static final int trl_login_layout = 2131099706;
        public static final int trl_news_layout = 2131099709;
        public static final int trl_add_child_layout = 2131099659;
        public static final int trl_error_layout = 2131099676;
        public static final int trl_include_title = 2131099691;
        public static final int trl_loadsir_loading = 2131099705;
        public static final int trl_float_popup_window_left = 2131099679;

        public static final int trl_bottom_floatview_layout = 2131099668;
        public static final int trl_notice_layout = 2131099710;
        public static final int trl_gameexit_layout = 2131099686;
        public static final int trl_empty_layout = 2131099675;
        public static final int trl_web_layout = 2131099733;
        public static final int trl_bind_user_layout = 2131099667;
        public static final int trl_phonelogin_layout = 2131099716;
        public static final int trl_xlistview_footer = 2131099736;
        public static final int trl_serviceview_layout = 2131099723;
        public static final int trl_top_floatview_layout = 2131099725;
        public static final int trl_content_load_result = 2131099671;
        public static final int trl_tousu_layout = 2131099726;
        public static final int trl_web_wx_layout = 2131099734;
        public static final int trl_activity_container = 2131099658;

        public static final int trl_user_manager_popupwindow = 2131099729;
        public static final int trl_userup_layout = 2131099731;

        public static final int trl_gift_layout = 2131099687;
        public static final int trl_fragment_canuse_common_suceessview_layout = 2131099683;
        public static final int trl_webview_layout = 2131099735;

        public static final int trl_autonymlogin_layout = 2131099665;
        public static final int trl_regiter_layout = 2131099720;
        public static final int trl_permissions_confirm_layout = 2131099713;

        public static final int trl_copon_detail_layout = 2131099672;
        public static final int trl_coupon_layout = 2131099673;
        public static final int trl_findpasswrod_layout = 2131099678;
        public static final int trl_fragment_del_account_confirm_layout = 2131099684;
        public static final int trl_item_cupon_chose_layout = 2131099695;
        public static final int trl_item_findpass_selectuser_popupwindow_layout = 2131099696;
        public static final int trl_item_pay_method = 2131099697;
        public static final int trl_item_secviceview_layout = 2131099699;
        public static final int trl_item_usermeanagerpopupwindow_layout = 2131099701;
        public static final int trl_personcoupon_layout = 2131099714;
        public static final int trl_personer_layout = 2131099715;
        public static final int trl_resetpasswrod_layout = 2131099721;
        public static final int trl_userupphone_layout = 2131099732;

    }

    public static final class id {
        private id() {
        }

        public static final int toast_icon = 2131034348;
        public static final int toast_text = 2131034350;
        public static final int toast_root = 2131034349;

        public static final int bt_add_child_jjyx = 2131034113;
        public static final int bt_big_user_succeed_add = 2131034114;
        public static final int bt_big_user_succeed_change = 2131034115;
        public static final int bt_bind_user_commit_jjyx = 2131034116;
        public static final int bt_bund_commit1_jjyx = 2131034117;

        public static final int bt_bund_commit1_trl = 2131034118;
        public static final int bt_bund_commit2_trl = 2131034119;
        public static final int bt_child_mananger_add = 2131034120;
        public static final int bt_colse_trl = 2131034121;
        public static final int bt_commit_jjyx = 2131034122;
        public static final int bt_commit_trl = 2131034123;

        public static final int bt_findpass_ok_trl = 2131034125;

        public static final int bt_gameexit_ok_trl = 2131034126;

        public static final int bt_login_gologin_trl = 2131034130;
        public static final int bt_login_regiter_trl = 2131034131;
        public static final int bt_personer_child_mananger = 2131034150;
        public static final int bt_phonelogin_go_trl = 2131034151;

        public static final int bt_phoneregiter_go_trl = 2131034152;

        public static final int bt_regiter_go_trl = 2131034159;
        public static final int bt_resetpassword_ok_trl = 2131034160;
        public static final int bt_service_ok_trl = 2131034161;

        public static final int bt_updatesucceedhint_ok_trl = 2131034169;
        public static final int bt_userup_go_trl = 2131034170;
        public static final int bt_userupphone_go_trl = 2131034171;
        public static final int cb_chose_trl = 2131034172;
        public static final int cb_unchose_trl = 2131034173;
        public static final int datePickerStart = 2131034174;
        public static final int et_bind_user_pass_jjyx = 2131034176;
        public static final int et_bt_add_child_jjyx = 2131034177;
        public static final int et_bund_trl = 2131034178;
        public static final int et_findpass_code_trl = 2131034179;
        public static final int et_findpass_phone_trl = 2131034180;
        public static final int et_identi = 2131034181;
        public static final int et_identi1_jjyx = 2131034182;
        public static final int et_identi1_trl = 2131034183;
        public static final int et_phone_jjyx = 2131034189;
        public static final int et_phone_trl = 2131034190;
        public static final int et_phonelogin_code_trl = 2131034191;
        public static final int et_phonelogin_phone_trl = 2131034192;
        public static final int et_phoneregiter_code_trl = 2131034193;
        public static final int et_phoneregiter_phone_trl = 2131034194;
        public static final int et_regiter_name_trl = 2131034195;
        public static final int et_regiter_passwrod_trl = 2131034196;
        public static final int et_resetpassword_password_trl = 2131034197;
        public static final int et_userup_name_trl = 2131034198;
        public static final int et_userup_passwrod_trl = 2131034199;
        public static final int et_userupphone_code_trl = 2131034200;
        public static final int et_userupphone_phone_trl = 2131034201;
        public static final int iamge_login_chebox_trl = 2131034202;
        public static final int iamge_userup_chebox_trl = 2131034203;
        public static final int iamge_userupphone_chebox_trl = 2131034204;
        public static final int image_de_itemusermanager_trl = 2131034206;
        public static final int image_findpass_back_trl = 2131034207;
        public static final int image_findpass_close_trl = 2131034208;
        public static final int image_gameexit_close_trl = 2131034209;
        public static final int image_loadingImageView_trl = 2131034210;
        public static final int image_login_close_trl = 2131034211;
        public static final int image_login_passopen_trl = 2131034212;
        public static final int image_login_showlist_trl = 2131034213;
        public static final int image_login_user_clear_trl = 2131034214;
        public static final int image_login_usertypeion_trl = 2131034215;
        public static final int image_phonelogin_back_trl = 2131034216;
        public static final int image_phonelogin_close_trl = 2131034217;
        public static final int image_phoneregiter_back_trl = 2131034218;

        public static final int image_phoneregiter_close_trl = 2131034219;

        public static final int image_regiter_back_trl = 2131034220;
        public static final int image_regiter_clear_trl = 2131034221;
        public static final int image_regiter_close_trl = 2131034222;
        public static final int image_regiter_openpassword_trl = 2131034223;
        public static final int image_resetpassword_back_trl = 2131034224;
        public static final int image_resetpassword_close_trl = 2131034225;
        public static final int image_resetpassword_openpassword_trl = 2131034226;
        public static final int image_service_back_trl = 2131034227;
        public static final int image_service_close_trl = 2131034228;
        public static final int image_tophint_usertype_trl = 2131034229;
        public static final int image_updatesucceedhint_back_trl = 2131034230;
        public static final int image_updatesucceedhint_close_jjyx = 2131034231;
        public static final int image_updatesucceedhint_close_trl = 2131034232;
        public static final int image_usertype_itemusermanager_trl = 2131034233;

        public static final int image_userup_back_trl = 2131034234;
        public static final int image_userup_clear_trl = 2131034235;
        public static final int image_userup_close_trl = 2131034236;
        public static final int image_userup_openpassword_trl = 2131034237;
        public static final int image_userupphone_back_trl = 2131034238;
        public static final int image_userupphone_close_trl = 2131034239;

        public static final int imageview_trl = 2131034243;
        public static final int iv_bind_user_jjyx = 2131034244;

        public static final int iv_clear_jjyx = 2131034246;

        public static final int iv_clear_trl = 2131034247;

        public static final int iv_hasidenti_icon_trl = 2131034248;
        public static final int iv_identi_icon_jjyx = 2131034249;
        public static final int iv_identi_icon_trl = 2131034250;
        public static final int iv_name_icon_jjyx = 2131034251;
        public static final int iv_name_icon_trl = 2131034252;
        public static final int iv_openpassword_trl = 2131034253;
        public static final int listv_login_userlist_trl = 2131034275;
        public static final int liv_usermpopupwindow_trl = 2131034276;

        public static final int ll_bund = 2131034280;
        public static final int ll_child_mananger_container = 2131034281;
        public static final int ll_chongzhi = 2131034282;

        public static final int ll_identi1 = 2131034284;
        public static final int ll_identi2 = 2131034285;

        public static final int ll_news = 2131034289;
        public static final int ll_unchose_trl = 2131034301;

        public static final int lv_canuse_trl = 2131034305;
        public static final int lv_chose_trl = 2131034306;

        public static final int niear_resetpassword_describe_trl = 2131034309;

        public static final int pro_progressBar_trl = 2131034314;

        public static final int rela_login = 2131034316;
        public static final int relat_web_trl = 2131034317;

        public static final int relativelayout_trl = 2131034319;

        public static final int rl_check_trl = 2131034321;
        public static final int rl_child_mananger_back = 2131034322;
        public static final int rl_coupon_trl = 2131034323;

        public static final int rl_guanbi_trl = 2131034326;
        public static final int rl_pay_trl = 2131034327;
        public static final int rl_platmoney_trl = 2131034328;

        public static final int rl_sucess_trl = 2131034330;

        public static final int rl_zhifubao_trl = 2131034334;
        public static final int safetyview_resetpassword_safety_trl = 2131034335;
        public static final int sll_content_trl = 2131034336;
        public static final int textview1_jjyx = 2131034340;
        public static final int textview1_trl = 2131034341;

        public static final int tv_account = 2131034388;
        public static final int tv_account_jjyx = 2131034389;
        public static final int tv_account_trl = 2131034390;
        public static final int tv_big_user_succeed_name = 2131034393;
        public static final int tv_bund_getcode_trl = 2131034394;

        public static final int tv_bund_title_jjyx = 2131034396;
        public static final int tv_cancel_trl = 2131034397;
        public static final int tv_cannum = 2131034398;
        public static final int tv_child_mananger_name = 2131034399;
        public static final int tv_chose = 2131034400;
        public static final int tv_coupon_amount_trl = 2131034401;
        public static final int tv_cut_trl = 2131034402;
        public static final int tv_des_trl = 2131034403;

        public static final int tv_error = 2131034405;
        public static final int tv_error_result = 2131034406;
        public static final int tv_findpass_calls_trl = 2131034407;

        public static final int tv_hadnum = 2131034409;

        public static final int tv_item_big_user_succeed = 2131034411;

        public static final int tv_itemservice_name_trl = 2131034414;

        public static final int tv_login_agreement_trl = 2131034416;

        public static final int tv_login_userprivacy_trl = 2131034419;

        public static final int tv_mark_trl = 2131034423;
        public static final int tv_message = 2131034424;
        public static final int tv_message_popupwindow_info = 2131034425;
        public static final int tv_message_popupwindow_ok = 2131034426;
        public static final int tv_message_popupwindow_title = 2131034427;
        public static final int tv_name = 2131034428;
        public static final int tv_name_itemusermanager_trl = 2131034429;
        public static final int tv_name_trl = 2131034430;
        public static final int tv_none = 2131034431;
        public static final int tv_ok_trl = 2131034432;

        public static final int tv_order_amount_trl = 2131034433;
        public static final int tv_order_name_trl = 2131034434;
        public static final int tv_order_num_trl = 2131034435;
        public static final int tv_order_paytye_trl = 2131034436;
        public static final int tv_order_time_trl = 2131034437;

        public static final int tv_overnum = 2131034440;
        public static final int tv_personer_logout_trl = 2131034442;

        public static final int tv_phone_name_trl = 2131034444;
        public static final int tv_phonelogin_getcode_trl = 2131034445;

        public static final int tv_phoneregiter_haveduser_trl = 2131034447;
        public static final int tv_phoneregiter_jjregiter_trl = 2131034448;

        public static final int tv_platmoney_yes_no_trl = 2131034450;

        public static final int tv_quicklogin_name_trl = 2131034455;
        public static final int tv_quicklogin_swicth_trl = 2131034456;
        public static final int tv_quicklogin_usertype_trl = 2131034457;
        public static final int tv_regiter_gophonelogin_trl = 2131034458;
        public static final int tv_regiter_haveduser_trl = 2131034459;
        public static final int tv_regiter_haveduser_trl3 = 2131034460;
        public static final int tv_resetpassword_describe_trl = 2131034461;
        public static final int tv_resetpassword_word_trl = 2131034462;

        public static final int tv_send_identi1_trl = 2131034464;
        public static final int tv_time_trl = 2131034465;
        public static final int tv_title_trl = 2131034467;
        public static final int tv_toast_trl = 2131034468;
        public static final int tv_tophint_name_trl = 2131034469;
        public static final int tv_total_amount_trl = 2131034470;
        public static final int tv_updatesucceedhint_hint_trl = 2131034471;

        public static final int tv_userup_chebox_trl = 2131034473;
        public static final int tv_userup_gophonelogin_trl = 2131034474;
        public static final int tv_userupphone_chebox_trl = 2131034475;
        public static final int tv_userupphone_getcode_trl = 2131034476;
        public static final int tv_userupphone_jjregiter_trl = 2131034477;
        public static final int tv_yes_no_trl = 2131034478;
        public static final int tv_zhanghu_trl = 2131034479;

        public static final int viewstub = 2131034486;
        public static final int xlistview_footer_content_trl = 2131034490;
        public static final int xlistview_footer_hint_textview_trl = 2131034491;
        public static final int xlistview_footer_progressbar_trl = 2131034492;
        public static final int xlistview_header_arrow_trl = 2131034493;
        public static final int xlistview_header_content_trl = 2131034494;
        public static final int xlistview_header_hint_textview_trl = 2131034495;
        public static final int xlistview_header_progressbar_trl = 2131034496;
        public static final int xlistview_header_text_trl = 2131034497;
        public static final int xlistview_header_time_trl = 2131034498;

        public static final int tv_phone_content_trl = 2131034443;

        public static final int et_bind_user_name_jjyx = 2131034175;
        public static final int tv_send_identi1_jjyx = 2131034463;
        public static final int public_toolbar = 2131034315;
        public static final int et_name = 2131034186;
        public static final int ll_zhanghuaq = 2131034303;
        public static final int liear_login_user = 2131034264;
        public static final int liear_login_pass = 2131034263;
        public static final int liear_login_button = 2131034262;
        public static final int liear_login_xieyi = 2131034265;
        public static final int tv_tip = 2131034466;
        public static final int imageView = 2131034205;
        public static final int textview1 = 2131034339;
        public static final int textview = 2131034338;
        public static final int textview2 = 2131034342;
        public static final int textview4 = 2131034344;
        public static final int textview3 = 2131034343;
        public static final int textview5_trl = 2131034346;

        public static final int tv_logout_ok_trl = 2131034421;
        public static final int loadsir_loading_layout = 2131034304;

        public static final int tv_login_findview_trl = 2131034417;

        public static final int web_webview = 2131034487;

        public static final int trl_agreement_check_layout_check_layout = 2131034351;
        public static final int trl_authentication_info_fragment_id = 2131034352;
        public static final int trl_authentication_info_fragment_name = 2131034353;
        public static final int trl_autonym_layout_tv_tips = 2131034354;
        public static final int trl_fragment_canuse_common_suceessview_layout_tv_no_data = 2131034355;
        public static final int trl_fragment_container = 2131034356;
        public static final int trl_fragment_del_account_confirm_layout_et_code = 2131034357;
        public static final int trl_fragment_del_account_confirm_layout_get_code = 2131034358;
        public static final int trl_fragment_del_account_layout_checkbox = 2131034359;
        public static final int trl_fragment_del_account_layout_confirm_layout = 2131034360;
        public static final int trl_fragment_del_account_layout_content = 2131034361;
        public static final int trl_fragment_del_account_layout_next = 2131034362;
        public static final int trl_h5_pay_layout_progressBar = 2131034363;
        public static final int trl_h5_pay_layout_webview = 2131034364;
        public static final int trl_ic_logo = 2131034365;
        public static final int trl_identi_layout_bt_commit = 2131034366;
        public static final int trl_include_title_right_but = 2131034367;
        public static final int trl_item_pay_method_icon = 2131034368;
        public static final int trl_item_pay_method_land = 2131034369;
        public static final int trl_item_pay_method_tuijian = 2131034370;
        public static final int trl_item_pay_method_tv_des_trl = 2131034371;
        public static final int trl_item_user_center_menu_title = 2131034372;
        public static final int trl_item_user_center_menu_title2 = 2131034373;
        public static final int trl_loadsir_err_msg = 2131034374;
        public static final int trl_loadsir_err_root = 2131034375;

        public static final int trl_login_layout_AgreementCheckLayout = 2131034376;
        public static final int trl_login_layout_tv_phonecode_login = 2131034377;
        public static final int trl_pay_port_layout_list = 2131034378;
        public static final int trl_pay_port_layout_show_all_paymethod = 2131034379;
        public static final int trl_pay_port_layout_title_top = 2131034380;
        public static final int trl_personcoupon_layout_pager = 2131034381;
        public static final int trl_personer_layout_list = 2131034382;
        public static final int trl_personer_layout_loadsirview = 2131034383;
        public static final int trl_phoneregiter_layout_pass = 2131034384;
        public static final int trl_phoneregiter_layout_showpass = 2131034385;
        public static final int trl_resetpasswrod_layout_tv_user = 2131034386;
        public static final int trl_resetpasswrod_layout_user = 2131034387;

        public static final int et_login_name_trl = 2131034184;
        public static final int et_login_passwrod_trl = 2131034185;
        public static final int et_new_trl = 2131034187;
        public static final int et_old_trl = 2131034188;
        public static final int iv_check_trl = 2131034245;
        public static final int iv_quit = 2131034254;
        public static final int iv_sign_trl = 2131034255;
        public static final int iv_zhanghu_trl = 2131034258;
        public static final int liear_tophint_an_trl = 2131034266;
        public static final int line1_gameexit_an_trl = 2131034267;
        public static final int line1_login_an_trl = 2131034268;
        public static final int line1_logout_an_trl = 2131034269;
        public static final int line1_quicklogin_an_trl = 2131034270;
        public static final int line1_serviceview_an_trl = 2131034271;
        public static final int line1_updatesucceedhint_an_jjyx = 2131034272;
        public static final int line1_updatesucceedhint_an_trl = 2131034273;
        public static final int line1_userup_an_trl = 2131034274;
        public static final int ll = 2131034277;
        public static final int ll_big_user_succeed_container = 2131034278;
        public static final int ll_big_user_succeed_explain = 2131034279;
        public static final int ll_dis_unbind = 2131034283;
        public static final int ll_menu = 2131034288;
        public static final int ll_title_trl = 2131034299;
        public static final int ll_tousu = 2131034300;
        public static final int lv_record = 2131034307;
        public static final int niear_service_container_trl = 2131034310;
        public static final int platmoney_imageview_trl = 2131034312;
        public static final int pro_progressBar = 2131034313;
        public static final int relativelayout = 2131034318;
        public static final int rl_back_jjyx = 2131034320;
        public static final int rl_guanbi_jjyx = 2131034325;
        public static final int rl_root = 2131034329;
        public static final int textView = 2131034337;
        public static final int textview_trl = 2131034347;
        public static final int tv_autonym_card = 2131034391;
        public static final int tv_autonym_phone = 2131034392;
        public static final int tv_bund_phone_trl = 2131034395;
        public static final int tv_findpass_getcode_trl = 2131034408;
        public static final int tv_item_big_user_succeed_sture = 2131034412;
        public static final int tv_itemservice_content_trl = 2131034413;
        public static final int tv_loadingImageView_message_trl = 2131034415;
        public static final int tv_logout_cancel_trl = 2131034420;
        public static final int tv_mark = 2131034422;
        public static final int tv_phoneregiter_getcode_trl = 2131034446;
        public static final int tv_platmoney_total_trl = 2131034449;
        public static final int tv_price = 2131034451;
        public static final int tv_price_trl = 2131034452;
        public static final int tv_qq_content_trl = 2131034453;
        public static final int tv_qq_name_trl = 2131034454;
        public static final int view_devide1 = 2131034481;
        public static final int view_gift_hint = 2131034483;
        public static final int view_news_hint = 2131034484;
        public static final int view_tousu_hint = 2131034485;
        public static final int web_webview_trl = 2131034488;
        public static final int wv_wx = 2131034489;
    }

    public static final class dimen {
        public static final int dialog_width = 2130903042;

        private dimen() {
        }
    }

    public static final class color {

        private color() {
        }

        public static final int jj_translucent = 2130837592;
        public static final int jj_gray_f4 = 2130837577;
        public static final int jj_common_text_light = 2130837572;
        public static final int jj_gray_66 = 2130837574;
        public static final int jj_color_E5E5E5 = 2130837538;
        public static final int jj_color_0F79FD = 2130837516;
        public static final int jj_transparent = 2130837593;

        public static final int jj_gray_95 = 2130837575;
        public static final int jj_orange = 2130837582;
        public static final int errorColor;
        public static final int colorPrimaryDark;

        public static final int successColor;
        public static final int normalColor;

        static {
            normalColor = 2130837597;
            colorPrimaryDark = 2130837506;
            errorColor = 2130837508;
            infoColor = 2130837509;
            successColor = 2130837598;
            warningColor = 2130837603;
        }

        public static final int jj_color_F1F1F1 = 2130837544;
        public static final int jj_color_F9EA08 = 2130837552;
        public static final int jj_theme_dark = 2130837590;
        public static final int jj_color_FFFFFF = 2130837567;
        public static final int jj_common_text = 2130837570;
        public static final int jj_color_6C6C6C = 2130837526;
        public static final int warningColor;
        public static final int jj_bule = 2130837512;
        public static final int jj_color_FF06CB7E = 2130837554;
        public static final int jj_background = 2130837510;
        public static final int jj_color_F3F3F3 = 2130837545;

        public static final int infoColor;

        public static final int jj_color_D1D2D3 = 2130837533;
        public static final int jj_green = 2130837581;

        public static final int jj_color_898989 = 2130837528;
        public static final int trl_person_coupon_color_selector = 2130837602;
        public static final int trl_color_abc_list_selector_holo_light = 2130837599;
        public static final int colorAccent;

        static {
            colorAccent = 2130837504;
        }

        public static final int trl_color_xieyi = 2130837601;
        public static final int jj_color_53A7F3 = 2130837521;
        public static final int jj_divider_color = 2130837573;
        public static final int jj_color_0078FF = 2130837513;
        public static final int jj_color_B8B6B6 = 2130837531;
        public static final int jj_color_F6F6F6 = 2130837550;
        public static final int defaultTextColor;
        public static final int jj_color_E6E6E6 = 2130837539;
        public static final int jj_color_F7F7F7 = 2130837551;

        static {
            defaultTextColor = 2130837507;
        }

        public static final int jj_color_D2552E = 2130837534;
        public static final int jj_text_green = 2130837586;
        public static final int jj_color_06CB7E = 2130837515;
        public static final int jj_black = 2130837511;
        public static final int jj_color_FFF55122 = 2130837565;
        public static final int jj_color_F55123 = 2130837547;
        public static final int jj_color_959292 = 2130837529;
        public static final int jj_text_gray = 2130837585;
        public static final int jj_color_FED652 = 2130837553;
        public static final int jj_color_F59C22 = 2130837548;
        public static final int jj_red = 2130837583;
        public static final int jj_color_666F80 = 2130837525;
        public static final int trl_color_enabled = 2130837600;
        public static final int jj_common_text_dark = 2130837571;
        public static final int jj_color_979797 = 2130837530;
        public static final int jj_white_translucent = 2130837595;
        public static final int jj_color_FFEAE7 = 2130837563;
        public static final int jj_color_65B09C = 2130837524;
        public static final int jj_white = 2130837594;
        public static final int jj_text_white = 2130837589;
        public static final int jj_color_008000 = 2130837514;
        public static final int jj_color_F59C23 = 2130837549;
        public static final int jj_color_D3C8C8 = 2130837535;

        public static final int jj_text_blue = 2130837584;
        public static final int jj_color_D8D8D8 = 2130837536;
        public static final int jj_color_4A4A4A = 2130837520;
        public static final int jj_color_F55122 = 2130837546;
        public static final int jj_color_CDD3D7 = 2130837532;
        public static final int jj_color_53A8F4 = 2130837522;
        public static final int jj_theme_light = 2130837591;
        public static final int jj_text_orange = 2130837587;
        public static final int jj_color_FFF59C22 = 2130837566;
        public static final int jj_color_E9EDEE = 2130837541;
        public static final int jj_color_E7E7E7 = 2130837540;
        public static final int jj_color_7A4456 = 2130837527;

        public static final int jj_text_red = 2130837588;
        public static final int jj_color_22292C = 2130837518;
        public static final int jj_color_transparent = 2130837569;
        public static final int jj_color_575757 = 2130837523;
        public static final int jj_color_FFB8B6B6 = 2130837561;
        public static final int jj_color_EFEEF4 = 2130837542;
        public static final int jj_color_FF4A4A4A = 2130837555;

        public static final int jj_gray_fa = 2130837579;
        public static final int jj_gray_fc = 2130837580;
        public static final int jj_color_EFEFEF = 2130837543;
        public static final int jj_color_148CF9 = 2130837517;
        public static final int jj_color_FFFFFFFF = 2130837568;
        public static final int jj_gray_f0 = 2130837576;
        public static final int jj_color_443636 = 2130837519;
        public static final int jj_color_E3FFEA = 2130837537;
        public static final int jj_color_FF53A8F4 = 2130837556;
        public static final int jj_color_FF5555 = 2130837557;
        public static final int jj_color_FF6C6C6C = 2130837558;
        public static final int jj_color_FF959292 = 2130837559;
        public static final int jj_color_FF9C15 = 2130837560;
        public static final int jj_color_FFE9EDEE = 2130837562;
        public static final int jj_color_FFF2E2 = 2130837564;
        public static final int jj_gray_f6 = 2130837578;
    }

    public static final class anim {
        public static final int public_dialog_left_in = 2130771970;
        private anim() {
        }

        public static final int public_dialog_left_out = 2130771971;
        public static final int public_dialog_right_in = 2130771972;
        public static final int public_dialog_right_out = 2130771973;

        public static final int trl_activity_strat_in = 2130771974;
        public static final int trl_alpha_in = 2130771975;

        public static final int trl_alpha_out = 2130771976;

        public static final int trl_dialog_enter = 2130771977;
        public static final int trl_dialog_exit = 2130771978;
        public static final int trl_popup_enter_left = 2130771979;
        public static final int trl_popup_enter_right = 2130771980;
        public static final int trl_popup_exit_left = 2130771981;
        public static final int trl_popup_exit_right = 2130771982;
        public static final int trl_rightin = 2130771983;

    }

    public static final class style {
        public static final int trl_popupWindowRightAnimation = 2131296267;



        private style() {
        }

        public static final int public_DialogLeftAnim = 2131296261;
        public static final int public_DialogRightAnim = 2131296262;

        public static final int trl_checkboxTheme = 2131296263;

        public static final int trl_dialog_anim_jjyx = 2131296264;

        public static final int trl_dialog_style = 2131296265;

        public static final int trl_popupWindowAnimation = 2131296266;



        public static final int trl_style_LoadingprogressDialog = 2131296268;

        public static final int trl_text_style = 2131296269;
        public static final int trl_text_style2 = 2131296270;

    }


}
