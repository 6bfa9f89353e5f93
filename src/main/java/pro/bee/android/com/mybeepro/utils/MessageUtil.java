/*
 * Shows messages either as toasts through one shared Toast or as non-cancelable alert dialogs. A
 * dialog is built only when isTaskTopActivity finds the given activity at the top of the running
 * task, and pressing its button can optionally finish that activity.
 */
package pro.bee.android.com.mybeepro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

/**
 * 提示信息输出工具类
 *
 */
public class MessageUtil {
    /**
     * Created on first use from the application context and kept for the life of the process, so
     * it holds no activity reference.
     */
    private static Toast mToast;

    /**
     * 显示提示信息
     *
     * @param context  上下文信息
     * @param text     提示信息
     * @param duration 显示时长
     */
    public static void toastPrint(Context context, String text, int duration) {
        // Reusing the existing toast updates its text and duration in place, so a new message
        // replaces the one on screen instead of queueing behind it.
        if (mToast != null) {
            mToast.setText(text);
            mToast.setDuration(duration);
        } else {
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        }

        mToast.show();
    }

    public static void toastPrintShort(Context context, String text) {
        toastPrint(context, text, Toast.LENGTH_SHORT);
    }

    public static void toastPrintShort(Context context, int textRes) {
        toastPrint(context, context.getString(textRes), Toast.LENGTH_SHORT);
    }

    public static void showMessage(final Activity context, String message) {
        showMessage(context, message, false);
    }

    public static void showMessage(final Activity context, String message, final boolean isNeedFinish) {
        // When the activity is not on top, nothing is shown and isNeedFinish has no effect.
        if (isTaskTopActivity(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setTitle(null);
            builder.setMessage(message);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (isNeedFinish) {
                        context.finish();
                    }
                }
            });
            builder.create().show();
        }
    }

    public static boolean isTaskTopActivity(Context context) {
        if (context == null) {
            return false;
        }
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        String activityClassName = ((Activity) context).getClass().getName();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        // Only the most recent task is requested, and the match is by class name, so any instance
        // of the same activity class counts as on top.
        List<android.app.ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // 应用程序位于堆栈的顶层
            if (activityClassName.equals(tasksInfo.get(0).topActivity.getClassName())) {

                return true;
            }
        }
        return false;
    }
}
