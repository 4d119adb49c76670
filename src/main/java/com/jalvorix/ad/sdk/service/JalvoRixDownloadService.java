/*
 * Runs one APK download at a time as a started service. onStartCommand reads the ad item, ids and
 * URL from the intent and hands a single reused DownloadInfo to DownLoadManager, with this service
 * as the listener. The DownloadListener2 callbacks update the progress notification, relay state
 * to DownloadCallbackManager and send events and tracking URLs, mostly by posting to the UI
 * thread. A private receiver handles notification buttons and package installs; isDownloading and
 * downloadCompleted decide whether a click pauses, resumes or installs. The service stops itself
 * on cancel, on failure, or when the downloaded package is installed.
 */
package com.jalvorix.ad.sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvorix.ad.sdk.api.APIThirdCallback;
import com.jalvorix.ad.sdk.api.AdApi;
import com.jalvorix.ad.sdk.api.bean.SerializableBean;
import com.jalvorix.ad.sdk.api.bean.wina.WinaAdItem;
import com.jalvorix.ad.sdk.api.net.Request;
import com.jalvorix.ad.sdk.util.CollectionUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.download.DownLoadManager;
import com.jalvorix.ad.sdk.util.download.DownloadCallbackManager;
import com.jalvorix.ad.sdk.util.download.DownloadInfo;
import com.jalvorix.ad.sdk.util.download.DownloadListener2;
import com.jalvorix.ad.sdk.util.download.DownloadNotification;

import java.io.File;
import java.util.List;

/**
 * <p>Title: JalvoRixDownloadService </p>
 */
public class JalvoRixDownloadService extends Service implements DownloadListener2 {

  private static final String TAG = JalvoRixDownloadService.class.getSimpleName();
  private Context context;
  private DownloadNotification progressNotifier;
  /**
   * Latest byte count; written on the download callback thread and read by the notification
   * updates on the UI thread.
   */
  private long downloadedSize;
  private long fileSize;
  private String adId;
  private DownLoadManager downloadManager;
  private String codeId;
  /**
   * Created on the first start and reused for later URLs; the receiver branches dereference it.
   */
  private DownloadInfo downloadTask;
  /**
   * Set only in onFinish; used for install on a click and to read the APK's package name when a
   * package is added.
   */
  private String localFilePath;
  private WinaAdItem adItem;
  private boolean isDownloading = true;
  private boolean downloadCompleted = false;
  /**
   * Set by the first failure so repeated onException calls show one toast and send one report;
   * cleared when a start reports a positive size.
   */
  private boolean errorReported = false;

  @Override
  public void onCreate() {
    super.onCreate();
    context = getApplicationContext();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent, as delivered when the system recreates a sticky service, returns
    // START_NOT_STICKY without registering any receiver.
    if (intent == null) {
      return START_NOT_STICKY;
    }

    try {
      adItem = (WinaAdItem) intent.getSerializableExtra("intent_download_aditem");
      codeId = intent.getStringExtra("intent_download_codeid");
      String id = intent.getStringExtra("intent_download_adid");
      String downloadUrl = intent.getStringExtra("intent_download_url");

      // progressNotifier doubles as the first-start marker, so both receivers are registered once
      // per service instance.
      if (progressNotifier == null) {
        progressNotifier = new DownloadNotification(context);

        registerDownloadReceiver();
        registerPackageReceiver();
      }

      downloadManager = DownLoadManager.getInstance();

      if (downloadTask == null) {
        //第一次开启
        adId = id;
        downloadTask = new DownloadInfo();
        downloadTask.setUrl(downloadUrl);
        downloadTask.setFileName(downloadUrl);
        downloadTask.setSavePath("");
        // The temp file is deleted only on the first start; later starts call download without
        // this step.
        downloadManager.deleteTempFile(downloadTask.getFileName());
        downloadManager.download(context, downloadTask, this);
      } else {
        //非第一次开启
        //--------------当前待下载的任务和已存在的任务不是同一个时---------------//
        if (!adId.equals(id)) {
          //取消之前保存的下载任务
          downloadManager.cancelPrevious(context);

          //取消后如果仍存在任务,则说明还有其他任务
          if (downloadManager.hasActiveTasks()) {
            // Reached when tasks remain active after cancelPrevious; the new request is dropped
            // and adId keeps the old ad.
            Toast.makeText(context, "当前已有下载任务，请稍后下载", Toast.LENGTH_LONG).show();
          } else {
            adId = id;
            // The same DownloadInfo is reused with the new URL, so downloadTask.getUrl() in the
            // receiver refers to the newest ad.
            downloadTask.setUrl(downloadUrl);
            downloadTask.setFileName(downloadUrl);
            downloadTask.setSavePath("");
            downloadManager.download(context, downloadTask, this);
          }
        } else {
          //--------------当前待下载的任务和已存在的任务是同一个时---------------//
          if (downloadManager.isTaskActive(downloadTask.getUrl())) {
            //当前下载的 存在于 队列中
            Toast.makeText(context, "当前已有下载任务", Toast.LENGTH_LONG).show();
          } else {
            // Same ad id, but the manager no longer has its URL active, so the existing task is
            // downloaded again.
            downloadManager.download(context, downloadTask, this);
          }
        }
      }
      return START_STICKY;
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception, such as a ClassCastException from the serializable extra, ends with
      // START_NOT_STICKY; the receivers may already be registered by then.
      return START_NOT_STICKY;
    }

  }

  private void registerDownloadReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.jalvorix.ad.broadcast.download.notification");
    //点击通知栏删除/执行动作广播
    intentFilter.addAction("action_zc_download_click");
    intentFilter.addAction("action_zc_download_cancle_click");
    intentFilter.addAction("action_zc_download_templete_pause");
    intentFilter.addAction("action_zc_download_templete_continue");

    // Android 14 refuses a receiver for the app's own broadcasts that does not say it is not exported
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // RECEIVER_NOT_EXPORTED exists from API 33 and limits these actions to broadcasts from this
      // app.
      registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(receiver, intentFilter);
    }
  }

  private void registerPackageReceiver() {
    IntentFilter packageFilter = new IntentFilter();
    packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    // Package-added broadcasts carry a package: URI, so without this scheme the filter matches
    // nothing.
    packageFilter.addDataScheme("package");
    registerReceiver(receiver, packageFilter);
  }

  /**
   * One receiver serves both filters; the single unregisterReceiver call in onDestroy removes all
   * of its registrations.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }

      if (TextUtils.equals("action_zc_download_click", intent.getAction())) {
        if (!downloadCompleted) {
          // 如果还未完成下载，则该按钮的操作是暂停/开始
          if (isDownloading) {
            // isDownloading is cleared by onPause, onException and onCancel and set by onStart and
            // onSizeReceived, so the toggle follows the last callback.
            downloadManager.pause(downloadTask.getUrl());
          } else {
            downloadManager.resume(context, downloadTask.getUrl());
          }
        } else {
          // 如果已经下载完成，则点击后触发安装
          installApk(localFilePath);
        }
      } else if (TextUtils.equals("action_zc_download_cancle_click", intent.getAction())) {
        // The onReceive parameter shadows the service's context field, hence the explicit outer
        // reference here; the report below uses the broadcast's context.
        Toast.makeText(JalvoRixDownloadService.this.context, "下载任务已取消", Toast.LENGTH_LONG).show();
        downloadManager.cancel(downloadTask.getUrl());
        AdApi.reportEvent(context, SdkConfig.eventCancelClick, codeId, adId);
        stopSelf();
      } else if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
        /*
         * 广播数据包含新安装应用的包名，为字符串类型
         * 处理原则为，判断包名与要安装的app包名是否一样，如不一样，则直接return
         * 如果一样，则上报安装完成，并且取消下载服务
         */
        if (intent.getData() != null) {
          String pkgName = intent.getData().getSchemeSpecificPart();
          ZCLogger.e(TAG, "安装的app的包名是-------->" + pkgName);
          // The package name is read from the downloaded APK, so a match depends on localFilePath,
          // which onFinish sets.
          String appPkgName = NetworkUtils.getApkPackageName(JalvoRixDownloadService.this.context, localFilePath);
          if (TextUtils.equals(pkgName, appPkgName)) {
            AdApi.reportEvent(JalvoRixDownloadService.this.context, SdkConfig.eventAppInstalled, codeId, adId);
            if (adItem != null) {
              JalvoRixDownloadService.this.reportTrackUrls(adItem.getInstalledTrackUrls());
            }
            stopSelf();
          }
        }
      } else if (TextUtils.equals("action_zc_download_templete_pause", intent.getAction())) {
        // The template pause and continue actions act directly, without consulting isDownloading.
        downloadManager.pause(downloadTask.getUrl());
      } else if (TextUtils.equals("action_zc_download_templete_continue", intent.getAction())) {
        downloadManager.resume(context, downloadTask.getUrl());
      }
    }
  };

  @Override
  public void onStart(final String downloadId, final long size, DownloadInfo info) {
    ZCLogger.e(TAG, "--->onStart  ---->fileSize:" + size);
    fileSize = size;
    isDownloading = true;
    downloadCompleted = false;

    UIThread.getInstance().post(new Runnable() {
      @Override
      public void run() {
        // A non-positive size skips the toast, notification, callback and start tracking, and
        // leaves errorReported unchanged.
        if (size <= 0) {
          return;
        }

        errorReported = false;
        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
        progressNotifier.updateProgress(size,
            0, true, false);

        DownloadCallbackManager.getInstance().notifyDownloading(downloadId);

        if (adItem != null) {
          reportTrackUrls(adItem.getDownloadStartTrackUrls());
        }
      }
    });
  }

  @Override
  public void onProgress(String downloadId, long totalSize, long downloadSize) {
    this.downloadedSize = downloadSize;
    // Posts the one shared runnable rather than a new one per update; it reads downloadedSize when
    // it runs, so it shows the newest value.
    UIThread.getInstance().post(progressRunnable);
  }

  private Runnable progressRunnable = new Runnable() {
    @Override
    public void run() {
      // A worker's last update can arrive after onDestroy has dropped the notifier.
      if (progressNotifier == null) {
        return;
      }
      progressNotifier.updateProgress(fileSize,
          downloadedSize, true, false);
    }
  };

  @Override
  public void onFinish(final String downloadId, final String localFile, DownloadInfo info,
                       final boolean fromCache) {
    UIThread.getInstance().post(new Runnable() {
      @Override
      public void run() {
        isDownloading = false;
        downloadCompleted = true;
        // Stored before installApk so that a later notification click or package-added broadcast
        // uses the same file.
        localFilePath = localFile;
        ZCLogger.e(TAG, "--->onSuccess  --->localFile:" + localFile);
        DownloadCallbackManager.getInstance().notifyDownloadComplete(downloadId);
        progressNotifier.updateProgress(fileSize,
            downloadedSize, false, true);
        // The installer opens on every finish, cached files included; the finish event and
        // tracking are sent only for fresh downloads.
        installApk(localFile);
        if (!fromCache) {
          AdApi.reportEvent(context, SdkConfig.eventDownloadFinish, codeId, adId);
          if (adItem != null) {
            reportTrackUrls(adItem.getDownloadFinishTrackUrls());
          }
        }
      }
    });
  }

  @Override
  public void onPause(final String downloadId) {
    // Cleared on the callback thread before the post, so a click arriving in between already
    // resumes.
    isDownloading = false;
    ZCLogger.e(TAG, "----->onPause  ---->downloadId:" + downloadId);
    UIThread.getInstance().post(new Runnable() {
      @Override
      public void run() {
        progressNotifier.updateProgress(fileSize,
            downloadedSize, false, false);
        DownloadCallbackManager.getInstance().notifyDownloadPause(downloadId);
      }
    });
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onException(final String downloadId, String msg) {
    isDownloading = false;
    downloadCompleted = false;
    ZCLogger.e(TAG, "---->onError  ---->msg:" + msg);
    UIThread.getInstance().post(new Runnable() {
      @Override
      public void run() {
        if (errorReported) {
          return;
        }
        errorReported = true;

        Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
        DownloadCallbackManager.getInstance().notifyDownloadException(downloadId);
        AdApi.reportEvent(context, SdkConfig.eventDownloadFail, codeId, adId);

        // stopSelf leads to onDestroy, which cancels the tasks, removes the notification and
        // unregisters the receiver.
        stopSelf();
      }
    });
  }

  @Override
  public void onCancel(final String downloadId, final boolean reportCancel) {
    isDownloading = false;
    downloadCompleted = false;
    ZCLogger.e(TAG, "----->onCancel --->downloadId:" + downloadId);

    UIThread.getInstance().post(new Runnable() {
      @Override
      public void run() {
        // A cancel is relayed to DownloadCallbackManager as an exception; the server event is sent
        // only when reportCancel is true.
        DownloadCallbackManager.getInstance().notifyDownloadException(downloadId);
        if (reportCancel) {
          AdApi.reportEvent(context, SdkConfig.eventDownloadCancel, codeId, adId);
        }
      }
    });
  }

  @Override
  public void onSizeReceived(final String downloadId, long localSize) {
    isDownloading = true;
    ZCLogger.e(TAG, "------>onContinue  ----->localSize:" + localSize);
    UIThread.getInstance().post(new Runnable() {
      @Override
      public void run() {
        progressNotifier.updateProgress(fileSize,
            downloadedSize, true, false);
        DownloadCallbackManager.getInstance().notifyDownloading(downloadId);
      }
    });
  }

  private void installApk(String localFile) {
    try {
      File apk = new File(localFile);
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && NetworkUtils
          .getTargetSdkVersion(context) >= Build.VERSION_CODES.N) {
        Uri apkUri =
            FileProvider.getUriForFile(context,
                NetworkUtils.getPackageName(context) + ".jalvorix.fileprovider",
                apk);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
      } else {
        intent.setDataAndType(Uri.fromFile(apk),
            "application/vnd.android.package-archive");
      }
      startActivity(intent);

      // Reached only if startActivity did not throw; failures are printed and swallowed without an
      // install-start report.
      AdApi.reportEvent(context, SdkConfig.eventInstallStart, codeId, adId);
      if (adItem != null) {
        reportTrackUrls(adItem.getInstallStartTrackUrls());
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // downloadTask is null if no start reached download, and null is then passed on to both calls.
    String downloadUrl = downloadTask == null ? null : downloadTask.getUrl();
    DownloadCallbackManager.getInstance().notifyDownloadException(downloadUrl);
    if (downloadManager != null) {
      downloadManager.cancelAll(downloadUrl);
    }
    if (progressNotifier != null) {
      progressNotifier.cancelNotification();
      // Nulling the notifier lets progressRunnable ignore progress posts that arrive late.
      progressNotifier = null;
    }
    if (receiver != null) {
      try {
        unregisterReceiver(receiver);
      } catch (IllegalArgumentException e) {
        // 接收器可能从未注册过（例如服务以空 intent 重启）
        e.printStackTrace();
      }
    }
  }

  /**
   * Sends each tracking URL independently; success and fail results are ignored.
   */
  private void reportTrackUrls(List<String> trackUrlList) {
    if (CollectionUtils.isEmpty(trackUrlList)) {
      return;
    }

    for (String url : trackUrlList) {
      AdApi.sendTrackRequest(context, url, new APIThirdCallback<SerializableBean>() {
        @Override
        public void onSuccess(SerializableBean data) {
        }

        @Override
        public void onFail(int code, String message) {
        }

        @Override
        public void onError(int errorCode, String errorMsg, Request request) {
          // Retries the same request while its retry count is below 3; from 3 on, the error is
          // dropped.
          if (request != null && request.getRetryCount() < 3) {
            request.retry();
          }
        }
      });
    }
  }
}
