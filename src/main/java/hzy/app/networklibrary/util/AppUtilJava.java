/*
 * Static helpers that do not depend on each other: stripping line breaks, turning a yyyy-MM-dd
 * birthday into whole years, logging heap figures, scaling a bitmap to one side while keeping its
 * aspect ratio, checking whether a fixed package id is installed, and parsing a date-time string
 * to epoch milliseconds. The parsing helpers catch every exception and return 0, and the bitmap
 * helpers return null on bad input, so callers must read those values as failure. The class keeps
 * no state between calls.
 */
package hzy.app.networklibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppUtilJava {

    /**
     * 去掉换行符
     */
    public static String removeHuanhangfu(String content) {
        // Carriage returns and line feeds are removed in two passes, so both CRLF and LF endings
        // vanish; a null content throws NullPointerException.
        return content.replace("\r", "").replace("\n", "");
    }

    /**
     * 根据生日 yyyy-MM-dd 计算周岁，无法解析时为0
     */
    public static int getAgeByBirthTime(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            // Parsed in the default time zone; a null or malformed string throws inside the try
            // and the method returns 0.
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // One year is taken off when this year's birthday has not come yet: born month 8 day
            // 15 and checked on month 3 day 10 twenty-four years later gives 24 - 1 = 23. MONTH is
            // zero-based in both calendars, so the comparison stays consistent.
            if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // A birthday in the future would give a negative age, so it is clamped to 0.
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 打印当前内存使用情况（MB）
     */
    public static void memoryData() {
        Runtime runtime = Runtime.getRuntime();
        // Integer division truncates each figure to whole megabytes, and the line is logged only
        // while LogUtil.DEBUG is true.
        long mb = 1024 * 1024;
        LogUtil.INSTANCE.show("最大内存:" + runtime.maxMemory() / mb + "M 已分配:" + runtime.totalMemory() / mb
                + "M 剩余:" + runtime.freeMemory() / mb + "M", "memory");
    }

    /**
     * 按宽度等比缩放，失败时为null
     */
    public static Bitmap scaleBitmapByWidth(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() <= 0 || width <= 0) {
            return null;
        }
        // Height keeps the aspect ratio with integer division and a floor of 1: a 400x300 bitmap
        // scaled to width 200 gets 300*200/400 = 150, while a 1000x1 strip scaled to width 10
        // would compute 0 and gets 1.
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
    }

    /**
     * 按高度等比缩放，失败时为null
     */
    public static Bitmap scaleBitmapByHeight(Bitmap bitmap, int height) {
        if (bitmap == null || bitmap.getHeight() <= 0 || height <= 0) {
            return null;
        }
        // Mirror of the width case: the new width is the original width times height over the
        // original height, at least 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * height / bitmap.getHeight()), height, true);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not on the device, and that
     * exception is read as not installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转毫秒，无法解析时为0
     */
    public static long getTimeLong(String time) {
        try {
            // A fresh formatter is made per call and the default time zone applies; any exception,
            // including one from a null or malformed string, returns 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
