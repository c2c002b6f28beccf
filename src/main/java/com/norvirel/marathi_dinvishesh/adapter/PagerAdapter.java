/*
 * Supplies fragments for a tabbed pager. Positions 0, 1 and 2 each get a new DataFragmentParipath
 * whose "type" argument is "yes", "today" or "tom" in that order. The tab count comes from the
 * constructor, and FragmentStatePagerAdapter asks getItem only for positions below it.
 */
package com.norvirel.marathi_dinvishesh.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norvirel.marathi_dinvishesh.fragment.DataFragmentParipath;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle b;
        switch (position) {
            case 0:
                DataFragmentParipath tab1 = new DataFragmentParipath();

                b = new Bundle();
                b.putString("type","yes");

                tab1.setArguments(b);
                return tab1;
            case 1:

                DataFragmentParipath tab2 = new DataFragmentParipath();
                b = new Bundle();
                b.putString("type","today");
                tab2.setArguments(b);
                return tab2;
            case 2:
                DataFragmentParipath tab3 = new DataFragmentParipath();

                b = new Bundle();
                b.putString("type","tom");

                tab3.setArguments(b);
                return tab3;
            // Any position above 2 yields null, so mNumOfTabs must be at most 3 for every tab to
            // get a fragment.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
