/*
 * Binds the fragment_edit_name layout: a LinearLayout root that is also exposed as editName,
 * holding a TextView label and an EditText. inflate builds the tree and calls bind. bind casts the
 * root, finds the two children by id and either builds the binding or throws, naming the first id
 * that is absent.
 */
package com.cyrotec.totalbt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrotec.totalbt.R;

public final class FragmentEditNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind sets both from the one root view.
   */
  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final TextView lblYourName;

  @NonNull
  public final EditText txtYourName;

  private FragmentEditNameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editName,
      @NonNull TextView lblYourName, @NonNull EditText txtYourName) {
    this.rootView = rootView;
    this.editName = editName;
    this.lblYourName = lblYourName;
    this.txtYourName = txtYourName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root; a true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNameBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is itself the editName view and findChildViewById only searches its descendants,
      // so it is taken by cast. A root that is not a LinearLayout fails here with
      // ClassCastException before any id is looked up.
      LinearLayout editName = (LinearLayout) rootView;

      id = R.id.lbl_your_name;
      TextView lblYourName = ViewBindings.findChildViewById(rootView, id);
      if (lblYourName == null) {
        break missingId;
      }

      id = R.id.txt_your_name;
      EditText txtYourName = ViewBindings.findChildViewById(rootView, id);
      if (txtYourName == null) {
        break missingId;
      }

      return new FragmentEditNameBinding((LinearLayout) rootView, editName, lblYourName,
          txtYourName);
    }
    // id holds lbl_your_name or txt_your_name, whichever lookup failed first; the label is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
