/*
 * Stores one login record in app-private SharedPreferences by Java-serializing it, Base64-encoding
 * the bytes and saving the text under a single key; reading reverses these steps. Both methods use
 * the same preference file name and key, so readLogin returns what saveLogin last wrote. Errors
 * are printed and swallowed, so readLogin then yields null and saveLogin leaves the earlier value
 * in place.
 */
package pro.bee.android.com.mybeepro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import pro.bee.android.com.mybeepro.bean.LoginResult;

public class ShareLoginUtil {
    private static ShareLoginUtil instance = null;
    /**
     * Private mode keeps the preference file readable only by this app.
     */
    private final  int MODE       = Context.MODE_PRIVATE;

    /**
     * Serves both as the preference file name and as the key of the one stored entry.
     */
    private final String KEY_PRIVATE = "ShareLogin";

    public static ShareLoginUtil getInstance() {
        if(instance==null){
            instance = new ShareLoginUtil();
        }
        return instance;
    }

    public LoginResult.LoginBean readLogin(Context context){
        LoginResult.LoginBean result = null;

        SharedPreferences preferences = context.getSharedPreferences(KEY_PRIVATE, MODE);
        // An empty default means no record has been saved yet.
        String loginBase64 = preferences.getString(KEY_PRIVATE, "");

        if (loginBase64 == "") {
            result = null;
        } else {
            // Uses the same DEFAULT flags as the encoding in saveLogin.
            byte[] base64 = Base64.decode(loginBase64, Base64.DEFAULT);

            // 装载得到的byte[]
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream bis = new ObjectInputStream(bais);
                try {
                    // The cast assumes the stored object is a LoginBean.
                    result = (LoginResult.LoginBean) bis.readObject();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void saveLogin(Context context,LoginResult.LoginBean login){
        SharedPreferences preferences = context.getSharedPreferences(KEY_PRIVATE, MODE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Throws an IOException if the bean cannot be serialized, so nothing is written.
            oos.writeObject(login);
            String loginBase64 = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_PRIVATE, loginBase64);
            // Commit writes synchronously before the method returns.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
