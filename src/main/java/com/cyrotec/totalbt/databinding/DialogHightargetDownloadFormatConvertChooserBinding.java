/*
 * Binds the dialog_hightarget_download_format_convert_chooser layout, whose LinearLayout root
 * holds four LinearLayoutCompat children named for csv, dxf, htf and txt. The inflate overloads
 * create the tree and call bind. bind looks up each child by id in a fixed order, then either
 * builds the binding through the private constructor or throws, naming the first id it did not
 * find. Instances only hold the references set at construction.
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

public final class DialogHightargetDownloadFormatConvertChooserBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout; the cast in bind is what guarantees that
   * type, and a root of any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat hitargetDownloadFileFormatCsv;

  @NonNull
  public final LinearLayoutCompat hitargetDownloadFileFormatDxf;

  @NonNull
  public final LinearLayoutCompat hitargetDownloadFileFormatHtf;

  @NonNull
  public final LinearLayoutCompat hitargetDownloadFileFormatTxt;

  private DialogHightargetDownloadFormatConvertChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat hitargetDownloadFileFormatCsv,
      @NonNull LinearLayoutCompat hitargetDownloadFileFormatDxf,
      @NonNull LinearLayoutCompat hitargetDownloadFileFormatHtf,
      @NonNull LinearLayoutCompat hitargetDownloadFileFormatTxt) {
    this.rootView = rootView;
    this.hitargetDownloadFileFormatCsv = hitargetDownloadFileFormatCsv;
    this.hitargetDownloadFileFormatDxf = hitargetDownloadFileFormatDxf;
    this.hitargetDownloadFileFormatHtf = hitargetDownloadFileFormatHtf;
    this.hitargetDownloadFileFormatTxt = hitargetDownloadFileFormatTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHightargetDownloadFormatConvertChooserBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching, so the root's layout_
    // attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHightargetDownloadFormatConvertChooserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so the view returned and bound is
    // always the layout root. Callers passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hightarget_download_format_convert_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHightargetDownloadFormatConvertChooserBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Because id is updated just before each lookup, breaking out of this block leaves it holding
    // the id that was not found. For example, if only the htf view is absent, id ends as
    // hitarget_download_file_format_htf.
    missingId: {
      id = R.id.hitarget_download_file_format_csv;
      LinearLayoutCompat hitargetDownloadFileFormatCsv = ViewBindings.findChildViewById(rootView, id);
      if (hitargetDownloadFileFormatCsv == null) {
        break missingId;
      }

      id = R.id.hitarget_download_file_format_dxf;
      LinearLayoutCompat hitargetDownloadFileFormatDxf = ViewBindings.findChildViewById(rootView, id);
      if (hitargetDownloadFileFormatDxf == null) {
        break missingId;
      }

      id = R.id.hitarget_download_file_format_htf;
      LinearLayoutCompat hitargetDownloadFileFormatHtf = ViewBindings.findChildViewById(rootView, id);
      if (hitargetDownloadFileFormatHtf == null) {
        break missingId;
      }

      id = R.id.hitarget_download_file_format_txt;
      LinearLayoutCompat hitargetDownloadFileFormatTxt = ViewBindings.findChildViewById(rootView, id);
      if (hitargetDownloadFileFormatTxt == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new DialogHightargetDownloadFormatConvertChooserBinding((LinearLayout) rootView,
          hitargetDownloadFileFormatCsv, hitargetDownloadFileFormatDxf, hitargetDownloadFileFormatHtf,
          hitargetDownloadFileFormatTxt);
    }
    // If the csv view is the first one missing, the message ends with
    // id/hitarget_download_file_format_csv, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
