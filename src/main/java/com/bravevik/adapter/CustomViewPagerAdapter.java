/*
 * Supplies the tutorial pager with a fixed number of slides.
 */
package com.bravevik.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravevik.fragments.SecondSlideFragment;

/**
 * The tutorial's three slides.
 */
public class CustomViewPagerAdapter extends FragmentPagerAdapter {
    private static final int SLIDES = 3;

    public CustomViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // position is not used, so every page is a new SecondSlideFragment of the same type.
        return new SecondSlideFragment();
    }

    @Override
    public int getCount() {
        return SLIDES;
    }
}
