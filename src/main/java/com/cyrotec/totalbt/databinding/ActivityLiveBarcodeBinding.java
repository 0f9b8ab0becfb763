/*
 * Gives typed access to the live-barcode screen's camera preview without repeated view lookups. A
 * binding is built by inflating the layout and then binding it, or by binding a root the caller
 * already inflated. bind creates the object only after it finds the preview under the root and
 * casts the root to CoordinatorLayout.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;
import com.cyrotec.totalbt.deviceadd.camera.CameraSourcePreview;

public final class ActivityLiveBarcodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CameraSourcePreview cameraPreview;

  private ActivityLiveBarcodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CameraSourcePreview cameraPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent still supplies layout
    // parameters. The root is then added by hand only when asked, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_live_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBarcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_preview;
      CameraSourcePreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      return new ActivityLiveBarcodeBinding((CoordinatorLayout) rootView, cameraPreview);
    }
    // id still holds the resource whose lookup failed, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
