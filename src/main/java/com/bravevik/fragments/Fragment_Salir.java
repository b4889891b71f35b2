/*
 * Shows the fragment_ver_leads layout inside MainActivity and registers itself as the activity's
 * current fragment. It binds with ButterKnife when the view is created and unbinds when the view
 * is destroyed. It has the same progress dialog helpers as FragmentSlides: the dialog is created
 * lazily, cannot be cancelled and is reused.
 */
package com.bravevik.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravevik.R;
import com.bravevik.activitie.MainActivity;

public class Fragment_Salir extends Fragment {
    MainActivity mActivity;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a MainActivity host, and onCreateView depends on mActivity having been
        // set here.
        mActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ver_leads, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registers this fragment as the activity's current fragment, the same way FragmentSlides
        // does.
        mActivity.mFragment = this;
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private ProgressDialog pDialog;

    /**
     * Builds the dialog on first use only; later calls just show it again if it is hidden.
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
     * pDialog is null until showProgrss has run once, so this must come after it.
     */
    protected void dismisProgrss() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
