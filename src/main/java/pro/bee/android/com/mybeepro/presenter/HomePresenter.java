/*
 * Loads the list of properties and, for a chosen property, its activities. The property list goes
 * through the shared HttpData.postData. The activity list uses this class's postData, which also
 * shows a progress dialog while the request runs. Both queries take the token from
 * MyApplication.getToken rather than from the saved login bean. The instance is created on the
 * first getInstance call.
 */
package pro.bee.android.com.mybeepro.presenter;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.HouseActiveList;
import pro.bee.android.com.mybeepro.bean.HouseNameResult;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.net.HttpCallback;
import pro.bee.android.com.mybeepro.net.HttpData;
import pro.bee.android.com.mybeepro.net.HttpInvoke;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.utils.ParseJson;

public class HomePresenter {
    private static HomePresenter instance = null;

    public static HomePresenter getInstance() {
        if (instance == null) {
            instance = new HomePresenter();
        }
        return instance;
    }

    public void queryPropList(ResultBeanCallBack callBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tokenID", MyApplication.getInstance().getToken());
        HttpData.getInstance().postData(HttpAPI.PROPERTIES_QUERY_PROP_NAME_ALL, jsonObject.toString(),
                HouseNameResult.class, callBack);
    }

    /**
     * Always requests page 1 with a page size of 30, and parses the reply as HouseActiveList.
     */
    public void queryActiveList(String id, ResultBeanCallBack callBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tokenID", MyApplication.getInstance().getToken());
        jsonObject.addProperty("propertiesID", id);
        jsonObject.addProperty("pageSize", 30);
        jsonObject.addProperty("pageNum", 1);
        postData(HttpAPI.ACTIVE_QUERY_ACTIVE_LIST, jsonObject.toString(), HouseActiveList.class, callBack);
    }

    /**
     * Uses the same envelope handling as the other presenters. The message text is parsed into
     * cls, type SUCESSS goes to callBack, any other type goes to msgError(bean), an exception goes
     * to msgError(null) and a status other than 200 goes to httpError.
     */
    public void postData(String postUrl, String jsonData, final Class<? extends ResultBean> cls, final ResultBeanCallBack callBack) {
        // The dialog is closed on the screen that opened it, even if another one is current by then.
        final BaseActivity activity = currentActivity();
        activity.showProgressDialog();
        HttpInvoke.post(activity, HttpAPI.HOME_URL + postUrl, jsonData,
                new HttpCallback() {
                    @Override
                    public void onResponse(int request_code, String result) {
                        // Dismissed before any branch, so the dialog closes on every outcome,
                        // including HTTP errors and parse exceptions.
                        activity.dismissProgressDialog();
                        if (request_code == 200) {
                            try {
                                JSONObject jsonParse = new JSONObject(result);
                                ResultBean newBean = ParseJson.fromJson(jsonParse.getString("message"), cls);
                                if (jsonParse.getString("type").equals("SUCESSS")) {
                                    callBack.getResult(newBean);
                                } else {
                                    // Unlike the dialog, errors go to the activity that is current
                                    // when the reply arrives, which may not be activity.
                                    currentActivity().msgError(newBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                currentActivity().msgError(null);
                            }
                        } else {
                            currentActivity().httpError(request_code);
                        }
                    }
                });
    }

    private BaseActivity currentActivity() {
        return ActivityManager.getInstance().getCurrentActivity();
    }

}
