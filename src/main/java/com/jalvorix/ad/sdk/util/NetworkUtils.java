/*
 * Answers questions about connectivity, the device and installed apps from Android system services
 * and Build constants. Each method is a standalone query on the given Context, and no state is
 * shared between calls. Several methods return a fallback such as NETWORK_NONE, an empty string or
 * false instead of throwing.
 */
package com.jalvorix.ad.sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 网络、设备与应用信息
 */
public class NetworkUtils {

    /**
     * Codes returned by getNetworkType, where -1 means no connected network.
     */
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 100;

    /**
     * Returns null both when the connectivity service is unavailable and when no network is
     * active, and callers treat both cases as disconnected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 网络类型, 100 为 WiFi */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is active but not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than WiFi, for example mobile data or Ethernet, is reported as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * Returns the first non-loopback IPv4 address found while walking the interfaces in
     * enumeration order, or an empty string if there is none or the enumeration throws.
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte raw address is IPv4, so 16-byte IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            ZCLogger.e("NetworkUtils", e.getMessage());
        }
        return "";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gives the device's preferred ABI: the first entry of SUPPORTED_ABIS on API 21 and later, or
     * the single CPU_ABI before that.
     */
    public static String getCpuAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        }
        return Build.CPU_ABI;
    }

    public static String getCpuInfo(Context context) {
        // The context is not used, and the result is the hardware name followed by the processor
        // count, so eight processors end in "8 cores".
        return Build.HARDWARE + " " + Runtime.getRuntime().availableProcessors() + " cores";
    }

    public static int getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * The masked size class is compared as a number, so large and xlarge both count as tablets,
     * while small and normal do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static String getAppName(Context context) {
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Draws the app icon into a new ARGB_8888 bitmap at its intrinsic size. A drawable that
     * reports no intrinsic size (-1) gets a 1x1 bitmap, so createBitmap is never given a zero or
     * negative dimension.
     */
    public static Bitmap getAppIconBitmap(Context context) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable's default bounds are empty and it
        // would paint nothing.
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * Reads the package name from an APK file that need not be installed, and returns null when
     * the archive cannot be parsed.
     */
    public static String getApkPackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also grants when this app itself holds the permission, not
        // only when the IPC caller does.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Any exception from the lookup, not just NameNotFoundException, is reported as not installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets startActivity work from a non-Activity context such as the
            // Application. A package with no launch intent is silently skipped.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 应用的进程或服务是否在运行 */
    public static boolean isAppRunning(Context context, String packageName, ArrayList<String> serviceProcessNames) {
        // Checks running processes first, matching either the package name or any of the given
        // service process names. It then falls back to running services whose component belongs to
        // the package.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // May be null, in which case the method goes straight to the service scan.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)
                        || (serviceProcessNames != null && serviceProcessNames.contains(process.processName))) {
                    return true;
                }
            }
        }
        // Integer.MAX_VALUE asks for every running service the system will report.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (packageName.equals(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** Activity 为空、正在结束或已销毁 */
    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
