/*
 * Holds typed references to the views of the fragment_tv_login layout, so callers need no id
 * lookups of their own. An instance comes either from inflate, which builds the layout and hands
 * its root to bind, or from bind alone on a root that is already inflated. The private constructor
 * is reached only from bind. bind looks up the fifteen child views one by one and stops at the
 * first missing one, throwing with that view's resource name, so a returned binding never holds a
 * null field.
 */
package com.quadalor.queue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadalor.queue.R;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot without knowing
 * this concrete class.
 */
public final class FragmentTvLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tvActivateBody;

  @NonNull
  public final EditText tvActivateEmailEdittext;

  @NonNull
  public final AppCompatTextView tvActivateTextview;

  @NonNull
  public final AppCompatTextView tvCheckEmailTextview;

  @NonNull
  public final AppCompatButton tvConnectButton;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so this
   * field, tvEnterPairingGroup and tvPairingMessageGroup each show or hide a set of views with one
   * call.
   */
  @NonNull
  public final Group tvEnterEmailGroup;

  @NonNull
  public final Group tvEnterPairingGroup;

  @NonNull
  public final AppCompatButton tvHaveCodeButton;

  @NonNull
  public final ProgressBar tvLoginProgressbar;

  @NonNull
  public final AppCompatTextView tvMessageResendTextview;

  @NonNull
  public final AppCompatButton tvNextButton;

  @NonNull
  public final EditText tvPairingCodeEdittext;

  @NonNull
  public final Group tvPairingMessageGroup;

  @NonNull
  public final AppCompatTextView tvPairingResendTextview;

  @NonNull
  public final AppCompatButton tvSendCodeButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private FragmentTvLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tvActivateBody, @NonNull EditText tvActivateEmailEdittext,
      @NonNull AppCompatTextView tvActivateTextview, @NonNull AppCompatTextView tvCheckEmailTextview,
      @NonNull AppCompatButton tvConnectButton, @NonNull Group tvEnterEmailGroup,
      @NonNull Group tvEnterPairingGroup, @NonNull AppCompatButton tvHaveCodeButton,
      @NonNull ProgressBar tvLoginProgressbar, @NonNull AppCompatTextView tvMessageResendTextview,
      @NonNull AppCompatButton tvNextButton, @NonNull EditText tvPairingCodeEdittext,
      @NonNull Group tvPairingMessageGroup, @NonNull AppCompatTextView tvPairingResendTextview,
      @NonNull AppCompatButton tvSendCodeButton) {
    this.rootView = rootView;
    this.tvActivateBody = tvActivateBody;
    this.tvActivateEmailEdittext = tvActivateEmailEdittext;
    this.tvActivateTextview = tvActivateTextview;
    this.tvCheckEmailTextview = tvCheckEmailTextview;
    this.tvConnectButton = tvConnectButton;
    this.tvEnterEmailGroup = tvEnterEmailGroup;
    this.tvEnterPairingGroup = tvEnterPairingGroup;
    this.tvHaveCodeButton = tvHaveCodeButton;
    this.tvLoginProgressbar = tvLoginProgressbar;
    this.tvMessageResendTextview = tvMessageResendTextview;
    this.tvNextButton = tvNextButton;
    this.tvPairingCodeEdittext = tvPairingCodeEdittext;
    this.tvPairingMessageGroup = tvPairingMessageGroup;
    this.tvPairingResendTextview = tvPairingResendTextview;
    this.tvSendCodeButton = tvSendCodeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root's layout_
    // attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is asked for. parent is passed
    // only so that the root gets LayoutParams built for that parent. The attach is done by hand
    // below so that bind receives the layout root: inflating with attach set would return the
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_tv_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root that was attached stays added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTvLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it names the view that failed. For
      // example, if tv_activate_body is found but tv_activate_email_edittext is not, the second
      // check breaks with id still set to R.id.tv_activate_email_edittext, and no later lookup is
      // attempted.
      id = R.id.tv_activate_body;
      // The generic return type is cast on assignment, so a view of another class under this id
      // fails here with ClassCastException rather than being reported as missing.
      ConstraintLayout tvActivateBody = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateBody == null) {
        break missingId;
      }

      id = R.id.tv_activate_email_edittext;
      EditText tvActivateEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateEmailEdittext == null) {
        break missingId;
      }

      id = R.id.tv_activate_textview;
      AppCompatTextView tvActivateTextview = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateTextview == null) {
        break missingId;
      }

      id = R.id.tv_check_email_textview;
      AppCompatTextView tvCheckEmailTextview = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckEmailTextview == null) {
        break missingId;
      }

      id = R.id.tv_connect_button;
      AppCompatButton tvConnectButton = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectButton == null) {
        break missingId;
      }

      id = R.id.tv_enter_email_group;
      Group tvEnterEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterEmailGroup == null) {
        break missingId;
      }

      id = R.id.tv_enter_pairing_group;
      Group tvEnterPairingGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterPairingGroup == null) {
        break missingId;
      }

      id = R.id.tv_have_code_button;
      AppCompatButton tvHaveCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveCodeButton == null) {
        break missingId;
      }

      id = R.id.tv_login_progressbar;
      ProgressBar tvLoginProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_message_resend_textview;
      AppCompatTextView tvMessageResendTextview = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageResendTextview == null) {
        break missingId;
      }

      id = R.id.tv_next_button;
      AppCompatButton tvNextButton = ViewBindings.findChildViewById(rootView, id);
      if (tvNextButton == null) {
        break missingId;
      }

      id = R.id.tv_pairing_code_edittext;
      EditText tvPairingCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingCodeEdittext == null) {
        break missingId;
      }

      id = R.id.tv_pairing_message_group;
      Group tvPairingMessageGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingMessageGroup == null) {
        break missingId;
      }

      id = R.id.tv_pairing_resend_textview;
      AppCompatTextView tvPairingResendTextview = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingResendTextview == null) {
        break missingId;
      }

      id = R.id.tv_send_code_button;
      AppCompatButton tvSendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCodeButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; the cast requires the root passed to
      // bind to be a ConstraintLayout.
      return new FragmentTvLoginBinding((ConstraintLayout) rootView, tvActivateBody,
          tvActivateEmailEdittext, tvActivateTextview, tvCheckEmailTextview, tvConnectButton,
          tvEnterEmailGroup, tvEnterPairingGroup, tvHaveCodeButton, tvLoginProgressbar,
          tvMessageResendTextview, tvNextButton, tvPairingCodeEdittext, tvPairingMessageGroup,
          tvPairingResendTextview, tvSendCodeButton);
    }
    // Converts the failing id into its full resource name, in package:type/entry form, so that the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
