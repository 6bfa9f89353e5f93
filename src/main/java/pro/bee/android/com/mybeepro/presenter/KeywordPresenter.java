/*
 * Fetches keyword data for the active item and date range saved at login, with the keyword type
 * chosen by the caller. Unlike the envelope-based presenters, postData parses the whole reply body
 * into the target class. The bean's own isSuccess then decides between the callback and the
 * current screen's msgError.
 */
package pro.bee.android.com.mybeepro.presenter;

import com.google.gson.JsonObject;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.KeywordResultBean;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.net.HttpCallback;
import pro.bee.android.com.mybeepro.net.HttpInvoke;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.utils.ParseJson;

public class KeywordPresenter {
    private static KeywordPresenter instance;

    private KeywordPresenter() {

    }

    public static KeywordPresenter getInstance() {
        if (instance == null) {
            instance = new KeywordPresenter();
        }
        return instance;
    }

    /**
     * The token, activeID and both dates all come from the saved login bean. The reply is parsed
     * as KeywordResultBean.
     */
    public void queryKeyword(ResultBeanCallBack callBack,String type) {
        JsonObject jsonObject = new JsonObject();
        LoginResult.LoginBean bean = MyApplication.getInstance().readerShareLogin();
        jsonObject.addProperty("tokenID", bean.getToken());
        jsonObject.addProperty("activeID", bean.getActiveID());
        jsonObject.addProperty("beginDate", bean.getBeginDate());
        jsonObject.addProperty("endDate", bean.getEndDate());
        jsonObject.addProperty("keywordType", type);
        postData(HttpAPI.QUERY_KEYWORD,jsonObject.toString(),KeywordResultBean.class,callBack);
    }



    public void postData(String postUrl, String jsonData, final Class<? extends ResultBean> cls, final ResultBeanCallBack callBack) {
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
                                // An exception here is only printed, and no error message reaches
                                // the screen.
                                e.printStackTrace();
                            }
                        } else {
                            // Statuses other than 200 go to the activity that is current when the
                            // reply arrives.
                            currentActivity().httpError(request_code);
                        }
                    }
                });
    }

    private BaseActivity currentActivity() {
        return ActivityManager.getInstance().getCurrentActivity();
    }
}
