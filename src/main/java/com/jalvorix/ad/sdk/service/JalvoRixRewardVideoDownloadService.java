/*
 * Started service that follows one video ad's download and install, reporting each stage to
 * ZCMediaHost. Each start command reads the AdInfo from the intent, optionally reports video
 * finish, and starts the download through AdClickHandler.handleClick. The first command also
 * registers for DownloadCallbackManager callbacks and for package-added broadcasts. Callbacks
 * whose URL equals adInfo's download URL report download start, finish and install start. A
 * download error stops the service. A matching installed package reports install finish and then
 * stops the service. onDestroy removes both registrations.
 */
package com.jalvorix.ad.sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalvorix.ad.sdk.ZCMediaHost;
import com.jalvorix.ad.sdk.api.bean.wina.AdInfo;
import com.jalvorix.ad.sdk.util.AdClickHandler;
import com.jalvorix.ad.sdk.util.download.DownloadCallbackManager;

/**
 * 视频广告(AdInfo)的下载: 由 JalvoRixDownloadService 下载、通知与安装,
 * 本服务把下载、安装的各阶段报给 ZCMediaHost, 直到应用装好或下载失败
 */
public class JalvoRixRewardVideoDownloadService extends Service implements DownloadCallbackManager.OnDownloadListener {

    private AdInfo adInfo;
    private boolean downloadStarted;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // START_STICKY restarts may deliver a null intent; this returns without work and asks
            // not to be restarted again.
            return START_NOT_STICKY;
        }
        AdInfo info = (AdInfo) intent.getSerializableExtra("key_data_rewardVideo");
        // When the "key_zc_video_click" extra is true, a video-finish event is reported before the
        // download begins.
        if (intent.getBooleanExtra("key_zc_video_click", false)) {
            ZCMediaHost.getInstance().onVideoFinish(this, info);
        }
        // adInfo is null only before the first command, so the listener and receiver are
        // registered once per service instance.
        if (adInfo == null) {
            DownloadCallbackManager.getInstance().addListener(this);
            IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // ACTION_PACKAGE_ADDED intents carry "package:" URIs; without this scheme the filter
            // would match none of them.
            packageFilter.addDataScheme("package");
            registerReceiver(packageReceiver, packageFilter);
        }
        // Later commands replace adInfo and reset downloadStarted, so only the most recent ad is
        // tracked.
        adInfo = info;
        downloadStarted = false;
        AdClickHandler.handleClick(this, "", info.getAdId(), info.getDownloadUrl(), false, null);
        // Asks the system to recreate the service if it is killed while a download is still in
        // progress.
        return START_STICKY;
    }

    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For a "package:com.example.app" URI, getSchemeSpecificPart() returns
            // "com.example.app", which is compared with the ad's package name.
            if (intent.getData() != null && TextUtils.equals(intent.getData().getSchemeSpecificPart(), adInfo.getPackageName())) {
                ZCMediaHost.getInstance().onInstallFinish(context, adInfo);
                stopSelf();
            }
        }
    };

    /**
     * Download callbacks are shared by all downloads, so events are matched to this ad by download
     * URL.
     */
    private boolean isMine(String url) {
        return adInfo != null && TextUtils.equals(url, adInfo.getDownloadUrl());
    }

    @Override
    public void onDownloading(String url) {
        // Progress callbacks repeat, and the flag makes sure download start is reported once per
        // start command.
        if (isMine(url) && !downloadStarted) {
            downloadStarted = true;
            ZCMediaHost.getInstance().onDownloadStart(this, adInfo);
        }
    }

    @Override
    public void onDownloadComplete(String url) {
        // 下载服务在下载完成后随即开始安装
        if (isMine(url)) {
            // Download finish and install start are reported together, since installation begins
            // right after the download completes.
            ZCMediaHost.getInstance().onDownloadFinish(this, adInfo);
            ZCMediaHost.getInstance().onInstallStart(this, adInfo);
        }
    }

    /**
     * Pauses are ignored: the service keeps waiting, and nothing is reported.
     */
    @Override
    public void onDownloadPause(String url) {
    }

    @Override
    public void onDownloadException(String url) {
        if (isMine(url)) {
            // Stopping the service triggers onDestroy, which removes the listener and the
            // receiver.
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adInfo is set by the same command that registered, so this guard skips unregistering
        // when no command ever ran.
        if (adInfo != null) {
            DownloadCallbackManager.getInstance().removeListener(this);
            unregisterReceiver(packageReceiver);
        }
    }
}
