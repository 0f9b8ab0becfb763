/*
 * Wraps the fragment_remote_file_list layout and exposes each of its 23 named child views as a
 * typed, non-null final field, so fragment code can reach them without doing its own lookups. Both
 * inflate overloads create the view tree and hand it to bind, which can also be called directly on
 * a view that is already inflated. bind looks the IDs up one after another and builds the object
 * only when every lookup succeeds. The first missing ID aborts the whole binding with an exception
 * naming that ID, and getRoot then returns the outer FrameLayout that callers put on screen.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sanojpunchihewa.glowbutton.GlowButton;
import com.cyrotec.totalbt.R;

/**
 * Every field is final and assigned once in the private constructor, so the references stay the
 * views found at bind time even if the hierarchy is changed later.
 */
public final class FragmentRemoteFileListBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; bind casts the supplied view to FrameLayout,
   * so the layout's top element has to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView aradLogo;

  @NonNull
  public final GlowButton backToMainMenu;

  @NonNull
  public final CardView btTrackerStationClick;

  @NonNull
  public final CardView btTrackerStationClick2;

  @NonNull
  public final TextView connectingSerialNumber;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final CardView hiTargetStationClick;

  @NonNull
  public final LinearLayoutCompat hitargetTransferView;

  @NonNull
  public final CardView leicaStationClick;

  @NonNull
  public final GlowButton myConnectBluetooth;

  @NonNull
  public final GlowButton myHiTargetConnectBluetooth2;

  @NonNull
  public final LinearLayoutCompat noDeviceRegisteredView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final GlowButton registerNewDevice;

  @NonNull
  public final RecyclerView remoteFilesRecyclerView;

  @NonNull
  public final CardView sandingBluetooth;

  @NonNull
  public final CardView sandingModule;

  @NonNull
  public final LinearLayoutCompat tsListView;

  @NonNull
  public final LinearLayoutCompat viewConnecting;

  @NonNull
  public final LinearLayoutCompat viewListingJobs;

  @NonNull
  public final LinearLayoutCompat viewNotConnected;

  /**
   * Private, so bind is the only way to get an instance and no field can be left null.
   */
  private FragmentRemoteFileListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView aradLogo, @NonNull GlowButton backToMainMenu,
      @NonNull CardView btTrackerStationClick, @NonNull CardView btTrackerStationClick2,
      @NonNull TextView connectingSerialNumber, @NonNull FrameLayout contentLayout,
      @NonNull TextView emptyView, @NonNull TextView errorText,
      @NonNull CardView hiTargetStationClick, @NonNull LinearLayoutCompat hitargetTransferView,
      @NonNull CardView leicaStationClick, @NonNull GlowButton myConnectBluetooth,
      @NonNull GlowButton myHiTargetConnectBluetooth2,
      @NonNull LinearLayoutCompat noDeviceRegisteredView, @NonNull ProgressBar progress,
      @NonNull GlowButton registerNewDevice, @NonNull RecyclerView remoteFilesRecyclerView,
      @NonNull CardView sandingBluetooth, @NonNull CardView sandingModule,
      @NonNull LinearLayoutCompat tsListView, @NonNull LinearLayoutCompat viewConnecting,
      @NonNull LinearLayoutCompat viewListingJobs, @NonNull LinearLayoutCompat viewNotConnected) {
    this.rootView = rootView;
    this.aradLogo = aradLogo;
    this.backToMainMenu = backToMainMenu;
    this.btTrackerStationClick = btTrackerStationClick;
    this.btTrackerStationClick2 = btTrackerStationClick2;
    this.connectingSerialNumber = connectingSerialNumber;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.errorText = errorText;
    this.hiTargetStationClick = hiTargetStationClick;
    this.hitargetTransferView = hitargetTransferView;
    this.leicaStationClick = leicaStationClick;
    this.myConnectBluetooth = myConnectBluetooth;
    this.myHiTargetConnectBluetooth2 = myHiTargetConnectBluetooth2;
    this.noDeviceRegisteredView = noDeviceRegisteredView;
    this.progress = progress;
    this.registerNewDevice = registerNewDevice;
    this.remoteFilesRecyclerView = remoteFilesRecyclerView;
    this.sandingBluetooth = sandingBluetooth;
    this.sandingModule = sandingModule;
    this.tsListView = tsListView;
    this.viewConnecting = viewConnecting;
    this.viewListingJobs = viewListingJobs;
    this.viewNotConnected = viewNotConnected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same top-level view that bind received, not one of its children.
    return rootView;
  }

  @NonNull
  public static FragmentRemoteFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it, but attaching is done
    // by the addView below, because attaching through inflate would make it return the parent
    // instead of the layout's root, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_remote_file_list, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every required child is checked here, so a layout lacking any of them fails at inflate time,
    // not later when a field is used.
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteFileListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path below
    // and skips construction, so reaching the return means all 23 views were found.
    missingId: {
      id = R.id.arad_logo;
      // Returns null rather than throwing when no view with this ID is found under rootView, which
      // is what each null check relies on.
      AppCompatImageView aradLogo = ViewBindings.findChildViewById(rootView, id);
      if (aradLogo == null) {
        break missingId;
      }

      id = R.id.back_to_main_menu;
      GlowButton backToMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (backToMainMenu == null) {
        break missingId;
      }

      id = R.id.bt_tracker_station_click;
      CardView btTrackerStationClick = ViewBindings.findChildViewById(rootView, id);
      if (btTrackerStationClick == null) {
        break missingId;
      }

      id = R.id.bt_tracker_station_click2;
      CardView btTrackerStationClick2 = ViewBindings.findChildViewById(rootView, id);
      if (btTrackerStationClick2 == null) {
        break missingId;
      }

      id = R.id.connecting_serial_number;
      TextView connectingSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (connectingSerialNumber == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hi_target_station_click;
      CardView hiTargetStationClick = ViewBindings.findChildViewById(rootView, id);
      if (hiTargetStationClick == null) {
        break missingId;
      }

      id = R.id.hitarget_transfer_view;
      LinearLayoutCompat hitargetTransferView = ViewBindings.findChildViewById(rootView, id);
      if (hitargetTransferView == null) {
        break missingId;
      }

      id = R.id.leica_station_click;
      CardView leicaStationClick = ViewBindings.findChildViewById(rootView, id);
      if (leicaStationClick == null) {
        break missingId;
      }

      id = R.id.my_connect_bluetooth;
      GlowButton myConnectBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (myConnectBluetooth == null) {
        break missingId;
      }

      id = R.id.my_hi_target_connect_bluetooth2;
      GlowButton myHiTargetConnectBluetooth2 = ViewBindings.findChildViewById(rootView, id);
      if (myHiTargetConnectBluetooth2 == null) {
        break missingId;
      }

      id = R.id.no_device_registered_view;
      LinearLayoutCompat noDeviceRegisteredView = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceRegisteredView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.register_new_device;
      GlowButton registerNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (registerNewDevice == null) {
        break missingId;
      }

      id = R.id.remote_files_recyclerView;
      RecyclerView remoteFilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (remoteFilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.sanding_bluetooth;
      CardView sandingBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (sandingBluetooth == null) {
        break missingId;
      }

      id = R.id.sanding_module;
      CardView sandingModule = ViewBindings.findChildViewById(rootView, id);
      if (sandingModule == null) {
        break missingId;
      }

      id = R.id.ts_list_view;
      LinearLayoutCompat tsListView = ViewBindings.findChildViewById(rootView, id);
      if (tsListView == null) {
        break missingId;
      }

      id = R.id.view_connecting;
      LinearLayoutCompat viewConnecting = ViewBindings.findChildViewById(rootView, id);
      if (viewConnecting == null) {
        break missingId;
      }

      id = R.id.view_listing_jobs;
      LinearLayoutCompat viewListingJobs = ViewBindings.findChildViewById(rootView, id);
      if (viewListingJobs == null) {
        break missingId;
      }

      id = R.id.view_not_connected;
      LinearLayoutCompat viewNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (viewNotConnected == null) {
        break missingId;
      }

      // The cast only succeeds when rootView is a FrameLayout; any other root type throws
      // ClassCastException here even though every ID was found.
      return new FragmentRemoteFileListBinding((FrameLayout) rootView, aradLogo, backToMainMenu,
          btTrackerStationClick, btTrackerStationClick2, connectingSerialNumber, contentLayout,
          emptyView, errorText, hiTargetStationClick, hitargetTransferView, leicaStationClick,
          myConnectBluetooth, myHiTargetConnectBluetooth2, noDeviceRegisteredView, progress,
          registerNewDevice, remoteFilesRecyclerView, sandingBluetooth, sandingModule, tsListView,
          viewConnecting, viewListingJobs, viewNotConnected);
    }
    // Turns the numeric ID back into its full name in package:id/name form, so a missing
    // view_not_connected would be reported as com.cyrotec.totalbt:id/view_not_connected.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning a partly filled binding, so callers never need null
    // checks on the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
