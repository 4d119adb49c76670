/*
 * Shows one ongoing download notification with a custom RemoteViews layout and updates it with
 * progress, pause and finish state. showNotification builds the builder, channel and layout once
 * per instance and posts them. updateProgress calls it first, fills in the layout and reposts.
 * postNotification and cancelNotification act on that same notification id. Buttons in the layout
 * fire broadcast intents with fixed actions.
 */
package com.jalvorix.ad.sdk.util.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.util.FileUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;

public class DownloadNotification {
	private Context context;
	private NotificationManager notificationManager;

	private Bitmap logoBitmap;
	private Notification notification;
	private Notification.Builder builder;
	// Android 12 and later refuse a pending intent without a mutability flag; FLAG_IMMUTABLE is from API 23.
	private static final int PENDING_FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
			? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
	public DownloadNotification(Context context) {
		this.context = context;
	}

	/**
	 * 创建通知的builder
	 */
	private Notification.Builder createBuilder() {

		//点击事件
		Intent intent = new Intent();
		intent.setAction("com.jalvorix.ad.broadcast.download.notification");
		// Tapping the notification body sends this broadcast; request code 0 with
		// FLAG_UPDATE_CURRENT reuses and refreshes the same pending intent on later calls.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,PENDING_FLAGS);

		// Ongoing, so the user cannot swipe it away; it goes away only through cancelNotification.
		return new Notification.Builder(context)
				.setOngoing(true)
				.setSmallIcon(R.drawable.zc_adlogo_notification)
				.setContentIntent(pending);
	}

	/**
	 * 显示样式布局
	 */
	public void showNotification() {
		try {
			// Only the first call per instance does anything. Later calls return without
			// reposting, which is why updateProgress ends with postNotification.
			if(builder == null) {
				builder = createBuilder();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && NetworkUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.O) {
					// The channel id set here must match the channel created below. Both steps run
					// only when the device and the app's target SDK are Android 8 or later.
					builder.setChannelId("id_300");
				}
				notification = builder.getNotification();
				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.zc_notification_download_layout);
				//通知栏样式
				notification.contentView = views;
				if(notificationManager == null) {
					notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && NetworkUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.O) {
						NotificationChannel channel = new NotificationChannel("id_300", "ZCSDK_NOTIFY_DOWNLOAD",NotificationManager.IMPORTANCE_LOW);
						notificationManager.createNotificationChannel(channel);
					}
				}
				// postNotification and cancelNotification use this same fixed id, so the app shows
				// only one download notification at a time.
				notificationManager.notify(800888, notification);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 更新下载进度信息
	 * 1.finish 是否下载完成
	 * 2.apkSize 显示文件大小
	 * 3.loadedSize   显示已下载文件大小
	 * 4.isLoading  是否正在下载
	 */
	public void updateProgress(long apkSize, long loadedSize,boolean isLoading,boolean finish) {

		try {
			showNotification();
			// Below API 16 the layout is left untouched and the notification is only reposted.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

				//大图标
				if (logoBitmap == null) {
					logoBitmap = NetworkUtils.getAppIconBitmap(context);
				}
				notification.contentView.setImageViewBitmap(R.id.iv_notify_load_logo,
						logoBitmap);

				if(!finish){
					// Multiplying by 100 before dividing keeps precision: 3 MB of 7 MB gives 300 /
					// 7 = 42, whereas dividing first would give 0.
					int percent = (int) (loadedSize * 100L / apkSize);
					//已下载大小/文件大小
					notification.contentView.setTextViewText(R.id.tv_notify_load_progress,
							FileUtils.formatSizeMb(loadedSize) + "/" + FileUtils.formatSizeMb(apkSize));
					//下载状态
					notification.contentView.setTextViewText(R.id.tv_notify_load_status,
							(isLoading) ? "下载中" : "暂停");
					//按钮状态
					notification.contentView.setTextViewText(R.id.tv_notify_load_status_reverse,
							(isLoading) ? "暂停" : "继续下载");

					//设置进度条
					notification.contentView.setProgressBar(R.id.pb_notify_load_progress,
							100, percent, false);
					// The cancel icon is shown only while paused.
					notification.contentView.setViewVisibility(R.id.iv_notify_load_cancle,(isLoading)?View.GONE:View.VISIBLE);
				}else{
					//已下载大小/文件大小
					notification.contentView.setTextViewText(R.id.tv_notify_load_progress,
							FileUtils.formatSizeMb(apkSize));
					//下载状态
					notification.contentView.setTextViewText(R.id.tv_notify_load_status,
							"完成");
					//按钮状态
					notification.contentView.setTextViewText(R.id.tv_notify_load_status_reverse,
							"立即安装");
					//设置进度条
					notification.contentView.setProgressBar(R.id.pb_notify_load_progress,
							100, 100, false);

					notification.contentView.setViewVisibility(R.id.iv_notify_load_cancle,View.GONE);

				}
				//点击状态按钮发送广播
				Intent btnIntent = new Intent();
				btnIntent.setAction("action_zc_download_click");
				// Distinct actions and request codes keep the two button intents separate.
				PendingIntent btnPendingIntent = PendingIntent.getBroadcast(context, 80061,
						btnIntent, PENDING_FLAGS);
				notification.contentView.setOnClickPendingIntent(
						R.id.tv_notify_load_status_reverse, btnPendingIntent);
				//点击x号按钮发送取消广播
				Intent cancelBtnIntent = new Intent();
				cancelBtnIntent.setAction("action_zc_download_cancle_click");
				PendingIntent cancelBtnPendingIntent = PendingIntent.getBroadcast(context, 80162,
						cancelBtnIntent, PENDING_FLAGS);
				notification.contentView.setOnClickPendingIntent(
						R.id.iv_notify_load_cancle, cancelBtnPendingIntent);
			}

			//此方法进行状态更新
			postNotification();
		}catch (Exception e){
			e.printStackTrace();
			// Any failure while updating removes the notification entirely.
			cancelNotification();
		}
	}


	/**
	 * 发送通知
	 */
	public void postNotification() {
		// Does nothing until showNotification has obtained the manager.
		if(notificationManager != null) {
			notificationManager.notify(800888, notification);
		}
	}

	/**
	 * 取消通知
	 */
	public void cancelNotification() {
		if(notificationManager != null){
			notificationManager.cancel(800888);
		}

	}
}
