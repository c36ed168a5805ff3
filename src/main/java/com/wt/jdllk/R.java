package com.wt.jdllk;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        
        public static final int egame_sdk_btn_close_selector=0x7f020000;
       
        public static final int egame_sdk_btn_green_selector=0x7f020001;
        
        public static final int egame_sdk_btn_grey_selector=0x7f020002;
        
        public static final int egame_sdk_egame_logo=0x7f020003;
        
        public static final int egame_sdk_icon_arrow_right=0x7f020004;
        
        public static final int egame_sdk_icon_pay_alipay=0x7f020005;
        
        public static final int egame_sdk_icon_pay_more=0x7f020006;
        
        public static final int egame_sdk_icon_pay_phone=0x7f020007;
        
        public static final int egame_sdk_list_item_selector=0x7f020008;
       
        public static final int egame_sdk_popup_btn_close_normal=0x7f020009;
        
        public static final int egame_sdk_popup_btn_close_pressed=0x7f02000a;
        
        public static final int egame_sdk_popup_btn_green_normal=0x7f02000b;
        
        public static final int egame_sdk_popup_btn_green_pressed=0x7f02000c;
        
        public static final int egame_sdk_popup_btn_grey_normal=0x7f02000d;
        
        public static final int egame_sdk_popup_btn_grey_pressed=0x7f02000e;
        
        public static final int egame_sdk_popup_dotted_line=0x7f02000f;
        
        public static final int egame_sdk_popup_import_box=0x7f020010;
    
        public static final int egame_sdk_popup_loading=0x7f020011;
       
        public static final int egame_sdk_popup_orange_bg=0x7f020012;
        
        public static final int egame_sdk_popup_parting=0x7f020013;
        
        public static final int egame_sdk_popup_title=0x7f020014;
        
        public static final int egame_sdk_popup_white_bg=0x7f020015;
        
        public static final int egame_sdk_pressed=0x7f020016;
       
        public static final int egame_sdk_progress_loading_style=0x7f020017;
        
        public static final int ic_launcher=0x7f020018;
       
        public static final int icon=0x7f020019;
        
        public static final int logo_ch=0x7f02001a;
        
        public static final int logo_sz=0x7f02001b;
        
        public static final int pop_up_box_bg=0x7f02001c;
       
        public static final int uc_logo=0x7f02001d;
    }
    public static final class id {
        public static final int alipay=0x7f06000e;
        public static final int alipay_layout=0x7f060022;
        public static final int close=0x7f060002;
        public static final int confirm=0x7f060009;
        public static final int custom_service=0x7f06002b;
        public static final int fee_info_layout=0x7f060003;
        public static final int fee_tip=0x7f060008;
        public static final int fee_two_layout=0x7f060010;
        public static final int game_name_text=0x7f060004;
        public static final int icon_alipay=0x7f060023;
        public static final int icon_more=0x7f060027;
       
        public static final int icon_phone=0x7f06001f;
        public static final int input=0x7f060013;
        public static final int line=0x7f06002a;
        public static final int list_layout=0x7f06001d;
        public static final int logo=0x7f060000;
        public static final int more_layout=0x7f060026;
        public static final int morepay=0x7f06000f;
        public static final int number_cancel=0x7f060016;
        public static final int number_layout=0x7f060012;
        public static final int number_pay=0x7f060015;
        public static final int number_tip=0x7f060014;
        public static final int one_cancel=0x7f06000c;
       
        public static final int one_confirm=0x7f06000b;
        public static final int one_confirm_btn_layout=0x7f06000a;
       
        public static final int other_pay_layout=0x7f06000d;
        public static final int progress=0x7f060018;
       
        public static final int progress_layout=0x7f060017;
       
        public static final int progress_tip=0x7f060019;
        public static final int result_tip=0x7f06001b;
       
        public static final int return_game=0x7f06001c;
        public static final int sms_layout=0x7f06001e;
        public static final int text1_alipay=0x7f060025;
       
        public static final int text1_more=0x7f060029;
        public static final int text1_phone=0x7f060021;
        public static final int text_alipay=0x7f060024;
       
        public static final int text_more=0x7f060028;
       
        public static final int text_phone=0x7f060020;
       
        public static final int tip_layout=0x7f06001a;
       
        public static final int title=0x7f060001;
        public static final int tools_desc_text=0x7f060007;
        public static final int tools_name_text=0x7f060005;
        public static final int tools_price_text=0x7f060006;
        public static final int two_tip=0x7f060011;
       
    }
    public static final class layout {
        public static final int egame_sdk_fee_layout=0x7f030000;
       

        public static final int main=0x7f030001;
       

      
    }
    public static final class raw {
        public static final int bg1=0x7f040000;
        public static final int bg2=0x7f040001;
       
        public static final int bg3=0x7f040002;
       
        public static final int bg4=0x7f040003;
        public static final int bg5=0x7f040004;
        
       
        public static final int readygo=0x7f040005;
        
        public static final int sound_1xing=0x7f040006;
        
        public static final int sound_2xing=0x7f040007;
        
        public static final int sound_chongpai=0x7f040008;
       
        public static final int sound_daqi=0x7f040009;
        public static final int sound_fangda=0x7f04000a;
       
        public static final int sound_geili=0x7f04000b;
        public static final int sound_god=0x7f04000c;
        public static final int sound_guileibianselianxian=0x7f04000d;
        public static final int sound_huandaoju=0x7f04000e;
        public static final int sound_huodewanju=0x7f04000f;
       
        public static final int sound_kailihe=0x7f040010;
        
        public static final int sound_levelup=0x7f040011;
        
        public static final int sound_maidaoju_wanju=0x7f040012;
        
        public static final int sound_qiqiubao=0x7f040013;
        
        public static final int sound_queding=0x7f040014;
        
        public static final int sound_sanxing=0x7f040015;
        
        public static final int sound_shengli=0x7f040016;
        
        public static final int sound_shibai=0x7f040017;
       
        public static final int sound_touchnum=0x7f040018;
       
        public static final int sound_wanchengrenwu=0x7f040019;
        
        public static final int sound_xiaochu=0x7f04001a;
        
        public static final int sound_xuanzhong=0x7f04001b;
       
        public static final int sound_yongshijian=0x7f04001c;
       
        public static final int sound_zhadan=0x7f04001d;
       
        public static final int sound_zhenbang=0x7f04001e;
       
        public static final int start=0x7f04001f;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
    
        public static final int hello=0x7f050000;
    }
}
