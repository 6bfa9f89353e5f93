/*
 * Changes the user's password. The sure button reads the old, new and confirm fields, each
 * trimmed. Only when new and confirm match is the request sent, through FixPasswordPresenter, with
 * the username from the "userinfo" preferences. A non-ERROR response sends the user to
 * LoginActivity and closes this screen. A mismatch clears both new-password fields so they can be
 * typed again.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.FixPasswordPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.LogUtil;
import pro.bee.android.com.mybeepro.utils.MessageUtil;

/**
 * 修改密码
 */
public class FixSecret extends BaseActivity implements View.OnClickListener {
    private EditText      et_oldSecret;
    private EditText      et_newSecret;
    private EditText      et_sureSecret;
    private Button        btn_sure;
    private TextView      txt_title;
    private ImageView     left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fix_secret);
        initView();
        initListener();
    }

    private void initListener() {
        left.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    private void initView() {
        left = (ImageView) findViewById(R.id.left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        btn_sure = (Button) findViewById(R.id.sure_btn);
        et_oldSecret = (EditText) findViewById(R.id.et_old_secret);
        et_newSecret = (EditText) findViewById(R.id.new_secret);
        et_sureSecret = (EditText) findViewById(R.id.sure_new_secret);
        txt_title.setText(R.string.fix_secret);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                handleFixSecret();
                break;
            case R.id.left:
                finish();
                break;
        }
    }

    private void handleFixSecret() {
        // Trimming means surrounding spaces are ignored, so " abc" and "abc" count as equal.
        String oldSecret = et_oldSecret.getText().toString().trim();
        String newSecret = et_newSecret.getText().toString().trim();
        String sureSecret = et_sureSecret.getText().toString().trim();
        // getString returns null if no username was stored, and that null is passed on to the
        // presenter.
        String username = getSharedPreferences("userinfo",MODE_PRIVATE).getString("username",null);
        // Only new and confirm are compared here. The old password goes to the server unchecked.
        if (newSecret.equals(sureSecret)) {
            FixPasswordPresenter.getInstance().fixSecret(new ResultBeanCallBack() {
                @Override
                public void getResult(ResultBean bean) {
                    // A null bean produces no message and no navigation.
                    if (bean != null) {
                        // Any type other than "ERROR", including null, counts as success.
                        if ("ERROR".equals(bean.getType())) {
                            MessageUtil.toastPrintShort(FixSecret.this, "两次输入密码不一致，请重新输入");
                        } else {
                            MessageUtil.toastPrintShort(FixSecret.this, "修改密码成功");
                            Intent intent = new Intent(FixSecret.this, LoginActivity.class);
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the login page
                            // does not return here.
                            finish();
                        }
                        LogUtil.d(getClass().getSimpleName(), bean.toString());
                    }
                }
            }, oldSecret, newSecret, username);
        } else {
            MessageUtil.toastPrintShort(this,"两次输入密码不一致，请重新输入");
            // Only the two new-password fields are cleared. The old password is kept.
            et_newSecret.setText(null);
            et_sureSecret.setText(null);
        }
    }

    /**
     * 请求数据出错
     *
     * @param statusCode    错误代码
     */
    @Override
    public void httpError(int statusCode) {
        // Only delegates, so error handling is whatever BaseActivity does.
        super.httpError(statusCode);
    }
}
