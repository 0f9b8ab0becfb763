/*
 * Holds typed references to the seven views of the main2 layout under a CoordinatorLayout root:
 * two image views, a floating action button, two text views, a tab layout and a view pager.
 * Callers get an instance from inflate, which inflates the layout and hands the root to bind, or
 * they call bind on a root they inflated themselves. bind looks up each view in a fixed order. The
 * constructor runs only after every lookup succeeds, so each public field is non-null for the life
 * of the binding.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.cyrotec.totalbt.R;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView btSetting;

  @NonNull
  public final AppCompatImageView btTopButton;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView instrumentTitle;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title2;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMain2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView btSetting, @NonNull AppCompatImageView btTopButton,
      @NonNull FloatingActionButton fab, @NonNull TextView instrumentTitle,
      @NonNull TabLayout tabs, @NonNull TextView title2, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btSetting = btSetting;
    this.btTopButton = btTopButton;
    this.fab = fab;
    this.instrumentTitle = instrumentTitle;
    this.tabs = tabs;
    this.title2 = title2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attachToRoot false lets the parent build layout parameters without adding
    // the view. addView then runs only on request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the resource
    // whose lookup returned null.
    int id;
    // Each step sets id before it searches, and the first null result leaves the block. For
    // example, with bt_setting present but bt_top_button absent, the search stops at the second
    // step, the message names bt_top_button, and the later views are never searched.
    missingId: {
      id = R.id.bt_setting;
      AppCompatImageView btSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.bt_top_button;
      AppCompatImageView btTopButton = ViewBindings.findChildViewById(rootView, id);
      if (btTopButton == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.instrument_title;
      TextView instrumentTitle = ViewBindings.findChildViewById(rootView, id);
      if (instrumentTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMain2Binding((CoordinatorLayout) rootView, btSetting, btTopButton, fab,
          instrumentTitle, tabs, title2, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
