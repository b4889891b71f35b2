/*
 * Points Fragment_Capture_Lead's view fields at views in its layout and connects five click
 * targets to its methods. tvAddress and select_map both call selectMap, btnAdd calls validateLead,
 * tvORIGIN calls clickOrigin and btnPicCamera calls pickImage. Every lookup is required, so a
 * layout without one of these ids, or with the wrong widget type, fails when the binding is built,
 * and the message names the field or method. The five stored View fields keep the clickable views
 * so unbind can remove their listeners.
 */
package com.bravevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravevik.R;

public class Fragment_Capture_Lead_ViewBinding implements Unbinder {
  private Fragment_Capture_Lead target;

  private View view2131231004;

  private View view2131230756;

  private View view2131231008;

  private View view2131230959;

  private View view2131230763;

  @UiThread
  public Fragment_Capture_Lead_ViewBinding(final Fragment_Capture_Lead target, View source) {
    this.target = target;

    View view;
    // mIvProfile is bound to the ivImage id, not to an id with its own name.
    target.mIvProfile = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvProfile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'selectMap'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMap();
      }
    });
    // These text inputs are bound as plain fields and get no listener here.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtweb = Utils.findRequiredViewAsType(source, R.id.edtweb, "field 'edtweb'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'validateLead'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateLead();
      }
    });
    // The six checkboxes are bound only as fields; this binding gives them no click listener.
    target.chNombre = Utils.findRequiredViewAsType(source, R.id.chNombre, "field 'chNombre'", CheckBox.class);
    target.chrazon_social = Utils.findRequiredViewAsType(source, R.id.chrazon_social, "field 'chrazon_social'", CheckBox.class);
    target.chRfc = Utils.findRequiredViewAsType(source, R.id.chRfc, "field 'chRfc'", CheckBox.class);
    target.chweb = Utils.findRequiredViewAsType(source, R.id.chweb, "field 'chweb'", CheckBox.class);
    target.chPhone = Utils.findRequiredViewAsType(source, R.id.chPhone, "field 'chPhone'", CheckBox.class);
    target.chEmail = Utils.findRequiredViewAsType(source, R.id.chEmail, "field 'chEmail'", CheckBox.class);
    target.tvPuntos = Utils.findRequiredViewAsType(source, R.id.tvPuntos, "field 'tvPuntos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvORIGIN, "field 'tvORIGIN' and method 'clickOrigin'");
    target.tvORIGIN = Utils.castView(view, R.id.tvORIGIN, "field 'tvORIGIN'", TextView.class);
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrigin();
      }
    });
    // spORIGIN is bound as a field only, and no selection listener is set on it here.
    target.spORIGIN = Utils.findRequiredViewAsType(source, R.id.spORIGIN, "field 'spORIGIN'", Spinner.class);
    // select_map has no field in the fragment; its description names only the method, and the view
    // is kept only so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.select_map, "method 'selectMap'");
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPicCamera, "method 'pickImage'");
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing it lets the rest of unbind null the fragment's
    // fields, while a second call finds null and throws.
    Fragment_Capture_Lead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvProfile = null;
    target.tvAddress = null;
    target.edtName = null;
    target.edtweb = null;
    target.edtPhone = null;
    target.btnAdd = null;
    target.chNombre = null;
    target.chrazon_social = null;
    target.chRfc = null;
    target.chweb = null;
    target.chPhone = null;
    target.chEmail = null;
    target.tvPuntos = null;
    target.tvORIGIN = null;
    target.spORIGIN = null;

    // Each anonymous listener holds the fragment through the captured target, so removing them
    // stops the views from keeping the fragment alive.
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
