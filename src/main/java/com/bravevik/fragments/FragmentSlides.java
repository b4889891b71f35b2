/*
 * Shows a paged tutorial inside MainActivity: a ViewPager fed by CustomViewPagerAdapter with a
 * CirclePageIndicator below it. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView. The Done text and the show-again checkbox appear only while page index 2 is
 * selected. Tapping Done stores the checkbox state under Constants.SHOW_AGAIN and then calls
 * MainActivity.getInstant().showCreatLead(). Tapping the indicator moves one page forward and
 * wraps back to the first page.
 */
package com.bravevik.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravevik.R;
import com.bravevik.activitie.MainActivity;
import com.bravevik.adapter.CustomViewPagerAdapter;
import com.bravevik.utils.Constants;
import com.bravevik.utils.SharedPrefsUtils;
import com.viewpagerindicator.CirclePageIndicator;

public class FragmentSlides extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.ln1)
    FrameLayout ln1;

    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.checkBox1)
    CheckBox checkBox1;
    /**
     * Set in onCreate by casting the host, so the fragment must be attached to a MainActivity;
     * onCreateView and onResume both use it.
     */
    MainActivity mActivity;

    /**
     * Working values for the indicator click handler; they carry no meaning outside it.
     */
    private int mCurrentItem;
    private int mNextItem;
    private int mUIOptions;
    private int mTotalItems;


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the activity's shared title is set back to the
        // tutorial label.
        mActivity.tvTitle.setText(R.string.lbl_Tutorial);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        // Binding has to happen before any annotated field below is used; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Registers this fragment as the activity's current fragment.
        mActivity.mFragment = this;
        // Starts the checkbox from the stored preference, so it matches what Done last saved.
        checkBox1.setChecked(SharedPrefsUtils.getBoolenPref(getActivity(), Constants.SHOW_AGAIN));
        initData();
        initListener();
        return view;
    }

    private void initData() {
        mPager.setAdapter(new CustomViewPagerAdapter(getChildFragmentManager()));
        mIndicator.setPageColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        // The indicator takes its page count from the pager's adapter, so the adapter has to be
        // set first.
        mIndicator.setViewPager(mPager);
        mIndicator.setFillColor(ContextCompat.getColor(getActivity(), R.color.color_gray));
    }

    private void initListener() {

        mIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCurrentItem = mPager.getCurrentItem();
                mTotalItems = mPager.getAdapter().getCount();
                // The modulo wraps to the first page: with 3 pages, current index 2 gives (2 + 1)
                // % 3 = 0. A page count of zero would throw ArithmeticException.
                mNextItem = (mCurrentItem + 1) % mTotalItems;
                mPager.setCurrentItem(mNextItem);
            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The Done controls show only on page index 2 and are hidden again as soon as
                // another page is selected.
                if (position == 2) {
                    tvDone.setVisibility(View.VISIBLE);
                    checkBox1.setVisibility(View.VISIBLE);
                } else {
                    checkBox1.setVisibility(View.GONE);
                    tvDone.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick(R.id.tvDone)
    public void Done() {
        // The checkbox value is saved before navigation, so the preference is written before the
        // next screen takes over.
        SharedPrefsUtils.SaveBoolenPref(getActivity(), Constants.SHOW_AGAIN, checkBox1.isChecked());
        MainActivity.getInstant().showCreatLead();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds them again.
        unbinder.unbind();
    }

    private ProgressDialog pDialog;

    /**
     * Creates the dialog once and reuses it after that; the user cannot cancel it, so
     * dismisProgrss has to close it.
     */
    protected void showProgrss() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.lbl_loding));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }
        if (!pDialog.isShowing())
            pDialog.show();


    }

    /**
     * pDialog stays null until showProgrss has run, so this must only be called after it.
     */
    protected void dismisProgrss() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }
}
