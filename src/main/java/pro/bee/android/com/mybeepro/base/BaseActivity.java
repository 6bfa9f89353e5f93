/*
 * Base screen for subclasses. On creation it makes the status and navigation bars translucent,
 * locks portrait orientation and passes itself to ActivityManager.setCurrentActivity. It keeps one
 * ProgressDialog and one MyDialogOne alert, each created on first use and reused by later calls.
 * Helper methods turn HTTP status codes, API error text and ResultBean messages into short toasts.
 * toastPrintShort(String) shows the alert dialog, while the overloads that take a Context show a
 * Toast.
 */
package pro.bee.android.com.mybeepro.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zhy.autolayout.AutoLayoutActivity;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.widget.MyDialogOne;

public class BaseActivity extends AutoLayoutActivity {
    private ProgressDialog progressDialog;
    private MyDialogOne alartDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated here because onCreate is not called again when this activity comes back to the
        // foreground.
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    /**
     * Takes a View so it can be bound directly as a click handler; it just runs the normal back
     * behaviour.
     */
    public void back(View v) {
        onBackPressed();
    }

    public void showProgressDialog() {
        showProgressDialog(getString(R.string.please_wait));
    }

    public void showProgressDialog(int stringResId) {
        showProgressDialog(getString(stringResId));
    }

    /**
     * Each call replaces the message on the same dialog instance. It is cancelable, so the user
     * can close it with back without dismissProgressDialog being called.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing if no progress dialog has been shown yet.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 非MSG接口HTTP请求请求错误时提示处理
     */
    public void httpError(int statusCode) {
        // Status code 0 shows the time-out message, every other code the network-error message.
        String msg = getString(R.string.network_error);
        switch (statusCode) {
            case 0:// 超时
                msg = getString(R.string.network_time_out);
                toastPrintShort(this, msg);
                break;
            default:
                toastPrintShort(this, msg);
                break;
        }

    }

    public void apiError(String statusCode, String transErrorString) {
        toastPrintShort(this, transErrorString);

    }

    /**
     * Falls back to a fixed default text when baseEntity is null. Otherwise it shows the server
     * message, which may itself be null.
     */
    public void msgError(ResultBean baseEntity) {
        String transErrorString = "连接失败";
        if (baseEntity != null) {
            transErrorString = baseEntity.getMessage();
        }
        toastPrintShort(this, transErrorString);
    }

    public void toastPrintShort(int messageResId) {
        toastPrintShort(this, getString(messageResId));
    }

    /**
     * Goes through showAlartDialog, so this overload shows a dialog with an OK button instead of a
     * Toast.
     */
    public void toastPrintShort(String message) {
        showAlartDialog(message);
    }

    protected void toastPrintShort(Context activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    protected void toastPrintShort(Context activity, int messageResId) {
        toastPrintShort(activity, getString(messageResId));
    }

    /**
     * 显示提示对话框
     *
     * @param message message
     */
    protected void showAlartDialog(String message) {
        // Only one alert exists per activity, so a second call replaces the title of an alert
        // already showing instead of stacking a new one.
        if (alartDialog == null) {
            alartDialog = new MyDialogOne(this);
        }
        alartDialog.setTitle(message);
        // The listener is set again on every call and dismisses the same shared instance.
        alartDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alartDialog.dismiss();
            }
        });
        alartDialog.show();
    }

    /**
     * 关闭提示对话框
     */
    public void dismissAlartDialog() {
        if (alartDialog != null) {
            alartDialog.dismiss();
        }
    }
}
