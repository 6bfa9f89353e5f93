package pro.bee.android.com.mybeepro.net;

import android.util.Log;

public class LogUtil {

  private static boolean isDebug;

  static {
    isDebug = true;
  }

  /**
   * log.v
   *
   * @param tag
   * @param msg
   * @return
   */
  public static int v(String tag, String msg) {
    return isDebug ? Log.v(tag, msg) : 0;
  }

  /**
   * log.v
   *
   * @param tag
   * @param msg
   * @param tr
   * @return
   */
  public static int v(String tag, String msg, Throwable tr) {
    return isDebug ? Log.v(tag, msg, tr) : 0;
  }

  /**
   * log.d
   *
   * @param tag
   * @param msg
   * @return
   */
  public static int d(String tag, String msg) {
    return isDebug ? Log.d(tag, msg) : 0;
  }

  /**
   * log.d
   *
   * @param tag
   * @param msg
   * @param tr
   * @return
   */
  public static int d(String tag, String msg, Throwable tr) {
    return isDebug ? Log.d(tag, msg, tr) : 0;
  }

  /**
   * log.i
   *
   * @param tag
   * @param msg
   * @return
   */
  public static int i(String tag, String msg) {
    return isDebug ? Log.i(tag, msg) : 0;
  }

  /**
   * log.i
   *
   * @param tag
   * @param msg
   * @param tr
   * @return
   */
  public static int i(String tag, String msg, Throwable tr) {
    return isDebug ? Log.i(tag, msg, tr) : 0;
  }

  /**
   * log.w
   *
   * @param tag
   * @param msg
   * @return
   */
  public static int w(String tag, String msg) {
    return isDebug ? Log.w(tag, msg) : 0;
  }

  /**
   * log.w
   *
   * @param tag
   * @param msg
   * @param tr
   * @return
   */
  public static int w(String tag, String msg, Throwable tr) {
    return isDebug ? Log.w(tag, msg, tr) : 0;
  }

  /**
   * log.w
   *
   * @param tag
   * @param tr
   * @return
   */
  public static int w(String tag, Throwable tr) {
    return isDebug ? Log.w(tag, tr) : 0;
  }

  /**
   * log.e
   *
   * @param tag
   * @param msg
   * @return
   */
  public static int e(String tag, String msg) {
    return isDebug ? Log.e(tag, msg) : 0;
  }

  /**
   * log.e
   *
   * @param tag
   * @param msg
   * @param tr
   * @return
   */
  public static int e(String tag, String msg, Throwable tr) {
    return isDebug ? Log.e(tag, msg, tr) : 0;
  }


  /**
   * 设置是否是调试状态
   *
   * @param debug
   */
  public static void setDebugMode(boolean debug) {
    isDebug = debug;
  }

  /**
   * 是否为调试状态
   *
   * @return
   */
  public static boolean isDebugMode() {
    return isDebug;
  }
}
