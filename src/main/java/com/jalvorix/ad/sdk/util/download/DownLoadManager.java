/*
 * Runs APK downloads keyed by url on a shared four-thread pool and lets callers pause, resume and
 * cancel them. download queues a DownLoadRunnable on the pool. Its run builds a DownloadWorker
 * whose listener forwards every event to the caller's DownloadListener2 and keeps the static tasks
 * map current: the worker is added when run starts and dropped on finish or cancel. pause, resume
 * and cancel look the worker up in that map, so they do nothing for a url whose runnable has not
 * started yet. apkFile names the target file, and isDownloaded and deleteTempFile work from that
 * same path.
 */
package com.jalvorix.ad.sdk.util.download;

import android.content.Context;
import android.widget.Toast;

import com.jalvorix.ad.sdk.util.FileUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadManager {

    private static DownLoadManager instance = null;

    private DownLoadManager() {

    }

    /**
     * Lazily creates the one shared manager. The pool and task map are static, so all callers see
     * the same downloads anyway.
     */
    public static DownLoadManager getInstance() {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null) {
                    instance = new DownLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 暂停任务：修改状态
     * @param url
     */
    public synchronized void pause(String url){
        DownloadWorker worker = tasks.get(url);
        if(worker == null){
            return;
        }
        // Only the paused flag changes here; how the running worker reacts to it is up to
        // DownloadWorker. The onPause event is fired by the manager itself, straight away.
        worker.setPaused(true);
        worker.getListener().onPause(url);
    }
    /**
     * 继续下载
     * @param url
     */
    public synchronized void resume(Context context,String url){
        // Resume builds a new runnable from the paused worker's info and listener, so the download of
        // url continues and not the most recently started one.
        DownloadWorker worker = tasks.get(url);
        if(worker == null){
            return;
        }

        // Without a network the paused worker stays in the map and the listener gets an exception,
        // so resume can be tried again later.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            worker.getListener().onException(url,"网络不可用");
            return;
        }

        worker.setPaused(false);

        // The stale worker is dropped first; the new runnable's run puts its own fresh worker
        // under the same url.
        tasks.remove(url);
        //建立新的工作单元
        executor.execute(new DownLoadRunnable(worker.getInfo(), worker.getListener()));


    }
    /**
     * 取消下载：取消任务，停止下载
     * @param url
     */
    public synchronized void cancel(String url){
        // Passes false as isCallback, while cancelPrevious passes true, letting the listener tell
        // the two kinds of cancel apart.
        cancelTask(url,false);

    }

    /**
     * 取消当前的下载任务
     * @param taskUrl
     */
    public synchronized void cancelTask(String taskUrl, boolean isCallback){
        DownloadWorker worker = tasks.get(taskUrl);
        if(worker == null){
            return;
        }
        // Cancels the worker and reports onCancel through its listener with the caller's
        // isCallback flag; an unknown url is ignored.
        worker.cancel();
        worker.getListener().onCancel(taskUrl,isCallback);
        currentRunnable = null;
    }


    /**
     * 取消所有的下载任务
     * @param url
     */
    public void cancelAll(String url){
        // Not synchronized. It cancels every worker, not only the one for url, and empties the task map.
        try {
            for (DownloadWorker worker : tasks.values()) {
                worker.cancel();
            }
            // Once the map is cleared, later pause, resume or cancel calls for any of these urls
            // do nothing.
            tasks.clear();
            currentRunnable = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 判断是否下载了
     *
     * @param url
     * @return
     */
    public synchronized boolean isDownloaded(String url) {
        try {
            // Checks only that the final file exists, not its size. A url shorter than ten
            // characters and without .apk throws inside apkFile, which reads here as not
            // downloaded.
            return apkFile(url).exists();
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 下载文件: 下载目录下由 url 得到的文件名
     */
    static File apkFile(String url) {
        String fileName = null;
        if (url.contains(".apk")) {
            String apkUrl = url.substring(0, url.indexOf(".apk") + 4);
            fileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1, apkUrl.length());
        } else {
            String urlTail = url.substring(url.length() - 10, url.length());
            fileName = urlTail + ".apk";
        }
        //获取目录
        String dir = FileUtils.createDirectory(SdkConfig.downloadDirSuffix);

        return new File(dir + File.separator + fileName);
    }

    public synchronized void deleteTempFile(String url){
        try {
            // The partial file sits next to the final one with .tmp appended, for example
            // app.apk.tmp.
            File file = new File(apkFile(url).getPath() + ".tmp");
            if(file.exists()){
                file.delete();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 下载管理者的API
     * @param context
     * @param downloadInfo
     * @param listener
     */
    public synchronized void download(final Context context, DownloadInfo downloadInfo, DownloadListener2 listener){
        // Returns at once because the work is only queued. The url reaches tasks only when the
        // runnable starts, so while all four threads are busy a queued download cannot be paused
        // or cancelled yet.
        submitDownload(context, downloadInfo, listener);
    }

    /**
     * 下载管理者的API
     * @param context
     * @param info,downloadInfo
     * @param listener
     */
    private void submitDownload(final Context context,DownloadInfo info, DownloadListener2 listener) {
        startDownload(context,info, listener);
    }

    /**
     * 下载线程池
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * 下载任务的集合 key：url value: Worker
     */
    private static Map<String,DownloadWorker> tasks = new ConcurrentHashMap<>();

    /**
     * 是否存在下载任务
     * @return
     */
    public boolean hasActiveTasks() {
        // True while any worker is registered. A finish or cancel removes only its own url.
        return tasks.size() >= 1;
    }

    /**
     * A url counts as active from the moment its runnable starts until its finish or cancel event
     * removes it; paused or failed workers still count.
     */
    public boolean isTaskActive(String url){
        return tasks.get(url) != null;
    }

    /**
     * 取消之前的下载任务
     * @param context
     */
    public  void cancelPrevious(Context context){

        // Only the first entry that is downloading is cancelled. The loop exits after it.
        Iterator<Map.Entry<String, DownloadWorker>> iterator = tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownloadWorker> next = iterator.next();
            if(next.getValue().isDownloading()){
                cancelTask(next.getKey(),true);
                // Toast.makeText needs a thread with a Looper, so this method must be called from
                // the main thread or another looper thread.
                Toast.makeText(context,"上一个下载任务已取消，开始新的下载任务",Toast.LENGTH_LONG).show();
                break;
            }
        }

    }

    /**
     * 开始下载
     * @param context
     * @param listener
     */
    private static DownLoadRunnable currentRunnable;
    protected void startDownload(Context context,DownloadInfo downloadInfo, DownloadListener2 listener) {
        currentRunnable = new DownLoadRunnable(downloadInfo,listener);
        // At most four downloads run at once; further ones wait in the pool's queue.
        executor.execute(currentRunnable);
    }

    /**
     * 工作单元
     */

    protected class DownLoadRunnable implements Runnable{
        private DownloadInfo info;
        private DownloadListener2 listener;
        private DownloadWorker worker;

        protected DownLoadRunnable(DownloadInfo downloadInfo, DownloadListener2 downloadListener){
            this.info = downloadInfo;
            this.listener = downloadListener;

        }
        @Override
        public void run() {
            worker = new DownloadWorker(info.getUrl(), info, new DownloadListener2() {
                @Override
                public void onPause(String url) {
                    listener.onPause(url);
                }

                @Override
                public void onSizeReceived(String url, long totalSize) {
                    listener.onSizeReceived(url, totalSize);
                }

                @Override
                public void onProgress(String url, long totalSize, long finishedSize) {
                    listener.onProgress(url, totalSize, finishedSize);
                }

                @Override
                public void onStart(String url, long totalSize, DownloadInfo downloadInfo) {
                    listener.onStart(url, totalSize,downloadInfo);
                    tasks.put(url, worker);
                }

                @Override
                public void onException(String url, String errorMsg) {

                    // An exception leaves the worker in the map, so the url still counts as active
                    // and can be resumed.
                    listener.onException(url, errorMsg);

                }

                @Override
                public void onFinish(String url, String savePath, DownloadInfo info, boolean fromCache) {

                    listener.onFinish(url,savePath,info,fromCache);
                    // Removal comes after the caller's callback, so inside onFinish
                    // isTaskActive(url) still returns true; onCancel below works the same way.
                    tasks.remove(url);
                }

                @Override
                public void onCancel(String url,boolean isCallBack) {
                    listener.onCancel(url,isCallBack);
                    tasks.remove(url);
                }
            });
            // Registered before start so that pause and cancel can find the worker. start is
            // called on this pool thread.
            tasks.put(info.getUrl(),worker);
            worker.start();
        }
    }


}
