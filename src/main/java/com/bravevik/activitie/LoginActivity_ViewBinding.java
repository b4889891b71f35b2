/*
 * Fills LoginActivity's term label and its email and password fields from the inflated layout, and
 * wires four views to the SignUp, clearUsername, clearPassword and login methods. The constructor
 * must run on the UI thread with that layout. unbind then undoes both the fields and the
 * listeners, and it may run only once.
 */
package com.bravevik.activitie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravevik.R;

/**
 * Binds LoginActivity's fields and its four click handlers. Every id is required, and a missing or
 * mistyped view throws while binding.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is detected.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewSignUp;

  private View viewErrorName;

  private View viewErrorPassword;

  private View viewLoginNext;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The three fields are only looked up; they get no listeners.
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_signUp, "method 'SignUp'");
    viewSignUp = view;
    // DebouncingOnClickListener drops a click that follows too quickly on an earlier one, so a
    // double tap runs SignUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SignUp();
      }
    });
    // Each error icon clears its own field through the activity's clear methods.
    view = Utils.findRequiredView(source, R.id.imgErrorName, "method 'clearUsername'");
    viewErrorName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUsername();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgErrorPassword, "method 'clearPassword'");
    viewErrorPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPassword();
      }
    });
    // When target is a subclass, target.login() reaches that subclass's override, such as
    // SignUpActivity's.
    view = Utils.findRequiredView(source, R.id.btnLoginNext, "method 'login'");
    viewLoginNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call is refused even if a later step throws.
    this.target = null;

    target.tvTerm = null;
    target.edtEmail = null;
    target.edtPassword = null;

    // After the listeners are removed, a later click on these views no longer reaches the
    // activity.
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewErrorName.setOnClickListener(null);
    viewErrorName = null;
    viewErrorPassword.setOnClickListener(null);
    viewErrorPassword = null;
    viewLoginNext.setOnClickListener(null);
    viewLoginNext = null;
  }
}
