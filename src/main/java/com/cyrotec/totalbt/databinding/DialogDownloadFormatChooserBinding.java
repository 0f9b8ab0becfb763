/*
 * Binds the dialog_download_format_chooser layout to typed fields, so callers reach its seven
 * LinearLayoutCompat children without repeated lookups. Either inflate overload creates the view
 * tree and hands it to bind. bind finds each child by id and stops at the first one that is
 * absent; if all are present it passes them to the private constructor. The resulting object only
 * holds final references set at construction, so it always reflects the one tree it was bound to.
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

public final class DialogDownloadFormatChooserBinding implements ViewBinding {
  /**
   * Typed as the concrete LinearLayout so getRoot can return it without a cast; bind casts the
   * given view to this type, so a layout whose root is another view class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup that bind has already checked
   * for null, so callers can use it without null checks.
   */
  @NonNull
  public final LinearLayoutCompat downloadFileFormatDxf;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatDxfSelf;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatGsi;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatIdx;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatTxt;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatTxtDirect;

  @NonNull
  public final LinearLayoutCompat downloadFileFormatTxtFilterd;

  private DialogDownloadFormatChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat downloadFileFormatDxf,
      @NonNull LinearLayoutCompat downloadFileFormatDxfSelf,
      @NonNull LinearLayoutCompat downloadFileFormatGsi,
      @NonNull LinearLayoutCompat downloadFileFormatIdx,
      @NonNull LinearLayoutCompat downloadFileFormatTxt,
      @NonNull LinearLayoutCompat downloadFileFormatTxtDirect,
      @NonNull LinearLayoutCompat downloadFileFormatTxtFilterd) {
    this.rootView = rootView;
    this.downloadFileFormatDxf = downloadFileFormatDxf;
    this.downloadFileFormatDxfSelf = downloadFileFormatDxfSelf;
    this.downloadFileFormatGsi = downloadFileFormatGsi;
    this.downloadFileFormatIdx = downloadFileFormatIdx;
    this.downloadFileFormatTxt = downloadFileFormatTxt;
    this.downloadFileFormatTxtDirect = downloadFileFormatTxtDirect;
    this.downloadFileFormatTxtFilterd = downloadFileFormatTxtFilterd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadFormatChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFormatChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always false here because inflating with true would return the parent instead of the layout
    // root, and bind needs the layout root. A caller passing attachToParent true must therefore
    // also pass a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_download_format_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFormatChooserBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // id is assigned before every lookup, so after a break it holds the id of the view that was
    // missing. Lookups run in field order, so when several views are missing,
    // download_file_format_dxf is reported before the later ones.
    missingId: {
      id = R.id.download_file_format_dxf;
      LinearLayoutCompat downloadFileFormatDxf = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatDxf == null) {
        break missingId;
      }

      id = R.id.download_file_format_dxf_self;
      LinearLayoutCompat downloadFileFormatDxfSelf = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatDxfSelf == null) {
        break missingId;
      }

      id = R.id.download_file_format_gsi;
      LinearLayoutCompat downloadFileFormatGsi = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatGsi == null) {
        break missingId;
      }

      id = R.id.download_file_format_idx;
      LinearLayoutCompat downloadFileFormatIdx = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatIdx == null) {
        break missingId;
      }

      id = R.id.download_file_format_txt;
      LinearLayoutCompat downloadFileFormatTxt = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatTxt == null) {
        break missingId;
      }

      id = R.id.download_file_format_txt_direct;
      LinearLayoutCompat downloadFileFormatTxtDirect = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatTxtDirect == null) {
        break missingId;
      }

      id = R.id.download_file_format_txt_filterd;
      LinearLayoutCompat downloadFileFormatTxtFilterd = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileFormatTxtFilterd == null) {
        break missingId;
      }

      return new DialogDownloadFormatChooserBinding((LinearLayout) rootView, downloadFileFormatDxf,
          downloadFileFormatDxfSelf, downloadFileFormatGsi, downloadFileFormatIdx,
          downloadFileFormatTxt, downloadFileFormatTxtDirect, downloadFileFormatTxtFilterd);
    }
    // getResourceName returns the full package:type/entry form, so the message names the id
    // exactly as it is declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
