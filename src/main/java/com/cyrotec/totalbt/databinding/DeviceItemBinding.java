/*
 * Binds a layout whose root is a single TextView and exposes it both through getRoot and as
 * devicePaired. inflate builds the layout and delegates to bind, which does no ID lookup.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrotec.totalbt.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView devicePaired;

  private DeviceItemBinding(@NonNull TextView rootView, @NonNull TextView devicePaired) {
    this.rootView = rootView;
    this.devicePaired = devicePaired;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    // No lookup can fail here, so the only checks are this null test and the TextView cast below,
    // which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView devicePaired = (TextView) rootView;

    // Both arguments are the same view, so getRoot and devicePaired always return one object.
    return new DeviceItemBinding((TextView) rootView, devicePaired);
  }
}
