/*
 * Eagerly created singleton that remembers the current BaseActivity through a weak reference, so
 * holding it does not keep a finished activity alive. getCurrentActivity returns null until
 * setCurrentActivity has been called, or once the referenced activity has been garbage-collected.
 */
package pro.bee.android.com.mybeepro.utils;

import java.lang.ref.WeakReference;

import pro.bee.android.com.mybeepro.base.BaseActivity;

public class ActivityManager {

    private static ActivityManager sInstance = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return sInstance;
    }

    private WeakReference<BaseActivity> sCurrentActivityWeakRef;

    /**
     * 获取当前Activity（强引用）
     */
    public BaseActivity getCurrentActivity() {
        BaseActivity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    /**
     * 设置当前Activity（弱引用）
     */
    public void setCurrentActivity(BaseActivity activity) {
        // Each call replaces the previous reference, and passing null makes later reads return
        // null.
        sCurrentActivityWeakRef = new WeakReference<BaseActivity>(activity);
    }

}
