/*
 * Gives typed access to the fifteen views of the activity_connect layout: twelve buttons, a text
 * entry, a nested LinearLayout and a text display. inflate builds the layout without attaching it
 * first, then bind walks the child ids one at a time in the order the fields are declared. Any id
 * not found under the root stops the walk and raises NullPointerException naming that id, so a
 * binding exists only when every view is present. The fields are final and public, assigned once
 * in the private constructor, and getRoot returns the root LinearLayout.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

@SuppressWarnings("CanBeFinal")
public final class ActivityConnectBinding implements ViewBinding {
  /**
   * The root is the view handed to bind, cast to LinearLayout, and is not one of the fifteen
   * looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConnectConnect;

  @NonNull
  public final Button btnConnectDisconnect;

  @NonNull
  public final Button btnConnectSend;

  @NonNull
  public final Button btnConnectSendReceiveConnect;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final Button btnInitilize;

  @NonNull
  public final Button btnListJobs;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPowerOn;

  @NonNull
  public final Button btnPoweroff;

  @NonNull
  public final EditText edtConnectMessage;

  /**
   * A LinearLayout inside the tree, looked up like the other children; it is a separate view from
   * rootView.
   */
  @NonNull
  public final LinearLayout linBottom;

  @NonNull
  public final TextView txtConnectDisplay;

  /**
   * Takes the root plus the fifteen children in field order; only bind calls it, after checking
   * each child for null.
   */
  private ActivityConnectBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnConnectConnect, @NonNull Button btnConnectDisconnect,
      @NonNull Button btnConnectSend, @NonNull Button btnConnectSendReceiveConnect,
      @NonNull Button btnDownload, @NonNull Button btnInfo, @NonNull Button btnInitilize,
      @NonNull Button btnListJobs, @NonNull Button btnNext, @NonNull Button btnPowerOn,
      @NonNull Button btnPoweroff, @NonNull EditText edtConnectMessage,
      @NonNull LinearLayout linBottom, @NonNull TextView txtConnectDisplay) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnConnectConnect = btnConnectConnect;
    this.btnConnectDisconnect = btnConnectDisconnect;
    this.btnConnectSend = btnConnectSend;
    this.btnConnectSendReceiveConnect = btnConnectSendReceiveConnect;
    this.btnDownload = btnDownload;
    this.btnInfo = btnInfo;
    this.btnInitilize = btnInitilize;
    this.btnListJobs = btnListJobs;
    this.btnNext = btnNext;
    this.btnPowerOn = btnPowerOn;
    this.btnPoweroff = btnPoweroff;
    this.edtConnectMessage = edtConnectMessage;
    this.linBottom = linBottom;
    this.txtConnectDisplay = txtConnectDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root instead of the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      // Done by hand after inflation; it requires a non-null parent whenever attachToParent is
      // true, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order and stop at the first null, so when several views are
    // missing only the earliest is reported. A tree lacking both btnInfo and btnNext fails with id
    // set to R.id.btnInfo.
    missingId: {
      // id is overwritten before each lookup so that it always names the view most recently
      // searched for.
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnConnectConnect;
      Button btnConnectConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectConnect == null) {
        break missingId;
      }

      id = R.id.btnConnectDisconnect;
      Button btnConnectDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectDisconnect == null) {
        break missingId;
      }

      id = R.id.btnConnectSend;
      Button btnConnectSend = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectSend == null) {
        break missingId;
      }

      id = R.id.btnConnectSendReceiveConnect;
      Button btnConnectSendReceiveConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectSendReceiveConnect == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnInitilize;
      Button btnInitilize = ViewBindings.findChildViewById(rootView, id);
      if (btnInitilize == null) {
        break missingId;
      }

      id = R.id.btnListJobs;
      Button btnListJobs = ViewBindings.findChildViewById(rootView, id);
      if (btnListJobs == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPowerOn;
      Button btnPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (btnPowerOn == null) {
        break missingId;
      }

      id = R.id.btnPoweroff;
      Button btnPoweroff = ViewBindings.findChildViewById(rootView, id);
      if (btnPoweroff == null) {
        break missingId;
      }

      id = R.id.edtConnectMessage;
      EditText edtConnectMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtConnectMessage == null) {
        break missingId;
      }

      id = R.id.linBottom;
      LinearLayout linBottom = ViewBindings.findChildViewById(rootView, id);
      if (linBottom == null) {
        break missingId;
      }

      id = R.id.txtConnectDisplay;
      TextView txtConnectDisplay = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectDisplay == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return views; the cast fails with
      // ClassCastException for a root that is not a LinearLayout.
      return new ActivityConnectBinding((LinearLayout) rootView, btnClear, btnConnectConnect,
          btnConnectDisconnect, btnConnectSend, btnConnectSendReceiveConnect, btnDownload, btnInfo,
          btnInitilize, btnListJobs, btnNext, btnPowerOn, btnPoweroff, edtConnectMessage, linBottom,
          txtConnectDisplay);
    }
    // The numeric id becomes its full resource name, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
