package com.jalvorix.ad.sdk;

import com.jalvorix.ad.lib.LibraryR;

public final class R {
    public static final class anim {
        public static int tt_dislike_animation_dismiss = LibraryR.anim.tt_dislike_animation_dismiss;
        public static int tt_dislike_animation_show = LibraryR.anim.tt_dislike_animation_show;
    }
    
    public static final class style {
        public static int Theme_Dialog_TTDownload = LibraryR.style.Theme_Dialog_TTDownload;
        public static int Theme_Dialog_TTDownloadOld = LibraryR.style.Theme_Dialog_TTDownloadOld;
        public static int appdownloader_style_detail_download_progress_bar = LibraryR.style.appdownloader_style_detail_download_progress_bar;
        public static int appdownloader_style_notification_text = LibraryR.style.appdownloader_style_notification_text;
        public static int appdownloader_style_notification_title = LibraryR.style.appdownloader_style_notification_title;
        public static int appdownloader_style_progress_bar = LibraryR.style.appdownloader_style_progress_bar;
        public static int tt_Widget_ProgressBar_Horizontal = LibraryR.style.tt_Widget_ProgressBar_Horizontal;
        public static int tt_back_view = LibraryR.style.tt_back_view;
        public static int tt_custom_dialog = LibraryR.style.tt_custom_dialog;
        public static int tt_dislikeDialog = LibraryR.style.tt_dislikeDialog;
        public static int tt_dislikeDialogAnimation = LibraryR.style.tt_dislikeDialogAnimation;
        public static int tt_ss_popup_toast_anim = LibraryR.style.tt_ss_popup_toast_anim;
        public static int tt_wg_insert_dialog = LibraryR.style.tt_wg_insert_dialog;
        public static int tt_widget_gifView = LibraryR.style.tt_widget_gifView;
    }
    
    public static final class string {
        public static int app_name = LibraryR.string.app_name;
        
        public static int appdownloader_button_cancel_download = LibraryR.string.appdownloader_button_cancel_download;
        
        public static int appdownloader_button_queue_for_wifi = LibraryR.string.appdownloader_button_queue_for_wifi;
        
        public static int appdownloader_button_start_now = LibraryR.string.appdownloader_button_start_now;
        
        public static int appdownloader_download_percent = LibraryR.string.appdownloader_download_percent;
        
        public static int appdownloader_download_remaining = LibraryR.string.appdownloader_download_remaining;
        
        public static int appdownloader_download_unknown_title = LibraryR.string.appdownloader_download_unknown_title;
        
        public static int appdownloader_duration_hours = LibraryR.string.appdownloader_duration_hours;
        
        public static int appdownloader_duration_minutes = LibraryR.string.appdownloader_duration_minutes;
        
        public static int appdownloader_duration_seconds = LibraryR.string.appdownloader_duration_seconds;
        
        public static int appdownloader_label_cancel = LibraryR.string.appdownloader_label_cancel;
        
        public static int appdownloader_label_ok = LibraryR.string.appdownloader_label_ok;
        
        public static int appdownloader_notification_download = LibraryR.string.appdownloader_notification_download;
        
        public static int appdownloader_notification_download_complete_open = LibraryR.string.appdownloader_notification_download_complete_open;
        
        public static int appdownloader_notification_download_complete_with_install = LibraryR.string.appdownloader_notification_download_complete_with_install;
        
        public static int appdownloader_notification_download_complete_without_install = LibraryR.string.appdownloader_notification_download_complete_without_install;
        
        public static int appdownloader_notification_download_delete = LibraryR.string.appdownloader_notification_download_delete;
        
        public static int appdownloader_notification_download_failed = LibraryR.string.appdownloader_notification_download_failed;
        
        public static int appdownloader_notification_download_install = LibraryR.string.appdownloader_notification_download_install;
        
        public static int appdownloader_notification_download_open = LibraryR.string.appdownloader_notification_download_open;
        
        public static int appdownloader_notification_download_pause = LibraryR.string.appdownloader_notification_download_pause;
        
        public static int appdownloader_notification_download_restart = LibraryR.string.appdownloader_notification_download_restart;
        
        public static int appdownloader_notification_download_resume = LibraryR.string.appdownloader_notification_download_resume;
        
        public static int appdownloader_notification_download_space_failed = LibraryR.string.appdownloader_notification_download_space_failed;
        
        public static int appdownloader_notification_download_waiting_wifi = LibraryR.string.appdownloader_notification_download_waiting_wifi;
        
        public static int appdownloader_notification_downloading = LibraryR.string.appdownloader_notification_downloading;
        
        public static int appdownloader_notification_need_wifi_for_size = LibraryR.string.appdownloader_notification_need_wifi_for_size;
        
        public static int appdownloader_notification_paused_in_background = LibraryR.string.appdownloader_notification_paused_in_background;
        
        public static int appdownloader_notification_prepare = LibraryR.string.appdownloader_notification_prepare;
        
        public static int appdownloader_notification_request_btn_no = LibraryR.string.appdownloader_notification_request_btn_no;
        
        public static int appdownloader_notification_request_btn_yes = LibraryR.string.appdownloader_notification_request_btn_yes;
        
        public static int appdownloader_notification_request_message = LibraryR.string.appdownloader_notification_request_message;
        
        public static int appdownloader_notification_request_title = LibraryR.string.appdownloader_notification_request_title;
        
        public static int appdownloader_tip = LibraryR.string.appdownloader_tip;
        
        public static int appdownloader_wifi_recommended_body = LibraryR.string.appdownloader_wifi_recommended_body;
        
        public static int appdownloader_wifi_recommended_title = LibraryR.string.appdownloader_wifi_recommended_title;
        
        public static int appdownloader_wifi_required_body = LibraryR.string.appdownloader_wifi_required_body;
        
        public static int appdownloader_wifi_required_title = LibraryR.string.appdownloader_wifi_required_title;
        
        public static int tt_00_00 = LibraryR.string.tt_00_00;
        
        public static int tt_ad = LibraryR.string.tt_ad;
        
        public static int tt_ad_logo_txt = LibraryR.string.tt_ad_logo_txt;
        
        public static int tt_app_name = LibraryR.string.tt_app_name;
        
        public static int tt_auto_play_cancel_text = LibraryR.string.tt_auto_play_cancel_text;
        
        public static int tt_cancel = LibraryR.string.tt_cancel;
        
        public static int tt_comment_num = LibraryR.string.tt_comment_num;
        
        public static int tt_comment_num_backup = LibraryR.string.tt_comment_num_backup;
        
        public static int tt_comment_score = LibraryR.string.tt_comment_score;
        
        public static int tt_confirm_download = LibraryR.string.tt_confirm_download;
        
        public static int tt_confirm_download_have_app_name = LibraryR.string.tt_confirm_download_have_app_name;
        
        public static int tt_dislike_header_tv_back = LibraryR.string.tt_dislike_header_tv_back;
        
        public static int tt_dislike_header_tv_title = LibraryR.string.tt_dislike_header_tv_title;
        
        public static int tt_full_screen_skip_tx = LibraryR.string.tt_full_screen_skip_tx;
        
        public static int tt_label_cancel = LibraryR.string.tt_label_cancel;
        
        public static int tt_label_ok = LibraryR.string.tt_label_ok;
        
        public static int tt_no_network = LibraryR.string.tt_no_network;
        
        public static int tt_permission_denied = LibraryR.string.tt_permission_denied;
        
        public static int tt_request_permission_descript_external_storage = LibraryR.string.tt_request_permission_descript_external_storage;
        
        public static int tt_request_permission_descript_location = LibraryR.string.tt_request_permission_descript_location;
        
        public static int tt_request_permission_descript_read_phone_state = LibraryR.string.tt_request_permission_descript_read_phone_state;
        
        public static int tt_reward_feedback = LibraryR.string.tt_reward_feedback;
        
        public static int tt_reward_screen_skip_tx = LibraryR.string.tt_reward_screen_skip_tx;
        
        public static int tt_splash_skip_tv_text = LibraryR.string.tt_splash_skip_tv_text;
        
        public static int tt_tip = LibraryR.string.tt_tip;
        
        public static int tt_unlike = LibraryR.string.tt_unlike;
        
        public static int tt_video_bytesize = LibraryR.string.tt_video_bytesize;
        
        public static int tt_video_bytesize_M = LibraryR.string.tt_video_bytesize_M;
        
        public static int tt_video_bytesize_MB = LibraryR.string.tt_video_bytesize_MB;
        
        public static int tt_video_continue_play = LibraryR.string.tt_video_continue_play;
        
        public static int tt_video_dial_phone = LibraryR.string.tt_video_dial_phone;
        
        public static int tt_video_download_apk = LibraryR.string.tt_video_download_apk;
        
        public static int tt_video_mobile_go_detail = LibraryR.string.tt_video_mobile_go_detail;
        
        public static int tt_video_retry_des_txt = LibraryR.string.tt_video_retry_des_txt;
        
        public static int tt_video_without_wifi_tips = LibraryR.string.tt_video_without_wifi_tips;
        
        public static int tt_web_title_default = LibraryR.string.tt_web_title_default;
        
        public static int tt_will_play = LibraryR.string.tt_will_play;
        
        public static int zc_ad_txt = LibraryR.string.zc_ad_txt;
        
        public static int zc_immediately_download = LibraryR.string.zc_immediately_download;
        
        public static int zc_see_detail = LibraryR.string.zc_see_detail;
        
        public static int zc_update_version = LibraryR.string.zc_update_version;
    }
    
    public static final class layout {
        public static int appdownloader_notification_layout = LibraryR.layout.appdownloader_notification_layout;
        
        public static int tt_activity_full_video = LibraryR.layout.tt_activity_full_video;
        
        public static int tt_activity_full_video_new_bar_3_style = LibraryR.layout.tt_activity_full_video_new_bar_3_style;
        
        public static int tt_activity_full_video_newstyle = LibraryR.layout.tt_activity_full_video_newstyle;
        
        public static int tt_activity_reward_and_full_video_bar = LibraryR.layout.tt_activity_reward_and_full_video_bar;
        
        public static int tt_activity_reward_and_full_video_new_bar = LibraryR.layout.tt_activity_reward_and_full_video_new_bar;
        
        public static int tt_activity_reward_video_newstyle = LibraryR.layout.tt_activity_reward_video_newstyle;
        
        public static int tt_activity_rewardvideo = LibraryR.layout.tt_activity_rewardvideo;
        
        public static int tt_activity_rewardvideo_new_bar_3_style = LibraryR.layout.tt_activity_rewardvideo_new_bar_3_style;
        
        public static int tt_activity_ttlandingpage = LibraryR.layout.tt_activity_ttlandingpage;
        
        public static int tt_activity_ttlandingpage_playable = LibraryR.layout.tt_activity_ttlandingpage_playable;
        
        public static int tt_activity_videolandingpage = LibraryR.layout.tt_activity_videolandingpage;
        
        public static int tt_browser_download_layout = LibraryR.layout.tt_browser_download_layout;
        
        public static int tt_browser_titlebar = LibraryR.layout.tt_browser_titlebar;
        
        public static int tt_browser_titlebar_for_dark = LibraryR.layout.tt_browser_titlebar_for_dark;
        
        public static int tt_custom_dailog_layout = LibraryR.layout.tt_custom_dailog_layout;
        
        public static int tt_dialog_listview_item = LibraryR.layout.tt_dialog_listview_item;
        
        public static int tt_dislike_dialog_layout = LibraryR.layout.tt_dislike_dialog_layout;
        
        public static int tt_insert_ad_layout = LibraryR.layout.tt_insert_ad_layout;
        
        public static int tt_install_dialog_layout = LibraryR.layout.tt_install_dialog_layout;
        
        public static int tt_native_video_ad_view = LibraryR.layout.tt_native_video_ad_view;
        
        public static int tt_native_video_img_cover_layout = LibraryR.layout.tt_native_video_img_cover_layout;
        
        public static int tt_splash_view = LibraryR.layout.tt_splash_view;
        
        public static int tt_top_full_1 = LibraryR.layout.tt_top_full_1;
        
        public static int tt_top_reward_1 = LibraryR.layout.tt_top_reward_1;
        
        public static int tt_top_reward_dislike_2 = LibraryR.layout.tt_top_reward_dislike_2;
        
        public static int tt_video_ad_cover_layout = LibraryR.layout.tt_video_ad_cover_layout;
        
        public static int tt_video_detail_layout = LibraryR.layout.tt_video_detail_layout;
        
        public static int tt_video_draw_btn_layout = LibraryR.layout.tt_video_draw_btn_layout;
        
        public static int tt_video_play_layout_for_live = LibraryR.layout.tt_video_play_layout_for_live;
        
        public static int tt_video_traffic_tip = LibraryR.layout.tt_video_traffic_tip;
        
        public static int tt_video_traffic_tips_layout = LibraryR.layout.tt_video_traffic_tips_layout;
        
        public static int zc_activity_base = LibraryR.layout.zc_activity_base;
        
        public static int zc_activity_native_media = LibraryR.layout.zc_activity_native_media;
        
        public static int zc_activity_reward_video = LibraryR.layout.zc_activity_reward_video;
        
        public static int zc_activity_video_player = LibraryR.layout.zc_activity_video_player;
        
        public static int zc_ad_inside_player_video_view = LibraryR.layout.zc_ad_inside_player_video_view;
        
        public static int zc_ad_player_video_view = LibraryR.layout.zc_ad_player_video_view;
        
        public static int zc_fragment_channel = LibraryR.layout.zc_fragment_channel;
        
        public static int zc_fragment_content = LibraryR.layout.zc_fragment_content;
        
        public static int zc_item_list_channel = LibraryR.layout.zc_item_list_channel;
        
        public static int zc_item_list_content_ad = LibraryR.layout.zc_item_list_content_ad;
        
        public static int zc_item_list_content_image = LibraryR.layout.zc_item_list_content_image;
        
        public static int zc_item_list_content_news = LibraryR.layout.zc_item_list_content_news;
        
        public static int zc_item_list_content_none = LibraryR.layout.zc_item_list_content_none;
        
        public static int zc_item_list_content_video = LibraryR.layout.zc_item_list_content_video;
        
        public static int zc_listitem_ad_group_pic = LibraryR.layout.zc_listitem_ad_group_pic;
        
        public static int zc_listitem_ad_large_pic = LibraryR.layout.zc_listitem_ad_large_pic;
        
        public static int zc_listitem_ad_small_pic = LibraryR.layout.zc_listitem_ad_small_pic;
        
        public static int zc_listitem_normal = LibraryR.layout.zc_listitem_normal;
        
        public static int zc_notification_download_layout = LibraryR.layout.zc_notification_download_layout;
        
        public static int zc_notification_layout_small = LibraryR.layout.zc_notification_layout_small;
        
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
    
    public static final class integer {
        public static int tt_video_progress_max = LibraryR.integer.tt_video_progress_max;
    }
    
    public static final class drawable {
        public static int appdownloader_action_bg = LibraryR.drawable.appdownloader_action_bg;
        
        public static int appdownloader_ad_detail_download_progress = LibraryR.drawable.appdownloader_ad_detail_download_progress;
        
        public static int appdownloader_detail_download_progress_bar_horizontal = LibraryR.drawable.appdownloader_detail_download_progress_bar_horizontal;
        
        public static int appdownloader_detail_download_success_bg = LibraryR.drawable.appdownloader_detail_download_success_bg;
        
        public static int appdownloader_download_progress_bar_horizontal = LibraryR.drawable.appdownloader_download_progress_bar_horizontal;
        
        public static int appdownloader_download_progress_bar_horizontal_night = LibraryR.drawable.appdownloader_download_progress_bar_horizontal_night;
        
        public static int gdt_ic_back = LibraryR.drawable.gdt_ic_back;
        
        public static int gdt_ic_browse = LibraryR.drawable.gdt_ic_browse;
        
        public static int gdt_ic_download = LibraryR.drawable.gdt_ic_download;
        
        public static int gdt_ic_enter_fullscreen = LibraryR.drawable.gdt_ic_enter_fullscreen;
        
        public static int gdt_ic_exit_fullscreen = LibraryR.drawable.gdt_ic_exit_fullscreen;
        
        public static int gdt_ic_express_back_to_port = LibraryR.drawable.gdt_ic_express_back_to_port;
        
        public static int gdt_ic_express_close = LibraryR.drawable.gdt_ic_express_close;
        
        public static int gdt_ic_express_enter_fullscreen = LibraryR.drawable.gdt_ic_express_enter_fullscreen;
        
        public static int gdt_ic_express_pause = LibraryR.drawable.gdt_ic_express_pause;
        
        public static int gdt_ic_express_play = LibraryR.drawable.gdt_ic_express_play;
        
        public static int gdt_ic_express_volume_off = LibraryR.drawable.gdt_ic_express_volume_off;
        
        public static int gdt_ic_express_volume_on = LibraryR.drawable.gdt_ic_express_volume_on;
        
        public static int gdt_ic_native_back = LibraryR.drawable.gdt_ic_native_back;
        
        public static int gdt_ic_native_download = LibraryR.drawable.gdt_ic_native_download;
        
        public static int gdt_ic_native_volume_off = LibraryR.drawable.gdt_ic_native_volume_off;
        
        public static int gdt_ic_native_volume_on = LibraryR.drawable.gdt_ic_native_volume_on;
        
        public static int gdt_ic_pause = LibraryR.drawable.gdt_ic_pause;
        
        public static int gdt_ic_play = LibraryR.drawable.gdt_ic_play;
        
        public static int gdt_ic_progress_thumb_normal = LibraryR.drawable.gdt_ic_progress_thumb_normal;
        
        public static int gdt_ic_replay = LibraryR.drawable.gdt_ic_replay;
        
        public static int gdt_ic_seekbar_background = LibraryR.drawable.gdt_ic_seekbar_background;
        
        public static int gdt_ic_seekbar_progress = LibraryR.drawable.gdt_ic_seekbar_progress;
        
        public static int gdt_ic_volume_off = LibraryR.drawable.gdt_ic_volume_off;
        
        public static int gdt_ic_volume_on = LibraryR.drawable.gdt_ic_volume_on;
        
        public static int logo_zc_ad = LibraryR.drawable.logo_zc_ad;
        
        public static int tt_ad_cover_btn_begin_bg = LibraryR.drawable.tt_ad_cover_btn_begin_bg;
        
        public static int tt_ad_cover_btn_draw_begin_bg = LibraryR.drawable.tt_ad_cover_btn_draw_begin_bg;
        
        public static int tt_ad_download_progress_bar_horizontal = LibraryR.drawable.tt_ad_download_progress_bar_horizontal;
        
        public static int tt_ad_logo = LibraryR.drawable.tt_ad_logo;
        
        public static int tt_ad_logo_background = LibraryR.drawable.tt_ad_logo_background;
        
        public static int tt_ad_logo_reward_full = LibraryR.drawable.tt_ad_logo_reward_full;
        
        public static int tt_ad_logo_small = LibraryR.drawable.tt_ad_logo_small;
        
        public static int tt_ad_skip_btn_bg = LibraryR.drawable.tt_ad_skip_btn_bg;
        
        public static int tt_back_video = LibraryR.drawable.tt_back_video;
        
        public static int tt_browser_download_selector = LibraryR.drawable.tt_browser_download_selector;
        
        public static int tt_browser_progress_style = LibraryR.drawable.tt_browser_progress_style;
        
        public static int tt_circle_solid_mian = LibraryR.drawable.tt_circle_solid_mian;
        
        public static int tt_close_move_detail = LibraryR.drawable.tt_close_move_detail;
        
        public static int tt_close_move_details_normal = LibraryR.drawable.tt_close_move_details_normal;
        
        public static int tt_close_move_details_pressed = LibraryR.drawable.tt_close_move_details_pressed;
        
        public static int tt_custom_dialog_bg = LibraryR.drawable.tt_custom_dialog_bg;
        
        public static int tt_detail_video_btn_bg = LibraryR.drawable.tt_detail_video_btn_bg;
        
        public static int tt_dislike_bottom_seletor = LibraryR.drawable.tt_dislike_bottom_seletor;
        
        public static int tt_dislike_cancle_bg_selector = LibraryR.drawable.tt_dislike_cancle_bg_selector;
        
        public static int tt_dislike_icon = LibraryR.drawable.tt_dislike_icon;
        
        public static int tt_dislike_middle_seletor = LibraryR.drawable.tt_dislike_middle_seletor;
        
        public static int tt_dislike_top_bg = LibraryR.drawable.tt_dislike_top_bg;
        
        public static int tt_dislike_top_seletor = LibraryR.drawable.tt_dislike_top_seletor;
        
        public static int tt_download_corner_bg = LibraryR.drawable.tt_download_corner_bg;
        
        public static int tt_enlarge_video = LibraryR.drawable.tt_enlarge_video;
        
        public static int tt_forward_video = LibraryR.drawable.tt_forward_video;
        
        public static int tt_install_bk = LibraryR.drawable.tt_install_bk;
        
        public static int tt_install_btn_bk = LibraryR.drawable.tt_install_btn_bk;
        
        public static int tt_leftbackbutton_titlebar_photo_preview = LibraryR.drawable.tt_leftbackbutton_titlebar_photo_preview;
        
        public static int tt_leftbackicon_selector = LibraryR.drawable.tt_leftbackicon_selector;
        
        public static int tt_leftbackicon_selector_for_dark = LibraryR.drawable.tt_leftbackicon_selector_for_dark;
        
        public static int tt_lefterbackicon_titlebar = LibraryR.drawable.tt_lefterbackicon_titlebar;
        
        public static int tt_lefterbackicon_titlebar_for_dark = LibraryR.drawable.tt_lefterbackicon_titlebar_for_dark;
        
        public static int tt_lefterbackicon_titlebar_press = LibraryR.drawable.tt_lefterbackicon_titlebar_press;
        
        public static int tt_lefterbackicon_titlebar_press_for_dark = LibraryR.drawable.tt_lefterbackicon_titlebar_press_for_dark;
        
        public static int tt_mute = LibraryR.drawable.tt_mute;
        
        public static int tt_mute_btn_bg = LibraryR.drawable.tt_mute_btn_bg;
        
        public static int tt_new_pause_video = LibraryR.drawable.tt_new_pause_video;
        
        public static int tt_new_pause_video_press = LibraryR.drawable.tt_new_pause_video_press;
        
        public static int tt_new_play_video = LibraryR.drawable.tt_new_play_video;
        
        public static int tt_normalscreen_loading = LibraryR.drawable.tt_normalscreen_loading;
        
        public static int tt_play_movebar_textpage = LibraryR.drawable.tt_play_movebar_textpage;
        
        public static int tt_refreshing_video_textpage = LibraryR.drawable.tt_refreshing_video_textpage;
        
        public static int tt_refreshing_video_textpage_normal = LibraryR.drawable.tt_refreshing_video_textpage_normal;
        
        public static int tt_refreshing_video_textpage_pressed = LibraryR.drawable.tt_refreshing_video_textpage_pressed;
        
        public static int tt_reward_countdown_bg = LibraryR.drawable.tt_reward_countdown_bg;
        
        public static int tt_reward_dislike_icon = LibraryR.drawable.tt_reward_dislike_icon;
        
        public static int tt_reward_full_new_bar_bg = LibraryR.drawable.tt_reward_full_new_bar_bg;
        
        public static int tt_reward_full_new_bar_btn_bg = LibraryR.drawable.tt_reward_full_new_bar_btn_bg;
        
        public static int tt_reward_full_video_backup_btn_bg = LibraryR.drawable.tt_reward_full_video_backup_btn_bg;
        
        public static int tt_reward_video_download_btn_bg = LibraryR.drawable.tt_reward_video_download_btn_bg;
        
        public static int tt_seek_progress = LibraryR.drawable.tt_seek_progress;
        
        public static int tt_seek_thumb = LibraryR.drawable.tt_seek_thumb;
        
        public static int tt_seek_thumb_fullscreen = LibraryR.drawable.tt_seek_thumb_fullscreen;
        
        public static int tt_seek_thumb_fullscreen_press = LibraryR.drawable.tt_seek_thumb_fullscreen_press;
        
        public static int tt_seek_thumb_fullscreen_selector = LibraryR.drawable.tt_seek_thumb_fullscreen_selector;
        
        public static int tt_seek_thumb_normal = LibraryR.drawable.tt_seek_thumb_normal;
        
        public static int tt_seek_thumb_press = LibraryR.drawable.tt_seek_thumb_press;
        
        public static int tt_shadow_btn_back = LibraryR.drawable.tt_shadow_btn_back;
        
        public static int tt_shadow_btn_back_withoutnight = LibraryR.drawable.tt_shadow_btn_back_withoutnight;
        
        public static int tt_shadow_fullscreen_top = LibraryR.drawable.tt_shadow_fullscreen_top;
        
        public static int tt_shadow_lefterback_titlebar = LibraryR.drawable.tt_shadow_lefterback_titlebar;
        
        public static int tt_shadow_lefterback_titlebar_press = LibraryR.drawable.tt_shadow_lefterback_titlebar_press;
        
        public static int tt_shadow_lefterback_titlebar_press_withoutnight = LibraryR.drawable.tt_shadow_lefterback_titlebar_press_withoutnight;
        
        public static int tt_shadow_lefterback_titlebar_withoutnight = LibraryR.drawable.tt_shadow_lefterback_titlebar_withoutnight;
        
        public static int tt_shrink_fullscreen = LibraryR.drawable.tt_shrink_fullscreen;
        
        public static int tt_shrink_video = LibraryR.drawable.tt_shrink_video;
        
        public static int tt_skip_text_bg = LibraryR.drawable.tt_skip_text_bg;
        
        public static int tt_splash_mute = LibraryR.drawable.tt_splash_mute;
        
        public static int tt_splash_unmute = LibraryR.drawable.tt_splash_unmute;
        
        public static int tt_star_empty_bg = LibraryR.drawable.tt_star_empty_bg;
        
        public static int tt_star_full_bg = LibraryR.drawable.tt_star_full_bg;
        
        public static int tt_stop_movebar_textpage = LibraryR.drawable.tt_stop_movebar_textpage;
        
        public static int tt_titlebar_close_drawable = LibraryR.drawable.tt_titlebar_close_drawable;
        
        public static int tt_titlebar_close_for_dark = LibraryR.drawable.tt_titlebar_close_for_dark;
        
        public static int tt_titlebar_close_press = LibraryR.drawable.tt_titlebar_close_press;
        
        public static int tt_titlebar_close_press_for_dark = LibraryR.drawable.tt_titlebar_close_press_for_dark;
        
        public static int tt_titlebar_close_seletor = LibraryR.drawable.tt_titlebar_close_seletor;
        
        public static int tt_titlebar_close_seletor_for_dark = LibraryR.drawable.tt_titlebar_close_seletor_for_dark;
        
        public static int tt_unmute = LibraryR.drawable.tt_unmute;
        
        public static int tt_video_black_desc_gradient = LibraryR.drawable.tt_video_black_desc_gradient;
        
        public static int tt_video_close_drawable = LibraryR.drawable.tt_video_close_drawable;
        
        public static int tt_video_loading_progress_bar = LibraryR.drawable.tt_video_loading_progress_bar;
        
        public static int tt_video_progress_drawable = LibraryR.drawable.tt_video_progress_drawable;
        
        public static int tt_video_traffic_continue_play_bg = LibraryR.drawable.tt_video_traffic_continue_play_bg;
        
        public static int tt_white_lefterbackicon_titlebar = LibraryR.drawable.tt_white_lefterbackicon_titlebar;
        
        public static int tt_white_lefterbackicon_titlebar_press = LibraryR.drawable.tt_white_lefterbackicon_titlebar_press;
        
        public static int zc_ad_close = LibraryR.drawable.zc_ad_close;
        
        public static int zc_adlogo_notification = LibraryR.drawable.zc_adlogo_notification;
        
        public static int zc_bg_duration = LibraryR.drawable.zc_bg_duration;
        
        public static int zc_bkg_download_notify = LibraryR.drawable.zc_bkg_download_notify;
        
        public static int zc_bkg_inside_video_ad = LibraryR.drawable.zc_bkg_inside_video_ad;
        
        public static int zc_bkg_inside_video_download_btm = LibraryR.drawable.zc_bkg_inside_video_download_btm;
        
        public static int zc_bkg_reward_video_bottom_view = LibraryR.drawable.zc_bkg_reward_video_bottom_view;
        
        public static int zc_bkg_reward_video_countdown = LibraryR.drawable.zc_bkg_reward_video_countdown;
        
        public static int zc_bkg_reward_video_download = LibraryR.drawable.zc_bkg_reward_video_download;
        
        public static int zc_bkg_tick = LibraryR.drawable.zc_bkg_tick;
        
        public static int zc_bkg_two_img_txt_detail = LibraryR.drawable.zc_bkg_two_img_txt_detail;
        
        public static int zc_bkg_video_close = LibraryR.drawable.zc_bkg_video_close;
        
        public static int zc_corner_white = LibraryR.drawable.zc_corner_white;
        
        public static int zc_ic_back = LibraryR.drawable.zc_ic_back;
        
        public static int zc_ic_play = LibraryR.drawable.zc_ic_play;
        
        public static int zc_ic_template_a = LibraryR.drawable.zc_ic_template_a;
        
        public static int zc_icon_notify_delete = LibraryR.drawable.zc_icon_notify_delete;
        
        public static int zc_lunbo_point_select_false = LibraryR.drawable.zc_lunbo_point_select_false;
        
        public static int zc_lunbo_point_select_true = LibraryR.drawable.zc_lunbo_point_select_true;
        
        public static int zc_notice_progressbar = LibraryR.drawable.zc_notice_progressbar;
        
        public static int zc_reward_video_advanced_close = LibraryR.drawable.zc_reward_video_advanced_close;
        
        public static int zc_reward_video_advanced_noice = LibraryR.drawable.zc_reward_video_advanced_noice;
        
        public static int zc_reward_video_advanced_unnoice = LibraryR.drawable.zc_reward_video_advanced_unnoice;
        
        public static int zc_video_close = LibraryR.drawable.zc_video_close;
        
        public static int zc_video_noice = LibraryR.drawable.zc_video_noice;
        
        public static int zc_video_unnoice = LibraryR.drawable.zc_video_unnoice;
    }
    
    public static final class dimen {
        public static int tt_video_container_maxheight = LibraryR.dimen.tt_video_container_maxheight;
        
        public static int tt_video_container_minheight = LibraryR.dimen.tt_video_container_minheight;
        
        public static int tt_video_cover_padding_horizon = LibraryR.dimen.tt_video_cover_padding_horizon;
        
        public static int tt_video_cover_padding_vertical = LibraryR.dimen.tt_video_cover_padding_vertical;
    }
    
    public static final class color {
        public static int appdownloader_detail_download_blue = LibraryR.color.appdownloader_detail_download_blue;
        
        public static int appdownloader_detail_download_blue_pressed = LibraryR.color.appdownloader_detail_download_blue_pressed;
        
        public static int appdownloader_detail_download_divider = LibraryR.color.appdownloader_detail_download_divider;
        
        public static int appdownloader_detail_download_gray = LibraryR.color.appdownloader_detail_download_gray;
        
        public static int appdownloader_detail_download_white = LibraryR.color.appdownloader_detail_download_white;
        
        public static int appdownloader_detail_download_white_pressed = LibraryR.color.appdownloader_detail_download_white_pressed;
        
        public static int appdownloader_notification_material_background_color = LibraryR.color.appdownloader_notification_material_background_color;
        
        public static int appdownloader_notification_title_color = LibraryR.color.appdownloader_notification_title_color;
        
        public static int appdownloader_s1 = LibraryR.color.appdownloader_s1;
        
        public static int appdownloader_s13 = LibraryR.color.appdownloader_s13;
        
        public static int appdownloader_s18 = LibraryR.color.appdownloader_s18;
        
        public static int appdownloader_s4 = LibraryR.color.appdownloader_s4;
        
        public static int appdownloader_s8 = LibraryR.color.appdownloader_s8;
        
        public static int tt_cancle_bg = LibraryR.color.tt_cancle_bg;
        
        public static int tt_divider = LibraryR.color.tt_divider;
        
        public static int tt_download_app_name = LibraryR.color.tt_download_app_name;
        
        public static int tt_download_bar_background = LibraryR.color.tt_download_bar_background;
        
        public static int tt_download_bar_background_new = LibraryR.color.tt_download_bar_background_new;
        
        public static int tt_download_text_background = LibraryR.color.tt_download_text_background;
        
        public static int tt_draw_btn_back = LibraryR.color.tt_draw_btn_back;
        
        public static int tt_full_screen_skip_bg = LibraryR.color.tt_full_screen_skip_bg;
        
        public static int tt_header_font = LibraryR.color.tt_header_font;
        
        public static int tt_heise3 = LibraryR.color.tt_heise3;
        
        public static int tt_listview = LibraryR.color.tt_listview;
        
        public static int tt_listview_press = LibraryR.color.tt_listview_press;
        
        public static int tt_rating_comment = LibraryR.color.tt_rating_comment;
        
        public static int tt_rating_comment_vertical = LibraryR.color.tt_rating_comment_vertical;
        
        public static int tt_rating_star = LibraryR.color.tt_rating_star;
        
        public static int tt_skip_red = LibraryR.color.tt_skip_red;
        
        public static int tt_ssxinbaise4 = LibraryR.color.tt_ssxinbaise4;
        
        public static int tt_ssxinbaise4_press = LibraryR.color.tt_ssxinbaise4_press;
        
        public static int tt_ssxinheihui3 = LibraryR.color.tt_ssxinheihui3;
        
        public static int tt_ssxinhongse1 = LibraryR.color.tt_ssxinhongse1;
        
        public static int tt_ssxinmian1 = LibraryR.color.tt_ssxinmian1;
        
        public static int tt_ssxinmian11 = LibraryR.color.tt_ssxinmian11;
        
        public static int tt_ssxinmian15 = LibraryR.color.tt_ssxinmian15;
        
        public static int tt_ssxinmian6 = LibraryR.color.tt_ssxinmian6;
        
        public static int tt_ssxinmian7 = LibraryR.color.tt_ssxinmian7;
        
        public static int tt_ssxinmian8 = LibraryR.color.tt_ssxinmian8;
        
        public static int tt_ssxinxian11 = LibraryR.color.tt_ssxinxian11;
        
        public static int tt_ssxinxian11_selected = LibraryR.color.tt_ssxinxian11_selected;
        
        public static int tt_ssxinxian3 = LibraryR.color.tt_ssxinxian3;
        
        public static int tt_ssxinxian3_press = LibraryR.color.tt_ssxinxian3_press;
        
        public static int tt_ssxinzi12 = LibraryR.color.tt_ssxinzi12;
        
        public static int tt_ssxinzi15 = LibraryR.color.tt_ssxinzi15;
        
        public static int tt_ssxinzi4 = LibraryR.color.tt_ssxinzi4;
        
        public static int tt_ssxinzi9 = LibraryR.color.tt_ssxinzi9;
        
        public static int tt_text_font = LibraryR.color.tt_text_font;
        
        public static int tt_titlebar_background_dark = LibraryR.color.tt_titlebar_background_dark;
        
        public static int tt_titlebar_background_ffffff = LibraryR.color.tt_titlebar_background_ffffff;
        
        public static int tt_titlebar_background_light = LibraryR.color.tt_titlebar_background_light;
        
        public static int tt_trans_black = LibraryR.color.tt_trans_black;
        
        public static int tt_trans_half_black = LibraryR.color.tt_trans_half_black;
        
        public static int tt_transparent = LibraryR.color.tt_transparent;
        
        public static int tt_video_player_text = LibraryR.color.tt_video_player_text;
        
        public static int tt_video_player_text_withoutnight = LibraryR.color.tt_video_player_text_withoutnight;
        
        public static int tt_video_playerbg_color = LibraryR.color.tt_video_playerbg_color;
        
        public static int tt_video_shadow_color = LibraryR.color.tt_video_shadow_color;
        
        public static int tt_video_shaoow_color_fullscreen = LibraryR.color.tt_video_shaoow_color_fullscreen;
        
        public static int tt_video_time_color = LibraryR.color.tt_video_time_color;
        
        public static int tt_video_traffic_tip_background_color = LibraryR.color.tt_video_traffic_tip_background_color;
        
        public static int tt_video_transparent = LibraryR.color.tt_video_transparent;
        
        public static int tt_white = LibraryR.color.tt_white;
    }
    
    public static final class id {
        public static int appdownloader_action = LibraryR.id.appdownloader_action;
        
        public static int appdownloader_desc = LibraryR.id.appdownloader_desc;
        
        public static int appdownloader_download_progress = LibraryR.id.appdownloader_download_progress;
        
        public static int appdownloader_download_size = LibraryR.id.appdownloader_download_size;
        
        public static int appdownloader_download_status = LibraryR.id.appdownloader_download_status;
        
        public static int appdownloader_download_success = LibraryR.id.appdownloader_download_success;
        
        public static int appdownloader_download_success_size = LibraryR.id.appdownloader_download_success_size;
        
        public static int appdownloader_download_success_status = LibraryR.id.appdownloader_download_success_status;
        
        public static int appdownloader_download_text = LibraryR.id.appdownloader_download_text;
        
        public static int appdownloader_icon = LibraryR.id.appdownloader_icon;
        
        public static int appdownloader_root = LibraryR.id.appdownloader_root;
        
        public static int back = LibraryR.id.back;
        
        public static int btn_listitem_creative = LibraryR.id.btn_listitem_creative;
        
        public static int content_container = LibraryR.id.content_container;
        
        public static int desc = LibraryR.id.desc;
        
        public static int duration = LibraryR.id.duration;
        
        public static int fl_texture_view = LibraryR.id.fl_texture_view;
        
        public static int fl_video_texture_view = LibraryR.id.fl_video_texture_view;
        
        public static int grid = LibraryR.id.grid;
        
        public static int img = LibraryR.id.img;
        
        public static int img1 = LibraryR.id.img1;
        
        public static int img2 = LibraryR.id.img2;
        
        public static int img3 = LibraryR.id.img3;
        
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
        
        public static int layout_image_group = LibraryR.id.layout_image_group;
        
        public static int list = LibraryR.id.list;
        
        public static int ll_countdown_layout = LibraryR.id.ll_countdown_layout;
        
        public static int ll_img_layout = LibraryR.id.ll_img_layout;
        
        public static int ll_inside_video_bottom_download = LibraryR.id.ll_inside_video_bottom_download;
        
        public static int ll_main_layout = LibraryR.id.ll_main_layout;
        
        public static int ll_time_close_layout = LibraryR.id.ll_time_close_layout;
        
        public static int name = LibraryR.id.name;
        
        public static int nvp_video_player = LibraryR.id.nvp_video_player;
        
        public static int pb_notify_load_progress = LibraryR.id.pb_notify_load_progress;
        
        public static int progressbar_layout = LibraryR.id.progressbar_layout;
        
        public static int rl_img_layout = LibraryR.id.rl_img_layout;
        
        public static int rl_main_layout = LibraryR.id.rl_main_layout;
        
        public static int rl_reward_video_bottom_view = LibraryR.id.rl_reward_video_bottom_view;
        
        public static int rl_video_inner_container = LibraryR.id.rl_video_inner_container;
        
        public static int text_idle = LibraryR.id.text_idle;
        
        public static int title = LibraryR.id.title;
        
        public static int tt_ad_logo = LibraryR.id.tt_ad_logo;
        
        public static int tt_battery_time_layout = LibraryR.id.tt_battery_time_layout;
        
        public static int tt_browser_download_btn = LibraryR.id.tt_browser_download_btn;
        
        public static int tt_browser_download_btn_stub = LibraryR.id.tt_browser_download_btn_stub;
        
        public static int tt_browser_progress = LibraryR.id.tt_browser_progress;
        
        public static int tt_browser_titlebar_dark_view_stub = LibraryR.id.tt_browser_titlebar_dark_view_stub;
        
        public static int tt_browser_titlebar_view_stub = LibraryR.id.tt_browser_titlebar_view_stub;
        
        public static int tt_browser_webview = LibraryR.id.tt_browser_webview;
        
        public static int tt_browser_webview_loading = LibraryR.id.tt_browser_webview_loading;
        
        public static int tt_click_lower_non_content_layout = LibraryR.id.tt_click_lower_non_content_layout;
        
        public static int tt_click_upper_non_content_layout = LibraryR.id.tt_click_upper_non_content_layout;
        
        public static int tt_column_line = LibraryR.id.tt_column_line;
        
        public static int tt_comment_backup = LibraryR.id.tt_comment_backup;
        
        public static int tt_comment_vertical = LibraryR.id.tt_comment_vertical;
        
        public static int tt_dislike_header_back = LibraryR.id.tt_dislike_header_back;
        
        public static int tt_dislike_header_tv = LibraryR.id.tt_dislike_header_tv;
        
        public static int tt_dislike_line1 = LibraryR.id.tt_dislike_line1;
        
        public static int tt_dislike_title_content = LibraryR.id.tt_dislike_title_content;
        
        public static int tt_filer_words_lv = LibraryR.id.tt_filer_words_lv;
        
        public static int tt_filer_words_lv_second = LibraryR.id.tt_filer_words_lv_second;
        
        public static int tt_image = LibraryR.id.tt_image;
        
        public static int tt_insert_ad_img = LibraryR.id.tt_insert_ad_img;
        
        public static int tt_insert_ad_logo = LibraryR.id.tt_insert_ad_logo;
        
        public static int tt_insert_ad_text = LibraryR.id.tt_insert_ad_text;
        
        public static int tt_insert_dislike_icon_img = LibraryR.id.tt_insert_dislike_icon_img;
        
        public static int tt_insert_express_ad_fl = LibraryR.id.tt_insert_express_ad_fl;
        
        public static int tt_install_btn_no = LibraryR.id.tt_install_btn_no;
        
        public static int tt_install_btn_yes = LibraryR.id.tt_install_btn_yes;
        
        public static int tt_install_content = LibraryR.id.tt_install_content;
        
        public static int tt_install_title = LibraryR.id.tt_install_title;
        
        public static int tt_item_arrow = LibraryR.id.tt_item_arrow;
        
        public static int tt_item_tv = LibraryR.id.tt_item_tv;
        
        public static int tt_message = LibraryR.id.tt_message;
        
        public static int tt_native_video_container = LibraryR.id.tt_native_video_container;
        
        public static int tt_native_video_frame = LibraryR.id.tt_native_video_frame;
        
        public static int tt_native_video_img_cover = LibraryR.id.tt_native_video_img_cover;
        
        public static int tt_native_video_img_cover_viewStub = LibraryR.id.tt_native_video_img_cover_viewStub;
        
        public static int tt_native_video_img_id = LibraryR.id.tt_native_video_img_id;
        
        public static int tt_native_video_layout = LibraryR.id.tt_native_video_layout;
        
        public static int tt_native_video_play = LibraryR.id.tt_native_video_play;
        
        public static int tt_native_video_titlebar = LibraryR.id.tt_native_video_titlebar;
        
        public static int tt_negtive = LibraryR.id.tt_negtive;
        
        public static int tt_playable_ad_close = LibraryR.id.tt_playable_ad_close;
        
        public static int tt_playable_ad_close_layout = LibraryR.id.tt_playable_ad_close_layout;
        
        public static int tt_positive = LibraryR.id.tt_positive;
        
        public static int tt_rb_score = LibraryR.id.tt_rb_score;
        
        public static int tt_rb_score_backup = LibraryR.id.tt_rb_score_backup;
        
        public static int tt_reward_ad_appname = LibraryR.id.tt_reward_ad_appname;
        
        public static int tt_reward_ad_appname_backup = LibraryR.id.tt_reward_ad_appname_backup;
        
        public static int tt_reward_ad_download = LibraryR.id.tt_reward_ad_download;
        
        public static int tt_reward_ad_download_backup = LibraryR.id.tt_reward_ad_download_backup;
        
        public static int tt_reward_ad_download_layout = LibraryR.id.tt_reward_ad_download_layout;
        
        public static int tt_reward_ad_icon = LibraryR.id.tt_reward_ad_icon;
        
        public static int tt_reward_ad_icon_backup = LibraryR.id.tt_reward_ad_icon_backup;
        
        public static int tt_reward_browser_webview = LibraryR.id.tt_reward_browser_webview;
        
        public static int tt_reward_full_endcard_backup = LibraryR.id.tt_reward_full_endcard_backup;
        
        public static int tt_reward_root = LibraryR.id.tt_reward_root;
        
        public static int tt_rl_download = LibraryR.id.tt_rl_download;
        
        public static int tt_root_view = LibraryR.id.tt_root_view;
        
        public static int tt_splash_ad_gif = LibraryR.id.tt_splash_ad_gif;
        
        public static int tt_splash_express_container = LibraryR.id.tt_splash_express_container;
        
        public static int tt_splash_skip_btn = LibraryR.id.tt_splash_skip_btn;
        
        public static int tt_splash_video_ad_mute = LibraryR.id.tt_splash_video_ad_mute;
        
        public static int tt_splash_video_container = LibraryR.id.tt_splash_video_container;
        
        public static int tt_title = LibraryR.id.tt_title;
        
        public static int tt_titlebar_back = LibraryR.id.tt_titlebar_back;
        
        public static int tt_titlebar_close = LibraryR.id.tt_titlebar_close;
        
        public static int tt_titlebar_title = LibraryR.id.tt_titlebar_title;
        
        public static int tt_top_countdown = LibraryR.id.tt_top_countdown;
        
        public static int tt_top_dislike = LibraryR.id.tt_top_dislike;
        
        public static int tt_top_layout_proxy = LibraryR.id.tt_top_layout_proxy;
        
        public static int tt_top_mute = LibraryR.id.tt_top_mute;
        
        public static int tt_top_skip = LibraryR.id.tt_top_skip;
        
        public static int tt_video_ad_bottom_layout = LibraryR.id.tt_video_ad_bottom_layout;
        
        public static int tt_video_ad_button = LibraryR.id.tt_video_ad_button;
        
        public static int tt_video_ad_button_draw = LibraryR.id.tt_video_ad_button_draw;
        
        public static int tt_video_ad_close = LibraryR.id.tt_video_ad_close;
        
        public static int tt_video_ad_close_layout = LibraryR.id.tt_video_ad_close_layout;
        
        public static int tt_video_ad_cover = LibraryR.id.tt_video_ad_cover;
        
        public static int tt_video_ad_cover_center_layout = LibraryR.id.tt_video_ad_cover_center_layout;
        
        public static int tt_video_ad_cover_center_layout_draw = LibraryR.id.tt_video_ad_cover_center_layout_draw;
        
        public static int tt_video_ad_covers = LibraryR.id.tt_video_ad_covers;
        
        public static int tt_video_ad_finish_cover_image = LibraryR.id.tt_video_ad_finish_cover_image;
        
        public static int tt_video_ad_full_screen = LibraryR.id.tt_video_ad_full_screen;
        
        public static int tt_video_ad_logo_image = LibraryR.id.tt_video_ad_logo_image;
        
        public static int tt_video_ad_name = LibraryR.id.tt_video_ad_name;
        
        public static int tt_video_ad_replay = LibraryR.id.tt_video_ad_replay;
        
        public static int tt_video_back = LibraryR.id.tt_video_back;
        
        public static int tt_video_btn_ad_image_tv = LibraryR.id.tt_video_btn_ad_image_tv;
        
        public static int tt_video_close = LibraryR.id.tt_video_close;
        
        public static int tt_video_current_time = LibraryR.id.tt_video_current_time;
        
        public static int tt_video_draw_layout_viewStub = LibraryR.id.tt_video_draw_layout_viewStub;
        
        public static int tt_video_fullscreen_back = LibraryR.id.tt_video_fullscreen_back;
        
        public static int tt_video_loading_cover_image = LibraryR.id.tt_video_loading_cover_image;
        
        public static int tt_video_loading_progress = LibraryR.id.tt_video_loading_progress;
        
        public static int tt_video_loading_retry = LibraryR.id.tt_video_loading_retry;
        
        public static int tt_video_loading_retry_layout = LibraryR.id.tt_video_loading_retry_layout;
        
        public static int tt_video_play = LibraryR.id.tt_video_play;
        
        public static int tt_video_progress = LibraryR.id.tt_video_progress;
        
        public static int tt_video_retry = LibraryR.id.tt_video_retry;
        
        public static int tt_video_retry_des = LibraryR.id.tt_video_retry_des;
        
        public static int tt_video_reward_bar = LibraryR.id.tt_video_reward_bar;
        
        public static int tt_video_reward_container = LibraryR.id.tt_video_reward_container;
        
        public static int tt_video_seekbar = LibraryR.id.tt_video_seekbar;
        
        public static int tt_video_time_left_time = LibraryR.id.tt_video_time_left_time;
        
        public static int tt_video_time_play = LibraryR.id.tt_video_time_play;
        
        public static int tt_video_title = LibraryR.id.tt_video_title;
        
        public static int tt_video_top_layout = LibraryR.id.tt_video_top_layout;
        
        public static int tt_video_top_title = LibraryR.id.tt_video_top_title;
        
        public static int tt_video_traffic_continue_play_btn = LibraryR.id.tt_video_traffic_continue_play_btn;
        
        public static int tt_video_traffic_continue_play_tv = LibraryR.id.tt_video_traffic_continue_play_tv;
        
        public static int tt_video_traffic_tip_layout = LibraryR.id.tt_video_traffic_tip_layout;
        
        public static int tt_video_traffic_tip_layout_viewStub = LibraryR.id.tt_video_traffic_tip_layout_viewStub;
        
        public static int tt_video_traffic_tip_tv = LibraryR.id.tt_video_traffic_tip_tv;
        
        public static int tv_close = LibraryR.id.tv_close;
        
        public static int tv_desc = LibraryR.id.tv_desc;
        
        public static int tv_detail = LibraryR.id.tv_detail;
        
        public static int tv_download = LibraryR.id.tv_download;
        
        public static int tv_inside_video_ad = LibraryR.id.tv_inside_video_ad;
        
        public static int tv_inside_video_desc = LibraryR.id.tv_inside_video_desc;
        
        public static int tv_inside_video_title = LibraryR.id.tv_inside_video_title;
        
        public static int tv_listitem_ad_desc = LibraryR.id.tv_listitem_ad_desc;
        
        public static int tv_listitem_ad_source = LibraryR.id.tv_listitem_ad_source;
        
        public static int tv_listitem_ad_title = LibraryR.id.tv_listitem_ad_title;
        
        public static int tv_notify_load_appname = LibraryR.id.tv_notify_load_appname;
        
        public static int tv_notify_load_progress = LibraryR.id.tv_notify_load_progress;
        
        public static int tv_notify_load_status = LibraryR.id.tv_notify_load_status;
        
        public static int tv_notify_load_status_reverse = LibraryR.id.tv_notify_load_status_reverse;
        
        public static int tv_reward_video_desc = LibraryR.id.tv_reward_video_desc;
        
        public static int tv_reward_video_title = LibraryR.id.tv_reward_video_title;
        
        public static int tv_source_desc_layout = LibraryR.id.tv_source_desc_layout;
        
        public static int tv_timer = LibraryR.id.tv_timer;
        
        public static int tv_title = LibraryR.id.tv_title;
        
        public static int video_inner_container = LibraryR.id.video_inner_container;
        
        public static int video_progressbar_layout = LibraryR.id.video_progressbar_layout;
        
        public static int view_indicator = LibraryR.id.view_indicator;
        
        public static int view_pager = LibraryR.id.view_pager;
        
        public static int zc_noti_desc = LibraryR.id.zc_noti_desc;
        
        public static int zc_noti_logo = LibraryR.id.zc_noti_logo;
        
        public static int zc_noti_title = LibraryR.id.zc_noti_title;
    }
    
    public static final class xml {
        public static int gdt_file_path = LibraryR.xml.gdt_file_path;
    }
}
