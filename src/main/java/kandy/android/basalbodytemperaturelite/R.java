package kandy.android.basalbodytemperaturelite;

public final class R {
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
        public static final int cameraBearing=0x7f010003;
        public static final int cameraTargetLat=0x7f010004;
        public static final int cameraTargetLng=0x7f010005;
        public static final int cameraTilt=0x7f010006;
        public static final int cameraZoom=0x7f010007;
        public static final int mapType=0x7f010002;
        public static final int uiCompass=0x7f010008;
        public static final int uiRotateGestures=0x7f010009;
        public static final int uiScrollGestures=0x7f01000a;
        public static final int uiTiltGestures=0x7f01000b;
        public static final int uiZoomControls=0x7f01000c;
        public static final int uiZoomGestures=0x7f01000d;
        public static final int useViewLifecycle=0x7f01000e;
        public static final int zOrderOnTop=0x7f01000f;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000a;
        public static final int common_signin_btn_text_light=0x7f04000b;
    }
    public static final class drawable {
        public static final int border_button=0x7f020000;
        public static final int border_list=0x7f020001;
        public static final int border_title_b=0x7f020002;
        public static final int border_title_g=0x7f020003;
        public static final int border_title_p=0x7f020004;
        public static final int border_title_y=0x7f020005;
        public static final int btn_b=0x7f020006;
        public static final int btn_g=0x7f020007;
        public static final int btn_p=0x7f020008;
        public static final int btn_w=0x7f020009;
        public static final int btn_y=0x7f02000a;
        public static final int button_b=0x7f02000b;
        public static final int button_g=0x7f02000c;
        public static final int button_p=0x7f02000d;
        public static final int button_y=0x7f02000e;
        public static final int checkbox_b=0x7f02000f;
        public static final int checkbox_g=0x7f020010;
        public static final int checkbox_p=0x7f020011;
        public static final int checkbox_y=0x7f020012;
        public static final int chk_off_b_1=0x7f020013;
        public static final int chk_off_b_2=0x7f020014;
        public static final int chk_off_g_1=0x7f020015;
        public static final int chk_off_g_2=0x7f020016;
        public static final int chk_off_p_1=0x7f020017;
        public static final int chk_off_p_2=0x7f020018;
        public static final int chk_off_y_1=0x7f020019;
        public static final int chk_off_y_2=0x7f02001a;
        public static final int chk_on_2=0x7f02001b;
        public static final int chk_on_b_1=0x7f02001c;
        public static final int chk_on_g_1=0x7f02001d;
        public static final int chk_on_p_1=0x7f02001e;
        public static final int chk_on_y_1=0x7f02001f;
        public static final int color_menu1_b=0x7f020020;
        public static final int color_menu1_g=0x7f020021;
        public static final int color_menu1_p=0x7f020022;
        public static final int color_menu1_y=0x7f020023;
        public static final int color_menu2_b=0x7f020024;
        public static final int color_menu2_g=0x7f020025;
        public static final int color_menu2_p=0x7f020026;
        public static final int color_menu2_y=0x7f020027;
        public static final int color_orange=0x7f020028;
        public static final int color_purple=0x7f020029;
        public static final int color_saturday=0x7f02002a;
        public static final int color_sunday=0x7f02002b;
        public static final int color_text1_b=0x7f02002c;
        public static final int color_text1_g=0x7f02002d;
        public static final int color_text1_p=0x7f02002e;
        public static final int color_text1_y=0x7f02002f;
        public static final int color_text2_b=0x7f020030;
        public static final int color_text2_g=0x7f020031;
        public static final int color_text2_p=0x7f020032;
        public static final int color_text2_y=0x7f020033;
        public static final int color_today=0x7f020034;
        public static final int color_weekday=0x7f020035;
        public static final int common_signin_btn_icon_dark=0x7f020036;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020037;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020038;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020039;
        public static final int common_signin_btn_icon_disabled_light=0x7f02003a;
        public static final int common_signin_btn_icon_focus_dark=0x7f02003b;
        public static final int common_signin_btn_icon_focus_light=0x7f02003c;
        public static final int common_signin_btn_icon_light=0x7f02003d;
        public static final int common_signin_btn_icon_normal_dark=0x7f02003e;
        public static final int common_signin_btn_icon_normal_light=0x7f02003f;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020040;
        public static final int common_signin_btn_icon_pressed_light=0x7f020041;
        public static final int common_signin_btn_text_dark=0x7f020042;
        public static final int common_signin_btn_text_disabled_dark=0x7f020043;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020044;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020045;
        public static final int common_signin_btn_text_disabled_light=0x7f020046;
        public static final int common_signin_btn_text_focus_dark=0x7f020047;
        public static final int common_signin_btn_text_focus_light=0x7f020048;
        public static final int common_signin_btn_text_light=0x7f020049;
        public static final int common_signin_btn_text_normal_dark=0x7f02004a;
        public static final int common_signin_btn_text_normal_light=0x7f02004b;
        public static final int common_signin_btn_text_pressed_dark=0x7f02004c;
        public static final int common_signin_btn_text_pressed_light=0x7f02004d;
        public static final int date_1=0x7f02004e;
        public static final int date_10=0x7f02004f;
        public static final int date_11=0x7f020050;
        public static final int date_12=0x7f020051;
        public static final int date_13=0x7f020052;
        public static final int date_14=0x7f020053;
        public static final int date_15=0x7f020054;
        public static final int date_16=0x7f020055;
        public static final int date_17=0x7f020056;
        public static final int date_18=0x7f020057;
        public static final int date_19=0x7f020058;
        public static final int date_2=0x7f020059;
        public static final int date_20=0x7f02005a;
        public static final int date_21=0x7f02005b;
        public static final int date_22=0x7f02005c;
        public static final int date_23=0x7f02005d;
        public static final int date_24=0x7f02005e;
        public static final int date_25=0x7f02005f;
        public static final int date_26=0x7f020060;
        public static final int date_27=0x7f020061;
        public static final int date_28=0x7f020062;
        public static final int date_29=0x7f020063;
        public static final int date_3=0x7f020064;
        public static final int date_30=0x7f020065;
        public static final int date_31=0x7f020066;
        public static final int date_4=0x7f020067;
        public static final int date_5=0x7f020068;
        public static final int date_6=0x7f020069;
        public static final int date_7=0x7f02006a;
        public static final int date_8=0x7f02006b;
        public static final int date_9=0x7f02006c;
        public static final int footer=0x7f02006d;
        public static final int ic_plusone_medium_off_client=0x7f02006e;
        public static final int ic_plusone_small_off_client=0x7f02006f;
        public static final int ic_plusone_standard_off_client=0x7f020070;
        public static final int ic_plusone_tall_off_client=0x7f020071;
        public static final int icon=0x7f020072;
        public static final int next=0x7f020073;
        public static final int prev=0x7f020074;
        public static final int spinner_b=0x7f020075;
        public static final int spinner_g=0x7f020076;
        public static final int spinner_p=0x7f020077;
        public static final int spinner_y=0x7f020078;
        public static final int spr_b_1=0x7f020079;
        public static final int spr_b_2=0x7f02007a;
        public static final int spr_g_1=0x7f02007b;
        public static final int spr_g_2=0x7f02007c;
        public static final int spr_p_1=0x7f02007d;
        public static final int spr_p_2=0x7f02007e;
        public static final int spr_y_1=0x7f02007f;
        public static final int spr_y_2=0x7f020080;
        public static final int temperature_footer=0x7f020081;
    }
    public static final class id {
        public static final int ExpandableListView=0x7f0500a6;
        public static final int abase=0x7f0500ab;
        public static final int addButton=0x7f0500aa;
        public static final int base=0x7f050011;
        public static final int base2=0x7f050092;
        public static final int bbase=0x7f05009f;
        public static final int btnbase_1=0x7f0500b3;
        public static final int btnbase_2=0x7f0500b4;
        public static final int button_1=0x7f050027;
        public static final int button_10=0x7f05003a;
        public static final int button_11=0x7f05003c;
        public static final int button_12=0x7f05003e;
        public static final int button_13=0x7f050040;
        public static final int button_14=0x7f050042;
        public static final int button_15=0x7f050045;
        public static final int button_16=0x7f050047;
        public static final int button_17=0x7f050049;
        public static final int button_18=0x7f05004b;
        public static final int button_19=0x7f05004d;
        public static final int button_2=0x7f050029;
        public static final int button_20=0x7f05004f;
        public static final int button_21=0x7f050051;
        public static final int button_22=0x7f050054;
        public static final int button_23=0x7f050056;
        public static final int button_24=0x7f050058;
        public static final int button_25=0x7f05005a;
        public static final int button_26=0x7f05005c;
        public static final int button_27=0x7f05005e;
        public static final int button_28=0x7f050060;
        public static final int button_29=0x7f050063;
        public static final int button_3=0x7f05002b;
        public static final int button_30=0x7f050065;
        public static final int button_31=0x7f050067;
        public static final int button_32=0x7f050069;
        public static final int button_33=0x7f05006b;
        public static final int button_34=0x7f05006d;
        public static final int button_35=0x7f05006f;
        public static final int button_36=0x7f050072;
        public static final int button_37=0x7f050074;
        public static final int button_38=0x7f050076;
        public static final int button_39=0x7f050078;
        public static final int button_4=0x7f05002d;
        public static final int button_40=0x7f05007a;
        public static final int button_41=0x7f05007c;
        public static final int button_42=0x7f05007e;
        public static final int button_5=0x7f05002f;
        public static final int button_6=0x7f050031;
        public static final int button_7=0x7f050033;
        public static final int button_8=0x7f050036;
        public static final int button_9=0x7f050038;
        public static final int button_next=0x7f050016;
        public static final int button_prev=0x7f050013;
        public static final int checkbox=0x7f05009d;
        public static final int comment=0x7f05009b;
        public static final int content=0x7f05000b;
        public static final int criteria=0x7f050091;
        public static final int criteria_label=0x7f050093;
        public static final int date=0x7f050094;
        public static final int dayButton=0x7f050095;
        public static final int deleteButton=0x7f050010;
        public static final int delete_file=0x7f05000f;
        public static final int direction_unit=0x7f050083;
        public static final int exportButton=0x7f050008;
        public static final int exportfilename=0x7f05000d;
        public static final int footer=0x7f050009;
        public static final int fri=0x7f050022;
        public static final int gasmileageList=0x7f0500ac;
        public static final int graph=0x7f05008b;
        public static final int hbase=0x7f050012;
        public static final int header=0x7f050005;
        public static final int hybrid=0x7f050004;
        public static final int image_1=0x7f05008d;
        public static final int image_2=0x7f05008e;
        public static final int image_3=0x7f05008f;
        public static final int importButton=0x7f05000e;
        public static final int info=0x7f0500b1;
        public static final int infoButton=0x7f0500b2;
        public static final int initButton=0x7f0500b0;
        public static final int input_file=0x7f05000c;
        public static final int item_comment=0x7f0500a5;
        public static final int item_data=0x7f0500a0;
        public static final int item_date=0x7f0500a1;
        public static final int item_seqno=0x7f0500a2;
        public static final int item_temperature=0x7f0500a3;
        public static final int item_weight=0x7f0500a4;
        public static final int layout_main=0x7f05000a;
        public static final int lbase=0x7f0500af;
        public static final int line_01=0x7f050017;
        public static final int line_02=0x7f050018;
        public static final int line_03=0x7f050019;
        public static final int line_04=0x7f05001b;
        public static final int line_05=0x7f05001d;
        public static final int line_06=0x7f05001f;
        public static final int line_07=0x7f050021;
        public static final int line_08=0x7f050023;
        public static final int line_09=0x7f050025;
        public static final int line_10=0x7f050026;
        public static final int line_11=0x7f050028;
        public static final int line_12=0x7f05002a;
        public static final int line_13=0x7f05002c;
        public static final int line_14=0x7f05002e;
        public static final int line_15=0x7f050030;
        public static final int line_16=0x7f050032;
        public static final int line_17=0x7f050034;
        public static final int line_18=0x7f050035;
        public static final int line_19=0x7f050037;
        public static final int line_20=0x7f050039;
        public static final int line_21=0x7f05003b;
        public static final int line_22=0x7f05003d;
        public static final int line_23=0x7f05003f;
        public static final int line_24=0x7f050041;
        public static final int line_25=0x7f050043;
        public static final int line_26=0x7f050044;
        public static final int line_27=0x7f050046;
        public static final int line_28=0x7f050048;
        public static final int line_29=0x7f05004a;
        public static final int line_30=0x7f05004c;
        public static final int line_31=0x7f05004e;
        public static final int line_32=0x7f050050;
        public static final int line_33=0x7f050052;
        public static final int line_34=0x7f050053;
        public static final int line_35=0x7f050055;
        public static final int line_36=0x7f050057;
        public static final int line_37=0x7f050059;
        public static final int line_38=0x7f05005b;
        public static final int line_39=0x7f05005d;
        public static final int line_40=0x7f05005f;
        public static final int line_41=0x7f050061;
        public static final int line_42=0x7f050062;
        public static final int line_43=0x7f050064;
        public static final int line_44=0x7f050066;
        public static final int line_45=0x7f050068;
        public static final int line_46=0x7f05006a;
        public static final int line_47=0x7f05006c;
        public static final int line_48=0x7f05006e;
        public static final int line_49=0x7f050070;
        public static final int line_50=0x7f050071;
        public static final int line_51=0x7f050073;
        public static final int line_52=0x7f050075;
        public static final int line_53=0x7f050077;
        public static final int line_54=0x7f050079;
        public static final int line_55=0x7f05007b;
        public static final int line_56=0x7f05007d;
        public static final int maxdate=0x7f050085;
        public static final int menutext1=0x7f0500a7;
        public static final int menutext2=0x7f0500a8;
        public static final int menutext3=0x7f0500a9;
        public static final int mon=0x7f05001a;
        public static final int month=0x7f050015;
        public static final int msg=0x7f050006;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int prediction1=0x7f050080;
        public static final int prediction1_label=0x7f05007f;
        public static final int prediction2=0x7f050082;
        public static final int prediction2_label=0x7f050081;
        public static final int radiobutton_color=0x7f050089;
        public static final int radiobutton_standard=0x7f050088;
        public static final int radiogroup=0x7f050087;
        public static final int registButton=0x7f05009e;
        public static final int satellite=0x7f050002;
        public static final int screencolor=0x7f050086;
        public static final int scrollview_root=0x7f050024;
        public static final int searchButton=0x7f050096;
        public static final int selectstorage=0x7f050007;
        public static final int setButton=0x7f05008a;
        public static final int shortcut=0x7f050084;
        public static final int special=0x7f05009c;
        public static final int symbol=0x7f050090;
        public static final int tbase=0x7f0500ad;
        public static final int temperature=0x7f050097;
        public static final int temperatureList=0x7f0500ae;
        public static final int temperature_label=0x7f050098;
        public static final int terrain=0x7f050003;
        public static final int thu=0x7f050020;
        public static final int title=0x7f05008c;
        public static final int tue=0x7f05001c;
        public static final int wed=0x7f05001e;
        public static final int weight=0x7f050099;
        public static final int weight_label=0x7f05009a;
        public static final int year=0x7f050014;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int backup=0x7f030000;
        public static final int calendar=0x7f030001;
        public static final int calendar_side=0x7f030002;
        public static final int displayinput=0x7f030003;
        public static final int graph=0x7f030004;
        public static final int graphsearch=0x7f030005;
        public static final int info=0x7f030006;
        public static final int input=0x7f030007;
        public static final int input_side=0x7f030008;
        public static final int listview=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int menuview1_b=0x7f03000b;
        public static final int menuview1_g=0x7f03000c;
        public static final int menuview1_p=0x7f03000d;
        public static final int menuview1_y=0x7f03000e;
        public static final int menuview2_b=0x7f03000f;
        public static final int menuview2_g=0x7f030010;
        public static final int menuview2_p=0x7f030011;
        public static final int menuview2_y=0x7f030012;
        public static final int outputlist=0x7f030013;
        public static final int outputlist_side=0x7f030014;
        public static final int setting=0x7f030015;
        public static final int update=0x7f030016;
        public static final int update_side=0x7f030017;
    }
    public static final class string {
        public static final int about_label=0x7f060030;
        public static final int aggregate_details=0x7f06006b;
        public static final int aggregate_label=0x7f060063;
        public static final int app_name=0x7f06001a;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int backup_label=0x7f060048;
        public static final int backup_list_details=0x7f06006e;
        public static final int backup_list_label=0x7f060065;
        public static final int black_spinner=0x7f060091;
        public static final int bleeding_label=0x7f06003e;
        public static final int bleeding_spinner=0x7f06007d;
        public static final int blue_spinner=0x7f060090;
        public static final int buttoncolor_set_label=0x7f060056;
        public static final int calendar_details=0x7f06006a;
        public static final int calendar_label=0x7f060062;
        public static final int calendar_spinner=0x7f06008b;
        public static final int cancel_label=0x7f060039;
        public static final int cancel_msg=0x7f0600aa;
        public static final int color_label=0x7f060058;
        public static final int comment_label=0x7f06001e;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int criteria_label=0x7f060031;
        public static final int cycke_spinner=0x7f060084;
        public static final int data_notfound_msg=0x7f0600ab;
        public static final int date_btn=0x7f06006f;
        public static final int date_err_msg=0x7f0600a6;
        public static final int date_label=0x7f06001b;
        public static final int date_list_details=0x7f060069;
        public static final int degree_label=0x7f060021;
        public static final int delete_btn=0x7f060072;
        public static final int delete_filename_label=0x7f06004e;
        public static final int delete_list_details=0x7f060068;
        public static final int delete_list_label=0x7f060060;
        public static final int delete_msg=0x7f0600a9;
        public static final int delete_spinner=0x7f060081;
        public static final int dialog_delete_label=0x7f060033;
        public static final int dialog_export_label=0x7f060036;
        public static final int dialog_import_label=0x7f060037;
        public static final int dialog_init_label=0x7f060035;
        public static final int dialog_regist_label=0x7f060032;
        public static final int dialog_set_label=0x7f060034;
        public static final int direction_set_label=0x7f060053;
        public static final int display_set_label=0x7f060047;
        public static final int expected_menstrual_period_label=0x7f06002c;
        public static final int expected_menstrual_period_label_2=0x7f06002e;
        public static final int exportDialog_label=0x7f06004f;
        public static final int export_btn=0x7f060078;
        public static final int export_deleteDialog_label=0x7f060051;
        public static final int export_delete_label=0x7f06004b;
        public static final int export_label=0x7f060049;
        public static final int export_msg=0x7f0600b0;
        public static final int fixed_side_spinner=0x7f060088;
        public static final int fri_label=0x7f06002a;
        public static final int fuck_label=0x7f06003f;
        public static final int fuck_spinner=0x7f06007e;
        public static final int graph_details=0x7f06006c;
        public static final int graph_label=0x7f060064;
        public static final int graph_search_label=0x7f06003a;
        public static final int graph_spinner=0x7f06008c;
        public static final int graph_title_1_1=0x7f06009d;
        public static final int graph_title_1_2=0x7f06009e;
        public static final int graph_title_1_3=0x7f06009f;
        public static final int graph_title_2_1=0x7f0600a0;
        public static final int graph_title_2_2=0x7f0600a1;
        public static final int graph_title_2_3=0x7f0600a2;
        public static final int graph_title_2_4=0x7f0600a3;
        public static final int graph_title_3_2=0x7f0600a4;
        public static final int graph_title_3_3=0x7f0600a5;
        public static final int graphmenstruation_label=0x7f060041;
        public static final int graphtemperature_label=0x7f060042;
        public static final int graphweight_label=0x7f060043;
        public static final int grapsymbol_label=0x7f060044;
        public static final int green_spinner=0x7f06008f;
        public static final int importDialog_label=0x7f060050;
        public static final int import_btn=0x7f060079;
        public static final int import_label=0x7f06004a;
        public static final int import_msg=0x7f0600b1;
        public static final int import_spinner=0x7f060080;
        public static final int info_btn=0x7f06007a;
        public static final int info_label=0x7f06005a;
        public static final int init_btn=0x7f060075;
        public static final int init_delete_label=0x7f060046;
        public static final int init_msg=0x7f0600af;
        public static final int input_err_msg=0x7f0600a7;
        public static final int input_filename_label=0x7f06004d;
        public static final int input_list_label=0x7f06005b;
        public static final int insert_err_msg=0x7f0600ae;
        public static final int inside_spinner=0x7f060099;
        public static final int kg_label=0x7f060022;
        public static final int legend_label=0x7f06003b;
        public static final int list_label=0x7f060061;
        public static final int list_spinner=0x7f06008a;
        public static final int max100_spinner=0x7f060098;
        public static final int max40_spinner=0x7f060092;
        public static final int max50_spinner=0x7f060093;
        public static final int max60_spinner=0x7f060094;
        public static final int max70_spinner=0x7f060095;
        public static final int max80_spinner=0x7f060096;
        public static final int max90_spinner=0x7f060097;
        public static final int maxdate_set_label=0x7f060059;
        public static final int menstrual_pain_label=0x7f06003d;
        public static final int menstrual_pain_spinner=0x7f06007c;
        public static final int menstruation_label=0x7f06003c;
        public static final int menstruation_spinner=0x7f06007b;
        public static final int menstruation_start_label=0x7f060020;
        public static final int menu_spinner=0x7f060089;
        public static final int mon_label=0x7f060026;
        public static final int month_label=0x7f060024;
        public static final int new_btn=0x7f060074;
        public static final int new_list_details=0x7f060066;
        public static final int new_list_label=0x7f06005e;
        public static final int notfound_spinner=0x7f06009b;
        public static final int ok_label=0x7f060038;
        public static final int output_filename_label=0x7f06004c;
        public static final int output_list_label=0x7f06005c;
        public static final int outside_spinner=0x7f06009a;
        public static final int ovulation_prediction_label=0x7f06002d;
        public static final int ovulation_prediction_label_2=0x7f06002f;
        public static final int period_date_spinner=0x7f060086;
        public static final int period_spinner=0x7f060085;
        public static final int pink_spinner=0x7f06008d;
        public static final int regist_btn=0x7f060070;
        public static final int regist_err_msg=0x7f0600b4;
        public static final int regist_msg=0x7f0600a8;
        public static final int release_btn=0x7f060077;
        public static final int running_label=0x7f060045;
        public static final int sat_label=0x7f06002b;
        public static final int screencolor_set_label=0x7f060055;
        public static final int sdcard_err_msg=0x7f0600b2;
        public static final int search_btn=0x7f060073;
        public static final int select_calendar_msg=0x7f0600ad;
        public static final int select_msg=0x7f0600ac;
        public static final int selectstorage_label=0x7f060052;
        public static final int set_btn=0x7f060076;
        public static final int set_err_msg=0x7f0600b5;
        public static final int setting_list_details=0x7f06006d;
        public static final int setting_list_label=0x7f06005d;
        public static final int shortcut_set_label=0x7f060054;
        public static final int special_label=0x7f06001f;
        public static final int standard_label=0x7f060057;
        public static final int sun_label=0x7f060025;
        public static final int temperature_label=0x7f06001c;
        public static final int temperature_spinner=0x7f060082;
        public static final int thu_label=0x7f060029;
        public static final int time_alert_msg=0x7f0600b3;
        public static final int title=0x7f06009c;
        public static final int tue_label=0x7f060027;
        public static final int update_btn=0x7f060071;
        public static final int update_list_details=0x7f060067;
        public static final int update_list_label=0x7f06005f;
        public static final int usually_spinner=0x7f060087;
        public static final int vaginal_discharge_label=0x7f060040;
        public static final int vaginal_discharge_spinner=0x7f06007f;
        public static final int wed_label=0x7f060028;
        public static final int weight_label=0x7f06001d;
        public static final int weight_spinner=0x7f060083;
        public static final int year_label=0x7f060023;
        public static final int yellow_spinner=0x7f06008e;
        public static final int zoom_err_msg=0x7f0600b6;
    }
    public static final class style {
        public static final int CheckBox_1=0x7f080000;
        public static final int MyLightTheme=0x7f080001;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a Ads.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #AdsAttrs_adSize kandy.android.basalbodytemperaturelite:adSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #AdsAttrs_adUnitId kandy.android.basalbodytemperaturelite:adUnitId}</code></td><td></td></tr>
         * </table>
         * @see #AdsAttrs_adSize
         * @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001
        };
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#adSize}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:adSize
         */
        public static final int AdsAttrs_adSize = 0;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#adUnitId}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:adUnitId
         */
        public static final int AdsAttrs_adUnitId = 1;
        /**
         * Attributes that can be used with a Map.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #MapAttrs_cameraBearing kandy.android.basalbodytemperaturelite:cameraBearing}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraTargetLat kandy.android.basalbodytemperaturelite:cameraTargetLat}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraTargetLng kandy.android.basalbodytemperaturelite:cameraTargetLng}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraTilt kandy.android.basalbodytemperaturelite:cameraTilt}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_cameraZoom kandy.android.basalbodytemperaturelite:cameraZoom}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_mapType kandy.android.basalbodytemperaturelite:mapType}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_uiCompass kandy.android.basalbodytemperaturelite:uiCompass}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_uiRotateGestures kandy.android.basalbodytemperaturelite:uiRotateGestures}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_uiScrollGestures kandy.android.basalbodytemperaturelite:uiScrollGestures}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_uiTiltGestures kandy.android.basalbodytemperaturelite:uiTiltGestures}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_uiZoomControls kandy.android.basalbodytemperaturelite:uiZoomControls}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_uiZoomGestures kandy.android.basalbodytemperaturelite:uiZoomGestures}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_useViewLifecycle kandy.android.basalbodytemperaturelite:useViewLifecycle}</code></td><td></td></tr>
         * <tr><td><code>{@link #MapAttrs_zOrderOnTop kandy.android.basalbodytemperaturelite:zOrderOnTop}</code></td><td></td></tr>
         * </table>
         * @see #MapAttrs_cameraBearing
         * @see #MapAttrs_cameraTargetLat
         * @see #MapAttrs_cameraTargetLng
         * @see #MapAttrs_cameraTilt
         * @see #MapAttrs_cameraZoom
         * @see #MapAttrs_mapType
         * @see #MapAttrs_uiCompass
         * @see #MapAttrs_uiRotateGestures
         * @see #MapAttrs_uiScrollGestures
         * @see #MapAttrs_uiTiltGestures
         * @see #MapAttrs_uiZoomControls
         * @see #MapAttrs_uiZoomGestures
         * @see #MapAttrs_useViewLifecycle
         * @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f
        };
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#cameraBearing}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:cameraBearing
         */
        public static final int MapAttrs_cameraBearing = 1;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#cameraTargetLat}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#cameraTargetLng}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#cameraTilt}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:cameraTilt
         */
        public static final int MapAttrs_cameraTilt = 4;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#cameraZoom}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:cameraZoom
         */
        public static final int MapAttrs_cameraZoom = 5;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#mapType}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:mapType
         */
        public static final int MapAttrs_mapType = 0;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#uiCompass}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:uiCompass
         */
        public static final int MapAttrs_uiCompass = 6;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#uiRotateGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#uiScrollGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#uiTiltGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#uiZoomControls}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#uiZoomGestures}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#useViewLifecycle}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
         * <p>This symbol is the offset where the {@link kandy.android.basalbodytemperaturelite.R.attr#zOrderOnTop}
         * attribute's value can be found in the {@link #MapAttrs} array.
         * @attr name kandy.android.basalbodytemperaturelite:zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop = 13;
    };
}
