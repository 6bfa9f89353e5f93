/*
 * Thin wrappers over android.util.Log that write only while the static isDebug switch is on. The
 * switch starts true and setDebugMode flips it for every caller. While logging, each method
 * returns Log's own result; while off, it writes nothing and returns 0.
 */
package pro.bee.android.com.mybeepro.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Read by every wrapper on each call, so a change through setDebugMode affects all later
     * logging from any class at once.
     */
    private static boolean isDebug = true;

    public static int v(String tag, String msg) {
        return isDebug ? Log.v(tag, msg) : 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return isDebug ? Log.v(tag, msg, tr) : 0;
    }

    public static int d(String tag, String msg) {
        return isDebug ? Log.d(tag, msg) : 0;
    }


    public static int d(String tag, String msg, Throwable tr) {
        return isDebug ? Log.d(tag, msg, tr) : 0;
    }


    public static int i(String tag, String msg) {
        return isDebug ? Log.i(tag, msg) : 0;
    }


    public static int i(String tag, String msg, Throwable tr) {
        return isDebug ? Log.i(tag, msg, tr) : 0;
    }

    public static int w(String tag, String msg) {
        return isDebug ? Log.w(tag, msg) : 0;
    }


    public static int w(String tag, String msg, Throwable tr) {
        return isDebug ? Log.w(tag, msg, tr) : 0;
    }


    public static int w(String tag, Throwable tr) {
        return isDebug ? Log.w(tag, tr) : 0;
    }


    public static int e(String tag, String msg) {
        return isDebug ? Log.e(tag, msg) : 0;
    }


    public static int e(String tag, String msg, Throwable tr) {
        return isDebug ? Log.e(tag, msg, tr) : 0;
    }

    public static void setDebugMode(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static boolean isDebugMode() {
        return isDebug;
    }

}
