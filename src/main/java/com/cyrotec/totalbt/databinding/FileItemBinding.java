/*
 * Binds the file_item layout, whose LinearLayoutCompat root holds text, image, button and frame
 * views. bind finds seven descendants by id, reuses the root itself as itemLayout, and passes all
 * of them to the private constructor; any missing id ends in a NullPointerException that names it.
 * inflate creates a fresh tree, while bind can also be called directly on a view already inflated
 * from this layout.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

public final class FileItemBinding implements ViewBinding {
  /**
   * Refers to the same object as itemLayout, because bind takes itemLayout from the root rather
   * than from a lookup.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final LinearLayoutCompat itemLayout;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  private FileItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView badgeImage, @NonNull TextView descriptionText,
      @NonNull AppCompatImageView iconImage, @NonNull FrameLayout iconLayout,
      @NonNull LinearLayoutCompat itemLayout, @NonNull AppCompatImageButton menuButton,
      @NonNull TextView nameText, @NonNull AppCompatImageView thumbnailImage) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.itemLayout = itemLayout;
    this.menuButton = menuButton;
    this.nameText = nameText;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false so that bind receives the item's own root rather than the parent;
    // attaching through addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. Lookups run in
    // field order from badgeImage to thumbnailImage, and the earliest missing one is reported.
    missingId: {
      id = R.id.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      // The root itself carries the itemLayout id, and findChildViewById searches only below the
      // root, so the root is taken by cast instead of a lookup. id is not updated here because
      // this step never breaks out of the block.
      LinearLayoutCompat itemLayout = (LinearLayoutCompat) rootView;

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and, through itemLayout, as a bound field.
      return new FileItemBinding((LinearLayoutCompat) rootView, badgeImage, descriptionText,
          iconImage, iconLayout, itemLayout, menuButton, nameText, thumbnailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
