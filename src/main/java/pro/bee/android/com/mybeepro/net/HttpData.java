/*
 * Single entry point for screens to issue requests: it converts parameters, shows the current
 * activity's progress dialog, dispatches through HttpInvoke, and turns each reply into a parsed
 * result bean. The response handler dismisses the dialog, then either hands the bean to the
 * caller's callback or reports a refusal or HTTP error on whichever activity is current when the
 * reply arrives.
 */
package pro.bee.android.com.mybeepro.net;

import java.util.HashMap;
import java.util.Map;

import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import com.loopj.android.http.RequestParams;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.utils.ParseJson;

/**
 * http数据统一使用此类
 */
public class HttpData {

    /**
     * Lazily created on the first getInstance call and reused afterwards; it holds no other state.
     */
    private static HttpData instance = null;

    public static HttpData getInstance() {
        if (instance == null) {
            instance = new HttpData();
        }
        return instance;
    }

    public void getData(final String url, Class<? extends ResultBean> clazz, ResultBeanCallBack callBack) {
        getData(url, null, clazz, callBack);
    }

    /**
     * ajaxParams must be a Map or null; anything else fails the cast below.
     */
    public void getData(final String url, Object ajaxParams, final Class<? extends ResultBean> clazz,
                        final ResultBeanCallBack callBack) {
        if (ajaxParams == null) {
            ajaxParams = new HashMap<String, Object>();
        }
        RequestParams params = new RequestParams();
        // Keys and values are stringified, so {page=1, name=null} sends page=1 and name=null as
        // text.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) ajaxParams).entrySet()) {
            params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        currentActivity().showProgressDialog();
        // The path stays relative here because HttpInvoke.get prefixes the base address itself.
        HttpInvoke.get(url, params, responseCallback(clazz, callBack));
    }

    /**
     * post请求
     *
     * @param url
     * @param jsonParam
     * @param clazz
     * @param callBack
     */
    public void postData(String url, String jsonParam, final Class<? extends ResultBean> clazz,
                         final ResultBeanCallBack callBack) {
        currentActivity().showProgressDialog();
        // Unlike getData, the base address is added here because the inherited JSON post sends to
        // the url unchanged.
        HttpInvoke.post(currentActivity(), HttpAPI.HOME_URL + url, jsonParam, responseCallback(clazz, callBack));
    }

    /**
     * post请求
     *
     * @param url
     * @param params
     * @param clazz
     * @param callBack
     */
    public void postData(String url, RequestParams params, final Class<? extends ResultBean> clazz,
                         final ResultBeanCallBack callBack) {
        currentActivity().showProgressDialog();
        HttpInvoke.post(HttpAPI.HOME_URL + url, params, responseCallback(clazz, callBack));
    }

    /**
     * Parses a whole answer into clazz: a success goes to callBack, a refusal shows the server's
     * message and a failed request its status.
     */
    private HttpCallback responseCallback(final Class<? extends ResultBean> clazz, final ResultBeanCallBack callBack) {
        return new HttpCallback() {

            @Override
            public void onResponse(int statusCode, String content) {
                // The activity is looked up again on each reply, so it may differ from the one
                // whose dialog was shown.
                currentActivity().dismissProgressDialog();
                // Only exactly 200 counts as success; any other code, including failures reported
                // with their status, goes to httpError.
                if (statusCode == 200) {
                    final ResultBean newInstance = ParseJson.fromJson(content, clazz);
                    // If parsing gives a null bean, or the callback or msgError throws, the
                    // exception is caught and only printed.
                    try {
                        if (newInstance.isSuccess()) {
                            callBack.getResult(newInstance);
                        } else {
                            currentActivity().msgError(newInstance);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    currentActivity().httpError(statusCode);
                }
            }
        };
    }

    private BaseActivity currentActivity() {
        return ActivityManager.getInstance().getCurrentActivity();
    }

}
