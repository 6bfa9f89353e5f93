/*
 * Builds report queries from the saved login and posts them through this class's postData.
 * postData turns each reply into a result bean and sends it either to the caller's callback or to
 * the current screen's error handlers. Both query methods read number400, the token and the date
 * range from the login bean, so a login must be saved before either is called. The single instance
 * is created on the first getInstance call and reused after that.
 */
package pro.bee.android.com.mybeepro.presenter;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.CustomerDetailBean;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.OnlineResultBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.net.HttpCallback;
import pro.bee.android.com.mybeepro.net.HttpInvoke;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.utils.ParseJson;

public class CustomerDetailPresenter {
    private static CustomerDetailPresenter instance;

    private CustomerDetailPresenter() {

    }

    public static CustomerDetailPresenter getInstance() {
        if (instance == null) {
            instance = new CustomerDetailPresenter();
        }
        return instance;
    }


    /**
     * The type argument is sent exactly as given, and the reply is parsed as CustomerDetailBean.
     */
    public void queryCustomerList(ResultBeanCallBack callBack, String type) {
        JsonObject jsonObject = new JsonObject();
        LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("number400", queryBean.getNumber400());
        jsonObject.addProperty("tokenID", queryBean.getToken());
        jsonObject.addProperty("beginDate", queryBean.getBeginDate());
        jsonObject.addProperty("endDate", queryBean.getEndDate());
        postData(HttpAPI.ACTIVE_QUERY_CUSTOMER_DETAIL, jsonObject.toString(),
                CustomerDetailBean.class, callBack);
    }

    /**
     * Sends the same fields as queryCustomerList except type, and parses the reply as
     * OnlineResultBean.
     */
    public void queryOnlineCall(ResultBeanCallBack callBack) {
        JsonObject jsonObject = new JsonObject();
        LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
        jsonObject.addProperty("number400", queryBean.getNumber400());
        jsonObject.addProperty("tokenID", queryBean.getToken());
        jsonObject.addProperty("beginDate", queryBean.getBeginDate());
        jsonObject.addProperty("endDate", queryBean.getEndDate());
        postData(HttpAPI.QUERY_FOUR_HUNDRED_ONLINE, jsonObject.toString(),
                OnlineResultBean.class, callBack);
    }

    /**
     * Expects a reply envelope with a type field and a message field. The text of message is
     * parsed into cls before type is checked, so the bean also reaches msgError when the request
     * fails. Status 200 with type SUCESSS goes to callBack, any other type goes to msgError(bean),
     * and an exception from bad JSON or a missing field goes to msgError(null). Any status other
     * than 200 goes to httpError with that code.
     */
    public void postData(String postUrl, String jsonData, final Class<? extends ResultBean> cls, final ResultBeanCallBack callBack) {
        HttpInvoke.post(currentActivity(), HttpAPI.HOME_URL + postUrl, jsonData,
                new HttpCallback() {
                    @Override
                    public void onResponse(int request_code, String result) {
                        if (request_code == 200) {
                            try {
                                JSONObject jsonParse = new JSONObject(result);
                                ResultBean newBean = ParseJson.fromJson(jsonParse.getString("message"), cls);
                                if (jsonParse.getString("type").equals("SUCESSS")) {
                                    callBack.getResult(newBean);
                                } else {
                                    // The screen is looked up again when the reply arrives, so
                                    // errors go to whichever activity is current then, not to the
                                    // one that sent the request.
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
