package com.jalvorix.ad.sdk;

import com.jalvorix.ad.lib.LibraryR;

public final class R {
    public static final class layout {
        public static int zc_activity_reward_video = LibraryR.layout.zc_activity_reward_video;
        public static int zc_notification_download_layout = LibraryR.layout.zc_notification_download_layout;
        public static int zc_reward_video_advanced_view = LibraryR.layout.zc_reward_video_advanced_view;
    }
    
    public static final class drawable {
        public static int zc_ad_close = LibraryR.drawable.zc_ad_close;
        public static int zc_adlogo_notification = LibraryR.drawable.zc_adlogo_notification;
        public static int zc_bkg_tick = LibraryR.drawable.zc_bkg_tick;
        public static int zc_ic_back = LibraryR.drawable.zc_ic_back;
        public static int zc_reward_video_advanced_noice = LibraryR.drawable.zc_reward_video_advanced_noice;
        public static int zc_reward_video_advanced_unnoice = LibraryR.drawable.zc_reward_video_advanced_unnoice;
    }
    
    public static final class id {
        public static int fl_texture_view = LibraryR.id.fl_texture_view;
        public static int iv_ad_logo = LibraryR.id.iv_ad_logo;
        public static int iv_ad_txt = LibraryR.id.iv_ad_txt;
        public static int iv_bkg = LibraryR.id.iv_bkg;
        public static int iv_muted = LibraryR.id.iv_muted;
        public static int iv_notify_load_cancle = LibraryR.id.iv_notify_load_cancle;
        public static int iv_notify_load_logo = LibraryR.id.iv_notify_load_logo;
        public static int iv_reward_video_icon = LibraryR.id.iv_reward_video_icon;
        public static int nvp_video_player = LibraryR.id.nvp_video_player;
        public static int pb_notify_load_progress = LibraryR.id.pb_notify_load_progress;
        public static int progressbar_layout = LibraryR.id.progressbar_layout;
        public static int rl_reward_video_bottom_view = LibraryR.id.rl_reward_video_bottom_view;
        public static int tv_close = LibraryR.id.tv_close;
        public static int tv_download = LibraryR.id.tv_download;
        public static int tv_notify_load_progress = LibraryR.id.tv_notify_load_progress;
        public static int tv_notify_load_status = LibraryR.id.tv_notify_load_status;
        public static int tv_notify_load_status_reverse = LibraryR.id.tv_notify_load_status_reverse;
        public static int tv_reward_video_desc = LibraryR.id.tv_reward_video_desc;
        public static int tv_reward_video_title = LibraryR.id.tv_reward_video_title;
        public static int tv_timer = LibraryR.id.tv_timer;
        public static int video_inner_container = LibraryR.id.video_inner_container;
    }
}
