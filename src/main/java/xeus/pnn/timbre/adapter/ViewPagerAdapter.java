/*
 * Feeds a ViewPager from a fragment list that setFragmentList can replace.
 */
package xeus.pnn.timbre.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Empty until setFragmentList is called, so the pager has no page before then.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(ArrayList<Fragment> fragmentList) {
        // The list is kept as given; notifyDataSetChanged makes the pager read getCount again.
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
