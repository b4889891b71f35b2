/*
 * Points Fragment_Capture_Lead_old's fields at its layout: an image, an address text, eleven text
 * inputs, state and origin labels with their spinners, and an add button. Six click targets are
 * connected. tvAddress and select_map both call selectMap, btnAdd calls validateLead, tvEstado
 * calls clickColonia, tvORIGIN calls clickOrigin and btnPicCamera calls pickImage. Every lookup is
 * required, so an id that is missing or has the wrong widget type throws when the binding is
 * built. unbind clears every field and listener, and a second call throws IllegalStateException.
 */
package com.bravevik.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravevik.R;

public class Fragment_Capture_Lead_old_ViewBinding implements Unbinder {
  private Fragment_Capture_Lead_old target;

  private View view2131231004;

  private View view2131230756;

  private View view2131231006;

  private View view2131231008;

  private View view2131230959;

  private View view2131230763;

  @UiThread
  public Fragment_Capture_Lead_old_ViewBinding(final Fragment_Capture_Lead_old target, View source) {
    this.target = target;

    View view;
    // ivImage is the layout id behind mIvProfile.
    target.mIvProfile = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'mIvProfile'", ImageView.class);
    // One lookup serves both the tvAddress field and the selectMap click, since the same view
    // fills both roles.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'selectMap'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMap();
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    // The eleven text inputs, from edtName through edtMunicipio, are bound as plain fields with no
    // listeners.
    target.edRFC = Utils.findRequiredViewAsType(source, R.id.edRFC, "field 'edRFC'", EditText.class);
    target.edtweb = Utils.findRequiredViewAsType(source, R.id.edtweb, "field 'edtweb'", EditText.class);
    target.edtLada = Utils.findRequiredViewAsType(source, R.id.edtLada, "field 'edtLada'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtStreet = Utils.findRequiredViewAsType(source, R.id.edtStreet, "field 'edtStreet'", EditText.class);
    target.edtExt = Utils.findRequiredViewAsType(source, R.id.edtExt, "field 'edtExt'", EditText.class);
    target.edtInt = Utils.findRequiredViewAsType(source, R.id.edtInt, "field 'edtInt'", EditText.class);
    target.edtCP = Utils.findRequiredViewAsType(source, R.id.edtCP, "field 'edtCP'", EditText.class);
    target.edtColonia = Utils.findRequiredViewAsType(source, R.id.edtColonia, "field 'edtColonia'", EditText.class);
    target.edtMunicipio = Utils.findRequiredViewAsType(source, R.id.edtMunicipio, "field 'edtMunicipio'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'validateLead'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    view2131230756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateLead();
      }
    });
    // A tap on tvEstado calls clickColonia, the method named in the description string, not a
    // method named after tvEstado.
    view = Utils.findRequiredView(source, R.id.tvEstado, "field 'tvEstado' and method 'clickColonia'");
    target.tvEstado = Utils.castView(view, R.id.tvEstado, "field 'tvEstado'", TextView.class);
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickColonia();
      }
    });
    // spEstado, like spORIGIN below, is bound without any listener.
    target.spEstado = Utils.findRequiredViewAsType(source, R.id.spEstado, "field 'spEstado'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tvORIGIN, "field 'tvORIGIN' and method 'clickOrigin'");
    target.tvORIGIN = Utils.castView(view, R.id.tvORIGIN, "field 'tvORIGIN'", TextView.class);
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrigin();
      }
    });
    target.spORIGIN = Utils.findRequiredViewAsType(source, R.id.spORIGIN, "field 'spORIGIN'", Spinner.class);
    // select_map and btnPicCamera are bound only for their clicks; the stored View fields keep
    // them reachable for unbind.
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
    Fragment_Capture_Lead_old target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before resetting the fields marks the binding as used, so a repeated unbind
    // throws.
    this.target = null;

    target.mIvProfile = null;
    target.tvAddress = null;
    target.edtName = null;
    target.edRFC = null;
    target.edtweb = null;
    target.edtLada = null;
    target.edtPhone = null;
    target.edtStreet = null;
    target.edtExt = null;
    target.edtInt = null;
    target.edtCP = null;
    target.edtColonia = null;
    target.edtMunicipio = null;
    target.btnAdd = null;
    target.tvEstado = null;
    target.spEstado = null;
    target.tvORIGIN = null;
    target.spORIGIN = null;

    // Each stored view loses its listener, which would otherwise hold the fragment through the
    // captured target.
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131230756.setOnClickListener(null);
    view2131230756 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
