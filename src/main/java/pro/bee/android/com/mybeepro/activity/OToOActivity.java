/*
 * Shows a screen whose title bar has a left image that closes the activity; initTitle must bind
 * the views before setTitleView writes the title text into them.
 */
package pro.bee.android.com.mybeepro.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;

public class OToOActivity extends BaseActivity implements View.OnClickListener{

	private ImageView left;
	private TextView txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_o_to_o_plat_form);
		initTitle();
		setTitleView();
	}

	private void setTitleView() {
		txt_title.setText(R.string.o_to_o);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		left = (ImageView) findViewById(R.id.left);
		txt_title = (TextView) findViewById(R.id.txt_title);
		left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		default:
			break;
		}
	}
}
