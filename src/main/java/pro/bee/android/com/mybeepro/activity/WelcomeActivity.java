/*
 * Plays a splash sequence frame by frame, then opens the main screen or the login screen depending
 * on whether a login record is stored. play posts a runnable that swaps in the next mipmap frame
 * every 20 ms after a first wait of 200 ms. At frame 75 it fades in the ad image and schedules the
 * routing one second later. Both runnables return early once the activity is finishing, so
 * pressing back stops the sequence.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import pro.bee.android.com.mybeepro.MainActivity;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Used as both the preferences file name and the key inside it that isLogin reads.
	 */
	private final String KEY_PRIVATE = "ShareLogin";
	ImageView ad_img;
	/**
	 * Number of the last frame shown; it is incremented before each frame is drawn.
	 */
	private int index=0; //第几帧

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ImageView ivBackground = (ImageView) findViewById(R.id.welcome_bg);

		ad_img= (ImageView) findViewById(R.id.ad_bg);

		play(ivBackground);

	}

	private void playAnima(ImageView ivBackground){
		final AnimationDrawable animDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.bg_play);
		ivBackground.setBackground(animDrawable);
		animDrawable.start();
		int totalDuration = 0;
		for (int i=0; i<animDrawable.getNumberOfFrames(); i++) {
			totalDuration += animDrawable.getDuration(i);
			Drawable frame = animDrawable.getFrame(i);
			if (frame instanceof BitmapDrawable) {
				((BitmapDrawable) frame).getBitmap().recycle();
			}
			frame.setCallback(null);
		}

		ivBackground.postDelayed(new Runnable() {
			@Override
			public void run() {
				animDrawable.stop();
				Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}, totalDuration);
	}

	private void play(final ImageView img) {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				if (isFinishing()) return; //返回键已关闭启动页
				index++; //播放下一帧
				// Numbers below 10 get a leading zero: index 7 gives "play_07" and index 42 gives
				// "play_42".
				String imageName=(index<10?("play_0"+index):("play_"+index));
				// getIdentifier returns 0 when no mipmap of that name exists.
				int id=getResources().getIdentifier(imageName, "mipmap", getPackageName());
				img.setImageResource(id);
				// Frame 75 ends the loop: nothing is reposted, and the ad image fades from 40% to
				// full opacity over 600 ms and stays there.
				if (index == 75) {
					// Pauses the current thread for 300 ms before the ad image is shown.
					SystemClock.sleep(300);
					ad_img.setVisibility(View.VISIBLE);
					final AlphaAnimation imgAnim = new AlphaAnimation(.4f, 1.f);
					imgAnim.setDuration(600);
					imgAnim.setFillAfter(true);
					ad_img.startAnimation(imgAnim);
					img.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (isFinishing()) return;
							imgAnim.cancel();
							if (isLogin()) {
								Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.activity_alpha_in,
										R.anim.activity_alpha_out);
								finish();
							} else {
								Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.activity_alpha_in,
										R.anim.activity_alpha_out);
								finish();
							}
						}
					},1000);
				} else {
					// Reposting this same runnable keeps the frame loop going until index reaches
					// 75.
					handler.postDelayed(this, 20);
				}
			}
		}, 200);
	}

    /**
     * True when any string is stored under the key, whatever its content.
     */
    public boolean isLogin() {
        SharedPreferences sp = getSharedPreferences(KEY_PRIVATE, Context.MODE_PRIVATE);
        String shareLogin = sp.getString(KEY_PRIVATE, null);
        return shareLogin != null;
    }
}
