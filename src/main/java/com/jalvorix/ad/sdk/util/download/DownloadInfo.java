package com.jalvorix.ad.sdk.util.download;

/**
 * <p>
 * download item info that includes url, fileName and savePath.
 * </p>
 *
 */
public class DownloadInfo {

	/**
	 * Also used by DownLoadManager as the key of its task map and to name the downloaded file.
	 */
	private String url;

	private String fileName;

	// the save path of download
	private String savePath;



	public String getFileName() {
		return this.fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
