/*
 * Reports the total size in bytes of the data partition and of RAM, and formats byte counts as
 * short readable strings.
 */
package com.jalvorix.ad.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * 磁盘与内存容量
 */
public class StorageUtils {

    /**
     * 可读的容量, si 为 true 时以 1000 进位, 否则以 1024 进位
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp is the largest power of unit that does not exceed bytes. For example, 1536 with si
        // false gives exp 1, the value 1.5 and the letter K, so "1.5 KiB", and with si true it
        // gives "1.5 KB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format(Locale.US, "%.1f %s%sB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1), si ? "" : "i");
    }

    /** 数据分区的总容量 */
    public static long getDiskSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Total blocks times block size measures the whole partition, including space already in
        // use.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** 总内存 */
    public static long getMemorySize(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem;
    }
}
