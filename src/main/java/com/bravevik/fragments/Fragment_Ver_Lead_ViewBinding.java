/*
 * Looks up Fragment_Ver_Lead's list, refresh layout, labels and avatar in the given view and
 * stores them in the fragment's fields. unbind clears them again, and it may run only once.
 */
package com.bravevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravevik.R;

/**
 * Binds Fragment_Ver_Lead's view fields. Each lookup throws if the id is missing or the view is of
 * the wrong type.
 */
public class Fragment_Ver_Lead_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private Fragment_Ver_Lead target;

  @UiThread
  public Fragment_Ver_Lead_ViewBinding(Fragment_Ver_Lead target, View source) {
    this.target = target;

    // The ids do not all match the field names: recycle fills rvLeads and ivAvataProfile fills
    // ivProfile.
    target.rvLeads = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'rvLeads'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvLead = Utils.findRequiredViewAsType(source, R.id.tvLead, "field 'tvLead'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivAvataProfile, "field 'ivProfile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Ver_Lead target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding holds no reference to the fragment afterwards.
    this.target = null;

    // Only the fragment's fields are cleared; no listeners were set here, so there is nothing else
    // to undo.
    target.rvLeads = null;
    target.swipeRefreshLayout = null;
    target.tvUserName = null;
    target.tvLead = null;
    target.tv_no_data = null;
    target.ivProfile = null;
  }
}
