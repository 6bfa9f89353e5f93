/*
 * Builds the login request with the token at the top level and the user name, password and a
 * timestamp packed into an inner JSON object. HttpData.postData sends the request and parses the
 * reply as LoginResult.
 */
package pro.bee.android.com.mybeepro.presenter;

import com.google.gson.JsonObject;

import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.net.HttpData;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;

public class LoginPresenter {
    private static LoginPresenter instance = null;

    public static LoginPresenter getInstance() {
        if (instance == null) {
            instance = new LoginPresenter();
        }
        return instance;
    }

    public void login(String userName, String password, String tokenId, ResultBeanCallBack callBack) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tokenID", tokenId);
        JsonObject cipherTextObject = new JsonObject();
        cipherTextObject.addProperty("userName", userName);
        cipherTextObject.addProperty("pazzword", password);
        // Milliseconds since the epoch, sent as a decimal string, so each request body differs
        // even for the same credentials.
        cipherTextObject.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
        // The inner object is added as its JSON text, so ciphertext is a string value that holds
        // JSON, not a nested object.
        jsonObject.addProperty("ciphertext", cipherTextObject.toString());
        HttpData.getInstance().postData(HttpAPI.USER_LOGIN, jsonObject.toString(), LoginResult.class, callBack);
    }
}
