/*
 * Collects the eleven views of the barcode bottom sheet under a LinearLayout root. These are two
 * text input containers, a recycler view, two material buttons, an image view, a MaterialTextView,
 * two text input edit texts and two LinearLayoutCompat sections. inflate builds the layout and
 * delegates to bind. bind resolves each ID in the order the fields are declared and stops at the
 * first one missing. Only when all are found does it call the private constructor, so callers can
 * use any field without a null check. Because the fields are public and final, the view instances
 * are fixed once the binding exists.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.cyrotec.totalbt.R;

public final class BarcodeBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout albumArtistContainer;

  @NonNull
  public final TextInputLayout albumArtistContainer2;

  @NonNull
  public final RecyclerView barcodeFieldRecyclerView;

  @NonNull
  public final MaterialButton buttonCheckDeviceAdd;

  @NonNull
  public final AppCompatImageView deviceImg;

  @NonNull
  public final MaterialTextView deviceInfoError;

  @NonNull
  public final TextInputEditText deviceNameEdittext;

  @NonNull
  public final TextInputEditText devicePasswordEdittext;

  @NonNull
  public final LinearLayoutCompat deviceinfoLayout;

  @NonNull
  public final MaterialButton deviceinfoNext;

  @NonNull
  public final LinearLayoutCompat devicepasswordLayout;

  /**
   * The constructor is private, so an instance can only come from inflate or bind, which pass it
   * only views that were actually found.
   */
  private BarcodeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout albumArtistContainer,
      @NonNull TextInputLayout albumArtistContainer2,
      @NonNull RecyclerView barcodeFieldRecyclerView,
      @NonNull MaterialButton buttonCheckDeviceAdd, @NonNull AppCompatImageView deviceImg,
      @NonNull MaterialTextView deviceInfoError, @NonNull TextInputEditText deviceNameEdittext,
      @NonNull TextInputEditText devicePasswordEdittext,
      @NonNull LinearLayoutCompat deviceinfoLayout, @NonNull MaterialButton deviceinfoNext,
      @NonNull LinearLayoutCompat devicepasswordLayout) {
    this.rootView = rootView;
    this.albumArtistContainer = albumArtistContainer;
    this.albumArtistContainer2 = albumArtistContainer2;
    this.barcodeFieldRecyclerView = barcodeFieldRecyclerView;
    this.buttonCheckDeviceAdd = buttonCheckDeviceAdd;
    this.deviceImg = deviceImg;
    this.deviceInfoError = deviceInfoError;
    this.deviceNameEdittext = deviceNameEdittext;
    this.devicePasswordEdittext = devicePasswordEdittext;
    this.deviceinfoLayout = deviceinfoLayout;
    this.deviceinfoNext = deviceinfoNext;
    this.devicepasswordLayout = devicepasswordLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only shapes the layout parameters. The view is
    // attached by the explicit addView below when attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.barcode_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeBottomSheetBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that, after any break, it still names the lookup that
    // failed.
    int id;
    // With eleven lookups, a layout missing only devicepassword_layout passes ten checks before
    // the break, and the message names devicepassword_layout. If several views are missing, only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.albumArtistContainer;
      TextInputLayout albumArtistContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumArtistContainer == null) {
        break missingId;
      }

      id = R.id.albumArtistContainer2;
      TextInputLayout albumArtistContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (albumArtistContainer2 == null) {
        break missingId;
      }

      id = R.id.barcode_field_recycler_view;
      RecyclerView barcodeFieldRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeFieldRecyclerView == null) {
        break missingId;
      }

      id = R.id.button_check_device_add;
      MaterialButton buttonCheckDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckDeviceAdd == null) {
        break missingId;
      }

      id = R.id.device_img;
      AppCompatImageView deviceImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceImg == null) {
        break missingId;
      }

      id = R.id.device_info_error;
      MaterialTextView deviceInfoError = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoError == null) {
        break missingId;
      }

      id = R.id.device_name_edittext;
      TextInputEditText deviceNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEdittext == null) {
        break missingId;
      }

      id = R.id.device_password_edittext;
      TextInputEditText devicePasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (devicePasswordEdittext == null) {
        break missingId;
      }

      id = R.id.deviceinfo_layout;
      LinearLayoutCompat deviceinfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceinfoLayout == null) {
        break missingId;
      }

      id = R.id.deviceinfo_next;
      MaterialButton deviceinfoNext = ViewBindings.findChildViewById(rootView, id);
      if (deviceinfoNext == null) {
        break missingId;
      }

      id = R.id.devicepassword_layout;
      LinearLayoutCompat devicepasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (devicepasswordLayout == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of any other type throws ClassCastException here,
      // even though every child was found.
      return new BarcodeBottomSheetBinding((LinearLayout) rootView, albumArtistContainer,
          albumArtistContainer2, barcodeFieldRecyclerView, buttonCheckDeviceAdd, deviceImg,
          deviceInfoError, deviceNameEdittext, devicePasswordEdittext, deviceinfoLayout,
          deviceinfoNext, devicepasswordLayout);
    }
    // The message is the fixed prefix followed by the resolved resource name, which identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
