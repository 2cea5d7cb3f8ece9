/*
 * Binds the pairing_code_alert_dialog layout, a LinearLayout root holding one text input layout.
 * inflate builds the view and passes it to bind. bind looks up that single child by ID and throws
 * a NullPointerException naming the ID if it is absent.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

import oreilly.queue.widget.OrmTextInputLayout;

public final class PairingCodeAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrmTextInputLayout pairingCodeInput;

  private PairingCodeAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull OrmTextInputLayout pairingCodeInput) {
    this.rootView = rootView;
    this.pairingCodeInput = pairingCodeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairingCodeAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairingCodeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. The view is added to it below when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pairing_code_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairingCodeAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit: either the input is found and the
    // method returns, or the break falls through to the throw.
    missingId: {
      id = R.id.pairing_code_input;
      OrmTextInputLayout pairingCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (pairingCodeInput == null) {
        break missingId;
      }

      return new PairingCodeAlertDialogBinding((LinearLayout) rootView, pairingCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
