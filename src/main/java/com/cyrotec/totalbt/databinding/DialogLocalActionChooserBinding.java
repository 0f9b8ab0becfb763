/*
 * Binds the dialog_local_action_chooser layout, collecting four LinearLayoutCompat children under
 * a LinearLayout root into final fields. inflate builds the tree, optionally adds it to a parent,
 * and passes it to bind. bind resolves each child by id and fails with NullPointerException on the
 * first one it cannot find.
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
public final class DialogLocalActionChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the snake_case id R.id.local_delete_file; the field name is its camel-case form.
   */
  @NonNull
  public final LinearLayoutCompat localDeleteFile;

  @NonNull
  public final LinearLayoutCompat localOpenFile;

  @NonNull
  public final LinearLayoutCompat localShareFile;

  @NonNull
  public final LinearLayoutCompat localUploadToStation;

  /**
   * Private; bind calls it only after all four lookups have returned a view.
   */
  private DialogLocalActionChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat localDeleteFile, @NonNull LinearLayoutCompat localOpenFile,
      @NonNull LinearLayoutCompat localShareFile,
      @NonNull LinearLayoutCompat localUploadToStation) {
    this.rootView = rootView;
    this.localDeleteFile = localDeleteFile;
    this.localOpenFile = localOpenFile;
    this.localShareFile = localShareFile;
    this.localUploadToStation = localUploadToStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocalActionChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocalActionChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_local_action_chooser, parent, false);
    // Requires parent to be non-null when attachToParent is true, since the add happens here
    // rather than in the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocalActionChooserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is delete, open, share, upload. A missing local_share_file, for instance, leaves
    // id at R.id.local_share_file and skips the upload lookup.
    missingId: {
      id = R.id.local_delete_file;
      LinearLayoutCompat localDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (localDeleteFile == null) {
        break missingId;
      }

      id = R.id.local_open_file;
      LinearLayoutCompat localOpenFile = ViewBindings.findChildViewById(rootView, id);
      if (localOpenFile == null) {
        break missingId;
      }

      id = R.id.local_share_file;
      LinearLayoutCompat localShareFile = ViewBindings.findChildViewById(rootView, id);
      if (localShareFile == null) {
        break missingId;
      }

      id = R.id.local_upload_to_station;
      LinearLayoutCompat localUploadToStation = ViewBindings.findChildViewById(rootView, id);
      if (localUploadToStation == null) {
        break missingId;
      }

      return new DialogLocalActionChooserBinding((LinearLayout) rootView, localDeleteFile,
          localOpenFile, localShareFile, localUploadToStation);
    }
    // Resolves the id of the missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
