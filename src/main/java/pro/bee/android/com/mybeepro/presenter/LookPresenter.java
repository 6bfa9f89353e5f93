/*
 * Queries the look list for the active item and date range saved at login. postDataLook parses the
 * whole reply into the target class. On HTTP 200 it passes the bean to the callback when isSuccess
 * holds, and to the current screen's msgError when it does not. Other statuses go to httpError.
 */
package pro.bee.android.com.mybeepro.presenter;

import com.google.gson.JsonObject;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.LookDetailBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.net.HttpCallback;
import pro.bee.android.com.mybeepro.net.HttpInvoke;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.utils.ParseJson;

/**
 * 看房
 */

public class LookPresenter {
    private static LookPresenter instance;

    private LookPresenter() {

    }

    public static LookPresenter getInstance() {
        if (instance == null) {
            instance = new LookPresenter();
        }
        return instance;
    }


    /**
     * A login must be saved first, because the token, activeID and dates are read from it. The
     * reply is parsed as LookDetailBean.
     */
    public void queryLookList(ResultBeanCallBack callBack) {
        JsonObject jsonObject = new JsonObject();
        LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
        jsonObject.addProperty("tokenID", queryBean.getToken());
        jsonObject.addProperty("activeID", queryBean.getActiveID());
        jsonObject.addProperty("beginDate", queryBean.getBeginDate());
        jsonObject.addProperty("endDate", queryBean.getEndDate());
        postDataLook(HttpAPI.ACTIVE_QUERY_LOOK_LIST, jsonObject.toString(),
                LookDetailBean.class, callBack);
    }

    public void postDataLook(String postUrl, String jsonData, final Class<? extends ResultBean> cls, final ResultBeanCallBack callBack) {
        HttpInvoke.post(currentActivity(), HttpAPI.HOME_URL + postUrl, jsonData,
                new HttpCallback() {
                    @Override
                    public void onResponse(int request_code, String result) {
                        if (request_code == 200) {
                            // Parsing runs before the try below, so the try covers only the
                            // success check and the callback.
                            ResultBean newBean = ParseJson.fromJson(result, cls);
                            try {
                                if (newBean.isSuccess()) {
                                    callBack.getResult(newBean);
                                } else {
                                    currentActivity().msgError(newBean);
                                }
                            } catch (Exception e) {
                                // An exception here is only printed, and the user sees no message.
                                e.printStackTrace();
                            }
                        } else {
                            // The activity is looked up when the reply arrives, so the error goes
                            // to whichever screen is current then.
                            currentActivity().httpError(request_code);
                        }
                    }
                });
    }

    private BaseActivity currentActivity() {
        return ActivityManager.getInstance().getCurrentActivity();
    }
}
