/*
 * Binds the dialog_remote_action_chooser layout: a LinearLayout root with two LinearLayoutCompat
 * children, remoteDeleteJob and remoteDownloadJob. inflate builds the tree and calls bind. bind
 * looks up both children by id and either passes them to the private constructor or throws a
 * NullPointerException naming the first missing id.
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

public final class DialogRemoteActionChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat remoteDeleteJob;

  @NonNull
  public final LinearLayoutCompat remoteDownloadJob;

  private DialogRemoteActionChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat remoteDeleteJob,
      @NonNull LinearLayoutCompat remoteDownloadJob) {
    this.rootView = rootView;
    this.remoteDeleteJob = remoteDeleteJob;
    this.remoteDownloadJob = remoteDownloadJob;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoteActionChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoteActionChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root that bind expects. Attaching
    // happens afterwards through addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_remote_action_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoteActionChooserBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // remote_delete_job is looked up before remote_download_job, so when both are missing only the
    // delete id is reported.
    missingId: {
      id = R.id.remote_delete_job;
      LinearLayoutCompat remoteDeleteJob = ViewBindings.findChildViewById(rootView, id);
      if (remoteDeleteJob == null) {
        break missingId;
      }

      id = R.id.remote_download_job;
      LinearLayoutCompat remoteDownloadJob = ViewBindings.findChildViewById(rootView, id);
      if (remoteDownloadJob == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast assumes the layout root is a LinearLayout
      // and throws ClassCastException otherwise.
      return new DialogRemoteActionChooserBinding((LinearLayout) rootView, remoteDeleteJob,
          remoteDownloadJob);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
