/*
 * Binds the main activity layout, a ConstraintLayout holding two buttons, to typed fields. inflate
 * turns the layout resource into views and hands the root to bind. bind resolves both buttons by
 * ID and builds the binding only if both are found; otherwise it throws a NullPointerException
 * naming the missing one.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBluetoothActivity;

  @NonNull
  public final Button btnConnectionActivity;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBluetoothActivity, @NonNull Button btnConnectionActivity) {
    this.rootView = rootView;
    this.btnBluetoothActivity = btnBluetoothActivity;
    this.btnConnectionActivity = btnConnectionActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout parameters; it is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBluetoothActivity;
      Button btnBluetoothActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetoothActivity == null) {
        break missingId;
      }

      id = R.id.btnConnectionActivity;
      Button btnConnectionActivity = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectionActivity == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a view of another type fails with
      // ClassCastException, even after both lookups succeed.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnBluetoothActivity,
          btnConnectionActivity);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. For
    // example, it yields the btnConnectionActivity entry when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
