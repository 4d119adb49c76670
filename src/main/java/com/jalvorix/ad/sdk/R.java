package com.jalvorix.ad.sdk;

import com.jalvorix.ad.lib.LibraryR;

public final class R {
    public static final class layout {
        public static int zc_notification_download_layout = LibraryR.layout.zc_notification_download_layout;
    }
    
    public static final class drawable {
        public static int zc_adlogo_notification = LibraryR.drawable.zc_adlogo_notification;
        public static int zc_bkg_tick = LibraryR.drawable.zc_bkg_tick;
        public static int zc_ic_back = LibraryR.drawable.zc_ic_back;
    }
    
    public static final class id {
        public static int iv_notify_load_cancle = LibraryR.id.iv_notify_load_cancle;
        public static int iv_notify_load_logo = LibraryR.id.iv_notify_load_logo;
        public static int pb_notify_load_progress = LibraryR.id.pb_notify_load_progress;
        public static int tv_notify_load_progress = LibraryR.id.tv_notify_load_progress;
        public static int tv_notify_load_status = LibraryR.id.tv_notify_load_status;
        public static int tv_notify_load_status_reverse = LibraryR.id.tv_notify_load_status_reverse;
    }
}
