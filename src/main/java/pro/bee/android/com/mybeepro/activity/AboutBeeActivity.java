/*
 * Shows the About screen with a custom title bar, whose left image closes the activity.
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
 * 关于页面
 */
public class AboutBeeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView left;
    private TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_bee_net);
        // initTitle must come before setTitleView, because it is what assigns txt_title.
        initTitle();
        setTitleView();
    }

    private void setTitleView() {

        txt_title.setText(R.string.about_bean);

    }

    private void initTitle() {
        left = (ImageView) findViewById(R.id.left);
        txt_title = (TextView) findViewById(R.id.txt_title);
        // The activity acts as its own click listener, and onClick only responds to this view's
        // id.
        left.setOnClickListener(AboutBeeActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }
}
