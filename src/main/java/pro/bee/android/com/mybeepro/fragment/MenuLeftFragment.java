/*
 * Builds the left slide-out menu: inflates the menu layout, finds five row layouts and a log-out
 * button, and sends every click to the single onClick. Four rows open UrlDetailActivity, each with
 * a page name added to a base URL from resources and a title string. The fifth row opens
 * FixSecret. Log-out clears the stored login value in the "ShareLogin" preferences, opens
 * LoginActivity and finishes the host activity. initMenue must run before setListenner, because
 * the listeners are set on the fields it fills.
 */
package pro.bee.android.com.mybeepro.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.activity.FixSecret;
import pro.bee.android.com.mybeepro.activity.LoginActivity;
import pro.bee.android.com.mybeepro.activity.UrlDetailActivity;

public class MenuLeftFragment extends Fragment implements View.OnClickListener{

    private RelativeLayout relay1;
    private RelativeLayout relay2;
    private RelativeLayout relay3;
    private RelativeLayout relay4;
    private RelativeLayout relay5;
    private Button btnLogOut;

    private View view;

    /**
     * Serves as both the preferences file name and the key inside it whose value is cleared on
     * log-out.
     */
    private final String KEY_PRIVATE = "ShareLogin";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_menu, container, false);
        // Fills the view fields from the inflated layout; setListenner on the next line would
        // dereference null fields if this ran second.
        initMenue();
        setListenner();
        return view;
    }

    private void setListenner() {
        relay1.setOnClickListener(this);
        relay2.setOnClickListener(this);
        relay3.setOnClickListener(this);
        relay4.setOnClickListener(this);
        relay5.setOnClickListener(this);
        btnLogOut.setOnClickListener(this);
    }

    private void initMenue() {
        relay1 = (RelativeLayout)view.findViewById(R.id.re1);
        relay2 = (RelativeLayout)view.findViewById(R.id.re2);
        relay3 = (RelativeLayout)view.findViewById(R.id.re3);
        relay4 = (RelativeLayout)view.findViewById(R.id.re4);
        relay5 = (RelativeLayout)view.findViewById(R.id.re5);

        btnLogOut = (Button)view.findViewById(R.id.btn_log_out);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so each row URL is this base plus a page name, e.g. base +
        // "about.html" for the first row.
        String baseUrl = getActivity().getResources().getString(R.string.h5_leftmenu_base_url);
        // Starts empty; each row case sets its target class and extras, and the one startActivity
        // after the switch launches it.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.re1:
                intent.setClass(getActivity(), UrlDetailActivity.class);
                intent.putExtra("url", baseUrl + "about.html");
                intent.putExtra("title", getResources().getString(R.string.about_bean));
                break;
            case R.id.re2:
                intent.setClass(getActivity(), UrlDetailActivity.class);
                intent.putExtra("url", baseUrl + "bigdata-means.html");
                intent.putExtra("title", getResources().getString(R.string.big_data_way));
                break;
            case R.id.re3:
                intent.setClass(getActivity(), UrlDetailActivity.class);
                intent.putExtra("url", baseUrl + "cloud-plan.html");
                intent.putExtra("title", getResources().getString(R.string.cloud_sheme));
                break;
            case R.id.re4:
                intent.setClass(getActivity(), UrlDetailActivity.class);
                intent.putExtra("url", baseUrl + "O2O.html");
                intent.putExtra("title", getResources().getString(R.string.o_to_o));
                break;
            case R.id.re5:
                // FixSecret is started with no extras.
                intent.setClass(getActivity(), FixSecret.class);
                break;
            case R.id.btn_log_out:
                /*登出事件*/
                SharedPreferences sp = getActivity().getSharedPreferences(KEY_PRIVATE, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                // Passing null to putString removes the key, so a later read of "ShareLogin" gets
                // its default instead of the old login.
                edit.putString(KEY_PRIVATE, null);
                // commit writes synchronously, so the cleared value is stored before the login
                // screen is started.
                edit.commit();

                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                // Finishing the host takes the menu's activity off the back stack, and the
                // transition set on the next line animates the switch.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
                // Returns early so the shared startActivity below does not also launch the empty
                // intent.
                return;
        }

        // Shared launch point for the four web-page rows and the FixSecret row.
        startActivity(intent);
    }
}
