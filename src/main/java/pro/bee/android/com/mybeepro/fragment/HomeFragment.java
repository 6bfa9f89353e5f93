/*
 * Shows one house activity as a full page. newInstance stores the activity bean and an index in
 * the arguments, and onCreateView fills the title, abstract, date range and image from that bean.
 * A touch listener sorts the first clear movement of each gesture into left, right, down or up,
 * and only an upward swipe acts, through transfromPage. That slides the info layout up and, 200 ms
 * later, writes the activity's id and dates into the stored login bean and calls
 * MainActivity.showData.
 */
package pro.bee.android.com.mybeepro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import pro.bee.android.com.mybeepro.MainActivity;
import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.HouseActiveList;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.utils.ImageLoaderUtil;

public class HomeFragment extends Fragment {
    public static final String SECTION = "house_section";

    public static final String INDEX = "page_index";
    private LinearLayout houseInfoLL;
    private float mDownPosX;
    private float mMovePosX;
    private float mMovePosY;
    private float mDownY;
    private View rootView;
    /**
     * True while the direction of the current gesture is still undecided; once it turns false, the
     * rest of that gesture's events are consumed.
     */
    private boolean flagSlide =true;

    public static HomeFragment newInstance(HouseActiveList.HouseActiveBean bean, int index) {
        Bundle args = new Bundle();
        args.putParcelable(SECTION, bean);
        args.putInt(INDEX, index);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;


    }

    @Override
    public void onResume() {
        super.onResume();
        if(houseInfoLL!=null){
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_main, container, false);
        TextView title_name=(TextView) rootView.findViewById(R.id.title_name);
        houseInfoLL=(LinearLayout) rootView.findViewById(R.id.house_info_ll);
        TextView intro=(TextView) rootView.findViewById(R.id.intro_txt);
        TextView activeDate=(TextView) rootView.findViewById(R.id.active_date_txt);
        // The bean must be in the arguments, as newInstance puts it there; a fragment created any
        // other way would fail on the next line.
        final HouseActiveList.HouseActiveBean bea = getArguments().getParcelable(SECTION);
        title_name.setText(bea.getActiveName());
        intro.setText(bea.getActiveAbstract());
        // Gives "begin至end", with the bean's begin and end dates in that order.
        activeDate.setText(String.format("%1$s至%2$s",bea.getBeginDate(),bea.getEndDate()));
        // Attaching a click listener makes the root view clickable. Its own touch handling then
        // accepts ACTION_DOWN when the touch listener returns false, so the later MOVE events of
        // the gesture still reach the touch listener below.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        ImageView img_main = (ImageView) rootView.findViewById(R.id.img_main);
        if (!TextUtils.isEmpty(bea.getActiveFilePath())){
            ImageLoader.getInstance().displayImage(bea.getActiveFilePath(), img_main, ImageLoaderUtil.initImageLoaderOptions());
        }
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new press records the start point, also as the move point, and re-arms the
                // one-shot direction check.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //当手指按下的时候
                    mDownPosX = mMovePosX = event.getX();
                    mDownY = mMovePosY = event.getY();
                    flagSlide =true;
                } else if(MotionEvent.ACTION_MOVE ==event.getAction()){
                    // Only DOWN and MOVE update the points; other actions such as UP reuse the
                    // last move point when the check below runs again.
                    mMovePosX = event.getX();
                    mMovePosY = event.getY();
                }

                // Example: a press at (100, 200) then a move to (100, 150) gives dx 0 and dy -50.
                // The right, left and down branches fail, and the up branch matches because |dx|
                // is 0, under 10, so transfromPage runs once. A move to (130, 205) counts as a
                // right slide and only ends the check. A diagonal move such as (130, 230) matches
                // no branch, so the check runs again on the next event.
                if(flagSlide) {
                    if (mMovePosX - mDownPosX > 0 && Math.abs(mMovePosY - mDownY) < 10) {//水平右滑
                        flagSlide =false;
                    } else if (mMovePosX - mDownPosX < 0&& Math.abs(mMovePosY - mDownY) < 10) {//水平左滑
                        flagSlide =false;
                    }else if (mMovePosY - mDownY > 0 && Math.abs(mMovePosX - mDownPosX) < 10) {   //垂直向下滑
                        flagSlide =false;
                    } else if (mMovePosY - mDownY < 0&& Math.abs(mMovePosX - mDownPosX) < 10) {   //垂直向上滑
                        flagSlide =false;
                        transfromPage(v);
                    }
                }
                // Events are consumed only after a direction is decided, so the view's own touch
                // handling sees only the events before that.
                if(!flagSlide){
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }
    public void transfromPage(final View v){
        final HouseActiveList.HouseActiveBean bea = getArguments().getParcelable(SECTION);
        translateAnimInfo();
        // The 200 ms delay is shorter than the 300 ms slide, so showData is called while the
        // layout is still moving.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // getActivity is null if the fragment was detached during the delay; instanceof is
                // then false and nothing is saved.
                if (activity instanceof MainActivity) {
                    LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
                    queryBean.setActiveID(bea.getActiveID());
                    queryBean.setBeginDate(bea.getBeginDate());
                    queryBean.setEndDate(bea.getEndDate());
                    // The activity's dates become both the current and the default range in the
                    // stored login bean.
                    queryBean.setDefBeginDate(bea.getBeginDate());
                    queryBean.setDefEndDate(bea.getEndDate());
                    MyApplication.getInstance().saveShareLogin(queryBean);
                    ((MainActivity) activity).showData(v);
                }
            }
        },200);
    }
    private void translateAnimInfo() {
        // Moves the info layout up by the full height of the fragment's view. getView must be
        // non-null here, which holds while the view's touch events are arriving.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -getView().getHeight());
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(300);
        // fillAfter keeps the layout at its moved position after the 300 ms run, until the
        // animation is cleared.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The slide ends at 300 ms. About 800 ms later the animation is cleared and a
                // zero-distance one is started, which puts the layout back in its original place.
                houseInfoLL.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        houseInfoLL.clearAnimation();
                        TranslateAnimation anim = new TranslateAnimation(0f, 0f, 0f, 0f);
                        houseInfoLL.startAnimation(anim);
                    }
                }, 800);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        houseInfoLL.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(houseInfoLL!=null){
            houseInfoLL.clearAnimation();
        }
    }

}
