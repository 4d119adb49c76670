/*
 * A DownloadInfo for the video cache that keeps its name in the inherited file name field and its
 * local path in a separate field. DownloadWorker uses the name as the file name inside the video
 * cache directory.
 */
package com.jalvorix.ad.sdk.util.download;

/**
 * 一条视频缓存: 文件名、本地路径与视频地址(url)
 */
public class VideoCacheEntry extends DownloadInfo {

    private String path;

    public String getName() {
        return getFileName();
    }

    public void setName(String name) {
        setFileName(name);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "VideoCacheEntry{name=" + getName() + ", path=" + path + ", url=" + getUrl() + "}";
    }
}
