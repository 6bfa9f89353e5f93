package pro.bee.android.com.mybeepro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Home pages, one fragment per activity of the chosen property. MainActivity refills the list and
 * sets the adapter again, so every page is rebuilt from the list rather than reused.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
