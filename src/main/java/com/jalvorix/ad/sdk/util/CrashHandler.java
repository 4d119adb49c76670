/*
 * Records an uncaught exception to a crash log in the app's files directory and then hands it on.
 * init installs the singleton as the process-wide default handler and keeps whichever handler was
 * there before. uncaughtException writes device details and the stack trace through writeCrashLog,
 * then calls that earlier handler. init must run before the first crash, because writeCrashLog
 * reads the application that init stores.
 */
package com.jalvorix.ad.sdk.util;

import android.app.Application;
import android.content.Context;

import com.jalvorix.ad.sdk.JalvoRixSDK;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Application application;
    /**
     * Handler that was the default before init ran; if it was null, a crash ends once the log is
     * written.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {

        return INSTANCE;
    }

    /**
     * 初始化
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // Taking the application context means the handler holds the Application, whatever kind of
        // Context the caller passes.
        application = (Application) ctx.getApplicationContext();
        // 再次初始化只更新 application, 不把自己当作下一个处理者
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The log is written first, since the earlier handler may end the process.
        writeCrashLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeCrashLog(Throwable ex) {
        try {
            String path = application.getFileStreamPath("zc_log").getAbsolutePath();
            File targetDir = new File(path);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File file = new File(targetDir, "crash.log");
            FileUtils.chmodFile(file.getPath());
            // FileWriter opens without append, so each crash replaces the previous log and only
            // the latest crash is kept.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            writeDeviceInfo(out);
            out.println();
            out.print("stack: ");
            ex.printStackTrace(out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeDeviceInfo(PrintWriter out) {
        out.println("errorCode: 1");
        out.println("appId: " + JalvoRixSDK.INSTANCE.getAppId());
        out.println("bundleID: " + NetworkUtils.getPackageName(application));
        out.println("appver: " + NetworkUtils.getVersionName(application));
        out.println("version: " + JalvoRixSDK.INSTANCE.getSDKVersion());
        // 2 for a tablet, 1 otherwise.
        out.println("deviceType: " + (NetworkUtils.isTablet(application) ? 2 : 1));
        out.println("platform: Android");
        out.println("vendor: " + NetworkUtils.getManufacturer());
        out.println("model: " + NetworkUtils.getModel());
        out.println("osversion: " + NetworkUtils.getOsVersion());
        out.println("cpu_framework: " + NetworkUtils.getCpuAbi());
        out.println("cpu: " + NetworkUtils.getCpuInfo(application));
        out.println("disk: " + StorageUtils.formatSize(StorageUtils.getDiskSize(), false));
        out.println("memory: " + StorageUtils.formatSize(StorageUtils.getMemorySize(application), false));
        // Milliseconds since the Unix epoch.
        out.println("time: " + System.currentTimeMillis());
    }
}
