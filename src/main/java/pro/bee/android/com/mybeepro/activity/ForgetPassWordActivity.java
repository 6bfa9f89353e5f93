/*
 * Shows the find-password title over the activity_about_bee_net layout, and the left arrow closes
 * the screen.
 */
package pro.bee.android.com.mybeepro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;

/**
 * 找回密码页面
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView  left;
    private TextView   txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title is set after initview because settitle needs txt_title to be assigned.
        setContentView(R.layout.activity_about_bee_net);
        initview();
        settitle();
    }

    private void settitle() {
        txt_title.setText(R.string.find_pass_word);
    }

    private void initview() {
        left = (ImageView) findViewById(R.id.left);
        txt_title = (TextView) findViewById(R.id.txt_title);

        left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button is the only clickable view, so finish() is the only action.
            case R.id.left:
                finish();
                break;
        }
    }


}
