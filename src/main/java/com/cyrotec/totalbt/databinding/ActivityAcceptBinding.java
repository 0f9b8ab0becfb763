/*
 * Holds typed references to the views of the activity_accept layout so callers reach them as
 * fields. inflate builds the layout and passes its root to bind, and bind can also be called on a
 * view tree the caller already has. bind looks up the seven child views in a fixed order. It
 * either returns a binding with every field set or throws, naming the first view it could not
 * find. No state is kept beyond the final references set once in the private constructor.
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
public final class ActivityAcceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAcceptDisconnect;

  @NonNull
  public final Button btnAcceptListen;

  @NonNull
  public final Button btnAcceptSend;

  @NonNull
  public final Button btnAcceptSendReceive;

  @NonNull
  public final EditText edtAcceptMessage;

  @NonNull
  public final LinearLayout linBottomAccept;

  @NonNull
  public final TextView txtAcceptDisplay;

  private ActivityAcceptBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAcceptDisconnect, @NonNull Button btnAcceptListen,
      @NonNull Button btnAcceptSend, @NonNull Button btnAcceptSendReceive,
      @NonNull EditText edtAcceptMessage, @NonNull LinearLayout linBottomAccept,
      @NonNull TextView txtAcceptDisplay) {
    this.rootView = rootView;
    this.btnAcceptDisconnect = btnAcceptDisconnect;
    this.btnAcceptListen = btnAcceptListen;
    this.btnAcceptSend = btnAcceptSend;
    this.btnAcceptSendReceive = btnAcceptSendReceive;
    this.edtAcceptMessage = edtAcceptMessage;
    this.linBottomAccept = linBottomAccept;
    this.txtAcceptDisplay = txtAcceptDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root; a given parent
    // still supplies that root's layout parameters.
    View root = inflater.inflate(R.layout.activity_accept, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so attachToParent true needs a non-null parent, otherwise this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view. If
    // btnAcceptDisconnect is found but btnAcceptListen is not, id ends as R.id.btnAcceptListen and
    // the later lookups are skipped.
    missingId: {
      id = R.id.btnAcceptDisconnect;
      Button btnAcceptDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptDisconnect == null) {
        break missingId;
      }

      id = R.id.btnAcceptListen;
      Button btnAcceptListen = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptListen == null) {
        break missingId;
      }

      id = R.id.btnAcceptSend;
      Button btnAcceptSend = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptSend == null) {
        break missingId;
      }

      id = R.id.btnAcceptSendReceive;
      Button btnAcceptSendReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptSendReceive == null) {
        break missingId;
      }

      id = R.id.edtAcceptMessage;
      EditText edtAcceptMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtAcceptMessage == null) {
        break missingId;
      }

      id = R.id.linBottomAccept;
      LinearLayout linBottomAccept = ViewBindings.findChildViewById(rootView, id);
      if (linBottomAccept == null) {
        break missingId;
      }

      id = R.id.txtAcceptDisplay;
      TextView txtAcceptDisplay = ViewBindings.findChildViewById(rootView, id);
      if (txtAcceptDisplay == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityAcceptBinding((LinearLayout) rootView, btnAcceptDisconnect,
          btnAcceptListen, btnAcceptSend, btnAcceptSendReceive, edtAcceptMessage,
          linBottomAccept, txtAcceptDisplay);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
