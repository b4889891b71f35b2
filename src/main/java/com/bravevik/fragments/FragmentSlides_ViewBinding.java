/*
 * Points FragmentSlides' annotated view fields at views in the inflated layout and routes clicks
 * on tvDone to its Done method. Every lookup is required, so a missing id or a view of the wrong
 * type throws when the binding is built, and the message names the field. unbind nulls each field
 * and removes the click listener, and it may run only once.
 */
package com.bravevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravevik.R;
import com.viewpagerindicator.CirclePageIndicator;

public class FragmentSlides_ViewBinding implements Unbinder {
  private FragmentSlides target;

  private View view2131231005;

  @UiThread
  public FragmentSlides_ViewBinding(final FragmentSlides target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.ln1 = Utils.findRequiredViewAsType(source, R.id.ln1, "field 'ln1'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'Done'");
    target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", TextView.class);
    view2131231005 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap runs Done once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Done();
      }
    });
    target.checkBox1 = Utils.findRequiredViewAsType(source, R.id.checkBox1, "field 'checkBox1'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSlides target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw instead of running again.
    this.target = null;

    target.mPager = null;
    target.mIndicator = null;
    target.ln1 = null;
    target.tvDone = null;
    target.checkBox1 = null;

    // The stored tvDone reference lets the listener be removed after the fragment's field has been
    // cleared.
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
  }
}
