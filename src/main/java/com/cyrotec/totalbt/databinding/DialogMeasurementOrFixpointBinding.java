/*
 * Binds the dialog_measurement_or_fixpoint layout: a LinearLayout root with two LinearLayoutCompat
 * children, downloadFixPoints and downloadMeasurementData. The inflate overloads produce the tree
 * and call bind. bind finds both children by id and then either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

public final class DialogMeasurementOrFixpointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat downloadFixPoints;

  @NonNull
  public final LinearLayoutCompat downloadMeasurementData;

  private DialogMeasurementOrFixpointBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat downloadFixPoints,
      @NonNull LinearLayoutCompat downloadMeasurementData) {
    // The constructor only stores references; every check on them has already been made in bind.
    this.rootView = rootView;
    this.downloadFixPoints = downloadFixPoints;
    this.downloadMeasurementData = downloadMeasurementData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeasurementOrFixpointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeasurementOrFixpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind requires. A
    // given parent only shapes the layout params, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_measurement_or_fixpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeasurementOrFixpointBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // download_fix_points is checked first, so if both views are absent only its id appears in the
    // message.
    missingId: {
      id = R.id.download_fix_points;
      LinearLayoutCompat downloadFixPoints = ViewBindings.findChildViewById(rootView, id);
      if (downloadFixPoints == null) {
        break missingId;
      }

      id = R.id.download_measurement_data;
      LinearLayoutCompat downloadMeasurementData = ViewBindings.findChildViewById(rootView, id);
      if (downloadMeasurementData == null) {
        break missingId;
      }

      return new DialogMeasurementOrFixpointBinding((LinearLayout) rootView, downloadFixPoints,
          downloadMeasurementData);
    }
    // Here id always holds the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
