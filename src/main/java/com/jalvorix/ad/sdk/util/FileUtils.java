/*
 * Helpers that create files and directories, run chmod on paths, locate external storage and
 * format byte counts as megabytes. createFile and createDirectory both make missing parent
 * directories first. getExternalStoragePath and createDirectory return an empty string when
 * external storage is not mounted.
 */
package com.jalvorix.ad.sdk.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileUtils {

    /**
     * 创建文件
     *
     * @param path     文件路径
     * @param filename 文件名
     * @return
     * @throws IOException
     */
    public static File createFile(String path, String filename) throws IOException {
        File file = null;

        File myDir = new File(path);
        if (!myDir.exists()) // 如果该目录不存在
        {
            myDir.mkdirs(); // 创建所有必要的目录
        }
        file = new File(path, filename);

        // An existing file is deleted and then created again, so the caller gets an empty file
        // instead of old contents.
        if (file.exists())
            file.delete();
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static String createDirectory(final String path) {
        String dir = "";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return dir;
        }
        // path is appended with no separator added, so it should start with one, as
        // SdkConfig.downloadDirSuffix does; "/zcdownload" gives the external root followed by
        // /zcdownload.
        dir = FileUtils.getExternalStoragePath() + path;
        try {
            String command = "chmod 777 " + dir;
            Runtime runtime = Runtime.getRuntime();
            // exec only starts the chmod process; it does not wait for it or check its exit code.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File downloadDirectory = new File(dir);
        if (!downloadDirectory.exists()) {
            try {
                downloadDirectory.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }
        return downloadDirectory.getAbsolutePath();
    }

    public static void chmodFile(String path) {
        try {
            String command = "chmod 777 " + path;
            Runtime runtime = Runtime.getRuntime();
            // Errors from starting the process are printed and ignored, so the method gives no
            // sign of success.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测外部存储是否挂载，详见Environment.getExternalStorageState()
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取外部存储的绝对路径
     */
    public static String getExternalStoragePath() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * 以MB单位输出容量
     *
     * @param size
     * @return
     */
    public static String formatSizeMb(long size) {
        try {
            if (size == 0) {
                return "0MB";
            }
            BigDecimal dsize = new BigDecimal(size);
            // Divides by 1,048,576 and rounds up to two decimals: 1,572,864 bytes gives "1.5MB",
            // and 1,048,577 bytes rounds up from 1.0000009 to "1.01MB".
            return dsize.divide(new BigDecimal(1024 * 1024), 2, RoundingMode.UP).floatValue() + "MB";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0MB";
    }
}
