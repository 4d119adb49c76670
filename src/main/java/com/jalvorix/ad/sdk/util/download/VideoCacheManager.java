/*
 * Keeps a small on-disk cache of video files keyed by url. The cached entries (name, path, url)
 * are stored as a JSON string in CachePreference. findCacheEntry reads and parses that string.
 * cacheVideo either reports an existing file or downloads the video through a DownloadWorker on a
 * four-thread pool, then appends the new entry to the JSON. runningTasks, guarded by the instance
 * lock, stops a url from being downloaded twice at once. getInstance(context) must run first
 * because it creates the CachePreference; without it reads return null and nothing is saved.
 * trimCacheDir wipes the whole directory once it holds ten files.
 */
package com.jalvorix.ad.sdk.util.download;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.jalvorix.ad.sdk.util.CachePreference;
import com.jalvorix.ad.sdk.util.FileUtils;
import com.jalvorix.ad.sdk.util.NetworkUtils;
import com.jalvorix.ad.sdk.util.SdkConfig;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频缓存管理类
 */

public class VideoCacheManager {
    private static final String TAG = VideoCacheManager.class.getSimpleName();

    private static VideoCacheManager instance = null;

    private static CachePreference cacheStorage;

    private VideoCacheManager() {

    }

    /**
     * The CachePreference is built from the first context passed in; later contexts are ignored.
     */
    public static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        if (cacheStorage == null) {
            cacheStorage = new CachePreference(context);
        }

        return instance;
    }

    /**
     * 获取已缓存视频的地址
     *
     * @param context
     * @param url
     * @return
     */
    public String getCachedPath(Context context, String url) {
        // Returns null without write permission or when no entry matches. The file itself is not
        // checked here, so the path may point at a deleted file.
        if (!NetworkUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return null;
        }
        VideoCacheEntry cacheEntry = findCacheEntry(context, url);
        if (cacheEntry == null) {
            return null;
        }
        return cacheEntry.getPath();
    }

    /**
     * 找到缓存视频实体
     *
     * @param context
     * @return
     */
    private static VideoCacheEntry findCacheEntry(Context context, String url) {
        VideoCacheEntry entry = null;
        // An empty or null url throws NullPointerException rather than returning null.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("video url is null");
        }
        if (!NetworkUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return null;
        }

        String json = readCacheJson();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<VideoCacheEntry> list = parseCacheJson(json);
            // The loop does not stop at the first match, so when a url was recorded more than
            // once, the last and most recently appended entry wins.
            for (int i = 0; i < list.size(); i++) {
                VideoCacheEntry cacheEntry = list.get(i);
                ZCLogger.e(TAG, cacheEntry.toString());
                if (cacheEntry.getUrl().equals(url)) {
                    entry = cacheEntry;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return entry;
    }

    /**
     * 读取列表
     */
    private static String readCacheJson() {
        if (cacheStorage != null) {

            return cacheStorage.getVideoCacheJson();
        }
        return null;
    }

    /**
     * 根据url创建VideoCacheEntry
     *
     * @param url
     * @return
     */
    private VideoCacheEntry createCacheEntry(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("video url is null");
        }
        VideoCacheEntry cacheEntry = new VideoCacheEntry();
        String videoName = url.substring(url.lastIndexOf("/") + 1, url.length());
        cacheEntry.setName(videoName);
        cacheEntry.setUrl(url);
        return cacheEntry;
    }

    /**
     * 将列表转换为json数据
     *
     * @param list
     * @return
     */
    private static String toJson(List<VideoCacheEntry> list) throws JSONException {
        // Returns an empty string for null, which parseCacheJson reads back as an empty list.
        if (list == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            VideoCacheEntry cacheEntry = list.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vname", cacheEntry.getName());
            jsonObject.put("vpath", cacheEntry.getPath());
            jsonObject.put("vurl", cacheEntry.getUrl());
            jsonArray.put(jsonObject);
        }

        return jsonArray.toString();
    }

    /**
     * 解析json成列表
     *
     * @param json
     * @return
     */
    private static List<VideoCacheEntry> parseCacheJson(String json) throws JSONException {
        List<VideoCacheEntry> list = new ArrayList<>();
        // Null json would throw here; both callers only pass it non-empty text.
        if (json.equals("")) {
            return list;
        }
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // getString throws JSONException when a key is missing, so one bad entry makes the
            // whole parse fail.
            String vname = jsonObject.getString("vname");
            String vpath = jsonObject.getString("vpath");
            String vurl = jsonObject.getString("vurl");

            VideoCacheEntry cacheEntry = new VideoCacheEntry();
            cacheEntry.setPath(vpath);
            cacheEntry.setName(vname);
            cacheEntry.setUrl(vurl);

            list.add(cacheEntry);
        }

        return list;
    }

    /**
     * 清理
     */
    public static void trimCacheDir() {
        String dir = FileUtils.createDirectory(SdkConfig.videoCacheDirSuffix);
        //获取目录
        File cacheDir = new File(dir);
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            // Example: with nine files nothing happens. With ten or more, every file is deleted
            // and the stored list is reset to empty, so lookups stop finding any entry.
            if (files != null && files.length >= 10) {
                for (File cachedFile : files) {
                    ZCLogger.e("TAG", "----->" + cachedFile.getAbsolutePath());
                    if (cachedFile.exists()) {
                        cachedFile.delete();
                    }
                }
                // If getInstance has never run, cacheStorage is null and the old JSON list stays,
                // still pointing at the deleted files.
                if (cacheStorage != null) {
                    cacheStorage.saveVideoCacheJson("");
                }
            }
        }
    }

    /**
     * 缓存线程池
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * 缓存任务的集合 key：url value: Runnable
     */
    private Map<String, Runnable> runningTasks = new HashMap<>();

    /**
     * 缓存视频 已经在缓存不可再缓存
     *
     * @param context
     * @param url
     */

    public synchronized void cacheVideo(Context context, final String url, final CacheCallback callback) {

        // A recorded entry whose file still exists is reported at once, with no download; one
        // whose file is gone is downloaded again.
        VideoCacheEntry cacheEntry = findCacheEntry(context, url);
        if (cacheEntry != null) {
            //找到，再找本地是否存在
            File file = new File(cacheEntry.getPath());
            if (file.exists()) {
                ZCLogger.e(TAG, "is exists");
                if (callback != null) {
                    callback.onComplete(cacheEntry.getPath());
                }
                return;
            }
        }

        final VideoCacheEntry entry = createCacheEntry(url);
        // Only one download per url runs at a time. A second call while it runs returns without
        // ever calling its callback.
        if (runningTasks.containsKey(entry.getUrl())) {
            //已经在缓存不可再缓存
            ZCLogger.e(TAG, "containsKey:" + url);
            return;
        }
        //建立新的工作单元
        CacheRunnable cacheRunnable = new CacheRunnable(entry, new CacheCallback() {
            @Override
            public void onComplete(String path) {
                // The caller learns the path before the entry is saved, so a lookup made inside
                // its callback will not find this url yet.
                if (callback != null) {
                    callback.onComplete(path);
                }

                // 缓存数据
                try {
                    String json = readCacheJson();

                    List<VideoCacheEntry> list;
                    if (!TextUtils.isEmpty(json)) {
                        list = parseCacheJson(json);
                    } else {
                        list = new ArrayList<>();

                    }
                    entry.setPath(path);

                    ZCLogger.e(TAG, "----->" + entry.toString());
                    // Entries are appended even if the url is already listed, which is why
                    // findCacheEntry keeps the last match.
                    list.add(entry);
                    if (cacheStorage != null) {
                        String entryJson = toJson(list);
                        ZCLogger.e(TAG, "---json---->" + entryJson);
                        // The fresh JSON is parsed again before saving, so a list that would not
                        // read back throws and is not stored. For example, JSONObject.put drops a
                        // null path, and getString then fails.
                        parseCacheJson(entryJson);
                        cacheStorage.saveVideoCacheJson(entryJson);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Runs even when saving failed, so the url can be cached again later.
                runningTasks.remove(entry.getUrl());
            }
        });
        executor.execute(cacheRunnable);
        // Putting the key after execute is still in time: removal happens in callbacks that need
        // this instance's lock, and cacheVideo holds that lock until it returns.
        runningTasks.put(entry.getUrl(), cacheRunnable);

    }

    /**
     * 工作单元
     */

    protected class CacheRunnable implements Runnable {
        private VideoCacheEntry entry;
        private CacheCallback callback;
        private DownloadWorker worker;

        public CacheRunnable(VideoCacheEntry entry, CacheCallback callback) {
            this.entry = entry;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The worker is keyed by the file name. Only onFinish is forwarded. After an exception
            // the callback never runs, but the url leaves runningTasks, so a later cacheVideo call
            // downloads it again. Both run under the manager's lock, as cacheVideo does.
            worker = new DownloadWorker(entry.getName(), entry, new DownloadListener2() {

                @Override
                public void onPause(String url) {

                }

                @Override
                public void onSizeReceived(String url, long totalSize) {

                }

                @Override
                public void onProgress(String url, long totalSize, long finishedSize) {

                }

                @Override
                public void onStart(String url, long totalSize, DownloadInfo downloadInfo) {

                }

                @Override
                public void onException(String url, String errorMsg) {
                    // Takes the same lock as cacheVideo, because runningTasks is a plain HashMap.
                    synchronized (VideoCacheManager.this) {
                        runningTasks.remove(entry.getUrl());
                    }
                }

                @Override
                public void onFinish(String url, String savePath, DownloadInfo info, boolean fromCache) {
                    synchronized (VideoCacheManager.this) {
                        if (callback != null) {
                            // This callback is the one built in cacheVideo, so saving the entry
                            // and clearing runningTasks both happen under the lock.
                            callback.onComplete(savePath);
                        }
                    }
                }

                @Override
                public void onCancel(String url, boolean isCallBack) {

                }

            });
            // The worker is started on the pool thread that runs this runnable.
            worker.start();
        }
    }


}
