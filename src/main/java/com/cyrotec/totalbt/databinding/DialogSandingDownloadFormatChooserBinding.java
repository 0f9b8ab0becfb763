/*
 * Binds the dialog_sanding_download_format_chooser layout, whose LinearLayout root holds three
 * LinearLayoutCompat children stored as final fields. Callers use inflate to create and bind in
 * one call, or bind on a tree they already have. Either way, bind resolves the children in dxf,
 * gsi, txt order and throws NullPointerException for the first one absent, so a returned object
 * has all three.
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

@SuppressWarnings("CanBeFinal")
public final class DialogSandingDownloadFormatChooserBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; it is the container, not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatDxfSanding;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatGsiSanding;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatTxtSanding;

  private DialogSandingDownloadFormatChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat downloadFileFormatDxfSanding,
      @NonNull LinearLayoutCompat downloadFileFormatGsiSanding,
      @NonNull LinearLayoutCompat downloadFileFormatTxtSanding) {
    this.rootView = rootView;
    this.downloadFileFormatDxfSanding = downloadFileFormatDxfSanding;
    this.downloadFileFormatGsiSanding = downloadFileFormatGsiSanding;
    this.downloadFileFormatTxtSanding = downloadFileFormatTxtSanding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSandingDownloadFormatChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSandingDownloadFormatChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it set the root's layout parameters without
    // adding the view yet.
    View root = inflater.inflate(R.layout.dialog_sanding_download_format_chooser, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent; passing attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSandingDownloadFormatChooserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out keeps the id of the failed lookup. If the dxf entry is found but the gsi one is
    // not, id stays R.id.download_file_format_gsi_sanding and the txt lookup never runs.
    missingId: {
      id = R.id.download_file_format_dxf_sanding;
      LinearLayoutCompat downloadFileFormatDxfSanding = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatDxfSanding == null) {
        break missingId;
      }

      id = R.id.download_file_format_gsi_sanding;
      LinearLayoutCompat downloadFileFormatGsiSanding = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatGsiSanding == null) {
        break missingId;
      }

      id = R.id.download_file_format_txt_sanding;
      LinearLayoutCompat downloadFileFormatTxtSanding = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatTxtSanding == null) {
        break missingId;
      }

      return new DialogSandingDownloadFormatChooserBinding((LinearLayout) rootView,
          downloadFileFormatDxfSanding, downloadFileFormatGsiSanding, downloadFileFormatTxtSanding);
    }
    // Turns that id into its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
