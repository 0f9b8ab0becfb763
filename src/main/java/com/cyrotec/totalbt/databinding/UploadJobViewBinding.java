/*
 * Wraps an inflated upload_job_view layout and exposes six child views as typed final fields: a
 * job name label, a job spinner, a new job name field and its title, a points count label and a
 * show password check box. inflate builds the view tree and optionally adds it to a parent. bind
 * then looks up each child by id under the root and builds the binding only when every lookup
 * succeeds.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

public final class UploadJobViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobName;

  @NonNull
  public final AppCompatSpinner jobsSpinner;

  @NonNull
  public final EditText newJobName;

  @NonNull
  public final TextView newJobNameTitle;

  @NonNull
  public final TextView pointsCount;

  @NonNull
  public final CheckBox showPassword;

  private UploadJobViewBinding(@NonNull LinearLayout rootView, @NonNull TextView jobName,
      @NonNull AppCompatSpinner jobsSpinner, @NonNull EditText newJobName,
      @NonNull TextView newJobNameTitle, @NonNull TextView pointsCount,
      @NonNull CheckBox showPassword) {
    this.rootView = rootView;
    this.jobName = jobName;
    this.jobsSpinner = jobsSpinner;
    this.newJobName = newJobName;
    this.newJobNameTitle = newJobNameTitle;
    this.pointsCount = pointsCount;
    this.showPassword = showPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadJobViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadJobViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done by hand below. Even when the root
    // is attached, bind still receives the root itself and not the parent.
    View root = inflater.inflate(R.layout.upload_job_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadJobViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The six lookups run in field order, and each one sets id before searching. A failed check
      // therefore breaks out with exactly the missing id: a layout lacking only points_count fails
      // on the fifth lookup and reports that id.
      id = R.id.jobName;
      TextView jobName = ViewBindings.findChildViewById(rootView, id);
      if (jobName == null) {
        break missingId;
      }

      id = R.id.jobs_spinner;
      AppCompatSpinner jobsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (jobsSpinner == null) {
        break missingId;
      }

      id = R.id.new_job_name;
      EditText newJobName = ViewBindings.findChildViewById(rootView, id);
      if (newJobName == null) {
        break missingId;
      }

      id = R.id.new_job_name_title;
      TextView newJobNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (newJobNameTitle == null) {
        break missingId;
      }

      id = R.id.points_count;
      TextView pointsCount = ViewBindings.findChildViewById(rootView, id);
      if (pointsCount == null) {
        break missingId;
      }

      id = R.id.showPassword;
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; a root of another type throws
      // ClassCastException here, after all children were found.
      return new UploadJobViewBinding((LinearLayout) rootView, jobName, jobsSpinner, newJobName,
          newJobNameTitle, pointsCount, showPassword);
    }
    // This is reached only through a break, and every break comes after id was set, so the message
    // always names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
