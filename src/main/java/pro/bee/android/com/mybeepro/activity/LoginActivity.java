/*
 * Shows the log-in form and, on a tap, sends the trimmed user name and password with the
 * application's token through LoginPresenter. On a result it stores the returned login data and
 * the user name, opens MainActivity and closes itself. The forgotten-password link opens its own
 * screen.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import pro.bee.android.com.mybeepro.MainActivity;
import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.LoginPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_user_name;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which fixes the window's features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
        }
    }

    private void login() {
        // Final because the callback below reads it after login returns.
        final String userName = et_user_name.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        LoginPresenter.getInstance().login(userName, password, MyApplication.getInstance().getToken(),
                new ResultBeanCallBack() {
                    @Override
                    public void getResult(ResultBean bean) {
                        // The cast expects every result given to this callback to be a
                        // LoginResult; no other outcome is handled here.
                        MyApplication.getInstance().saveShareLogin(((LoginResult) bean).getRes());
                        // FixSecret reads the user name from here.
                        getSharedPreferences("userinfo", MODE_PRIVATE).edit()
                                .putString("username", userName).commit();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing takes the form off the back stack, so Back from MainActivity
                        // does not return to it.
                        finish();
                    }
                });
    }
}
