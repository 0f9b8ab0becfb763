/*
 * Binds the fragment_local_file_list layout: a LinearLayoutCompat root with a FrameLayout, two
 * TextViews, a ProgressBar and a RecyclerView, all located by id in bind. The inflate overloads
 * create the tree and delegate to bind. bind either passes every found view to the private
 * constructor or throws a NullPointerException naming the first missing id. The binding only
 * stores these references and does not change the views.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

public final class FragmentLocalFileListBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat so getRoot returns it without a cast; bind casts the given view to
   * this type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView localFilesEmptyView;

  @NonNull
  public final TextView localFilesErrorText;

  @NonNull
  public final ProgressBar localFilesProgress;

  @NonNull
  public final RecyclerView localFilesRecyclerView;

  private FragmentLocalFileListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView localFilesEmptyView,
      @NonNull TextView localFilesErrorText, @NonNull ProgressBar localFilesProgress,
      @NonNull RecyclerView localFilesRecyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.localFilesEmptyView = localFilesEmptyView;
    this.localFilesErrorText = localFilesErrorText;
    this.localFilesProgress = localFilesProgress;
    this.localFilesRecyclerView = localFilesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_local_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalFileListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Lookups run from contentLayout to local_files_recyclerView, and id is set before each one.
    // If both the progress bar and the list are absent, for example, id ends as
    // local_files_progress.
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.local_files_emptyView;
      TextView localFilesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (localFilesEmptyView == null) {
        break missingId;
      }

      id = R.id.local_files_errorText;
      TextView localFilesErrorText = ViewBindings.findChildViewById(rootView, id);
      if (localFilesErrorText == null) {
        break missingId;
      }

      id = R.id.local_files_progress;
      ProgressBar localFilesProgress = ViewBindings.findChildViewById(rootView, id);
      if (localFilesProgress == null) {
        break missingId;
      }

      id = R.id.local_files_recyclerView;
      RecyclerView localFilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (localFilesRecyclerView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views, which is what makes every
      // field safe to use without null checks.
      return new FragmentLocalFileListBinding((LinearLayoutCompat) rootView, contentLayout,
          localFilesEmptyView, localFilesErrorText, localFilesProgress, localFilesRecyclerView);
    }
    // The resource name gives the package:type/entry form, so the message shows which of the five
    // ids the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
