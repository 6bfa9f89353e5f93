/*
 * Sends a password change request with the user name, the old and new passwords and the token from
 * the saved login. Sending, parsing and error routing are left to the shared HttpData.postData.
 */
package pro.bee.android.com.mybeepro.presenter;

import com.google.gson.JsonObject;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.net.HttpData;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;

public class FixPasswordPresenter {
    private static FixPasswordPresenter instance;

    private FixPasswordPresenter() {

    }

    public static FixPasswordPresenter getInstance() {
        if (instance == null) {
            instance = new FixPasswordPresenter();
        }
        return instance;
    }


    /**
     * A login must be saved before this call, because the token is read from it. The reply is
     * parsed as the base ResultBean type, not a subclass.
     */
    public void fixSecret(ResultBeanCallBack callBack,String oldPass,String newPass,String userName) {
        JsonObject jsonObject = new JsonObject();
        LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
        jsonObject.addProperty("username", userName);
        jsonObject.addProperty("oldpassword", oldPass);
        jsonObject.addProperty("password", newPass);
        jsonObject.addProperty("tokenID", queryBean.getToken());
        HttpData.getInstance().postData(HttpAPI.USER_FIX_PASSWORD, jsonObject.toString(),
                ResultBean.class, callBack);
    }

}
