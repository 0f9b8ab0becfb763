/*
 * Binds the activity_bluetooth layout: inflate creates the view tree and bind collects its three
 * buttons and two list views into final fields. bind checks them in declaration order and throws
 * NullPointerException at the first one absent from the tree, so a returned binding always has all
 * five set. getRoot gives back the LinearLayout root for use as the content view.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

@SuppressWarnings("CanBeFinal")
public final class ActivityBluetoothBinding implements ViewBinding {
  /**
   * The layout root itself, which is not looked up by id; bind only casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnTurnOff;

  @NonNull
  public final Button btnTurnOn;

  @NonNull
  public final ListView listViewDetectDevice;

  @NonNull
  public final ListView listViewPairedDevice;

  private ActivityBluetoothBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
      @NonNull Button btnTurnOff, @NonNull Button btnTurnOn,
      @NonNull ListView listViewDetectDevice, @NonNull ListView listViewPairedDevice) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.btnTurnOff = btnTurnOff;
    this.btnTurnOn = btnTurnOn;
    this.listViewDetectDevice = listViewDetectDevice;
    this.listViewPairedDevice = listViewPairedDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching, when asked, happens on the next
    // line and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null breaks out of this block with id still holding that view's id.
    // For example, a layout lacking btnTurnOn stops right after btnTurnOff is found, skipping both
    // list views.
    missingId: {
      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnTurnOff;
      Button btnTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOff == null) {
        break missingId;
      }

      id = R.id.btnTurnOn;
      Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOn == null) {
        break missingId;
      }

      id = R.id.listViewDetectDevice;
      ListView listViewDetectDevice = ViewBindings.findChildViewById(rootView, id);
      if (listViewDetectDevice == null) {
        break missingId;
      }

      id = R.id.listViewPairedDevice;
      ListView listViewPairedDevice = ViewBindings.findChildViewById(rootView, id);
      if (listViewPairedDevice == null) {
        break missingId;
      }

      return new ActivityBluetoothBinding((LinearLayout) rootView, btnScan, btnTurnOff, btnTurnOn,
          listViewDetectDevice, listViewPairedDevice);
    }
    // Converts the failing id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
