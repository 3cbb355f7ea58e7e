/*
 * Pages a ViewPager through a given list of fragments, reading the page count and each page
 * straight from that list.
 */
package com.pelmevo.gamesdk.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments){
        super(fm);
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is then never asked for a page.
        return fragments != null ? fragments.size():0;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        //返回POSITION_NONE，刷新时fragment会重新创建
        return POSITION_NONE;
    }

}
