package com.jalvorix.ad.sdk.util.download;

/**
 * 下载监听接口
 */
public interface DownloadListener2{

	/**
	 * 获取的文件大小
	 * 
	 * @param url
	 *            下载地址
	 * @param length
	 *            文件大小
	 */
	void onSizeReceived(String url, long length);


	/**
	 * 进度变化的回调方法
	 * 
	 * @param length
	 *            总大小
	 * @param finished
	 *            当前已下载的大小
	 */
	void onProgress(String url, long length, long finished);

	/**
	 * 开始下载的回调方法
	 * @param url
	 * @param totalSize
     * @param downloadInfo
     */
	void onStart(String url, long totalSize,DownloadInfo downloadInfo);

	/**
	 * 停止下载的回调方法
	 * @param url
	 */
	void onPause(String url);
	/**
	 * 下载出现异常
	 * @param errorMsg
     */
	void onException(String url, String errorMsg);

	/**
	 * 下载完成
	 * @param url
	 * @param savePath
     */
	void onFinish(String url, String savePath, DownloadInfo info, boolean fromCache);

	/**
	 * 下载取消
	 * @param url
	 */
	void onCancel(String url, boolean isCallBack);
}
