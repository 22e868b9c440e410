/*
 * Serves a fixed, caller-owned list of fragments and their titles to a ViewPager, and can set the
 * fragments' arguments up front.
 */
package com.caltezo.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments with one title each; the optional bundles become the
 * fragments' arguments, matched by index.
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    /**
     * Must have at least as many entries as fragments, or getPageTitle fails for the later pages.
     */
    private String[] titles;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, Bundle[] args) {
        this(fm, fragments, titles);
        // Stops at the shorter of the two, so with 3 fragments and 2 bundles the third fragment
        // keeps its existing arguments; this runs before the pager adds any fragment.
        for (int i = 0; i < fragments.size() && i < args.length; i++) {
            fragments.get(i).setArguments(args[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time rather than creating a new one; the list is held by
        // reference.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
