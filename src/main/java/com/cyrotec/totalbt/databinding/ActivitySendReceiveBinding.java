/*
 * Gives typed access to the send/receive screen: a button, a message field, a bottom linear layout
 * and a display text view, all under a RelativeLayout root. An instance is built through inflate
 * or bind. bind finds the four views in declaration order and stops at the first missing one,
 * throwing with that view's resource name, so a returned binding never holds a null field.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

public final class ActivitySendReceiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSendSendRec;

  @NonNull
  public final EditText edtMessageSendRec;

  @NonNull
  public final LinearLayout linBottomSendRec;

  @NonNull
  public final TextView txtDisplaySendRec;

  private ActivitySendReceiveBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSendSendRec, @NonNull EditText edtMessageSendRec,
      @NonNull LinearLayout linBottomSendRec, @NonNull TextView txtDisplaySendRec) {
    this.rootView = rootView;
    this.btnSendSendRec = btnSendSendRec;
    this.edtMessageSendRec = edtMessageSendRec;
    this.linBottomSendRec = linBottomSendRec;
    this.txtDisplaySendRec = txtDisplaySendRec;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout parameters here. Attaching happens separately and
    // only when requested, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.activity_send_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Example: if linBottomSendRec is absent, the first two lookups succeed and id is set to its
    // ID. The break then skips txtDisplaySendRec, and the exception names linBottomSendRec.
    missingId: {
      id = R.id.btnSendSendRec;
      Button btnSendSendRec = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSendRec == null) {
        break missingId;
      }

      id = R.id.edtMessageSendRec;
      EditText edtMessageSendRec = ViewBindings.findChildViewById(rootView, id);
      if (edtMessageSendRec == null) {
        break missingId;
      }

      id = R.id.linBottomSendRec;
      LinearLayout linBottomSendRec = ViewBindings.findChildViewById(rootView, id);
      if (linBottomSendRec == null) {
        break missingId;
      }

      id = R.id.txtDisplaySendRec;
      TextView txtDisplaySendRec = ViewBindings.findChildViewById(rootView, id);
      if (txtDisplaySendRec == null) {
        break missingId;
      }

      return new ActivitySendReceiveBinding((RelativeLayout) rootView, btnSendSendRec,
          edtMessageSendRec, linBottomSendRec, txtDisplaySendRec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
