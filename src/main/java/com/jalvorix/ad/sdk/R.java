package com.jalvorix.ad.sdk;

import com.jalvorix.ad.lib.LibraryR;

public final class R {
    public static final class layout {
        public static int zc_activity_native_media = LibraryR.layout.zc_activity_native_media;
        public static int zc_activity_reward_video = LibraryR.layout.zc_activity_reward_video;
        public static int zc_ad_inside_player_video_view = LibraryR.layout.zc_ad_inside_player_video_view;
        public static int zc_ad_player_video_view = LibraryR.layout.zc_ad_player_video_view;
        public static int zc_listitem_ad_group_pic = LibraryR.layout.zc_listitem_ad_group_pic;
        public static int zc_listitem_ad_large_pic = LibraryR.layout.zc_listitem_ad_large_pic;
        public static int zc_listitem_ad_small_pic = LibraryR.layout.zc_listitem_ad_small_pic;
        public static int zc_listitem_normal = LibraryR.layout.zc_listitem_normal;
        public static int zc_notification_download_layout = LibraryR.layout.zc_notification_download_layout;
        public static int zc_page_adapter_item = LibraryR.layout.zc_page_adapter_item;
        public static int zc_reward_video_advanced_view = LibraryR.layout.zc_reward_video_advanced_view;
        public static int zc_template_big_img_landscape = LibraryR.layout.zc_template_big_img_landscape;
        public static int zc_template_bottom_txt_xuanfu = LibraryR.layout.zc_template_bottom_txt_xuanfu;
        public static int zc_template_btm_xuanfu_top_img_btm_txt = LibraryR.layout.zc_template_btm_xuanfu_top_img_btm_txt;
        public static int zc_template_btm_xuanfu_top_txt_btm_img = LibraryR.layout.zc_template_btm_xuanfu_top_txt_btm_img;
        public static int zc_template_left_img_right_txt = LibraryR.layout.zc_template_left_img_right_txt;
        public static int zc_template_left_txt_right_img = LibraryR.layout.zc_template_left_txt_right_img;
        public static int zc_template_lunbo = LibraryR.layout.zc_template_lunbo;
        public static int zc_template_multi_three_img = LibraryR.layout.zc_template_multi_three_img;
        public static int zc_template_top_img_bottom_txt = LibraryR.layout.zc_template_top_img_bottom_txt;
        public static int zc_template_top_txt_bottom_img = LibraryR.layout.zc_template_top_txt_bottom_img;
        public static int zc_template_top_txt_xuanfu = LibraryR.layout.zc_template_top_txt_xuanfu;
        public static int zc_template_two_img_two_txt = LibraryR.layout.zc_template_two_img_two_txt;
    }
    
    public static final class drawable {
        public static int zc_ad_close = LibraryR.drawable.zc_ad_close;
        public static int zc_adlogo_notification = LibraryR.drawable.zc_adlogo_notification;
        public static int zc_bkg_tick = LibraryR.drawable.zc_bkg_tick;
        public static int zc_bkg_video_close = LibraryR.drawable.zc_bkg_video_close;
        public static int zc_ic_back = LibraryR.drawable.zc_ic_back;
        public static int zc_lunbo_point_select_false = LibraryR.drawable.zc_lunbo_point_select_false;
        public static int zc_lunbo_point_select_true = LibraryR.drawable.zc_lunbo_point_select_true;
        public static int zc_reward_video_advanced_noice = LibraryR.drawable.zc_reward_video_advanced_noice;
        public static int zc_reward_video_advanced_unnoice = LibraryR.drawable.zc_reward_video_advanced_unnoice;
        public static int zc_video_noice = LibraryR.drawable.zc_video_noice;
        public static int zc_video_unnoice = LibraryR.drawable.zc_video_unnoice;
    }
    
    public static final class id {
        public static int btn_listitem_creative = LibraryR.id.btn_listitem_creative;
        public static int fl_texture_view = LibraryR.id.fl_texture_view;
        public static int fl_video_texture_view = LibraryR.id.fl_video_texture_view;
        public static int iv_ad_logo = LibraryR.id.iv_ad_logo;
        public static int iv_ad_txt = LibraryR.id.iv_ad_txt;
        public static int iv_bkg = LibraryR.id.iv_bkg;
        public static int iv_img = LibraryR.id.iv_img;
        public static int iv_img_1 = LibraryR.id.iv_img_1;
        public static int iv_img_2 = LibraryR.id.iv_img_2;
        public static int iv_img_3 = LibraryR.id.iv_img_3;
        public static int iv_listitem_icon = LibraryR.id.iv_listitem_icon;
        public static int iv_listitem_image = LibraryR.id.iv_listitem_image;
        public static int iv_listitem_image1 = LibraryR.id.iv_listitem_image1;
        public static int iv_listitem_image2 = LibraryR.id.iv_listitem_image2;
        public static int iv_listitem_image3 = LibraryR.id.iv_listitem_image3;
        public static int iv_muted = LibraryR.id.iv_muted;
        public static int iv_notify_load_cancle = LibraryR.id.iv_notify_load_cancle;
        public static int iv_notify_load_logo = LibraryR.id.iv_notify_load_logo;
        public static int iv_reward_video_icon = LibraryR.id.iv_reward_video_icon;
        public static int ll_img_layout = LibraryR.id.ll_img_layout;
        public static int ll_main_layout = LibraryR.id.ll_main_layout;
        public static int ll_inside_video_bottom_download = LibraryR.id.ll_inside_video_bottom_download;
        public static int ll_time_close_layout = LibraryR.id.ll_time_close_layout;
        public static int nvp_video_player = LibraryR.id.nvp_video_player;
        public static int pb_notify_load_progress = LibraryR.id.pb_notify_load_progress;
        public static int progressbar_layout = LibraryR.id.progressbar_layout;
        public static int rl_img_layout = LibraryR.id.rl_img_layout;
        public static int rl_main_layout = LibraryR.id.rl_main_layout;
        public static int rl_reward_video_bottom_view = LibraryR.id.rl_reward_video_bottom_view;
        public static int rl_video_inner_container = LibraryR.id.rl_video_inner_container;
        public static int tv_close = LibraryR.id.tv_close;
        public static int tv_desc = LibraryR.id.tv_desc;
        public static int tv_detail = LibraryR.id.tv_detail;
        public static int tv_download = LibraryR.id.tv_download;
        public static int tv_inside_video_desc = LibraryR.id.tv_inside_video_desc;
        public static int tv_inside_video_title = LibraryR.id.tv_inside_video_title;
        public static int tv_listitem_ad_desc = LibraryR.id.tv_listitem_ad_desc;
        public static int tv_listitem_ad_source = LibraryR.id.tv_listitem_ad_source;
        public static int tv_listitem_ad_title = LibraryR.id.tv_listitem_ad_title;
        public static int tv_notify_load_progress = LibraryR.id.tv_notify_load_progress;
        public static int tv_notify_load_status = LibraryR.id.tv_notify_load_status;
        public static int tv_notify_load_status_reverse = LibraryR.id.tv_notify_load_status_reverse;
        public static int tv_reward_video_desc = LibraryR.id.tv_reward_video_desc;
        public static int tv_reward_video_title = LibraryR.id.tv_reward_video_title;
        public static int tv_timer = LibraryR.id.tv_timer;
        public static int tv_title = LibraryR.id.tv_title;
        public static int video_inner_container = LibraryR.id.video_inner_container;
        public static int video_progressbar_layout = LibraryR.id.video_progressbar_layout;
        public static int view_indicator = LibraryR.id.view_indicator;
        public static int view_pager = LibraryR.id.view_pager;
    }
}
