/*
 * Shows one fixed slide layout and holds no state; when paused, it asks the runtime to run garbage
 * collection.
 */
package com.bravevik.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravevik.R;

public class SecondSlideFragment extends Fragment {


    /**
     * An empty public constructor, which the framework needs in order to re-create the fragment.
     */
    public SecondSlideFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_second_slide, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }
}
