/*
 * Supplies a pager's pages. Position 0 gets a new OrderFragment and every other position a new
 * MyOptionFragment, with the page count fixed by the constructor.
 */
package com.alrero.datatrix.ui.TabConstructor;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alrero.datatrix.optionfragment.MyOptionFragment;
import com.alrero.datatrix.placeorder.OrderFragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Set by the caller; with a count above 2, every page from position 1 on is another
     * MyOptionFragment.
     */
    int NumbOfTabs;
    Context context;

    public ViewPagerAdapter(FragmentManager fm, int mNumbOfTabs, Context mcontext) {
        super(fm);
        this.NumbOfTabs = mNumbOfTabs;
        this.context = mcontext;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment blank;

        // A fresh fragment is created each time the pager asks for a position.
        if (position == 0) {
            blank = new OrderFragment();
        } else {
            blank = new MyOptionFragment();
        }
        return blank;
    }

    @Override
    public CharSequence getPageTitle(int position) {
     // No titles come from this adapter; any tab strip needs its labels from elsewhere.
     return null;
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
