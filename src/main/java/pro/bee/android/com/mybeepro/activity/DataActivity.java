/*
 * Shows the data screen, where tapping any of six metric views opens UrlDetailActivity.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;

/**
 * 数据
 */
public class DataActivity extends BaseActivity {

    private TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_data);
        initview();
        settitle();
    }

    private void settitle() {
        txt_title.setText("数据");

    }

    private void initview() {
        txt_title = (TextView) findViewById(R.id.txt_title);
    }


    /**
     * No listener is set up in this class, so this only runs if clicks are sent to it from
     * outside, for example by a layout onClick attribute.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_visitors:
            case R.id.offline_activity:
            case R.id.click_rate:
            case R.id.conversion_rate:
            case R.id.launch_days:
            case R.id.display_quantity:
                // All six ids open the same fixed URL. When the tapped view is a TextView (buttons
                // count too), its text becomes the detail page's title; otherwise no title extra
                // is sent.
                Intent intent = new Intent(DataActivity.this, UrlDetailActivity.class);
                intent.putExtra("url", "http://www.baidu.com");
                if (v instanceof TextView) {
                    intent.putExtra("title", ((TextView) v).getText());
                }
                startActivity(intent);
                break;
        }
    }
}
