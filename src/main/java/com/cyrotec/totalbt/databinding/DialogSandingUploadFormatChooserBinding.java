/*
 * Binds the dialog_sanding_upload_format_chooser layout, exposing its two LinearLayoutCompat
 * children as final fields under a LinearLayout root. inflate creates the tree and passes it to
 * bind. bind returns a binding only if both children are found and otherwise throws
 * NullPointerException naming the missing one.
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
public final class DialogSandingUploadFormatChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat uploadFileConverted;

  @NonNull
  public final LinearLayoutCompat uploadFileFormatAsIs;

  /**
   * Only bind calls this, and only once both children are known to be non-null.
   */
  private DialogSandingUploadFormatChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat uploadFileConverted,
      @NonNull LinearLayoutCompat uploadFileFormatAsIs) {
    this.rootView = rootView;
    this.uploadFileConverted = uploadFileConverted;
    this.uploadFileFormatAsIs = uploadFileFormatAsIs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSandingUploadFormatChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSandingUploadFormatChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's root is returned; adding it to parent is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_sanding_upload_format_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSandingUploadFormatChooserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // upload_file_converted is checked first, so if both children are missing the message names it
    // rather than upload_file_format_as_is.
    missingId: {
      id = R.id.upload_file_converted;
      LinearLayoutCompat uploadFileConverted = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileConverted == null) {
        break missingId;
      }

      id = R.id.upload_file_format_as_is;
      LinearLayoutCompat uploadFileFormatAsIs = ViewBindings.findChildViewById(rootView, id);
      if (uploadFileFormatAsIs == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root handed to bind is not a LinearLayout.
      return new DialogSandingUploadFormatChooserBinding((LinearLayout) rootView, uploadFileConverted,
          uploadFileFormatAsIs);
    }
    // id alone is a number, so getResourceName supplies a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
