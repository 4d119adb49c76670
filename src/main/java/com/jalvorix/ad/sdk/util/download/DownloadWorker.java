/*
 * Runs one blocking HTTP download for a DownloadInfo and reports each stage to a
 * DownloadListener2: an existing file, the resume offset, the start with the expected total,
 * progress per chunk, and then finish or exception. The paused and cancelled flags are volatile so
 * another thread can stop the copy loop between chunks. The downloading flag is true only while
 * start is running inside its lock.
 */
package com.jalvorix.ad.sdk.util.download;

import com.jalvorix.ad.sdk.util.FileUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 info 的 url 到 "文件名.tmp", 已有的 .tmp 以 Range 续传, 完成后改名.
 * 视频缓存(VideoCacheEntry)存入视频缓存目录, 其余按 DownLoadManager 的命名存入下载目录.
 * 在调用线程上执行, 回调中的 url 为 key.
 */
public class DownloadWorker {

    private final String key;
    private final DownloadInfo info;
    private final DownloadListener2 listener;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private volatile boolean downloading;

    public DownloadWorker(String key, DownloadInfo info, DownloadListener2 listener) {
        this.key = key;
        this.info = info;
        this.listener = listener;
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public void setPaused(boolean paused) {
        // 暂停后本 worker 不再继续: DownLoadManager 以新的 worker 从 .tmp 的大小续传
        this.paused |= paused;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void start() {
        // 同一 url 的前一个 worker 写完 .tmp 之后才开始
        synchronized (key.intern()) {
            downloading = true;
            HttpURLConnection connection = null;
            try {
                // A file that already exists ends the call at once, with true as the last
                // argument, and no request is made.
                File file = targetFile();
                if (file.exists()) {
                    listener.onFinish(key, file.getAbsolutePath(), info, true);
                    return;
                }
                File tmp = new File(file.getPath() + ".tmp");
                // The length is 0 when no .tmp exists, so a fresh download sends no Range header.
                long done = tmp.length();
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_PARTIAL) {
                    listener.onSizeReceived(key, done);
                } else if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 means the body is the whole file, so the count restarts and the stream
                    // below overwrites the .tmp instead of appending to it.
                    done = 0;
                } else {
                    listener.onException(key, "HTTP " + code);
                    return;
                }
                // If the download resumes at 1000 bytes and the Content-Length of the remainder is
                // 4000, total is 5000 and progress continues from 1000.
                long total = done + connection.getContentLength();
                listener.onStart(key, total, info);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // The flags are tested after each read but before the write, so a chunk read
                    // at the moment of a pause is dropped. The .tmp then holds exactly the bytes
                    // counted, which keeps the next resume offset correct.
                    while ((read = in.read(buffer)) != -1 && !paused && !cancelled) {
                        out.write(buffer, 0, read);
                        done += read;
                        listener.onProgress(key, total, done);
                    }
                }
                // 暂停与取消由 DownLoadManager 回调
                if (paused || cancelled) {
                    return;
                }
                // Only a complete copy is renamed, so the final name never points to a partial
                // file.
                if (!tmp.renameTo(file)) {
                    listener.onException(key, "rename failed: " + file);
                    return;
                }
                listener.onFinish(key, file.getAbsolutePath(), info, false);
            } catch (Exception e) {
                // A stream error caused by stopping midway is not reported as a failure.
                if (!paused && !cancelled) {
                    listener.onException(key, String.valueOf(e.getMessage()));
                }
            } finally {
                downloading = false;
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private File targetFile() {
        if (info instanceof VideoCacheEntry) {
            return new File(FileUtils.createDirectory(SdkConfig.videoCacheDirSuffix), ((VideoCacheEntry) info).getName());
        }
        return DownLoadManager.apkFile(info.getUrl());
    }
}
